/*
 * Shows one notification's HTML body in a WebView and tells the server it has been read. With a
 * notification_id extra, the body is fetched by id and the read state comes from the reply.
 * Otherwise the body, the read flag and the id come from the intent. Both paths then run
 * UpdateNotificationReadStatus when the notification is unread and a network is available, and on
 * success that task refreshes the cart and notification lists. One progress dialog is shared by
 * both background tasks.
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
import com.dravivik.util.BackgroundTaskUtil;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetail extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.bottom_navigation1)
    BottomNavigationView bottom_navigation1;

    /**
     * Set only when the intent carries notification_id.
     */
    private String notification_id;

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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);

        progressDialog = AppUtills.show_ProgressDialog(this);

        // JavaScript is enabled so that scripts inside the notification HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);

        // An id in the intent takes priority: the detail is then fetched from the server instead
        // of being read from the extras.
        if (getIntent() != null && getIntent().hasExtra("notification_id")) {
            notification_id = getIntent().getStringExtra("notification_id");
            new NotificationDetail.GetAllNotificationsAsync().execute(notification_id);
        } else if (notification_id == null && !getIntent().getBooleanExtra("isDownloadPdf", false)) {
            loadUrl(getIntent().getStringExtra("detail"));
            if (!getIntent().getBooleanExtra("isRead", false)) {
                if (AppUtills.isNetworkAvailable(this)) {
                    // The int id extra is widened to long to match the task's parameter type; a
                    // missing id becomes 0.
                    new NotificationDetail.UpdateNotificationReadStatus().execute((long) getIntent().getIntExtra("id", 0));
                }
            }
        }

        // Hides the bottom navigation on this screen.
        bottom_navigation1.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders the given string as HTML markup in UTF-8. It takes content rather than an address,
     * and uses an empty base URL.
     */
    private void loadUrl(String str) {
        webView.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
    }

    /**
     * Fetches one notification by id and renders its Detail. A null response or any parse error
     * shows the connectivity message from Preference.getInternet(). A non-success Status shows the
     * server's Message. Success with an empty Data array only closes the dialog.
     */
    class GetAllNotificationsAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonObject;
            String responseString = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("NotficationId", strings[0]);

                String URL = "http://api.reader-service.example/api/CustomerAppVersion7/AllNotificationWithPaging/";
                responseString = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), URL, false);
                Log.e("final Result", "final result " + responseString);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when building the request or the call throws, and onPostExecute treats that as
            // no connection.
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(s);

                    if (object.getString("Status").equalsIgnoreCase("success")) {
                        JSONArray data = object.getJSONArray("Data");

                        if (data.length() > 0) {
                            // Only the first entry of Data is used.
                            JSONObject jsonObject = data.getJSONObject(0);
                            loadUrl(jsonObject.getString("Detail"));

                            // On this path the read flag comes from the server reply, not from the
                            // intent.
                            if (!jsonObject.getBoolean("IsRead")) {
                                if (AppUtills.isNetworkAvailable(NotificationDetail.this)) {
                                    new NotificationDetail.UpdateNotificationReadStatus().execute(jsonObject.getLong("Id"));
                                }
                            }
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(NotificationDetail.this, object.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                    AppUtills.alertDialog(NotificationDetail.this, Preference.getInternet());
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(NotificationDetail.this, Preference.getInternet());
            }
        }
    }

    /**
     * Marks a notification as read on the server. On success it refreshes the cart and
     * notification lists in the background, passing no callbacks. Its error handling matches
     * GetAllNotificationsAsync.
     */
    class UpdateNotificationReadStatus extends AsyncTask<Long, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shows the shared dialog again, even when this runs right after the detail fetch has
            // dismissed it.
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Long... longs) {
            JSONObject jsonObject;
            String responseString = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("NotificationId", longs[0]);

                String URL = "http://api.reader-service.example/api/CustomerAppVersion7/ReadNotification/";
                responseString = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), URL, false);
                Log.e("final Result", "final result " + responseString);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(s);

                    if (object.getString("Status").equalsIgnoreCase("success")) {
                        BackgroundTaskUtil.getCartList(NotificationDetail.this, null, null);
                        BackgroundTaskUtil.getNotificationList(NotificationDetail.this, null, null);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(NotificationDetail.this, object.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                    AppUtills.alertDialog(NotificationDetail.this, Preference.getInternet());
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(NotificationDetail.this, Preference.getInternet());
            }
        }
    }
}
