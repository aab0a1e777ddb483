/*
 * Shows a payment page in a WebView and turns the page's redirect to a success or cancel address
 * into an activity result. onCreate loads the URL passed in the "url" extra with JavaScript on.
 * The WebViewClient checks each page start, and when a return address begins loading it extracts
 * the trailing transaction id, sets the result and finishes. Touches outside and the back key do
 * not close the screen.
 */
package com.dravivik.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivik.R;

public class PayPalCustomPayment extends AppCompatActivity {

    @BindView(R.id.webView)
    android.webkit.WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypx_webview);
        ButterKnife.bind(this);
        try {
            setFinishOnTouchOutside(false);
            // Taken from the launching Intent; the caller must supply it under the "url" key.
            String url=getIntent().getStringExtra("url");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUserAgentString(null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    Log.w("url","onPageStarted url "+ webView.getUrl());

                    if (url.startsWith("http://payments-api.example/Payment/Success/") || url.startsWith("http://payments-api.example/Payment/Cancle/")) {
                        // The transaction id is whatever follows the matched return prefix
                        String transctionId = url.substring((url.startsWith("http://payments-api.example/Payment/Success/") ? "http://payments-api.example/Payment/Success/" : "http://payments-api.example/Payment/Cancle/" ).lastIndexOf("/")+1);

                        Log.e("transctionId","transctionId "+transctionId);

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("transctionId", transctionId);
                        // A Success address yields RESULT_OK and a Cancle address yields
                        // RESULT_CANCELED; the id extra is attached in both cases.
                        setResult(url.contains("http://payments-api.example/Payment/Success/") ? Activity.RESULT_OK: Activity.RESULT_CANCELED, resultIntent);
                        finish();
                    }

                }

                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    // Hidden after the first finished page, and this class never shows it again.
                    progress_bar.setVisibility(View.GONE);

                    Log.e("url","onPageFinished url "+ view.getUrl());
                }
            });

            webView.loadUrl(url);

        } catch (final Exception e) {

             // Any setup failure is only printed; the activity stays open with whatever it managed
             // to load.
             e.printStackTrace();

        }

    }

/**
 * Because super is not called, back never finishes the activity; within this class only a return
 * redirect calls finish.
 */
@Override
public void onBackPressed() {
    // Back is ignored while the payment page is open
}

}
