/*
 * Shows a payment page in a WebView and turns the page it lands on into an activity result. The
 * page address carries the stored user id and the intent extras OrderId, isOrder, amount and
 * txnNo, and it is loaded with JavaScript enabled. Both navigation callbacks compare the current
 * page against fixed success, error and cancel addresses. Success finishes with RESULT_OK, error
 * with RESULT_CANCELED and cancel with result code -9, so the caller can tell all three apart in
 * onActivityResult. Back presses and outside touches don't close the screen, so those pages are
 * the only way out.
 */
package com.dravivik.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivik.R;
import com.dravivik.preference.Preference;

public class CardKnoxWebView extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypx_webview);
        // Bound after setContentView so webView and progress_bar resolve from the payment layout.
        ButterKnife.bind(this);

        try {
            // When shown in a dialog-style window, touching outside it doesn't finish the
            // activity.
            setFinishOnTouchOutside(false);
            // Missing numeric extras default to 0, and a missing txnNo is concatenated as the text
            // "null". For example, OrderId 42, isOrder 1 and amount 19.5 give
            // "orderId=42&isOrder=1&amount=19.5".
            String url = "https://customer.storefront.example" +
                    "/apppayment/?" +
                    "customerId=" + Preference.UserDetail.getUserId() +
                    "&orderId=" + getIntent().getLongExtra("OrderId",0) +
                    "&isOrder=" + getIntent().getIntExtra("isOrder",0) +
                    "&amount=" + getIntent().getFloatExtra("amount",0) +
                    "&txnNo=" + getIntent().getStringExtra("txnNo") ;
            webView.getSettings().setJavaScriptEnabled(true);
            // A null user agent makes the WebView fall back to its default user agent string.
            webView.getSettings().setUserAgentString(null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                    Log.e("url", "shouldOverrideUrlLoading url " + request);
                    Log.e("url", "shouldOverrideUrlLoading url " + view.getUrl());
                    Log.e("url", "shouldOverrideUrlLoading url " + request.getMethod());
                    Log.e("url", "shouldOverrideUrlLoading url " + request.getUrl());

                    if (view.getUrl().equals("https://customer.storefront.example/AppPayment/Success") ||
                            view.getUrl().equals("https://customer.storefront.example/AppPayment/Error")) {

                        setResult(view.getUrl().equals("https://customer.storefront.example/AppPayment/Success") ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    } else if (view.getUrl().equals("https://customer.storefront.example/AppPayment/Cancel")) {
                        // The isFinishing check stops a second setResult and finish when both
                        // callbacks see the cancel page.
                        if (!isFinishing()) {
                            setResult(-9);
                            finish();
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    
                    Log.e("url", "shouldOverrideUrlLoading url " + view.getUrl());
                    Log.e("url", "shouldOverrideUrlLoading url " + url);
                    if (view.getUrl().equals("https://customer.storefront.example/AppPayment/Success") ||
                            view.getUrl().equals("https://customer.storefront.example/AppPayment/Error")) {

                        setResult(view.getUrl().equals("https://customer.storefront.example/AppPayment/Success") ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    } else if (view.getUrl().equals("https://customer.storefront.example/AppPayment/Cancel")) {
                        if (!isFinishing()) {
                            setResult(-9);
                            finish();
                        }
                    }

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hidden on the first finished page and never shown again.
                    progress_bar.setVisibility(View.GONE);
                    Log.e("url", "onPageFinished url " + view.getUrl());
                }
            });
            // Loaded only after the client is set, so the first navigation already passes through
            // the callbacks above.
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Back navigation is disabled while the payment page is shown.
    @Override public void onBackPressed() {
    }
}
