/*
 * Three text/image string pairs with three visibility flags, package-private and without
 * accessors.
 */
package com.dravivik.model;

public class HomePageModel {
    String ShopInStockText, ShopInStockImage, CommingSoonkText, CommingSoonImage, AsideItemsText, AsideItemsImage;
    boolean IsAsideItemsVisibile, IsShopInStockVisibile, IsCommingSoonVisibile;


}
