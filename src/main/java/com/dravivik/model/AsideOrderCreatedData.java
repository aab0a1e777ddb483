/*
 * Holds the result Gson reads after an order is created: its id, transaction number, the rewards
 * discount and whether rewards paid for it; "RewardsDicount" must keep that exact key spelling to
 * map.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class AsideOrderCreatedData {

    @SerializedName("OrderId")
    long OrderId;
    @SerializedName("TxnNo")
    String TxnNo;
    @SerializedName("RewardsDicount")
    float RewardsDicount;
    @SerializedName("IsPaidByRewards")
    boolean IsPaidByRewards;

    public long getOrderId() {
        return OrderId;
    }

    public String getTxnNo() {
        return TxnNo;
    }

    public float getRewardsDicount() {
        return RewardsDicount;
    }

    public boolean isPaidByRewards() {
        return IsPaidByRewards;
    }
}
