/*
 * Reads a list of named entries with ids and checked flags, nested as Data inside Data.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelGetGenre {

    /**
     * Status is a boolean here, while the other response classes in this package keep it as a
     * String.
     */
    @SerializedName("Status")
    public boolean status;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("Data")
        public List<DataDTOTwo> data;

        public static class DataDTOTwo {

            @SerializedName("Name")
            public String name;
            @SerializedName("IsChecked")
            public boolean isChecked;
            @SerializedName("Id")
            public String id;
        }
    }
}
