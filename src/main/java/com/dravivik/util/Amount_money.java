package com.dravivik.util;

import com.google.gson.annotations.SerializedName;

/**
 * The amount of a Square payment request: smallest currency unit (cents) and currency code.
 */
public class Amount_money {

    @SerializedName("amount")
    private long amount;

    @SerializedName("currency")
    private String currency;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
