/*
 * Holds one item record read by Gson from JSON: title, price, quantities, currency, type and
 * category data, each matched by its @SerializedName key. The only writable state is a local
 * quantity that no annotated key sets.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class Magento {

    @SerializedName("Id")
    String Id;

    @SerializedName("SupplierHubId")
    String SupplierHubId;
    @SerializedName("SubscriptionHubId")
    String SubscriptionHubId;
    @SerializedName("FullTitle")
    String FullTitle;
    @SerializedName("Srp")
    double Srp;
    /**
     * Qty comes from the server and is separate from CurrentQty below. setCurrentQty never changes
     * it.
     */
    @SerializedName("Qty")
    int Qty;
    @SerializedName("CurrencyCode")
    String CurrencyCode;
    @SerializedName("CurrencySymbol")
    String CurrencySymbol;
    @SerializedName("IssueNumber")
    int IssueNumber;
    @SerializedName("SeoTitle")
    String SeoTitle;
    /**
     * Arrives as an int rather than a boolean, so callers compare the number instead of testing a
     * flag.
     */
    @SerializedName("ItemExistInCart")
    int ItemExistInCart;
    @SerializedName("Type")
    int Type;
    @SerializedName("HeaderTitle")
    String HeaderTitle;
    @SerializedName("Category")
    String Category;
    @SerializedName("Status")
    String Status;
    @SerializedName("CategoryHubId")
    String CategoryHubId;
    @SerializedName("Row_Count")
    int Row_Count;


    private int CurrentQty = 1;

    public int getCurrentQty() {
        return CurrentQty;
    }

    public void setCurrentQty(int currentQty) {
        CurrentQty = currentQty;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public int getRow_Count() {
        return Row_Count;
    }

    public int getQty() {
        return Qty;
    }

    public String getId() {
        return Id;
    }

    public String getSupplierHubId() {
        return SupplierHubId;
    }

    public String getSubscriptionHubId() {
        return SubscriptionHubId;
    }

    public String getFullTitle() {
        return FullTitle;
    }

    public double getSrp() {
        return Srp;
    }

    public int getIssueNumber() {
        return IssueNumber;
    }

    public String getSeoTitle() {
        return SeoTitle;
    }

    public int getItemExistInCart() {
        return ItemExistInCart;
    }

    public int getType() {
        return Type;
    }

    public String getHeaderTitle() {
        return HeaderTitle;
    }

    public String getCategory() {
        return Category;
    }

    public String getStatus() {
        return Status;
    }

    public String getCategoryHubId() {
        return CategoryHubId;
    }
}
