/*
 * A store as the store lists give it (contact details for the Contact Us screen, and the stores
 * of the store spinners). Two contacts are equal when their store ids match, which the spinners'
 * indexOf relies on; toString is the store name a spinner shows.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class Contact {

    @SerializedName("Id")
    String Id;
    @SerializedName("HubId")
    String HubId;
    @SerializedName("StoreName")
    String StoreName;
    @SerializedName("StreetAddress")
    String StreetAddress;
    @SerializedName("Email")
    String Email;
    @SerializedName("Phone")
    String Phone;
    @SerializedName("Website")
    String Website;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setHubId(String hubId) {
        HubId = hubId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStreetAddress() {
        return StreetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        StreetAddress = streetAddress;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Contact)) return false;
        Contact contact = (Contact) obj;
        return Id != null && Id.equals(contact.Id);
    }

    @Override
    public int hashCode() {
        return Id == null ? 0 : Id.hashCode();
    }

    @Override
    public String toString() {
        return StoreName;
    }
}
