/*
 * Gson target for a search response whose Data holds a list of label and val string pairs; the
 * items, label and val keys are lower-case and matched exactly.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSearch {
    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;

    public static class DataDTO {
        @SerializedName("items")
        public List<ItemsDTO> items;

        public static class ItemsDTO {

            @SerializedName("label")
            public String label;
            @SerializedName("val")
            public String val;


        }
    }
}
