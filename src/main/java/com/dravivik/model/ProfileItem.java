/*
 * Holds the profile payload that Gson builds from the JSON keys named in each @SerializedName:
 * customer details, cart summary, email opt-out settings, addresses, synced stores, and the
 * country and state lists. Gson fills the fields and callers read them through getters. The
 * opt-out block is the only top-level part with a setter. Country and State also implement
 * Parcelable, so single entries can be passed between Android components. Any key missing from the
 * JSON leaves its field null, false or zero, so each list getter can return null.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfileItem {

    /**
     * Holds the user's synced stores. StoreItem equality compares Id only, so calls such as
     * contains or indexOf on this list match on Id alone.
     */
    @SerializedName("SyncStoreList")
    List<StoreItem> SyncStoreList;

    @SerializedName("OptOutOfEmailMessage")
    OptOutOfEmailMessage optOutOfEmailMessage;

    @SerializedName("CartDetail")
    CartDetail cartDetail;

    @SerializedName("CustomerDetail")
    CustomerDetail customerDetail;

    /**
     * Declared as ArrayList, so Gson creates an ArrayList here and getAddressList returns that
     * concrete type.
     */
    @SerializedName("AddressList")
    ArrayList<Address> AddressList;

    @SerializedName("UnSubscribeEmailList")
    List<UnSubscribeEmail> unSubscribeEmail;

    @SerializedName("CountryList")
    ArrayList<Country> CountryList;

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes is seen by every
     * later reader of this ProfileItem.
     */
    public List<UnSubscribeEmail> getUnSubscribeEmail() {
        return unSubscribeEmail;
    }

    @SerializedName("StateList")
    ArrayList<State> StateList;

    public CartDetail getCartDetail() {
        return cartDetail;
    }

    public ArrayList<State> getStateList() {
        return StateList;
    }

    public ArrayList<Country> getCountryList() {
        return CountryList;
    }

    public ArrayList<Address> getAddressList() {
        return AddressList;
    }

    public CustomerDetail getCustomerDetail() {
        return customerDetail;
    }

    /**
     * After deserialization, this is the only part of the profile a caller can replace;
     * getOptOutOfEmailMessage then returns the new object.
     */
    public void setOptOutOfEmailMessage(OptOutOfEmailMessage optOutOfEmailMessage) {
        this.optOutOfEmailMessage = optOutOfEmailMessage;
    }

    public OptOutOfEmailMessage getOptOutOfEmailMessage() {
        return optOutOfEmailMessage;
    }

    /**
     * Static nested class, so unlike the inner classes below it can be created, parceled and
     * rebuilt without an enclosing ProfileItem.
     */
    public static class Country implements Parcelable {
        @SerializedName("Code")
        String Code;
        @SerializedName("Name")
        String Name;
        /**
         * Filled from the JSON key Selected or from a parcel; the public constructor leaves it
         * false.
         */
        @SerializedName("Selected")
        boolean selected;

        /**
         * Takes the name first and the code second, which is the reverse of the parcel order. The
         * selected flag stays false.
         */
        public Country(String name, String code) {
            Name = name;
            Code = code;
        }

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        // The selection is not stored; only the deserialized value is kept.
        public void setSelected(boolean selected) {
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Writes Code, then Name, then selected; Country(Parcel) must read in this same order, or
         * names and codes end up swapped.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Code);
            dest.writeString(this.Name);
            dest.writeBoolean(this.selected);
        }

        /**
         * Package-private, so outside code rebuilds a Country from a parcel through CREATOR. Reads
         * mirror writeToParcel field by field.
         */
        Country(Parcel in) {
            Code = in.readString();
            Name = in.readString();
            selected = in.readBoolean();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild Country objects from a
         * parcel; renaming it breaks unparceling.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }

    /**
     * Same shape as Country but without the selected flag; it parcels only Code, then Name.
     */
    public static class State implements Parcelable {
        @SerializedName("Code")
        String Code;
        @SerializedName("Name")
        String Name;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        /**
         * Takes the name first, while the parcel order is Code then Name.
         */
        public State(String name, String code) {
            Name = name;
            Code = code;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Code);
            dest.writeString(this.Name);
        }

        /**
         * Reads Code, then Name, matching writeToParcel.
         */
        State(Parcel in) {
            Code = in.readString();
            Name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public State createFromParcel(Parcel source) {
                return new State(source);
            }

            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }

    /**
     * Non-static inner class. Outside ProfileItem it can only be built with an enclosing instance,
     * so it normally comes from Gson.
     */
    public class CustomerDetail {

        @SerializedName("CustomerName")
        String CustomerName;

        /**
         * The JSON key StoreFavorite goes into StoreFavoriteId, so the getter name differs from
         * the key.
         */
        @SerializedName("StoreFavorite")
        String StoreFavoriteId;

        @SerializedName("StoreFavoriteName")
        String StoreFavoriteName;

        @SerializedName("CityString")
        String CityString;

        @SerializedName("Gender")
        boolean Gender;

        @SerializedName("ProfileImage")
        String ProfileImage;

        @SerializedName("HubId")
        String HubId;

        @SerializedName("Email")
        String Email;

        @SerializedName("State")
        String State;

        @SerializedName("CellPhone")
        String CellPhone;

        @SerializedName("HomePhone")
        String HomePhone;

        /**
         * Kept as the raw string from the JSON; no date parsing happens here.
         */
        @SerializedName("DOB")
        String DOB;
        @SerializedName("CurrencyCode")
        String CurrencyCode;

        /**
         * Cart count sent with the customer details. CartDetail has its own CartItemCount from a
         * separate JSON object, and nothing here keeps the two in step.
         */
        @SerializedName("CartItemCount")
        int CartItemCount;

        public int getCartItemCount() {
            return CartItemCount;
        }

        public String getCurrencyCode() {
            return CurrencyCode;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public String getHubId() {
            return HubId;
        }

        public String getEmail() {
            return Email;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getState() {
            return State;
        }


        public String getCityString() {
            return CityString;
        }

        public String getCellPhone() {
            return CellPhone;
        }

        public String getHomePhone() {
            return HomePhone;
        }

        public String getDOB() {
            return DOB;
        }

        public String getStoreFavoriteId() {
            return StoreFavoriteId;
        }

        public String getStoreFavoriteName() {
            return StoreFavoriteName;
        }

        public boolean isGender() {
            return Gender;
        }
    }

    /**
     * Small cart summary, with the popup title and item count taken from the CartDetail JSON
     * object.
     */
    public class CartDetail {

        @SerializedName("PopUpTitle")
        String PopUpTitle;

        @SerializedName("CartItemCount")
        int CartItemCount;

        public int getCartItemCount() {
            return CartItemCount;
        }

        public String getPopUpTitle() {
            return PopUpTitle;
        }
    }

    /**
     * Groups four email categories: product marketing, sales and vouchers, store news and events,
     * and orders and arrivals. Each has a boolean flag, a title, and a pair of SubMsg and UnSubMsg
     * texts. It has no setters, so changing a preference here means replacing the whole object
     * through setOptOutOfEmailMessage.
     */
    public class OptOutOfEmailMessage {

        @SerializedName("IsProductMarketing")
        boolean IsProductMarketing;

        @SerializedName("IsSalesAndVouchers")
        boolean IsSalesAndVouchers;

        @SerializedName("IsStoreNewsAndEvents")
        boolean IsStoreNewsAndEvents;

        @SerializedName("IsOrdersAndArrivals")
        boolean IsOrdersAndArrivals;

        @SerializedName("ProductMarketingTitle")
        String ProductMarketingTitle;

        @SerializedName("SalesAndVouchersTitle")
        String SalesAndVouchersTitle;

        @SerializedName("StoreNewsAndEventsTitle")
        String StoreNewsAndEventsTitle;

        @SerializedName("OrdersAndArrivalsTitle")
        String OrdersAndArrivalsTitle;

        /**
         * One popup title for unsubscribe messages and one for subscribe messages, neither tied to
         * a single category.
         */
        @SerializedName("UnSubMsgPopUpTitle")
        String UnSubMsgPopUpTitle;

        @SerializedName("SubMsgPopUpTitle")
        String SubMsgPopUpTitle;

        @SerializedName("ProductMarketingUnSubMsg")
        String ProductMarketingUnSubMsg;

        @SerializedName("ProductMarketingSubMsg")
        String ProductMarketingSubMsg;

        @SerializedName("SalesAndVouchersUnSubMsg")
        String SalesAndVouchersUnSubMsg;

        @SerializedName("SalesAndVouchersSubMsg")
        String SalesAndVouchersSubMsg;

        @SerializedName("StoreNewsAndEventsUnSubMsg")
        String StoreNewsAndEventsUnSubMsg;

        @SerializedName("StoreNewsAndEventsSubMsg")
        String StoreNewsAndEventsSubMsg;

        @SerializedName("OrdersAndArrivalsUnSubMsg")
        String OrdersAndArrivalsUnSubMsg;

        @SerializedName("OrdersAndArrivalsSubMsg")
        String OrdersAndArrivalsSubMsg;

        public boolean isProductMarketing() {
            return IsProductMarketing;
        }

        public boolean isSalesAndVouchers() {
            return IsSalesAndVouchers;
        }

        public boolean isStoreNewsAndEvents() {
            return IsStoreNewsAndEvents;
        }

        public boolean isOrdersAndArrivals() {
            return IsOrdersAndArrivals;
        }

        public String getProductMarketingTitle() {
            return ProductMarketingTitle;
        }

        public String getSalesAndVouchersTitle() {
            return SalesAndVouchersTitle;
        }

        public String getStoreNewsAndEventsTitle() {
            return StoreNewsAndEventsTitle;
        }

        public String getOrdersAndArrivalsTitle() {
            return OrdersAndArrivalsTitle;
        }

        public String getUnSubMsgPopUpTitle() {
            return UnSubMsgPopUpTitle;
        }

        public String getSubMsgPopUpTitle() {
            return SubMsgPopUpTitle;
        }

        public String getProductMarketingUnSubMsg() {
            return ProductMarketingUnSubMsg;
        }

        public String getProductMarketingSubMsg() {
            return ProductMarketingSubMsg;
        }

        public String getSalesAndVouchersUnSubMsg() {
            return SalesAndVouchersUnSubMsg;
        }

        public String getSalesAndVouchersSubMsg() {
            return SalesAndVouchersSubMsg;
        }

        public String getStoreNewsAndEventsUnSubMsg() {
            return StoreNewsAndEventsUnSubMsg;
        }

        public String getStoreNewsAndEventsSubMsg() {
            return StoreNewsAndEventsSubMsg;
        }

        public String getOrdersAndArrivalsUnSubMsg() {
            return OrdersAndArrivalsUnSubMsg;
        }

        public String getOrdersAndArrivalsSubMsg() {
            return OrdersAndArrivalsSubMsg;
        }

    }

    /**
     * Returns the synced store list as deserialized; it is null when the response has no
     * SyncStoreList key.
     */
    public List<StoreItem> getSyncStoreList() {
        return SyncStoreList;
    }
}
