/*
 * Holds cart details that Gson fills from JSON: a flag and message under the "Foc" keys, the
 * submit button text and message, the listed items and the store detail; getters only return the
 * fields, so lists stay null when their keys are missing.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartDetail {

    @SerializedName("IsFocCheck")
    boolean IsFocCheck;
    @SerializedName("FocMessage")
    String FocMessage;
    @SerializedName("SubmitBtnText")
    String SubmitBtnText;
    @SerializedName("SubmitItemMessgae")
    String SubmitItemMessgae;
    /**
     * The JSON key is "ItemList", even though the field and getter name it preOrderCart.
     */
    @SerializedName("ItemList")
    List<PreOrderCart> preOrderCart;
    @SerializedName("StoreDetail")
    StoreDetail storeDetail;

    public boolean isFocCheck() {
        return IsFocCheck;
    }

    public String getFocMessage() {
        return FocMessage;
    }

    public String getSubmitBtnText() {
        return SubmitBtnText;
    }

    public String getSubmitItemMessgae() {
        return SubmitItemMessgae;
    }

    public List<PreOrderCart> getPreOrderCart() {
        return preOrderCart;
    }

    public StoreDetail getStoreDetail() {
        return storeDetail;
    }
}
