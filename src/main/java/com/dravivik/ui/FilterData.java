/*
 * Holds one selectable filter option: an id and a display name set by the constructor, plus a
 * checked flag that starts false and is changed by setChecked. Gson maps these to the JSON keys
 * Id, Name and IsChecked.
 */
package com.dravivik.ui;

import com.google.gson.annotations.SerializedName;

public class FilterData {
    @SerializedName("Id")
    String Id;

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @SerializedName("Name")
    String Name;

    @SerializedName("IsChecked")
    boolean isChecked;

    public FilterData(String Id,String Name){
        this.Id = Id;
        this.Name = Name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
