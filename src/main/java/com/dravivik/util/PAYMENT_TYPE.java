package com.dravivik.util;

/**
 * The payment gateways of the checkout.
 */
public enum PAYMENT_TYPE {
    SQUAREUP, PAYPAL, CARDKNOX, PXPAY
}
