/*
 * Holds one unsubscribe option that Gson reads from the keys IsSelected, Title, UnSubEmailMsg and
 * Value. Only IsSelected has a setter, so the selection can be toggled locally while the texts
 * stay as received.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class UnSubscribeEmail {
    @SerializedName("IsSelected")
    boolean IsSelected ;
    @SerializedName("Title")
    String Title ;
    @SerializedName("UnSubEmailMsg")
    String UnSubEmailMsg ;
    @SerializedName("Value")
    String Value ;

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public String getValue() {
        return Value;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public String getUnSubEmailMsg() {
        return UnSubEmailMsg;
    }
}
