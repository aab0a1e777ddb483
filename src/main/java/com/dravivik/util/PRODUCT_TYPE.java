package com.dravivik.util;

/**
 * <h>PRODUCT_TYPE</h>
 * <p>The kind of list a product belongs to, with the Type number the server sends and takes for it.
 * A number the app does not know is read as an ordinary catalog item (CurrentSelection).</p>
 */
public enum PRODUCT_TYPE {
    CurrentSelection(1), NextWeek(2), PlayList(3), AsideItems(4), MagentoList(5), PublisherRecomended(7),
    JUSTARRIVED(8), PREVIEWSLIDER(9), OnOrder(10), OrderHistory(11), RETAILERCAROUSEL(12), INSTOCKEVENT(13),
    Subscription(105), Collection(107), INSTOCKSEARCH(112);

    private final int type;

    PRODUCT_TYPE(int type) {
        this.type = type;
    }

    public static PRODUCT_TYPE getType(int type) {
        for (PRODUCT_TYPE productType : values()) {
            if (productType.type == type) return productType;
        }
        return CurrentSelection;
    }

    public static int getType(PRODUCT_TYPE productType) {
        return productType.type;
    }

    /**
     * Publisher recommended products are the ones that come with preview pages.
     */
    public static boolean isRecommendedProduct(int type) {
        return getType(type) == PublisherRecomended;
    }
}
