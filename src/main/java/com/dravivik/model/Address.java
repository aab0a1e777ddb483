/*
 * Holds a customer address that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same seventeen
 * fields in the same order, and that order is the only thing tying a written value to the field it
 * is read into. Adding, removing or reordering a field in one method without the other shifts
 * every later read onto the wrong value. The isSelected flag has no SerializedName key and is not
 * parceled, so it comes back false after a parcel round trip.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

    @SerializedName("CustomerAddressId")
    long CustomerAddressId;
    @SerializedName("CustomerId")
    long CustomerId;
    @SerializedName("FirstName")
    String FirstName;
    @SerializedName("LastName")
    String LastName;
    @SerializedName("Company")
    String Company;
    @SerializedName("Telephone")
    String Telephone;
    @SerializedName("Fax")
    String Fax;
    @SerializedName("StreetAddress")
    String StreetAddress;
    @SerializedName("StreetAddress2")
    String StreetAddress2;
    @SerializedName("City")
    String City;
    @SerializedName("State")
    String State;
    @SerializedName("Zip")
    String Zip;
    @SerializedName("Name")
    String Name;
    @SerializedName("IsDefaultAddress")
    boolean IsDefaultAddress;
    @SerializedName("StoreId")
    String StoreId;
    @SerializedName("IsFromCart")
    boolean IsFromCart;
    @SerializedName("CountryCode")
    String CountryCode;

    /**
     * Set only from this class's setter in the code here; a Parcel round trip resets it to false.
     */
    public boolean isSelected;

    public long getCustomerAddressId() {
        return CustomerAddressId;
    }

    public long getCustomerId() {
        return CustomerId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getCompany() {
        return Company;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getFax() {
        return Fax;
    }

    public String getStreetAddress() {
        return StreetAddress;
    }

    public String getStreetAddress2() {
        return StreetAddress2;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getZip() {
        return Zip;
    }

    public String getName() {
        return Name;
    }

    public boolean isDefaultAddress() {
        return IsDefaultAddress;
    }

    public String getStoreId() {
        return StoreId;
    }

    public boolean isFromCart() {
        return IsFromCart;
    }

    /**
     * Returns the country code string despite the boolean-style name.
     */
    public String isCountryCode() {
        return CountryCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeLong(CustomerAddressId);
        parcel.writeLong(CustomerId);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(Company);
        parcel.writeString(Telephone);
        parcel.writeString(Fax);
        parcel.writeString(StreetAddress);
        parcel.writeString(StreetAddress2);
        parcel.writeString(City);
        parcel.writeString(State);
        parcel.writeString(Zip);
        parcel.writeString(Name);
        // Parcel has no boolean write here, so true becomes 1 and false 0; the constructor turns
        // only 1 back into true.
        parcel.writeInt(IsDefaultAddress ? 1 : 0);
        parcel.writeString(StoreId);
        parcel.writeInt(IsFromCart ? 1 : 0);
        parcel.writeString(CountryCode);

    }

    /**
     * CREATOR is the static field Android looks up to rebuild an Address from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };


    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public Address(Parcel parcel) {

        CustomerAddressId = parcel.readLong();
        CustomerId = parcel.readLong();
        FirstName = parcel.readString();
        LastName = parcel.readString();
        Company = parcel.readString();
        Telephone = parcel.readString();
        Fax = parcel.readString();
        StreetAddress = parcel.readString();
        StreetAddress2 = parcel.readString();
        City = parcel.readString();
        State = parcel.readString();
        Zip = parcel.readString();
        Name = parcel.readString();
        IsDefaultAddress = parcel.readInt() == 1;
        StoreId = parcel.readString();
        IsFromCart = parcel.readInt() == 1;
        CountryCode = parcel.readString();
    }

}
