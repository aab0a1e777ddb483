package com.talbenex.paymentmodule;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page progress and the PxPay result pages for the payment web view.
 */
final class PaymentWebViewClient extends WebViewClient {

    ResultCallback2 resultCallback = null;
    private WebPageProgressListener progressListener = null;

    /**
     * Assigns a progress listener to be called during processing on a webpage
     */
    public final void setProgressListener(WebPageProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Sets the listener to be used for matching 'success' or 'fail' pages returned from PxPay
     */
    public final void setResultCallback(ResultCallback2 callback) {
        this.resultCallback = callback;
    }

    /**
     * Invoked after a page is loaded
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.progressListener != null) {
            progressListener.onPageFinished();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("document.documentElement.outerHTML", new JavascriptResultCallback(this));
        }

        super.onPageFinished(view, url);
    }

    /**
     * Invoked before a page is loaded
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.progressListener != null) {
            progressListener.onPageStarted();
        }

        // Store the current URL, as this is required if the dialog rotates
        PaymentState.getInstance().setCurrentUrl(url);
    }

    /**
     * Invoked if the web view experiences a loading error
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.resultCallback != null) {
            resultCallback.onLoadError(errorCode);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Invoked if the web view experiences an HTTP error
     */
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (errorResponse.getStatusCode() > 404) {
                if (this.resultCallback != null) {
                    resultCallback.onLoadError(WebViewClient.ERROR_IO);
                }
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * Invoked when a SSL error occurs
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Invoked when a new URL is to be loaded
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Check whether the page is to be processed as a success or failure URL
        if (url.startsWith("https://success/")) {
            if (this.resultCallback != null) {
                resultCallback.onSuccessUrl(url);
            }
            return true;            // Do not follow behind
        }

        // The final failure page
        if (url.startsWith("https://fail/")) {
            if (this.resultCallback != null) {
                resultCallback.onFailUrl(url);
            }
            return true;            // Do not follow behind
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
