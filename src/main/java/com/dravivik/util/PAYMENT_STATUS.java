package com.dravivik.util;

/**
 * The result of a payment.
 */
public enum PAYMENT_STATUS {
    APPROVED, DECLINED
}
