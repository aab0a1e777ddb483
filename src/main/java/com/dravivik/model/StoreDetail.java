/*
 * Holds store details read by Gson from the keys in each @SerializedName: the StoreFavorite value,
 * store name, currency code and symbol, official email and image. Every field is read-only after
 * deserialization and stays null when its key is absent.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class StoreDetail {

    @SerializedName("StoreFavorite")
    String StoreFavorite;

    @SerializedName("StoreName")
    String StoreName;

    @SerializedName("CurrencyCode")
    String CurrencyCode;
    @SerializedName("CurrencySymbol")
    String CurrencySymbol;

    @SerializedName("OfficialEmail")
    String OfficialEmail;

    @SerializedName("StoreImage")
    String StoreImage;


    public String getStoreFavorite() {
        return StoreFavorite;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public String getOfficialEmail() {
        return OfficialEmail;
    }

    public String getStoreImage() {
        return StoreImage;
    }
}
