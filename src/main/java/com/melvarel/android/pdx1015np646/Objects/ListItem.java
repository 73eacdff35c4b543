package com.melvarel.android.pdx1015np646.Objects;

import java.io.Serializable;

/**
 * Serializable list row with a title and a detail, so the maps of these rows can travel in a
 * Bundle.
 */
public class ListItem implements Serializable {

        private String title;
        private String detail;

    public ListItem(String title,String detail){
            this.title = title;
            this.detail = detail;
    }

    public void setItemTitle(String title){
        this.title = title;
    }

    public void setItemDetail(String detail){
        this.detail = detail;
    }

    public String getItemDetail(){
        return this.detail;
    }

    public String getItemTitle(){
        return this.title;
    }
}
