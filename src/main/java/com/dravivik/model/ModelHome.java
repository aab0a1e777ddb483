/*
 * Gson target for a home-screen response: a status, a message and a Data object holding, for each
 * of three sections, an image string, a text string and a visibility flag. Keys match
 * case-sensitively; a missing flag reads as false, hiding its section by default, and a missing
 * string reads as null.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class ModelHome {

    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;

    public static class DataDTO {
        @SerializedName("AsideItemsImage")
        public String asideItemsImage;
        @SerializedName("AsideItemsText")
        public String asideItemsText;
        @SerializedName("CommingSoonImage")
        public String commingSoonImage;
        @SerializedName("CommingSoonkText")
        public String commingSoonkText;
        @SerializedName("IsAsideItemsVisibile")
        public boolean isAsideItemsVisibile;
        @SerializedName("IsCommingSoonVisibile")
        public boolean isCommingSoonVisibile;
        @SerializedName("IsShopInStockVisibile")
        public boolean isShopInStockVisibile;
        @SerializedName("ShopInStockImage")
        public String shopInStockImage;
        @SerializedName("ShopInStockText")
        public String shopInStockText;
    }
}
