package com.dravivik.util;

/**
 * The option buttons of a product card.
 */
public enum ITEM_SUB_OPTION {
    CART, SUBSCRIPTION, EMAIL, PREVIEW
}
