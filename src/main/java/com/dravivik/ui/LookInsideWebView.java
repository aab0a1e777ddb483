/*
 * Preview screen that downloads a PDF from the URL in the PdfUrl intent extra and renders it in a
 * PDFView, with a WebView configured alongside. onCreate shows the progress dialog, sets up the
 * WebView and starts GetPdfAsync. That task fetches the stream in the background and hands it to
 * the PDF view. The dialog closes when the document loads, when loading fails, or after the
 * WebView finishes a page. Orientation changes switch the bottom navigation and the PDF zoom
 * between a landscape layout and a portrait one.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.InputStream;

public class LookInsideWebView extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.bottom_navigation1)
    BottomNavigationView bottom_navigation1;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    int layout() {
        return R.layout.notificationdetail;
    }

    /**
     * Shared by the WebView callback and GetPdfAsync; each path that ends loading dismisses it if
     * it is showing.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        setTitle(getString(R.string.previewpage));
        displayHome();

        progressDialog = AppUtills.show_ProgressDialog(this);
        progressDialog.show();
        webView.getSettings().setJavaScriptEnabled(true);
        // Restores the WebView's page and history after recreation; this is the same view that is
        // bound to webView.
        if (savedInstanceState != null) {
            ((WebView) findViewById(R.id.webView)).restoreState(savedInstanceState);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        Log.e("url", "url " + getIntent().getStringExtra("PdfUrl"));
        // Routes page events to Callback, so the dialog is closed after a page finishes.
        webView.setWebViewClient(new Callback());

        pdfView.useBestQuality(true);
        // The dialog is already showing; onPreExecute calls show again on the same dialog.
        new GetPdfAsync(this, progressDialog, pdfView).execute(getIntent().getStringExtra("PdfUrl"));
    }

    private class Callback extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismisses the dialog 4000 ms, that is four seconds, after the page finishes, rather
            // than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, 4000L);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load every link itself instead of handing it to
            // another app.
            return (false);
        }

    }

    /**
     * Static, so it keeps no implicit reference to the activity; it gets the context, dialog and
     * view it needs through the constructor.
     */
    public static class GetPdfAsync extends AsyncTask<String, Void, InputStream> {
        Dialog progressDialog;
        Context context;
        PDFView pdfView;

        public GetPdfAsync(Context context, Dialog progressDialog, PDFView pdfView) {
            this.context = context;
            this.progressDialog = progressDialog;
            this.pdfView = pdfView;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected InputStream doInBackground(String... strings) {
            // Null when the download throws, and onPostExecute reports that as a connection
            // problem.
            InputStream responseStr = null;
            try {
                responseStr = WebServiceuUtil.getPdfInputStream(strings[0]);
                Log.e("final Result", "final result " + responseStr);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(InputStream s) {
            // A non-null stream starts rendering, and either the load listener or the error
            // listener closes the dialog. A null stream closes the dialog and shows the stored
            // internet message.
            if (s != null) {

                try {
                    // Pages scroll vertically with a spacing of 10 between them, and annotations
                    // are drawn.
                    pdfView.fromStream(s).onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            progressDialog.dismiss();
                        }
                    }).onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            t.printStackTrace();
                        }
                    }).swipeHorizontal(false).spacing(10).enableAnnotationRendering(true).load();
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(context, Preference.getInternet());
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("metthod-->", "1");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("metthod-->", "2");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("metthod-->", "3");
    }

    /**
     * Landscape hides the bottom bar, fits the page to width, sets zoom 3 and then animates to 4.
     * Portrait brings the bar back and resets zoom to 1. Any other orientation value changes
     * nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottom_navigation1.setVisibility(View.GONE);
            pdfView.fitToWidth();
            pdfView.zoomTo(3);
            pdfView.zoomWithAnimation(4);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottom_navigation1.setVisibility(View.VISIBLE);
            pdfView.zoomTo(1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    private void loadUrl(String url) {
        try {

            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
