package com.talbenex.paymentmodule;

/**
 * Interface used to define callback information for the web view when the WebView loads
 */
interface ResultCallback2 {

    /**
     * Triggered when the current page threw an error
     */
    void onLoadError(int errorCode);

    /**
     * Triggered when the PxPay page redirects to the 'success' page
     */
    void onSuccessUrl(String url);

    /**
     * Triggered when the PxPay page redirects to the 'failure' page
     */
    void onFailUrl(String url);

}
