/*
 * Holds one store from the sync list, with its id, sync flag, name and coordinates. Equality and
 * hashing use Id only, so lists, sets and maps treat items with the same Id as the same store.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class StoreItem {

    @SerializedName("Id")
    String Id;

    @SerializedName("IsSyncd")
    boolean IsSyncd;
    @SerializedName("StoreName")
    String StoreName;
    /**
     * Latitude and Longitude are kept as strings and must be parsed before any numeric use.
     */
    @SerializedName("Latitude")
    String Latitude;
    @SerializedName("Longitude")
    String Longitude;

    public String getId() {
        return Id;
    }

    /**
     * Changing Id changes equals and hashCode, so don't call this on an item already stored in a
     * HashSet or used as a HashMap key.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Uses instanceof, so a subclass instance with the same Id also compares equal; no other field
     * is compared.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof StoreItem)) {
            return false;
        } else {
            StoreItem storeItem = (StoreItem) o;
            return this.Id.equals(storeItem.Id);
        }
    }

    @Override
    public int hashCode() {
        return Id != null ? Id.hashCode() : 0;
    }

    public boolean isSyncd() {
        return IsSyncd;
    }
}
