/*
 * Reads a response whose Data block holds only a CartType string, alongside the usual Status and
 * Message.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class ModelGetCartSelect {

    @SerializedName("Status")
    public String status;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {

        @SerializedName("CartType")
        public String cartType;
    }
}
