/*
 * Reads a response whose Data block pairs a billing address and a shipping address with their
 * numeric ids and a billing message. The two address classes share the same keys but differ in
 * field types: billing keeps Company and StreetAddress2 as Object, while shipping keeps them as
 * String. Gson fills every field from its @SerializedName key, and a missing key leaves an object
 * null, an int 0 and a boolean false.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class ModelGetAddress {

    @SerializedName("Status")
    public String status;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {

        @SerializedName("BillingAddress")
        public BillingAddressDTO billingAddress;
        /**
         * The id is kept apart from the nested address, so it can be read even when BillingAddress
         * is null. A missing key yields 0.
         */
        @SerializedName("BillingAddressId")
        public int billingAddressId;
        @SerializedName("ShippingAddress")
        public ShippingAddressDTO shippingAddress;
        @SerializedName("ShippingAddressId")
        public int shippingAddressId;
        /**
         * Free text sent next to the billing data, null when the key is absent.
         */
        @SerializedName("BillingAddressMsg")
        public String billingAddressMsg;

        public static class BillingAddressDTO {

            @SerializedName("CustomerAddressId")
            public int customerAddressId;
            @SerializedName("CustomerId")
            public int customerId;
            @SerializedName("Name")
            public String name;
            @SerializedName("IsDefaultAddress")
            public boolean isDefaultAddress;
            @SerializedName("IsDefaultBillingAddress")
            public boolean isDefaultBillingAddress;
            @SerializedName("FirstName")
            public String firstName;
            @SerializedName("LastName")
            public String lastName;
            /**
             * Object lets Gson accept any JSON type here: a string value arrives as a String and a
             * number as a Double.
             */
            @SerializedName("Company")
            public Object company;
            @SerializedName("StreetAddress")
            public String streetAddress;
            @SerializedName("StreetAddress2")
            public Object streetAddress2;
            @SerializedName("City")
            public String city;
            @SerializedName("State")
            public String state;
            @SerializedName("Zip")
            public String zip;
            /**
             * Both address classes carry a CountryName text rather than a country code.
             */
            @SerializedName("CountryName")
            public String countryName;
            @SerializedName("Telephone")
            public String telephone;
            @SerializedName("Fax")
            public String fax;
            @SerializedName("StoreId")
            public String storeId;
        }



        public static class ShippingAddressDTO {

            @SerializedName("CustomerAddressId")
            public int customerAddressId;
            @SerializedName("CustomerId")
            public int customerId;
            /**
             * Name sits beside FirstName and LastName. Nothing here combines them, so each is read
             * as sent.
             */
            @SerializedName("Name")
            public String name;
            @SerializedName("IsDefaultAddress")
            public boolean isDefaultAddress;
            @SerializedName("IsDefaultBillingAddress")
            public boolean isDefaultBillingAddress;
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
            @SerializedName("CountryName")
            public String countryName;
            @SerializedName("Telephone")
            public String telephone;
            @SerializedName("Fax")
            public String fax;
            @SerializedName("StoreId")
            public String storeId;
        }
    }
}
