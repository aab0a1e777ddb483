/*
 * Holds one pre-order cart entry as Gson parses it. There is a getter for each field and no
 * setters, so values change only through Gson or through code in the same package writing the
 * package-private fields.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class PreOrderCart {

    /**
     * Two keys, id and title, are lower-case while the rest start with a capital. Gson compares
     * keys case-sensitively, so each annotation must match the JSON spelling exactly.
     */
    @SerializedName("id")
    long id;

    @SerializedName("UserId")
    long UserId;


    @SerializedName("SupplierDataHubId")
    String SupplierDataHubId;

    @SerializedName("SubscriptionHubId")
    String SubscriptionHubId;

    @SerializedName("Type")
    String Type;

    @SerializedName("MarketingType")
    int MarketingType;

    /**
     * StartIssue and EndIssue are doubles, so values such as 1 and 12 come back as 1.0 and 12.0.
     * Nothing here checks that the start is not after the end.
     */
    @SerializedName("StartIssue")
    double StartIssue;

    @SerializedName("EndIssue")
    double EndIssue;

    @SerializedName("Qty")
    int Qty;

    @SerializedName("title")
    String title;

    /**
     * Price is a float, so a JSON value like 3.99 is rounded to the nearest float, about
     * 3.9900000095.
     */
    @SerializedName("Price")
    float Price;

    @SerializedName("StoryId")
    String StoryId;
    @SerializedName("StoryName")
    String StoryName;

    @SerializedName("IssueNumber")
    double IssueNumber;

    @SerializedName("SubscriptionName")
    String SubscriptionName;

    /**
     * Primitive fields read 0 or false when a key is absent, so isComingSoon() returns false for a
     * missing IsComingSoon key.
     */
    @SerializedName("IsComingSoon")
    boolean IsComingSoon;

    @SerializedName("IssueSequenceNumber")
    int IssueSequenceNumber;

    @SerializedName("ComicType")
    int ComicType;

    @SerializedName("ItemFocCheck")
    int ItemFocCheck;


    public long getId() {
        return id;
    }

    public long getUserId() {
        return UserId;
    }

    public String getSupplierDataHubId() {
        return SupplierDataHubId;
    }

    public String getSubscriptionHubId() {
        return SubscriptionHubId;
    }

    public String getType() {
        return Type;
    }

    public double getStartIssue() {
        return StartIssue;
    }

    public double getEndIssue() {
        return EndIssue;
    }

    public int getQty() {
        return Qty;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return Price;
    }

    public String getStoryId() {
        return StoryId;
    }

    public String getStoryName() {
        return StoryName;
    }

    public double getIssueNumber() {
        return IssueNumber;
    }

    public String getSubscriptionName() {
        return SubscriptionName;
    }

    public boolean isComingSoon() {
        return IsComingSoon;
    }

    public int getIssueSequenceNumber() {
        return IssueSequenceNumber;
    }

    public int getComicType() {
        return ComicType;
    }

    public int getItemFocCheck() {
        return ItemFocCheck;
    }

    public int getMarketingType() {
        return MarketingType;
    }
}
