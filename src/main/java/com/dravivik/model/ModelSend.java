/*
 * Parses a reply whose Data body declares no fields, so Gson keeps only message and status.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class ModelSend {

    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {
    }
}
