/*
 * Holds a cart-and-checkout response that Gson fills from JSON: a status and message at the top,
 * and a Data object with item counts, cart and catalog item lists, freight options, reward
 * entries, tax and total amounts, and a store payment configuration block. Each field binds to the
 * exact, case-sensitive JSON key in its @SerializedName, so renaming a Java field is harmless but
 * changing a key string breaks the mapping. Keys absent from the JSON leave primitives at 0 or
 * false and references, including every list, at null. Only the reward entry type adds behavior,
 * defining equality by its reward identifier.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModelGetReward {

    /**
     * Null when the response has no Data key, so read message and status before dereferencing
     * this.
     */
    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;

    /**
     * All amounts here are doubles except LastUsedShippingCharge, which is a String and must be
     * parsed before it is combined with them; doubles also carry binary rounding, so 0.1 + 0.2
     * yields 0.30000000000000004.
     */
    public static class DataDTO {
        /**
         * This count, CartCount and PreOrderCartCount are separate ints with no link enforced
         * here; a missing key reads as 0, which cannot be told apart from a real count of zero.
         */
        @SerializedName("AsideCartCount")
        public int asideCartCount;
        @SerializedName("CartCount")
        public int cartCount;
        @SerializedName("CartItemList")
        public List<CartItemListDTO> cartItemList;
        @SerializedName("CouriesCharges")
        public double couriesCharges;
        /**
         * Each freight entry carries its own IsSelected flag; nothing in this class keeps exactly
         * one of them selected, so code looking for the chosen option must scan the list and
         * handle zero or several matches.
         */
        @SerializedName("FreightList")
        public List<FreightListDTO> freightList;
        @SerializedName("IsAddressCheck")
        public boolean isAddressCheck;
        @SerializedName("IsDefaultAddressAvailable")
        public boolean isDefaultAddressAvailable;
        @SerializedName("IsTaxInclude")
        public boolean isTaxInclude;
        @SerializedName("LastUsedShipping")
        public String lastUsedShipping;
        /**
         * Kept as text, unlike the numeric charge fields; Double.parseDouble throws
         * NullPointerException on null and NumberFormatException on non-numeric text, so parse it
         * defensively.
         */
        @SerializedName("LastUsedShippingCharge")
        public String lastUsedShippingCharge;
        @SerializedName("MagentoList")
        public List<MagentoListDTO> magentoList;
        @SerializedName("PreOrderCartCount")
        public int preOrderCartCount;
        /**
         * A tax amount here, while StorePayDetailDTO maps the same ProvincialTax key to a boolean;
         * the two live in separate objects, so the types do not clash.
         */
        @SerializedName("ProvincialTax")
        public double provincialTax;
        @SerializedName("RewardsList")
        public List<RewardsListDTO> rewardsList;
        @SerializedName("SaleTax")
        public double saleTax;
        @SerializedName("StorePayDetail")
        public StorePayDetailDTO storePayDetail;
        @SerializedName("SubTotal")
        public double subTotal;
        /**
         * Both totals are taken from the server as sent; nothing in this class derives either one
         * from SubTotal, the taxes or a freight value.
         */
        @SerializedName("TotalWithFreightRate")
        public double totalWithFreightRate;
        @SerializedName("TotalWithoutFreightRate")
        public double totalWithoutFreightRate;

        /**
         * Many fields are typed Object, so Gson fills them with whatever the JSON holds: a String,
         * a Boolean, a Double for any number (a JSON 5 becomes 5.0), a LinkedTreeMap for an
         * object, an ArrayList for an array, or null. Readers must test with instanceof before
         * casting.
         */
        public static class MagentoListDTO {
            @SerializedName("ArtistNameId")
            public Object artistNameId;
            @SerializedName("BrandHubId")
            public String brandHubId;
            @SerializedName("BrandName")
            public Object brandName;
            @SerializedName("CarouselId")
            public String carouselId;
            @SerializedName("CarouselName")
            public Object carouselName;
            @SerializedName("Category")
            public String category;
            @SerializedName("CategoryHubId")
            public String categoryHubId;
            @SerializedName("CategoryName")
            public Object categoryName;
            @SerializedName("Comictype")
            public int comictype;
            @SerializedName("CurrencySymbol")
            public String currencySymbol;
            @SerializedName("DisplayText")
            public Object displayText;
            @SerializedName("FullTitle")
            public String fullTitle;
            @SerializedName("GenreHubId")
            public String genreHubId;
            @SerializedName("GenreName")
            public Object genreName;
            @SerializedName("GroupId")
            public Object groupId;
            @SerializedName("HeaderTitle")
            public String headerTitle;
            /**
             * Id is a String here but an int in CartItemListDTO and RewardsListDTO, so identifiers
             * from these lists cannot be compared directly.
             */
            @SerializedName("Id")
            public String id;
            @SerializedName("ImageName")
            public String imageName;
            @SerializedName("IsAllBtnShow")
            public boolean isAllBtnShow;
            @SerializedName("IsCartAddBtn")
            public boolean isCartAddBtn;
            @SerializedName("IsDigitalBought")
            public boolean isDigitalBought;
            @SerializedName("IsDisplayText")
            public boolean isDisplayText;
            @SerializedName("IsFromSubscriptionSlider")
            public boolean isFromSubscriptionSlider;
            @SerializedName("IsMagento")
            public boolean isMagento;
            @SerializedName("IsMaxlimitItem")
            public boolean isMaxlimitItem;
            @SerializedName("IsNested")
            public boolean isNested;
            @SerializedName("IsNzMInt")
            public boolean isNzMInt;
            @SerializedName("IsPreview")
            public boolean isPreview;
            @SerializedName("IsPreviewPDF")
            public boolean isPreviewPDF;
            @SerializedName("IsRetailer")
            public boolean isRetailer;
            @SerializedName("IsSubAddBtn")
            public boolean isSubAddBtn;
            @SerializedName("IsSubBtnGreen")
            public boolean isSubBtnGreen;
            @SerializedName("IsSubscription")
            public boolean isSubscription;
            @SerializedName("IssueNumber")
            public double issueNumber;
            @SerializedName("ItemExistInCart")
            public int itemExistInCart;
            @SerializedName("ItemFocCheck")
            public int itemFocCheck;
            @SerializedName("ItemShipped")
            public boolean itemShipped;
            @SerializedName("ItemStoreId")
            public String itemStoreId;
            @SerializedName("MarketingId")
            public String marketingId;
            @SerializedName("MaxlimitItemMsg")
            public Object maxlimitItemMsg;
            @SerializedName("MaxlimitItemQty")
            public int maxlimitItemQty;
            @SerializedName("Message")
            public Object message;
            @SerializedName("OldComictype")
            public int oldComictype;
            @SerializedName("OrderDate")
            public Object orderDate;
            @SerializedName("OrderNumber")
            public int orderNumber;
            @SerializedName("OrderedCustomerId")
            public int orderedCustomerId;
            @SerializedName("PlaylistId")
            public Object playlistId;
            @SerializedName("PlaylistName")
            public Object playlistName;
            @SerializedName("PreviewImages")
            public Object previewImages;
            @SerializedName("PreviewPDFPath")
            public String previewPDFPath;
            @SerializedName("PreviewPage")
            public Object previewPage;
            @SerializedName("PublisherHubId")
            public String publisherHubId;
            @SerializedName("PublisherName")
            public Object publisherName;
            @SerializedName("Qty")
            public int qty;
            @SerializedName("Rank")
            public int rank;
            @SerializedName("RetailerText")
            public Object retailerText;
            /**
             * The annotation is what ties the underscored key Row_Count to this camel-case field;
             * without it Gson would look for a key named rowCount.
             */
            @SerializedName("Row_Count")
            public int rowCount;
            @SerializedName("SeoTitle")
            public String seoTitle;
            @SerializedName("ShipDate")
            public Object shipDate;
            @SerializedName("SliderName")
            public Object sliderName;
            @SerializedName("Srp")
            public double srp;
            @SerializedName("Status")
            public Object status;
            @SerializedName("StoryId")
            public int storyId;
            @SerializedName("StoryName")
            public Object storyName;
            @SerializedName("SubType")
            public int subType;
            @SerializedName("SubscriptionHubId")
            public String subscriptionHubId;
            @SerializedName("SubscriptionName")
            public Object subscriptionName;
            @SerializedName("SubscriptionStatus")
            public Object subscriptionStatus;
            @SerializedName("SupplierHubId")
            public String supplierHubId;
            @SerializedName("ThemeId")
            public String themeId;
            @SerializedName("Type")
            public int type;
            @SerializedName("UserUsedQty")
            public int userUsedQty;
            @SerializedName("WriterNameId")
            public Object writerNameId;
        }

        /**
         * Groups per-store payment switches, gateway identifiers and credential strings, plus the
         * list of offered payment options; every boolean defaults to false and every string to
         * null when its key is missing, so an absent switch reads the same as a disabled one.
         */
        public static class StorePayDetailDTO {
            @SerializedName("CurrencyCode")
            public String currencyCode;
            /**
             * This key is lower-case, unlike its neighbours, and Gson matches keys
             * case-sensitively, so a CurrencySymbol key in the JSON would not fill it.
             */
            @SerializedName("currencySymbol")
            public String currencySymbol;
            @SerializedName("IfieldKey")
            public String ifieldKey;
            @SerializedName("IsCardKnox")
            public boolean isCardKnox;
            @SerializedName("IsEncrypt")
            public boolean isEncrypt;
            @SerializedName("IsPayPal")
            public boolean isPayPal;
            @SerializedName("IsPayPalClientIdValid")
            public boolean isPayPalClientIdValid;
            @SerializedName("IsProPaxPay")
            public boolean isProPaxPay;
            @SerializedName("IsRetailCardKnox")
            public boolean isRetailCardKnox;
            @SerializedName("IsRetailGPay")
            public boolean isRetailGPay;
            @SerializedName("IsRetailPaypal")
            public boolean isRetailPaypal;
            @SerializedName("IsSandBoxPayPal")
            public boolean isSandBoxPayPal;
            @SerializedName("IsSandBoxSqureUp")
            public boolean isSandBoxSqureUp;
            @SerializedName("IsSqureUp")
            public boolean isSqureUp;
            @SerializedName("Message")
            public String message;
            @SerializedName("PayPalClientId")
            public String payPalClientId;
            @SerializedName("PayPalLiveUserName")
            public String payPalLiveUserName;
            @SerializedName("PayPalPassword")
            public String payPalPassword;
            @SerializedName("PayPalSignature")
            public String payPalSignature;
            /**
             * Null rather than empty when the key is absent, so iterate only after a null check.
             */
            @SerializedName("PaymentOption")
            public List<String> paymentOption;
            @SerializedName("ProvincialTax")
            public boolean provincialTax;
            @SerializedName("PxPayKey")
            public String pxPayKey;
            @SerializedName("PxPayUserId")
            public String pxPayUserId;
            @SerializedName("SqureUpAccessToken")
            public String squreUpAccessToken;
            @SerializedName("SqureUpApplicationId")
            public String squreUpApplicationId;
            @SerializedName("SqureUpLocationId")
            public String squreUpLocationId;
            @SerializedName("State")
            public String state;
            @SerializedName("StoreName")
            public String storeName;
            @SerializedName("WindCaveApiKey")
            public String windCaveApiKey;
            @SerializedName("WindCaveApiUserName")
            public String windCaveApiUserName;
            @SerializedName("Xkey")
            public String xkey;
        }

        public static class FreightListDTO {
            @SerializedName("IsSelected")
            public boolean isSelected;
            @SerializedName("Name")
            public String name;
            @SerializedName("Value")
            public double value;
        }

        /**
         * Mixes key styles: price and productid are lower-case while the rest start with a
         * capital, and each must match the JSON exactly.
         */
        public static class CartItemListDTO {
            @SerializedName("AsideItemQty")
            public int asideItemQty;
            @SerializedName("AsideItemTax")
            public double asideItemTax;
            @SerializedName("AsideProvincialTax")
            public double asideProvincialTax;
            @SerializedName("CustomerId")
            public int customerId;
            @SerializedName("FinalPrice")
            public double finalPrice;
            @SerializedName("FreightQuote")
            public double freightQuote;
            @SerializedName("FreightService")
            public String freightService;
            @SerializedName("FullTitle")
            public String fullTitle;
            @SerializedName("Id")
            public int id;
            @SerializedName("IsMagento")
            public boolean isMagento;
            @SerializedName("IsTaxInclude")
            public boolean isTaxInclude;
            @SerializedName("Name")
            public String name;
            @SerializedName("price")
            public double price;
            @SerializedName("ProductVariantQuantity")
            public int productVariantQuantity;
            @SerializedName("productid")
            public String productid;
            @SerializedName("Qty")
            public int qty;
            @SerializedName("SalesType")
            public int salesType;
            @SerializedName("Storeid")
            public String storeid;
            /**
             * Typed Object, so it receives whatever JSON type the server sends, as described for
             * MagentoListDTO.
             */
            @SerializedName("SubscriptionStatus")
            public Object subscriptionStatus;
        }

        /**
         * Serializable lets an entry travel through Java serialization, for example inside a
         * Bundle; all its fields are primitives or a String, which are themselves serializable.
         */
        public static class RewardsListDTO implements Serializable {
            /**
             * A fixed serialVersionUID keeps previously serialized entries readable after
             * compatible changes to the class.
             */
            private static final long serialVersionUID = 1L;

            @SerializedName("Id")
            public int id;
            @SerializedName("RewardId")
            public String rewardId;
            @SerializedName("TotalSum")
            public double totalSum;
            @SerializedName("Value")
            public double value;


            @SerializedName("AsActiveDay")
            public int asActiveDay;
            public boolean isCheked = false;


            /**
             * Two entries are equal when they are the same class and share a rewardId, ignoring
             * Id, the amounts and the flag; two null rewardIds also count as equal. For instance,
             * entries with rewardId R1 and Value 5 and 10 are equal, so list.remove or contains
             * with either finds the first R1 in the list.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || getClass() != obj.getClass()) return false;

                RewardsListDTO that = (RewardsListDTO) obj;

                return rewardId != null ? rewardId.equals(that.rewardId) : that.rewardId == null;
            }

            /**
             * Matches equals by hashing only rewardId, with 0 for null, so a HashSet keeps at most
             * one entry per rewardId; changing rewardId after insertion strands the entry in the
             * wrong bucket.
             */
            @Override
            public int hashCode() {
                return rewardId != null ? rewardId.hashCode() : 0;
            }
        }
    }
}
