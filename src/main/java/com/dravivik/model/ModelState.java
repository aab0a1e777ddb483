/*
 * Holds a parsed state list in which each entry has a text label, a selection flag and a value.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelState {

    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("StateList")
        public List<StateListDTO> stateList;

        public static class StateListDTO {

            @SerializedName("Text")
            public String text;
            @SerializedName("Selected")
            public boolean selected;
            @SerializedName("Value")
            public String value;

            /**
             * Returns the label alone, so any code that shows an entry through toString displays
             * Text. If Text was missing from the JSON, this returns null.
             */
            @Override
            public String toString() {
                return text;
            }
        }
    }
}
