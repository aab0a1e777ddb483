/*
 * Maps a lay-away JSON response onto objects through Gson. The outer class holds a store list, a
 * list of lay-away payment items and a store payment detail, and each field is matched by the key
 * in its @SerializedName. Only the nested payment item can be passed between Android components,
 * so it alone implements Parcelable; its writer and its Parcel constructor must handle the same
 * fields in the same order. Its two nested lists cross the Parcel as JSON text and are rebuilt
 * with Gson. The summary and expand-list classes are only Gson targets.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LayAwayItem{

    /**
     * Gson leaves this field and the other two null when the response lacks the key. The getters
     * below return the field itself, so callers share the same list and can change it.
     */
    @SerializedName("SyncStoreList")
    List<Contact> syncStoreList;

    @SerializedName("LayWayPayList")
    List<LayWayPayListItem> layWayPayListItems;
    @SerializedName("StorePayDetail")
    StorePayDetail storePayDetail;

    public StorePayDetail getStorePayDetail() {
        return storePayDetail;
    }

    public List<Contact> getSyncStoreList() {
        return syncStoreList;
    }

    public List<LayWayPayListItem> getLayWayPayListItems() {
        return layWayPayListItems;
    }

    public static class LayWayPayListItem implements Parcelable {

        @SerializedName("OrderId")
        long OrderId;

        @SerializedName("DisplayOrderId")
        String DisplayOrderId;
        @SerializedName("PreorderGrossTotal")
        float PreorderGrossTotal;
        @SerializedName("RcdInsTs")
        String RcdInsTs;
        @SerializedName("Shippingcharges")
        float Shippingcharges;
        @SerializedName("Balance")
        float Balance;
        @SerializedName("Price")
        float Price;
        @SerializedName("FullTitle")
        String FullTitle;
        @SerializedName("Deposit")
        float Deposit;

        @SerializedName("ExpandList")
        List<ExpandList> expandLists;
        @SerializedName("ItemsSummary")
        List<ItemsSummary> summaryList;

        public String getDisplayOrderId() {
            return DisplayOrderId;
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The order here is the contract with the Parcel constructor: long, string, float,
            // string, three floats, string, float, then the two JSON lists. Moving or adding a
            // write without the matching read shifts every later value.
            parcel.writeLong(OrderId);
            parcel.writeString(DisplayOrderId);
            parcel.writeFloat(PreorderGrossTotal);
            parcel.writeString(RcdInsTs);
            parcel.writeFloat(Shippingcharges);
            parcel.writeFloat(Balance);
            parcel.writeFloat(Price);
            parcel.writeString(FullTitle);
            parcel.writeFloat(Deposit);
            // The nested list types are not Parcelable, so each list is written as a JSON string.
            // A null list becomes the text null and reads back as null.
            parcel.writeString(new Gson().toJson(expandLists));
            parcel.writeString(new Gson().toJson(summaryList));
        }

        public LayWayPayListItem(Parcel parcel) {
            OrderId = parcel.readLong();
            DisplayOrderId= parcel.readString();
            PreorderGrossTotal = parcel.readFloat();
            RcdInsTs= parcel.readString();
            Shippingcharges = parcel.readFloat();
            Balance= parcel.readFloat();
            Price= parcel.readFloat();
            FullTitle= parcel.readString();
            Deposit= parcel.readFloat();
            // The TypeToken keeps the element type that erasure would drop, so Gson builds
            // ExpandList objects instead of generic maps.
            expandLists = new Gson().fromJson(parcel.readString(), new TypeToken<List<ExpandList>>(){}.getType());
            summaryList = new Gson().fromJson(parcel.readString(), new TypeToken<List<ItemsSummary>>(){}.getType());
        }

        /**
         * Android looks up this static field to rebuild items from a Parcel and to make typed
         * arrays of them.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public LayWayPayListItem createFromParcel(Parcel in) {
                return new LayWayPayListItem(in);
            }

            @Override
            public LayWayPayListItem[] newArray(int size) {
                return new LayWayPayListItem[size];
            }
        };

        public long getOrderId() {
            return OrderId;
        }

        public float getPreorderGrossTotal() {
            return PreorderGrossTotal;
        }

        public String getRcdInsTs() {
            return RcdInsTs;
        }

        public float getShippingcharges() {
            return Shippingcharges;
        }

        public float getBalance() {
            return Balance;
        }

        public float getPrice() {
            return Price;
        }

        public String getFullTitle() {
            return FullTitle;
        }

        public float getDeposit() {
            return Deposit;
        }

        public List<ItemsSummary> getSummaryList() {
            return summaryList;
        }

        public List<ExpandList> getExpandLists() {
            return expandLists;
        }

        /**
         * Gson-only shape for one entry of the ItemsSummary array. It is never written to the
         * Parcel directly and rides inside the JSON string instead.
         */
        public static class ItemsSummary {
            @SerializedName("ItemName")
            String ItemName;
            @SerializedName("SupplierDataHubId")
            String SupplierDataHubId;
            @SerializedName("SeoTitle")
            String SeoTitle;

            public String getSupplierDataHubId() {
                return SupplierDataHubId;
            }

            public String getItemName() {
                return ItemName;
            }

            public String getSeoTitle() {
                return SeoTitle;
            }
        }

        /**
         * Each entry keeps its date and amounts as raw strings, unlike the float totals of the
         * enclosing item, so callers must parse them before doing arithmetic.
         */
        public static class ExpandList {
            @SerializedName("Date")
            String Date;
            @SerializedName("Balance")
            String Balance;
            @SerializedName("PaidInStore")
            String PaidInStore;
            @SerializedName("PaidOnline")
            String PaidOnline;

            public String getDate() {
                return Date;
            }

            public String getPaidInStore() {
                return PaidInStore;
            }

            public String getPaidOnline() {
                return PaidOnline;
            }

            public String getBalance() {
                return Balance;
            }
        }
    }

}
