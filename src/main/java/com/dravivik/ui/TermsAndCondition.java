/*
 * Shows the agreement page in a WebView and sends the user's acceptance when the proceed button is
 * tapped. AcceptTermsAndCondition posts to the AcceptAgreement endpoint; a success reply with
 * AcceptAgreement true saves the flag, shows the server message and starts the next screen. A
 * non-success reply shows the server message, a null reply shows the no-internet alert, and
 * success with false changes nothing.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONObject;

public class TermsAndCondition extends BaseActivity {

    private WebView webView_message;
    private Button btn_proceed;
    private Dialog progressDialog;
    private ProgressBar progressBar;


    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.terms_and_condition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, leaving the remaining setup steps undone.
        try{
            displayHome();
            getSupportActionBar().setTitle(getString(R.string.terms_and_conditions));

            progressDialog = AppUtills.show_ProgressDialog(this);

            webView_message = (WebView) findViewById(R.id.webView_message);
            btn_proceed = (Button) findViewById(R.id.btn_proceed);

            progressBar = (ProgressBar)findViewById(R.id.progressBar);

            // The stored agreement value is loaded as a URL.
            webView_message.loadUrl(Preference.UserDetail.getAcceptAgreementMessage());

            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Network availability is checked on each tap, so no request starts while
                    // offline.
                    if (!AppUtills.isNetworkAvailable(TermsAndCondition.this))
                        AppUtills.alertDialog(TermsAndCondition.this, getString(R.string.no_internet));
                    else
                        new AcceptTermsAndCondition().execute();


                }
            });

            // The progress bar stays visible until the page has finished loading.
            webView_message.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    class AcceptTermsAndCondition extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {


            // The request body is built from an empty JSON object.
            JSONObject jsonObject = new JSONObject();

            String result = null;

            try {



                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "https://api.rewardsapp.example/api/CustomerAppVersion7/AcceptAgreement/", false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null when the call threw, which onPostExecute reports as no internet.
            return result;
        }



        @Override
        protected void onPostExecute(String result) {
            Log.e("result","result "+result);

            // Dismissed before parsing so the dialog closes on every outcome.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String status = jsonObject.getString("Status");

                    if (status.equalsIgnoreCase("success")) {

                        JSONObject dataObj = jsonObject.getJSONObject("Data");

                        // getBoolean throws if the key is missing; the catch below only prints it
                        // and the user gets no message.
                        boolean isAccept = dataObj.getBoolean("AcceptAgreement");

                        if (isAccept){

                            // Saved before starting the next screen, so that screen sees the
                            // agreement as accepted.
                            Preference.UserDetail.setAcceptAgreement(true);

                            AppUtills.showLongToast(jsonObject.getString("Message"), null);

                            AppUtills.startActivity(TermsAndCondition.this);


                        }


                    } else {
                        // The server's own message is shown for any non-success status.
                        AppUtills.alertDialog(TermsAndCondition.this, jsonObject.getString("Message"));
                    }


                } catch (Exception e) {
                    // Parse failures are only printed, so the user sees nothing beyond the
                    // dismissed dialog.
                    e.printStackTrace();
                }

            } else
                AppUtills.alertDialog(TermsAndCondition.this, getResources().getString(R.string.no_internet));
        }
    }
}
