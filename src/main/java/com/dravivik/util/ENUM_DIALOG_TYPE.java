package com.dravivik.util;

/**
 * What a confirmation dialog asks about; it is passed back with the answer.
 */
public enum ENUM_DIALOG_TYPE {
    Order, STORE_CHANGE, UNSCRIBE
}
