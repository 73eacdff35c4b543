/*
 * Holds a list row's title, detail text and checked state, each replaceable through its setter
 * with no checks.
 */
package com.melvarel.android.pdx1015np646.Objects;

import java.io.Serializable;

public class ListLightItem implements Serializable {

        private String title;
        private String detail;
        /**
         * A boxed Boolean, so it can be null; a caller that unboxes a null value from getChecked
         * gets a NullPointerException.
         */
        private Boolean checked;

    public ListLightItem(String title,String detail,Boolean checked){
            this.title = title;
            this.detail = detail;
            this.checked = checked;
    }

    public void setItemTitle(String title){
        this.title = title;
    }

    public void setItemDetail(String detail){
        this.detail = detail;
    }

    public void setChecked(Boolean checked){
        this.checked = checked;
    }

    public String getItemDetail(){
        return this.detail;
    }

    public String getItemTitle(){
        return this.title;
    }

    public Boolean getChecked(){
        return this.checked;
    }
}
