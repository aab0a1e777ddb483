package com.dravivik.util;

/**
 * The options of a saved search.
 */
public enum SEARCH_ITEM_OPTIONS {
    EDIT, DELETE, INSTORE, PREORDER
}
