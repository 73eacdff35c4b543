/*
 * Holds one user-defined lighting function: its name, an enabled flag kept as an int, a color
 * count, an effect mode and speed, and its ColorsItem list. Each field has a plain setter and
 * getter with no checks. Nothing ties colorsQuant to the size of colorsList, so callers must keep
 * the two consistent.
 */
package com.melvarel.android.pdx1015np646.Objects;

import java.io.Serializable;
import java.util.List;

public class PersonalFunctionItem implements Serializable{
    private String name;
    private int enabled;
    private int colorsQuant;
    private int effectMode;
    private int effectVelocity;
    /**
     * The list is stored by reference, so later changes made by the caller show through.
     * Serializing this object also requires the list implementation to be serializable.
     */
    private List<ColorsItem> colorsList;

    public PersonalFunctionItem (String name, int enabled, int colorsQuant, int effectMode, int effectVelocity, List<ColorsItem> colorsList) {
        this.name = name;
        this.enabled = enabled;
        this.colorsQuant = colorsQuant;
        this.effectMode = effectMode;
        this.effectVelocity = effectVelocity;
        this.colorsList = colorsList;
    }

    public void setFuncName(String name) {
        this.name = name;
    }

    public void setFuncEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setFuncColorsQuant(int colorsQuant) {
        this.colorsQuant = colorsQuant;
    }

    public void setFuncEffMode(int effectMode) {
        this.effectMode = effectMode;
    }

    public void setFuncEffVelocity(int effectVelocity) {
        this.effectVelocity = effectVelocity;
    }

    public void setFuncColors(List<ColorsItem> colorsList){
        this.colorsList = colorsList;
    }

    public String getFuncName() {
        return name;
    }

    /**
     * Returns the raw int given to the constructor or setFuncEnabled, not a boolean.
     */
    public int isFuncEnabled() {
        return enabled;
    }

    public int getFuncColorsQuant() {
        return colorsQuant;
    }

    public int getFuncEffMode() {
        return effectMode;
    }

    public int getFuncEffVelocity() {
        return effectVelocity;
    }

    public List<ColorsItem> getFuncColors(){
        return colorsList;
    }
}
