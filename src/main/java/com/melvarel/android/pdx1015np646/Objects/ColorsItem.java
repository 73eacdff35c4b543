/*
 * Holds one color entry as two mutable strings, an index and an RGB color. It is Serializable so
 * that it can be serialized inside PersonalFunctionItem's color list.
 */
package com.melvarel.android.pdx1015np646.Objects;

import java.io.Serializable;

public class ColorsItem implements Serializable {

    private String colorIndex;
    private String rgbColor;

    public ColorsItem(String colorIndex,String rgbColor){
            this.colorIndex = colorIndex;
            this.rgbColor = rgbColor;
    }

    public void setItemIndex(String colorIndex){
        this.colorIndex = colorIndex;
    }

    public void setItemColor(String rgbColor){
        this.rgbColor = rgbColor;
    }

    public String getItemIndex(){
        return this.colorIndex;
    }

    public String getItemColor(){
        return this.rgbColor;
    }
}
