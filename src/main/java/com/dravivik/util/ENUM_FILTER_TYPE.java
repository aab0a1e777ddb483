package com.dravivik.util;

/**
 * The filters of the product lists.
 */
public enum ENUM_FILTER_TYPE {
    PUBLISHER, BRAND, GENRE, ARTIST, WRITER, CATEGORY, SUBSCRIPTION, ORDERSTATUS
}
