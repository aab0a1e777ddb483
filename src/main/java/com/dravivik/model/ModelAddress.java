/*
 * Describes an address response as Gson reads it: a Status and Message pair around a Data block
 * that holds one address together with the country and state option lists. The nested classes are
 * plain public-field holders with no getters, so callers read and write the values directly.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelAddress {

    @SerializedName("Status")
    public String status;
    @SerializedName("Message")
    public String message;
    /**
     * Null when the response has no Data key, so callers must check it before reaching the address
     * or the lists.
     */
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {

        @SerializedName("Address")
        public AddressDTO address;
        @SerializedName("CountryList")
        public List<CountryListDTO> countryList;
        @SerializedName("StateList")
        public List<StateListDTO> stateList;

        public static class StateListDTO {
            @SerializedName("Text")
            public String text;
            @SerializedName("Value")
            public String value;
        }

        public static class AddressDTO {

            @SerializedName("CustomerAddressId")
            public int customerAddressId;
            @SerializedName("CustomerId")
            public int customerId;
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
            @SerializedName("CountryCode")
            public String countryCode;
            @SerializedName("Telephone")
            public String telephone;
            @SerializedName("Email")
            public String email;
            /**
             * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a
             * string, a number or null.
             */
            @SerializedName("Fax")
            public Object fax;
            @SerializedName("StoreId")
            public String storeId;
            @SerializedName("UserId")
            public String userId;
            /**
             * The numeric state id sits beside the State text. A missing key leaves it 0.
             */
            @SerializedName("StateId")
            public int stateId;
            @SerializedName("FreightCode")
            public String freightCode;
        }

        public static class CountryListDTO {

            @SerializedName("Value")
            public String value;
            @SerializedName("Text")
            public String text;
            @SerializedName("Selected")
            public boolean selected;

            /**
             * Anything that renders a country through toString, such as an ArrayAdapter, shows the
             * Text label rather than the Value code. A null Text returns null.
             */
            @Override
            public String toString() {
                return text;
            }
        }

    }
}
