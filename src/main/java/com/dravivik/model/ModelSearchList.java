/*
 * Holds the parsed reply of a search request. Gson fills the top-level message, status and data
 * fields from the JSON keys named in each @SerializedName. Data splits the hits into two lists of
 * rows with nearly the same shape: one for items in stock and one for items coming soon. The
 * classes carry no logic, and callers read the public fields directly after parsing. Primitive
 * fields fall back to 0 or false when a key is absent, while String, Object and List fields stay
 * null, so callers need null checks on those.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope for the reply. Status is kept as a String, so any comparison against it is a
 * text comparison, not a numeric or boolean one.
 */
public class ModelSearchList {

    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public DataDTO data;

    /**
     * Groups the two result lists, and each can be null or empty independently. For example, the
     * in-stock list may have three rows while the coming-soon key is missing and its field stays
     * null.
     */
    public static class DataDTO {
        @SerializedName("InStockSearch")
        public List<InStockSearchDTO> inStockSearch;
        @SerializedName("ComingSoonSearch")
        public List<ComingSoonSearchDTO> comingSoonSearch;

        /**
         * One in-stock search hit. Its fields match ComingSoonSearchDTO key for key, except that
         * DisplayText is typed Object here and String there. Code shared between the two row types
         * therefore cannot read that field the same way.
         */
        public static class InStockSearchDTO {

            @SerializedName("IsNested")
            public boolean isNested;
            /**
             * Gson binds the underscored key Row_Count here through the annotation, not through
             * the Java field name. Renaming the annotation value breaks the mapping.
             */
            @SerializedName("Row_Count")
            public int rowCount;
            @SerializedName("Id")
            public String id;
            @SerializedName("Type")
            public int type;
            @SerializedName("SubType")
            public int subType;
            @SerializedName("Rank")
            public int rank;
            @SerializedName("BrandHubId")
            public String brandHubId;
            /**
             * Fields typed Object take whatever Gson's generic parsing yields. A JSON string
             * becomes a String, a number such as 5 becomes the Double 5.0, an object becomes a Map
             * and an array becomes a List. Callers must check the runtime type before casting.
             */
            @SerializedName("BrandName")
            public Object brandName;
            @SerializedName("CategoryHubId")
            public String categoryHubId;
            @SerializedName("CategoryName")
            public Object categoryName;
            @SerializedName("SubscriptionHubId")
            public String subscriptionHubId;
            @SerializedName("SubscriptionName")
            public Object subscriptionName;
            @SerializedName("Category")
            public String category;
            @SerializedName("GenreHubId")
            public String genreHubId;
            @SerializedName("ArtistNameId")
            public Object artistNameId;
            @SerializedName("WriterNameId")
            public Object writerNameId;
            @SerializedName("ThemeId")
            public String themeId;
            /**
             * StoryId is an int here while most other id fields are Strings. A quoted number such
             * as "12" still parses to 12, but non-numeric text makes Gson throw, and the whole
             * reply fails to parse.
             */
            @SerializedName("StoryId")
            public int storyId;
            @SerializedName("CarouselId")
            public String carouselId;
            @SerializedName("StoryName")
            public Object storyName;
            @SerializedName("CarouselName")
            public Object carouselName;
            @SerializedName("GenreName")
            public Object genreName;
            @SerializedName("SliderName")
            public Object sliderName;
            /**
             * IssueNumber is a double, so a value such as 12.5 is kept, and a JSON integer 7 is
             * read as 7.0.
             */
            @SerializedName("IssueNumber")
            public double issueNumber;
            @SerializedName("ItemStoreId")
            public String itemStoreId;
            @SerializedName("FullTitle")
            public String fullTitle;
            /**
             * Srp arrives as a double. Binary doubles cannot hold every decimal amount exactly;
             * for example, 0.1 is stored approximately, so sums of prices can drift by a tiny
             * fraction.
             */
            @SerializedName("Srp")
            public double srp;
            @SerializedName("Qty")
            public int qty;
            @SerializedName("RetailerText")
            public Object retailerText;
            @SerializedName("SeoTitle")
            public String seoTitle;
            /**
             * ShipDate stays raw text, and nothing in this class parses it as a date.
             */
            @SerializedName("ShipDate")
            public String shipDate;
            @SerializedName("DisplayText")
            public Object displayText;
            @SerializedName("PreviewPDFPath")
            public Object previewPDFPath;
            @SerializedName("PreviewImages")
            public Object previewImages;
            @SerializedName("PreviewPage")
            public Object previewPage;
            @SerializedName("MarketingId")
            public String marketingId;
            @SerializedName("SupplierHubId")
            public String supplierHubId;
            @SerializedName("PublisherHubId")
            public String publisherHubId;
            @SerializedName("PublisherName")
            public Object publisherName;


