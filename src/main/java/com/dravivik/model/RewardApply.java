/*
 * Holds the result of applying rewards to a cart as Gson reads it: new prices per line, order
 * totals, taxes, payment type and messages. Totals and taxes stay as the strings received, so no
 * arithmetic or formatting happens here.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardApply {

    /**
     * The key must match the server spelling RewoardAppledNewPrice exactly, or Gson leaves this
     * list null.
     */
    @SerializedName("RewoardAppledNewPrice")
    List<RewoardAppledNewPrice> rewoardAppledNewPrice;
    @SerializedName("InsufficientQty")
    boolean InsufficientQty;
    @SerializedName("PaymentType")
    String PaymentType;
    @SerializedName("ProvincialTax")
    String ProvincialTax;
    @SerializedName("SubTotal")
    String SubTotal;
    @SerializedName("SaleTax")
    String SaleTax;
    @SerializedName("RewardsTotal")
    String RewardsTotal;
    @SerializedName("TotalAmount")
    String TotalAmount;
    @SerializedName("RewardsValueMsg")
    String RewardsValueMsg;
    @SerializedName("RewardsInfoMsg")
    String RewardsInfoMsg;

    public String getProvincialTax() {
        return ProvincialTax;
    }

    public String getRewardsInfoMsg() {
        return RewardsInfoMsg;
    }

    public boolean isInsufficientQty() {
        return InsufficientQty;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public String getSaleTax() {
        return SaleTax;
    }

    public String getRewardsTotal() {
        return RewardsTotal;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getRewardsValueMsg() {
        return RewardsValueMsg;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public List<RewoardAppledNewPrice> getRewoardAppledNewPrice() {
        return rewoardAppledNewPrice;
    }

    /**
     * Package-private inner class with no getters; its Price, Id, Qty and SubTotal fields can only
     * be read by code in com.dravivik.model.
     */
    class RewoardAppledNewPrice {

        @SerializedName("Price")
        float Price;
        @SerializedName("Id")
        int Id;
        @SerializedName("Qty")
        int Qty;
        @SerializedName("SubTotal")
        float SubTotal;
    }
}
