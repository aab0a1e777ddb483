/*
 * Holds one store's payment settings, which Gson fills from JSON through the @SerializedName keys
 * and which Android components pass between them as a Parcelable. Gson matches each JSON key to
 * the field below it. The Parcel constructor and writeToParcel copy all 23 fields in one fixed
 * sequence, so a parcelled object rebuilds with the same values. The class exposes getters only,
 * so values arrive from JSON or a parcel rather than through setters.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorePayDetail implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances; createFromParcel passes the parcel to the Parcel
     * constructor, which reads the values back in the order writeToParcel wrote them.
     */
    public final static Creator CREATOR = new Creator() {


        public StorePayDetail createFromParcel(Parcel in) {
            return new StorePayDetail(in);
        }

        public StorePayDetail[] newArray(int size) {
            return (new StorePayDetail[size]);
        }

    }
            ;
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    @SerializedName("PayPalLiveUserName")
    String PayPalLiveUserName;
    @SerializedName("PayPalPassword")
    String PayPalPassword;
    @SerializedName("PayPalSignature")
    String PayPalSignature;
    @SerializedName("SqureUpApplicationId")
    String SqureUpApplicationId;
    @SerializedName("SqureUpLocationId")
    String SqureUpLocationId;
    @SerializedName("SqureUpAccessToken")
    String SqureUpAccessToken;
    @SerializedName("CurrencyCode")
    String CurrencyCode;
    @SerializedName("currencySymbol")
    String currencySymbol;
    @SerializedName("StoreName")
    String StoreName;
    @SerializedName("IsPayPal")
    boolean IsPayPal;
    @SerializedName("IsSqureUp")
    boolean IsSqureUp;
    @SerializedName("PxPayUserId")
    String PxPayUserId;
    @SerializedName("PxPayKey")
    String PxPayKey;
    @SerializedName("IsProPaxPay")
    boolean IsProPaxPay;
    @SerializedName("IsEncrypt")
    boolean IsEncrypt;
    @SerializedName("ProvincialTax")
    boolean ProvincialTax;


    public String getMessage() {
        return Message;
    }

    public static Creator getCREATOR() {
        return CREATOR;
    }

    public boolean isProvincialTax() {
        return ProvincialTax;
    }


    public boolean isSandBoxPayPal() {
        return IsSandBoxPayPal;
    }

    public boolean isSandBoxSqureUp() {
        return IsSandBoxSqureUp;
    }

    @SerializedName("PayPalClientId")
    String PayPalClientId;

    @SerializedName("IsSandBoxPayPal")
    boolean IsSandBoxPayPal;

    @SerializedName("IsSandBoxSqureUp")
    boolean IsSandBoxSqureUp;
    @SerializedName("Message")
    String Message;

    /**
     * Parcel has no keys, so reads must follow writeToParcel exactly. Swapping two reads of the
     * same type silently moves a value into the wrong field, and a type mismatch shifts every
     * later value. For example, currencySymbol is the third string in both methods, not the one
     * next to CurrencyCode.
     */
    public StorePayDetail(Parcel in) {
        this.PayPalLiveUserName =  in.readString();
        this.PayPalPassword =       in.readString();
        this.currencySymbol =       in.readString();
        this.PayPalSignature =      in.readString();
        this.SqureUpApplicationId = in.readString();
        this.SqureUpLocationId =    in.readString();
        this.SqureUpAccessToken =   in.readString();
        this.CurrencyCode =         in.readString();
        this.StoreName =            in.readString();
        // Booleans travel as ints. A 1 reads back as true, and any other value, including the 0
        // written for false, reads back as false.
        this.IsPayPal =             in.readInt() == 1;
        this.IsSqureUp =            in.readInt() == 1;
        this.PxPayUserId =          in.readString();
        this.PxPayKey =             in.readString();
        this.IsProPaxPay =          in.readInt() == 1;
        this.IsEncrypt =            in.readInt() == 1;
        this.ProvincialTax =        in.readInt() == 1;
        this.PayPalClientId =       in.readString();
        this.IsSandBoxPayPal =      in.readInt() == 1;
        this.IsSandBoxSqureUp =     in.readInt() == 1;
        this.Message =              in.readString();
        // The last three reads match the last three writes. A new field must go at the same
        // position in both methods, most simply at the end of each.
        this.IsCardKnox =           in.readInt() == 1;
        this.IfieldKey =            in.readString();
        this.Xkey =                 in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(PayPalLiveUserName);
        dest.writeString(PayPalPassword);
        dest.writeString(currencySymbol);
        dest.writeString(PayPalSignature);
        dest.writeString(SqureUpApplicationId);
        dest.writeString(SqureUpLocationId);
        dest.writeString(SqureUpAccessToken);
        dest.writeString(CurrencyCode);
        dest.writeString(StoreName);
        // true becomes 1 and false becomes 0, matching the == 1 test on the reading side.
        dest.writeInt(IsPayPal ? 1 : 0);
        dest.writeInt(IsSqureUp ? 1 : 0);
        dest.writeString(PxPayUserId);
        dest.writeString(PxPayKey);
        dest.writeInt(IsProPaxPay ? 1 : 0);
        dest.writeInt(IsEncrypt ? 1 : 0);
        dest.writeInt(ProvincialTax ? 1 : 0);
        dest.writeString(PayPalClientId);
        dest.writeInt(IsSandBoxPayPal ? 1 : 0);
        dest.writeInt(IsSandBoxSqureUp ? 1 : 0);
        dest.writeString(Message);
        dest.writeInt(IsCardKnox ? 1 : 0);
        dest.writeString(IfieldKey);
        dest.writeString(Xkey);
    }

    @SerializedName("IsCardKnox")
    boolean IsCardKnox;
    @SerializedName("IfieldKey")
    String IfieldKey;
    @SerializedName("Xkey")
    String Xkey;

    public boolean isCardKnox() {
        return IsCardKnox;
    }

    public String getIfieldKey() {
        return IfieldKey;
    }

    public String getXkey() {
        return Xkey;
    }



    public String getPayPalClientId() {
        return PayPalClientId;
    }

    public String getPayPalLiveUserName() {
        return PayPalLiveUserName;
    }

    public String getPayPalPassword() {
        return PayPalPassword;
    }

    public String getPayPalSignature() {
        return PayPalSignature;
    }

    public String getSqureUpApplicationId() {
        return SqureUpApplicationId;
    }

    public String getSqureUpLocationId() {
        return SqureUpLocationId;
    }

    public String getSqureUpAccessToken() {
        return SqureUpAccessToken;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getStoreName() {
        return StoreName;
    }

    public boolean isPayPal() {
        return IsPayPal;
    }

    public boolean isSqureUp() {
        return IsSqureUp;
    }

    public String getPxPayUserId() {
        return PxPayUserId;
    }

    public String getPxPayKey() {
        return PxPayKey;
    }

    public boolean isProPaxPay() {
        return IsProPaxPay;
    }

    public boolean isEncrypt() {
        return IsEncrypt;
    }
}
