/*
 * Wraps one mutable checked flag, set at construction and changed later through setChecked.
 */
package com.dravivik.model;

public class ModelIsSub {
    boolean isChecked;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ModelIsSub(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
