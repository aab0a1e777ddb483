/*
 * Holds the three fields of a Square payment request body; each is set once through its setter,
 * and Gson writes each under the snake_case key named in its @SerializedName.
 */
package com.dravivik.util;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a Square payment request (serialised with Gson).
 */
public class DataDto {

    @SerializedName("source_id")
    private String source_id;

    @SerializedName("idempotency_key")
    private String idempotency_key;

    /**
     * Nested amount object. When it is never set, it stays null, and Gson by default leaves a null
     * field out of the JSON.
     */
    @SerializedName("amount_money")
    private Amount_money amount_money;

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setIdempotency_key(String idempotency_key) {
        this.idempotency_key = idempotency_key;
    }

    public void setAmount_money(Amount_money amount_money) {
        this.amount_money = amount_money;
    }
}
