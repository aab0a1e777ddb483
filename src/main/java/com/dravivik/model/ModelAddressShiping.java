/*
 * Reads a response whose Data block holds a list of saved addresses, each with contact fields, a
 * default flag, an IsFromCart flag and a Name. All fields are public and are set by Gson through
 * their @SerializedName keys.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelAddressShiping {

    @SerializedName("Status")
    public String status;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("AddressList")
        public List<AddressListDTO> addressList;

        public static class AddressListDTO {

            @SerializedName("CustomerAddressId")
            public int customerAddressId;
            @SerializedName("CustomerId")
            public int customerId;
            @SerializedName("IsDefaultAddress")
            public boolean isDefaultAddress;
            @SerializedName("FirstName")
            public String firstName;
            @SerializedName("LastName")
            public String lastName;
            @SerializedName("Company")
            public String company;
            @SerializedName("StreetAddress")
            public String streetAddress;
            @SerializedName("StreetAddress2")
            public String streetAddress2;
            @SerializedName("City")
            public String city;
            @SerializedName("State")
            public String state;
            @SerializedName("Zip")
            public String zip;
            /**
             * Typed as Object, unlike the String country code in ModelAddress, so Gson stores any
             * JSON type here. Callers must check the type before casting.
             */
            @SerializedName("CountryCode")
            public Object countryCode;
            @SerializedName("Telephone")
            public String telephone;
            @SerializedName("Fax")
            public String fax;
            @SerializedName("StoreId")
            public String storeId;
            /**
             * A missing boolean key leaves false, so an absent key and an explicit false look the
             * same.
             */
            @SerializedName("IsFromCart")
            public boolean isFromCart;
            @SerializedName("Name")
            public String name;
        }
    }
}
