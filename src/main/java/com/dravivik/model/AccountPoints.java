/*
 * Holds one account-points response as Gson builds it from JSON: a redeemable balance kept as
 * text, the stores involved and the point transactions. Gson fills each field from the key named
 * in its SerializedName annotation, so a Java field can be renamed freely but the key string must
 * match the JSON exactly. A key absent from the JSON leaves its list null, which the getters pass
 * straight back.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountPoints {

    @SerializedName("BalanceToRedeem")
    String BalanceToRedeem;
    @SerializedName("StoreList")
    List<StoreList> storeLists;
    @SerializedName("PointsList")
    List<PointsList> pointsLists;

    public String getBalanceToRedeem() {
        return BalanceToRedeem;
    }

    public List<StoreList> getStoreLists() {
        return storeLists;
    }

    public List<PointsList> getPointsList() {
        return pointsLists;
    }

    public static class StoreList {

        @SerializedName("StoreId")
        String StoreId;
        @SerializedName("StoreName")
        String StoreName;

        public String getStoreId() {
            return StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        /**
         * Two stores count as equal when their StoreId strings match, whatever their names, so
         * List.contains and indexOf find a store by id alone; a receiver whose StoreId is null
         * throws NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof StoreList)) return false;
            StoreList storeList = (StoreList) obj;
            return StoreId.equals(storeList.StoreId);
        }
    }

    /**
     * One point transaction; Payment and Balance default to 0 and IsPrintPreview to false when
     * their keys are missing.
     */
    public static class PointsList {

        @SerializedName("Time")
        String Time;
        @SerializedName("StoreId")
        String StoreId;
        @SerializedName("TypeId")
        String TypeId;
        @SerializedName("StoreName")
        String StoreName;
        @SerializedName("Status")
        String Status;
        @SerializedName("IsPrintPreview")
        boolean IsPrintPreview;
        @SerializedName("Type")
        String Type;
        @SerializedName("Payment")
        float Payment;
        @SerializedName("Balance")
        float Balance;
        @SerializedName("Date")
        String Date;

        public String getStoreId() {
            return StoreId;
        }

        public String getTypeId() {
            return TypeId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public String getStatus() {
            return Status;
        }

        public boolean isPrintPreview() {
            return IsPrintPreview;
        }

        public String getTime() {
            return Time;
        }

        public String getType() {
            return Type;
        }

        public float getPayment() {
            return Payment;
        }

        public float getBalance() {
            return Balance;
        }

        public String getDate() {
            return Date;
        }
    }
}