            @SerializedName("IsRetailer")
            public boolean isRetailer;
            @SerializedName("IsNzMInt")
            public boolean isNzMInt;
            @SerializedName("IsMagento")
            public boolean isMagento;
            /**
             * OrderedCustomerId and OrderNumber read 0 when absent, which cannot be told apart
             * from a real value of 0.
             */
            @SerializedName("OrderedCustomerId")
            public int orderedCustomerId;

            @SerializedName("OrderNumber")
            public int orderNumber;
            @SerializedName("OrderDate")
            public Object orderDate;
            @SerializedName("IsPreviewPDF")
            public boolean isPreviewPDF;
            @SerializedName("ItemShipped")
            public boolean itemShipped;
            @SerializedName("IsPreview")
            public boolean isPreview;
            /**
             * The boolean flags below are primitives, so a missing key reads as false rather than
             * as unknown.
             */
            @SerializedName("CurrencySymbol")
            public String currencySymbol;
            @SerializedName("IsSubBtnGreen")
            public boolean isSubBtnGreen;
            @SerializedName("IsSubAddBtn")
            public boolean isSubAddBtn;
            @SerializedName("IsCartAddBtn")
            public boolean isCartAddBtn;
            @SerializedName("IsAllBtnShow")
            public boolean isAllBtnShow;
            @SerializedName("IsDigitalBought")
            public boolean isDigitalBought;
            @SerializedName("IsDisplayText")
            public boolean isDisplayText;
            @SerializedName("IsFromSubscriptionSlider")
            public boolean isFromSubscriptionSlider;
            /**
             * Comictype and OldComictype are plain int codes taken as sent, and both read 0 when
             * their keys are absent.
             */
            @SerializedName("Comictype")
            public int comictype;
            @SerializedName("OldComictype")
            public int oldComictype;
            /**
             * Message and Status here are per-row values. They are separate from the envelope
             * fields with the same JSON keys and are untyped Objects.
             */
            @SerializedName("Message")
            public Object message;
            @SerializedName("ItemFocCheck")
            public int itemFocCheck;
            @SerializedName("ItemExistInCart")
            public int itemExistInCart;
            @SerializedName("HeaderTitle")
            public String headerTitle;
            @SerializedName("PlaylistId")
            public Object playlistId;
            @SerializedName("Status")
            public Object status;

            @SerializedName("PlaylistName")
            public Object playlistName;
        }

        /**
         * One coming-soon hit, parsed by the same rules as InStockSearchDTO.
         */
        public static class ComingSoonSearchDTO {

