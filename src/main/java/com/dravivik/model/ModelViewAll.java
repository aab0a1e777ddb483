/*
 * Holds a parsed view-all reply. The data object carries filter lists for genre, category, brand,
 * artist, writer and publisher, plus paging figures and allList with the item rows. Every filter
 * entry is an id, a name and a checked flag. All numbers and flags here are boxed types, so a
 * missing or null key leaves null, and unboxing it without a check throws NullPointerException.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelViewAll {

    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public DataDTO data;

    /**
     * Each list is null, not empty, when its key is absent.
     */
    public static class DataDTO {
        @SerializedName("GenreList")
        public List<GenreListDTO> genreList;
        @SerializedName("CategoryList")
        public List<CategoryListDTO> categoryList;
        @SerializedName("BrandList")
        public List<BrandListDTO> brandList;
        @SerializedName("ArtistList")
        public List<ArtistListDTO> artistList;
        @SerializedName("WriterList")
        public List<WriterListDTO> writerList;
        @SerializedName("PublisherList")
        public List<PublisherListDTO> publisherList;
        /**
         * Typed List<?>, so Gson builds the elements with its generic parsing. Objects come back
         * as Maps and numbers as Doubles, never as DTO types.
         */
        @SerializedName("SubscriptionList")
        public List<?> subscriptionList;
        @SerializedName("StatusList")
        public List<?> statusList;
        /**
         * pageNum, pageSize, totalPages and rCount come straight from the JSON. No code here
         * checks them against each other or against the size of allList, and any of them can be
         * null.
         */
        @SerializedName("PageNum")
        public Integer pageNum;
        @SerializedName("PageSize")
        public Integer pageSize;
        @SerializedName("TotalPages")
        public Integer totalPages;
        @SerializedName("RCount")
        public Integer rCount;
        @SerializedName("AllList")
        public List<AllListDTO> allList;

        /**
         * The six filter entry classes have identical fields but are separate types. A list of one
         * cannot be assigned to a field of another without converting each entry.
         */
        public static class GenreListDTO {
            @SerializedName("Id")
            public String id;
            @SerializedName("Name")
            public String name;
            /**
             * A boxed Boolean that is null when absent, so a plain if (isChecked) throws on it.
             * Boolean.TRUE.equals(isChecked) treats null as unchecked.
             */
            @SerializedName("IsChecked")
            public Boolean isChecked;
        }

        public static class CategoryListDTO {
            @SerializedName("Id")
            public String id;
            @SerializedName("Name")
            public String name;
            @SerializedName("IsChecked")
            public Boolean isChecked;
        }

        public static class BrandListDTO {
            @SerializedName("Id")
            public String id;
            @SerializedName("Name")
            public String name;
            @SerializedName("IsChecked")
            public Boolean isChecked;
        }

        public static class ArtistListDTO {
            @SerializedName("Id")
            public String id;
            @SerializedName("Name")
            public String name;
            @SerializedName("IsChecked")
            public Boolean isChecked;
        }


        public static class WriterListDTO {

            @SerializedName("Id")
            public String id;
            @SerializedName("Name")
            public String name;
            @SerializedName("IsChecked")
            public Boolean isChecked;
        }

        public static class PublisherListDTO {

            @SerializedName("Id")
            public String id;
            @SerializedName("Name")
            public String name;
            @SerializedName("IsChecked")
            public Boolean isChecked;
        }

        /**
         * One item row with the same keys as the search rows plus IsMaxlimitItem, MaxlimitItemQty,
         * MaxlimitItemMsg and UserUsedQty. Its numbers and flags are boxed, so each one can be
         * null.
         */
        public static class AllListDTO {

            @SerializedName("IsNested")
            public Boolean isNested;
            @SerializedName("Row_Count")
            public Integer rowCount;
            @SerializedName("Id")
            public String id;
            @SerializedName("Type")
            public Integer type;
            @SerializedName("SubType")
            public Integer subType;
            @SerializedName("Rank")
            public Integer rank;
            @SerializedName("BrandHubId")
            public String brandHubId;
            /**
             * As in the search model, Object fields hold whatever generic form Gson produces, such
             * as a String, Double, Map, List or null.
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
             * A quoted number such as "12" parses to 12, and JSON null leaves null. Non-numeric
             * text makes the whole parse throw.
             */
            @SerializedName("StoryId")
            public Integer storyId;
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
             * A JSON integer 3 is read as the Double 3.0.
             */
            @SerializedName("IssueNumber")
            public Double issueNumber;
            @SerializedName("ItemStoreId")
            public String itemStoreId;
            @SerializedName("FullTitle")
            public String fullTitle;
            /**
             * Srp and qty can both be null, so arithmetic on them needs a null check first. With
             * both present, srp 4.99 times qty 2 gives about 9.98 after double rounding.
             */
            @SerializedName("Srp")
            public Double srp;
            @SerializedName("Qty")
            public Integer qty;
            @SerializedName("RetailerText")
            public Object retailerText;
            @SerializedName("SeoTitle")
            public String seoTitle;
            @SerializedName("ShipDate")
            public String shipDate;
            @SerializedName("DisplayText")
            public String displayText;
            /**
             * A String here, while the search rows type PreviewPDFPath as Object.
             */
            @SerializedName("PreviewPDFPath")
            public String previewPDFPath;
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
            public Boolean isRetailer;
            @SerializedName("IsNzMInt")
            public Boolean isNzMInt;
            @SerializedName("IsMagento")
            public Boolean isMagento;
            /**
             * These four limit values arrive independently. This class relates none of them to qty
             * or to each other, and each can be null.
             */
            @SerializedName("IsMaxlimitItem")
            public Boolean isMaxlimitItem;
            @SerializedName("MaxlimitItemQty")
            public Integer maxlimitItemQty;
            @SerializedName("MaxlimitItemMsg")
            public Object maxlimitItemMsg;
            @SerializedName("UserUsedQty")
            public Integer userUsedQty;
            @SerializedName("OrderedCustomerId")
            public Integer orderedCustomerId;
            @SerializedName("OrderNumber")
            public Integer orderNumber;
            @SerializedName("OrderDate")
            public Object orderDate;
            @SerializedName("IsPreviewPDF")
            public Boolean isPreviewPDF;
            @SerializedName("ItemShipped")
            public Boolean itemShipped;
            @SerializedName("IsPreview")
            public Boolean isPreview;
            @SerializedName("CurrencySymbol")
            public String currencySymbol;
            @SerializedName("IsSubBtnGreen")
            public Boolean isSubBtnGreen;
            @SerializedName("IsSubAddBtn")
            public Boolean isSubAddBtn;
            @SerializedName("IsCartAddBtn")
            public Boolean isCartAddBtn;
            @SerializedName("IsAllBtnShow")
            public Boolean isAllBtnShow;
            @SerializedName("IsDigitalBought")
            public Boolean isDigitalBought;
            @SerializedName("IsDisplayText")
            public Boolean isDisplayText;
            @SerializedName("IsFromSubscriptionSlider")
            public Boolean isFromSubscriptionSlider;
            /**
             * Comictype and OldComictype are int codes taken as sent, and they are null when
             * absent.
             */
            @SerializedName("Comictype")
            public Integer comictype;
            @SerializedName("OldComictype")
            public Integer oldComictype;
            /**
             * Per-row Message and Status, separate from the envelope fields that use the same JSON
             * keys.
             */
            @SerializedName("Message")
            public Object message;
            @SerializedName("ItemFocCheck")
            public Integer itemFocCheck;
            @SerializedName("ItemExistInCart")
            public Integer itemExistInCart;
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
