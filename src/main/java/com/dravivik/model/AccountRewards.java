/*
 * Holds one account-rewards response from JSON: a redeemable balance kept as text, the stores and
 * the reward vouchers. It mirrors the points response but keeps its own StoreList type, so the two
 * store classes cannot be mixed in one list. Each field is filled by Gson from its SerializedName
 * key, and a missing list key leaves that list null.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountRewards {

    @SerializedName("BalanceToRedeem")
    String BalanceToRedeem;
    @SerializedName("StoreList")
    List<StoreList> storeLists;
    @SerializedName("RewardsList")
    List<RewardsList> RewardsList;

    public String getBalanceToRedeem() {
        return BalanceToRedeem;
    }

    public List<StoreList> getStoreLists() {
        return storeLists;
    }

    public List<RewardsList> getRewardsList() {
        return RewardsList;
    }


    /**
     * One reward voucher with its amount, status, lock status and the ids of the transactions that
     * earned and redeemed it.
     */
    public static class RewardsList {

        @SerializedName("StoreId")
        String StoreId;
        @SerializedName("StoreName")
        String StoreName;
        @SerializedName("Date")
        String Date;
        @SerializedName("Voucher")
        String Voucher;
        @SerializedName("Amount")
        float Amount;
        @SerializedName("Status")
        String Status;
        /**
         * These keys must match the JSON spelling exactly, including "Priview" and "Reedeemed", or
         * Gson leaves the field at its default.
         */
        @SerializedName("IsEarnedPrintPriview")
        boolean IsEarnedPrintPriview;
        @SerializedName("EarnedTransactionId")
        String EarnedTransactionId;
        @SerializedName("RewardTransactionId")
        String RewardTransactionId;
        @SerializedName("IsRedeemedPrintPriview")
        boolean IsRedeemedPrintPriview;
        @SerializedName("LockStatus")
        String LockStatus;
        @SerializedName("ReedeemedStoreId")
        String ReedeemedStoreId;

        public String getRewardTransactionId() {
            return RewardTransactionId;
        }

        public String getEarnedTransactionId() {
            return EarnedTransactionId;
        }

        public String getReedeemedStoreId() {
            return ReedeemedStoreId;
        }

        public String getStoreId() {
            return StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public boolean isEarnedPrintPriview() {
            return IsEarnedPrintPriview;
        }

        public boolean isRedeemedPrintPriview() {
            return IsRedeemedPrintPriview;
        }

        public String getLockStatus() {
            return LockStatus;
        }

        public String getDate() {
            return Date;
        }

        public String getVoucher() {
            return Voucher;
        }

        public float getAmount() {
            return Amount;
        }

        public String getStatus() {
            return Status;
        }
    }

    public static class StoreList {

        @SerializedName("StoreId")
        String StoreId;
        @SerializedName("StoreName")
        String StoreName;

        /**
         * A store built with just an id through this setter still equals a deserialized store with
         * the same id, because equals reads nothing else.
         */
        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getStoreId() {
            return StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }

        /**
         * Only StoreId is compared, so two entries with the same id and different names are equal;
         * a null StoreId on the receiver throws NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof StoreList)) return false;
            StoreList storeList = (StoreList) obj;
            return StoreId.equals(storeList.StoreId);
        }

    }
}
