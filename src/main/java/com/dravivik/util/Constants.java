package com.dravivik.util;

import com.paypal.android.sdk.payments.PayPalConfiguration;

/**
 * <h>Constants</h>
 * <p>Fixed ids, intent keys and payment endpoints of the app.</p>
 */
public class Constants {

    /** The empty hub id: an item that is not part of a subscription. */
    public static final String NonSubscriptionId = "00000000-0000-0000-0000-000000000000";
    /** Items of this supplier hub id (none set) cannot be subscribed to. */
    public static final String ExcludedSupplierHubId = "00000000-0000-0000-0000-000000000000";

    // Intent keys of ProductDetailActivity
    public static final String SeoTitle = "SeoTitle";
    public static final String isFromNextWeek = "isFromNextWeek";
    public static final String isFromOrder = "isFromOrder";

    public static String getPayPalEnvironment(boolean sandbox) {
        return sandbox ? PayPalConfiguration.ENVIRONMENT_SANDBOX : PayPalConfiguration.ENVIRONMENT_PRODUCTION;
    }

    public static String getSquareUpBaseUrl(boolean sandbox) {
        return sandbox ? "https://connect.squareupsandbox.com/v2/payments" : "https://connect.squareup.com/v2/payments";
    }
}
