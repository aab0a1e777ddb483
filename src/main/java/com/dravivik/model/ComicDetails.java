/*
 * Maps one JSON response onto objects with Gson: each annotated field takes the value of the key
 * named in its @SerializedName, and that string must match the incoming key exactly, case
 * included. The outer object holds account flags and currency text and points to one ProductDetail
 * and a list of SubscriptionImageList entries. Both nested types are non-static inner classes, so
 * each instance is tied to an enclosing ComicDetails. Apart from four setters in ProductDetail,
 * the types expose only getters.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComicDetails {
    /**
     * These booleans have no initializer, so a key missing from the data leaves them false.
     */
    @SerializedName("IsRetailerAccount")
    boolean IsRetailerAccount;
    @SerializedName("IsNzMint")
    boolean IsNzMint;
    /**
     * CurrencyCode and CurrencySymbol are separate strings; nothing here links them to each other
     * or to ProductDetail's prices.
     */
    @SerializedName("CurrencyCode")
    String CurrencyCode;
    @SerializedName("CurrencySymbol")
    String CurrencySymbol;
    public boolean isRetailerAccount() {
        return IsRetailerAccount;
    }

    public boolean isNzMint() {
        return IsNzMint;
    }

    /**
     * Returns the object parsed from the "ProductDetail" key, or null when that key was missing or
     * null.
     */
    public ProductDetail getDetail() {
        return detail;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; null
     * when the key is absent.
     */
    public List<SubscriptionImageList> getList() {
        return list;
    }

    /**
     * The Java name differs from the JSON key: the data must use "ProductDetail" and
     * "SubscriptionImageList", not "detail" and "list".
     */
    @SerializedName("ProductDetail")
    ProductDetail detail;

    @SerializedName("SubscriptionImageList")
    List<SubscriptionImageList> list;

    /**
     * Product attributes read from the "ProductDetail" object; being a non-static inner class, it
     * can only be built with an outer ComicDetails instance.
     */
    public class ProductDetail{
        @SerializedName("PublisherHubId")
       String PublisherHubId;
        @SerializedName("PublisherName")
       String PublisherName;
        /**
         * The key is "WriterName" while the field and getter say Writer; renaming the field is
         * harmless, but changing the annotation string breaks the mapping.
         */
        @SerializedName("WriterName")
       String Writer;
        /**
         * The same split applies to "ArtistName" and Artist.
         */
        @SerializedName("ArtistName")
       String Artist;
        @SerializedName("SeoTitle")
       String SeoTitle;
        @SerializedName("NumberOfPages")
       int NumberOfPages ;
        @SerializedName("ItemExistsIncart")
        boolean ItemExistsIncart;
        @SerializedName("IsInStockItem")
        boolean IsInStockItem;
        /**
         * Price_Formatted is a display string delivered next to the numeric Price; this class
         * derives neither from the other.
         */
        @SerializedName("Price_Formatted")
        String Price_Formatted;
        @SerializedName("CustomerSliderType")
        int CustomerSliderType;
        @SerializedName("DisplayText")
        String DisplayText;

        public boolean isMagento() {
            return IsMagento;
        }

        public int getComicType() {
            return ComicType;
        }

        public String getMarketingId() {
            return MarketingId;
        }

        public boolean isSubscriptionBtn() {
            return IsSubscriptionBtn;
        }

        public boolean isDigitalItem() {
            return IsDigitalItem;
        }

        public String getSupplierDataHubId() {
            return SupplierDataHubId;
        }

        /**
         * IssueNumber is a float, so a value such as 1.5 fits; equality tests on floats are exact,
         * so compare with care.
         */
        public float getIssueNumber() {
            return IssueNumber;
        }

        public String getFullTitle() {
            return FullTitle;
        }

        public String getDescription1() {
            return Description1;
        }

        public String getShipDate() {
            return ShipDate;
        }

        public String getSubscriptionStatus() {
            return SubscriptionStatus;
        }

        public String getIssueSequenceNumber() {
            return IssueSequenceNumber;
        }

        public String getStatus() {
            return Status;
        }

        /**
         * Price is a float, so an amount like 3.99 is held as the nearest float value; use
         * Price_Formatted or explicit rounding for display.
         */
        public float getPrice() {
            return Price;
        }

        public String getSubscriptionHubId() {
            return SubscriptionHubId;
        }

        public String getBrandHubId() {
            return BrandHubId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public String getPublisherHubId() {
            return PublisherHubId;
        }

        public String getPublisherName() {
            return PublisherName;
        }

        public String getGenreHubId() {
            return GenreHubId;
        }

        public String getGenreName() {
            return GenreName;
        }

        public String getCategoryHubId() {
            return CategoryHubId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getWriter() {
            return Writer;
        }

        public String getArtist() {
            return Artist;
        }

        public String getSeoTitle() {
            return SeoTitle;
        }

        public int getNumberOfPages() {
            return NumberOfPages;
        }

        public boolean isItemExistsIncart() {
            return ItemExistsIncart;
        }

        public boolean isInStockItem() {
            return IsInStockItem;
        }

        public String getPrice_Formatted() {
            return Price_Formatted;
        }

        public int getCustomerSliderType() {
            return CustomerSliderType;
        }

        public String getDisplayText() {
            return DisplayText;
        }

        /**
         * isDisplayText returns the flag read from "IsDisplayText", while getDisplayText returns
         * the text from "DisplayText".
         */
        public boolean isDisplayText() {
            return IsDisplayText;
        }

        public String getCoverArtists() {
            return CoverArtists;
        }

        @SerializedName("IsDisplayText")
        boolean IsDisplayText;
        @SerializedName("CoverArtists")
        String CoverArtists;

        public String getPreviewImages() {
            return PreviewImages;
        }

        /**
         * One of four setters in ProductDetail; they overwrite parsed values of IsMagento,
         * IsPreviewPDF, Type and PreviewPDFPath after deserialization.
         */
        public void setMagento(boolean magento) {
            IsMagento = magento;
        }

        public boolean getIsPreviewPDF() {
            return IsPreviewPDF;
        }

        public void setIsPreviewPDF(boolean previewPDF) {
            IsPreviewPDF = previewPDF;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getPreviewPDFPath() {
            return PreviewPDFPath;
        }

        public void setPreviewPDFPath(String previewPDFPath) {
            PreviewPDFPath = previewPDFPath;
        }

        @SerializedName("PreviewPDFPath")
        String PreviewPDFPath;
        @SerializedName("IsPreviewPDF")
        boolean IsPreviewPDF;
        /**
         * Type and PreviewImages are private, so only these accessors reach them; the other fields
         * are package-private.
         */
        @SerializedName("Type")
        private int Type;
        @SerializedName("IsMagento")
        boolean IsMagento;
        /**
         * PreviewImages is held as a single String; this class does not split it.
         */
        @SerializedName("PreviewImages")
        private String PreviewImages;
        @SerializedName("ComicType")
        int ComicType;
        @SerializedName("MarketingId")
        String MarketingId;
        @SerializedName("IsSubscriptionBtn")
        boolean IsSubscriptionBtn;
        @SerializedName("IsDigitalItem")
        boolean IsDigitalItem;
        @SerializedName("SupplierDataHubId")
        String SupplierDataHubId;
        @SerializedName("IssueNumber")
        float IssueNumber;
        @SerializedName("FullTitle")
        String FullTitle;
        @SerializedName("Description1")
        String Description1;
        @SerializedName("ShipDate")
        String ShipDate;
        @SerializedName("SubscriptionStatus")
        String SubscriptionStatus ;
        @SerializedName("IssueSequenceNumber")
        String IssueSequenceNumber;
        @SerializedName("Status")
        String Status;
        @SerializedName("Price")
        float Price;
        @SerializedName("SubscriptionHubId")
        String SubscriptionHubId;
        @SerializedName("BrandHubId")
        String BrandHubId;
        @SerializedName("BrandName")
        String BrandName;
        @SerializedName("GenreHubId")
        String GenreHubId;
        @SerializedName("GenreName")
        String GenreName;
        @SerializedName("CategoryHubId")
        String CategoryHubId;
        @SerializedName("CategoryName")
        String CategoryName;
    }

    /**
     * Entries of the "SubscriptionImageList" array, each with an id and an SEO title and no
     * setters.
     */
    public class SubscriptionImageList{
        @SerializedName("Id")
        String Id;
        @SerializedName("SeoTitle")
        String SeoTitle;

        public String getId() {
            return Id;
        }

        public String getSeoTitle() {
            return SeoTitle;
        }
    }
}
