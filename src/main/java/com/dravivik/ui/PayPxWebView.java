/*
 * Shows a Windcave hosted payment page (the "url" extra, the session's hosted page link) in a
 * WebView and turns the callback page it lands on into an activity result. The callback addresses
 * are the ones PaymentActivity and PaymentDialogActivity register in the session request:
 * approved (the customer site root) finishes with RESULT_OK; declined (the store site) and
 * cancelled (the customer site's ContactAndSupport page) finish with RESULT_CANCELED. Windcave
 * adds the session id as a query, so only host and path are compared. Back presses and outside
 * touches don't close the screen, so those pages are the only way out.
 */
package com.dravivik.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dravivik.R;

import java.util.Arrays;
import java.util.List;

public class PayPxWebView extends AppCompatActivity {

    // Hosts of the approved/cancelled and of the declined callback addresses of both callers.
    private static final List<String> CUSTOMER_HOSTS = Arrays.asList("customer.store.example", "customer.storefront.example");
    private static final List<String> DECLINED_HOSTS = Arrays.asList("store.example", "storefront.example");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypx_webview);
        WebView webView = findViewById(R.id.webView);
        final ProgressBar progress_bar = findViewById(R.id.progress_bar);
        setFinishOnTouchOutside(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return finishAt(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                finishAt(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Finishes with the result of a callback address and returns true; any other address returns
     * false and loads as usual. The isFinishing check keeps a second callback from setting another
     * result.
     */
    private boolean finishAt(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        boolean approved = CUSTOMER_HOSTS.contains(host) && (path.isEmpty() || path.equals("/"));
        boolean cancelled = CUSTOMER_HOSTS.contains(host) && path.equalsIgnoreCase("/ContactAndSupport");
        if (!approved && !cancelled && !DECLINED_HOSTS.contains(host))
            return false;
        Log.e("PayPxWebView", "callback " + url);
        if (!isFinishing()) {
            setResult(approved ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
        return true;
    }

    // Back navigation is disabled while the payment page is shown.
    @Override
    public void onBackPressed() {
    }
}
