/*
 * Shows a privacy policy page in a WebView. onCreate creates the progress dialog, hides the
 * WebView, renders an initial string and starts GetPrivacyPolicyAsync. That task posts an empty
 * JSON request to the GetPrivacyPolicy action off the main thread and returns the raw response
 * text. onPostExecute parses it: on a success Status the Data value is rendered, otherwise the
 * server's Message or a connection message appears in an alert. progressDialog is shared by
 * onCreate and the task, and every result path dismisses it.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicy extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    private Dialog progressDialog;

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.notificationdetail2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        setTitle(getString(R.string.privacy_policy_text));
        displayHome();

        progressDialog = AppUtills.show_ProgressDialog(PrivacyPolicy.this);
        // Stays hidden until loadUrl has handed content to it.
        webView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);

        loadUrl("https://store.example/PrivacyPolicy");

            new GetPrivacyPolicyAsync().execute();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home branch does not return true, so super.onOptionsItemSelected still runs after
        // the back navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        PrivacyPolicy.super.onBackPressed();

    }



    class GetPrivacyPolicyAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog appears before the
            // request starts.
            if (progressDialog != null) {
                progressDialog.show();

            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            String action = "GetPrivacyPolicy";
            String final_output = null;

            String strInput = null;
            // Any failure while building or sending the request is swallowed and leaves
            // final_output null. onPostExecute treats null as the connectivity case.
            try {


                JSONObject object = new JSONObject();


                strInput = WebServiceuUtil
                        .ParseData2Send(object);

                // The endpoint is the base path, then the action name, then a trailing slash.
                final_output = WebServiceuUtil
                        .callWebService(
                                strInput,
                                "https://api.store.example/api/CustomerAppVersion7/"
                                        + action + "/", false);

                Log.e("final Result","final result "+final_output);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return final_output;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                // The dialog is dismissed as soon as any response arrives. The isShowing guards
                // make the later dismiss calls in this branch do nothing.
                if (progressDialog != null
                        && progressDialog
                        .isShowing()) {
                    progressDialog
                            .dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);

                    // Status is compared ignoring case, so "SUCCESS" also passes. A missing Status
                    // key throws into the outer catch.
                    if (object.getString("Status").equalsIgnoreCase("success")) {



                        loadUrl(object.getString("Data"));

                    } else {

                        if (progressDialog != null
                                && progressDialog
                                .isShowing()) {
                            progressDialog
                                    .dismiss();
                        }

                        // If Message is absent, the inner catch logs the error and no alert
                        // appears.
                        try {
                            AppUtills.alertDialog(
                                    PrivacyPolicy.this,
                                    object.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Reached for unparseable JSON or a missing Status or Data key: the dialog
                    // closes and the message from Preference.getInternet() appears.
                    if (progressDialog != null
                            && progressDialog
                            .isShowing()) {
                        progressDialog
                                .dismiss();
                    }
                    e.printStackTrace();
                    AppUtills.alertDialog(
                            PrivacyPolicy.this, Preference.getInternet());
                }

            } else {
                if (progressDialog != null
                        && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null result, produced by any failure in doInBackground, always shows the
                // message from Preference.getInternet().
                AppUtills.alertDialog(
                        PrivacyPolicy.this, Preference.getInternet());
            }
        }
    }



    /**
     * The argument is passed as the page's HTML data, with type text/html and UTF-8 encoding,
     * rather than fetched as an address. The WebView becomes visible only if that call did not
     * throw.
     */
    private void loadUrl(String url){
        try {
            webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
            webView.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