            @SerializedName("IsNested")
            public boolean isNested;
            @SerializedName("Row_Count")
            public int rowCount;
            @SerializedName("Id")
            public String id;
            @SerializedName("Type")
            public int type;
            @SerializedName("SubType")
            public int subType;
            @SerializedName("Rank")
            public int rank;
            @SerializedName("BrandHubId")
            public String brandHubId;
            @SerializedName("BrandName")
            public Object brandName;
            @SerializedName("CategoryHubId")
            public String categoryHubId;
            @SerializedName("CategoryName")
            public Object categoryName;
            @SerializedName("SubscriptionHubId")
            public String subscriptionHubId;
            @SerializedName("SubscriptionName")
            public Object subscriptionName;
            @SerializedName("Category")
            public String category;
            @SerializedName("GenreHubId")
            public String genreHubId;
            @SerializedName("ArtistNameId")
            public Object artistNameId;
            @SerializedName("WriterNameId")
            public Object writerNameId;
            @SerializedName("ThemeId")
            public String themeId;
            @SerializedName("StoryId")
            public int storyId;
            @SerializedName("CarouselId")
            public String carouselId;
            @SerializedName("StoryName")
            public Object storyName;
            @SerializedName("CarouselName")
            public Object carouselName;
            @SerializedName("GenreName")
            public Object genreName;
            @SerializedName("SliderName")
            public Object sliderName;
            @SerializedName("IssueNumber")
            public double issueNumber;
            @SerializedName("ItemStoreId")
            public String itemStoreId;
            @SerializedName("FullTitle")
            public String fullTitle;
            @SerializedName("Srp")
            public double srp;
            @SerializedName("Qty")
            public int qty;
            @SerializedName("RetailerText")
            public Object retailerText;
            @SerializedName("SeoTitle")
            public String seoTitle;
            @SerializedName("ShipDate")
            public String shipDate;
            /**
             * Typed String here, unlike in InStockSearchDTO. A JSON number such as 5 arrives as
             * the text "5", while a JSON object or array under this key makes Gson throw.
             */
            @SerializedName("DisplayText")
            public String displayText;
            @SerializedName("PreviewPDFPath")
            public Object previewPDFPath;
            @SerializedName("PreviewImages")
            public Object previewImages;
            @SerializedName("PreviewPage")
            public Object previewPage;
            @SerializedName("MarketingId")
            public String marketingId;
            @SerializedName("SupplierHubId")
            public String supplierHubId;
            @SerializedName("PublisherHubId")
            public String publisherHubId;
            @SerializedName("PublisherName")
            public Object publisherName;


            @SerializedName("IsRetailer")
            public boolean isRetailer;
            @SerializedName("IsNzMInt")
            public boolean isNzMInt;
            @SerializedName("IsMagento")
            public boolean isMagento;
            @SerializedName("OrderedCustomerId")
            public int orderedCustomerId;

            @SerializedName("OrderNumber")
            public int orderNumber;
            @SerializedName("OrderDate")
            public Object orderDate;
            @SerializedName("IsPreviewPDF")
            public boolean isPreviewPDF;
            @SerializedName("ItemShipped")
            public boolean itemShipped;
            @SerializedName("IsPreview")
            public boolean isPreview;
            @SerializedName("CurrencySymbol")
            public String currencySymbol;
            @SerializedName("IsSubBtnGreen")
            public boolean isSubBtnGreen;
            @SerializedName("IsSubAddBtn")
            public boolean isSubAddBtn;
            @SerializedName("IsCartAddBtn")
            public boolean isCartAddBtn;
            @SerializedName("IsAllBtnShow")
            public boolean isAllBtnShow;
            @SerializedName("IsDigitalBought")
            public boolean isDigitalBought;
            @SerializedName("IsDisplayText")
            public boolean isDisplayText;
            @SerializedName("IsFromSubscriptionSlider")
            public boolean isFromSubscriptionSlider;
            @SerializedName("Comictype")
            public int comictype;
            @SerializedName("OldComictype")
            public int oldComictype;
            @SerializedName("Message")
            public Object message;
            @SerializedName("ItemFocCheck")
            public int itemFocCheck;
            @SerializedName("ItemExistInCart")
            public int itemExistInCart;
            @SerializedName("HeaderTitle")
            public String headerTitle;
            @SerializedName("PlaylistId")
            public Object playlistId;
            @SerializedName("Status")
            public Object status;

            @SerializedName("PlaylistName")
            public Object playlistName;
        }
    }
}
