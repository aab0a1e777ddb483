/*
 * Reads only the Status and Message keys; Gson ignores any other key in the response, such as a
 * Data block.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class ModelFailour {

    @SerializedName("Status")
    public String status;
    @SerializedName("Message")
    public String message;
}
