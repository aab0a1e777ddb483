/*
 * Holds one item of a cart, as Gson reads it from JSON, and makes it Parcelable so it can travel
 * inside AsideOrderCart's parcel. writeToParcel and the Parcel constructor cover eighteen fields
 * in the same order, with booleans stored as 1 or 0. The currencySymbol field is set through its
 * setter rather than read from a declared key, and it is not parceled, so it is null after a round
 * trip and must be set again. AsideProvincialTax and IsMagento are carried through the parcel
 * although no getter here returns them.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AsideCartItemList implements Parcelable {

    @SerializedName("Id")
    long Id;
    @SerializedName("FullTitle")
    String FullTitle;
    @SerializedName("productid")
    String productid;
    @SerializedName("price")
    float price;
    @SerializedName("Qty")
    int Qty;
    @SerializedName("CustomerId")
    long CustomerId;
    @SerializedName("Storeid")
    String Storeid;
    @SerializedName("AsideItemTax")
    String AsideItemTax;
    @SerializedName("SubscriptionStatus")
    String SubscriptionStatus;
    /**
     * FinalPrice and AsideItemQty stay as the raw JSON strings; nothing here turns them into
     * numbers.
     */
    @SerializedName("FinalPrice")
    String FinalPrice;
    @SerializedName("AsideItemQty")
    String AsideItemQty;
    @SerializedName("IsTaxInclude")
    boolean IsTaxInclude;
    @SerializedName("Name")
    String Name;
    @SerializedName("FreightService")
    String FreightService;
    @SerializedName("FreightQuote")
    String FreightQuote;
    @SerializedName("AsideProvincialTax")
    float AsideProvincialTax;
    @SerializedName("IsMagento")
    boolean IsMagento;
    @SerializedName("ProductVariantQuantity")
    int ProductVariantQuantity;
    /**
     * Without a SerializedName annotation Gson maps this field by its own name, so it stays null
     * unless the JSON has a "currencySymbol" key or the setter is called.
     */
    String currencySymbol;

    public long getId() {
        return Id;
    }

    public String getFullTitle() {
        return FullTitle;
    }

    public String getProductid() {
        return productid;
    }

    public float getPrice() {
        return price;
    }

    public int getQty() {
        return Qty;
    }

    public long getCustomerId() {
        return CustomerId;
    }

    public String getStoreid() {
        return Storeid;
    }

    public String getAsideItemTax() {
        return AsideItemTax;
    }

    public String getSubscriptionStatus() {
        return SubscriptionStatus;
    }

    public String getFinalPrice() {
        return FinalPrice;
    }

    public String getAsideItemQty() {
        return AsideItemQty;
    }

    public boolean isTaxInclude() {
        return IsTaxInclude;
    }

    public String getName() {
        return Name;
    }

    public String getFreightService() {
        return FreightService;
    }

    public String getFreightQuote() {
        return FreightQuote;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getProductVariantQuantity() {
        return ProductVariantQuantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here has a matching read at the same position in the Parcel constructor;
     * currencySymbol is left out on purpose of this pairing, so it is not restored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(Id);
        parcel.writeString(FullTitle);
        parcel.writeString(productid);
        parcel.writeFloat(price);
        parcel.writeInt(Qty);
        parcel.writeLong(CustomerId);
        parcel.writeString(Storeid);
        parcel.writeString(AsideItemTax);
        parcel.writeString(SubscriptionStatus);
        parcel.writeString(FinalPrice);
        parcel.writeString(AsideItemQty);
        parcel.writeInt(IsTaxInclude ? 1 : 0);
        parcel.writeString(Name);
        parcel.writeString(FreightService);
        parcel.writeString(FreightQuote);
        parcel.writeFloat(AsideProvincialTax);
        parcel.writeInt(IsMagento ? 1 : 0);
        parcel.writeInt(ProductVariantQuantity);
    }

    /**
     * AsideOrderCart reads its cart items through this CREATOR with readTypedList, so it must stay
     * static and keep building from the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public AsideCartItemList createFromParcel(Parcel in) {
            return new AsideCartItemList(in);
        }

        public AsideCartItemList[] newArray(int size) {
            return new AsideCartItemList[size];
        }
    };


    /**
     * Reads in the same order as writeToParcel: a long, three strings, a float, an int, a long,
     * five strings, a 1-or-0 int, three strings, a float, a 1-or-0 int, then an int.
     */
    public AsideCartItemList(Parcel parcel) {
        Id = parcel.readLong();
        FullTitle = parcel.readString();
        productid = parcel.readString();
        price = parcel.readFloat();
        Qty = parcel.readInt();
        CustomerId = parcel.readLong();
        Storeid = parcel.readString();
        AsideItemTax = parcel.readString();
        SubscriptionStatus = parcel.readString();
        FinalPrice = parcel.readString();
        AsideItemQty = parcel.readString();
        IsTaxInclude = parcel.readInt() == 1;
        Name = parcel.readString();
        FreightService = parcel.readString();
        FreightQuote = parcel.readString();
        AsideProvincialTax = parcel.readFloat();
        IsMagento = parcel.readInt() == 1;
        ProductVariantQuantity = parcel.readInt();
    }
}
