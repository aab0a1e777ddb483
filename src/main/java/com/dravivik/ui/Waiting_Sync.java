/*
 * Shows a waiting screen and polls a store-sync service until the account is reported as
 * synchronized. onCreate shows either the stored sync message or a default text that includes the
 * stored store name. It then starts a Timer that posts a new GetStoreForPlaceOrder to the UI
 * thread every 6 seconds. Each task sends an empty JSON object to the service in the background
 * and reads the reply in onPostExecute on the UI thread. On a success status with IsSync true, it
 * copies the store details into Preference.UserDetail, stops the timer and opens
 * NavigationActivity in place of this screen.
 */
package com.dravivik.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Waiting_Sync extends BaseActivity {
    public static final int permission_Code = 200;
    WebView like_facebook_webview;
    TextView txt_waiting_async;
    /**
     * Created in onCreate; onDestroy and onPostExecute both cancel it through this field.
     */
    Timer timer;
    TimerTask task;

    @Override
    int layout() {
        return R.layout.wating_sync;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            txt_waiting_async = (TextView) findViewById(R.id.txt_waiting_async);
            displayHome();
            getSupportActionBar().setTitle("Waiting for Sync");
            String textMsg;
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // default text below.
            if (!TextUtils.isEmpty(Preference.UserDetail.getSyncMsg())) {
                textMsg=Preference.UserDetail.getSyncMsg();
            } else {
                textMsg="Thank you for downloading DraviVik. Your details have been submitted to \n '" + Preference.UserDetail.getStoreName() + "' . If you are an existing customer, once synchronized, your order and purchase history will be sent to your device.  If you are a new customer, the store will contact you via email. \n \nThis should take no more than 24 hours and once notified you will be able to use the DraviVik app. \n \n(We suggest you synchronize your history over Wi-Fi)";
            }
            // The message is parsed as HTML, so a stored sync message can carry markup.
            txt_waiting_async.setText(Html.fromHtml(textMsg));
            timer = new Timer();
            // Poll the server every 6 seconds until the store reports the account as synced
            task = new TimerTask() {
                @Override
                public void run() {
                    Log.e("Wationg Scrteen Called ", "Wating Screenn ");
                    // Timer ticks run on the timer's own thread, and AsyncTask.execute must be
                    // called from the UI thread, hence the hop through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new GetStoreForPlaceOrder().execute();
                        }
                    });

                }
            };
            // First tick after 0 ms, then every 6000 ms; each tick starts a new request whether or
            // not the previous one has finished.
            timer.scheduleAtFixedRate(task, 00, 6000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The screen is gone: polling stops.
        timer.cancel();
        super.onDestroy();
    }

     class GetStoreForPlaceOrder extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The request body is an empty JSON object.
            JSONObject userTagObj = new JSONObject();
            try {
                String jsonData = WebServiceuUtil.ParseData2Send(userTagObj);
                String responseData = WebServiceuUtil.callWebService(jsonData, "https://api.storesync.example/api/CustomerAppVersion7/CheckStoreSyncOrNot/", false);
                return responseData;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null covers any failure in building or sending the request; onPostExecute treats it
            // as a connectivity problem.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("Status");
                    // Any other status, or IsSync false, leaves the screen as it is, and the next
                    // tick asks again.
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject datObj = jsonObject.getJSONObject("Data");
                        JSONObject userDetailObj = datObj.getJSONObject("UserDetail");
                        // A missing Data, UserDetail or IsSync key throws JSONException, which is
                        // caught below, so that reply is ignored and polling continues.
                        boolean isSync=datObj.getBoolean("IsSync");
                        if(isSync){
                            // Setters run in order; if a later key is missing, the earlier values
                            // are already saved when the exception is caught and the screen stays.
                            Preference.UserDetail.setStoreFavorite(userDetailObj.getString("StoreFavorite"));
                            Preference.UserDetail.setStoreAddress(userDetailObj.getString("StoreAddress"));
                            Preference.UserDetail.setStorePhone(userDetailObj.getString("StorePhone"));
                            Preference.UserDetail.setStoreWebsite(userDetailObj.getString("StoreWebsite"));
                            Preference.UserDetail.setStoreLogo(userDetailObj.getString("StoreLogo"));
                            Preference.UserDetail.setStoreName(userDetailObj.getString("StoreName"));
                            Preference.UserDetail.setStoreCity(userDetailObj.getString("StoreCity"));
                            Preference.UserDetail.setStoreState(userDetailObj.getString("StoreState"));
                            Preference.UserDetail.setStoreCountryCode(userDetailObj.getString("StoreCountryCode"));
                            Preference.UserDetail.setStoreZipCode(userDetailObj.getString("StoreZipCode"));
                            // Stores 0 as the sync flag before leaving this screen.
                            Preference.UserDetail.setIsSyncd(0);
                            // cancel stops further ticks, and purge removes the cancelled task
                            // from the timer's queue.
                            timer.cancel();
                            timer.purge();
                            Intent in = new Intent(Waiting_Sync.this, NavigationActivity.class);
                            AppUtills.setFlags(in);
                            startActivity(in);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            // Finishing removes this screen from the back stack, so back does not
                            // return to the waiting message.
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Shown on every tick whose request failed, so a lasting outage brings up the
                // alert every 6 seconds.
                AppUtills.alertDialog(Waiting_Sync.this, Preference.getInternet());
            }
        }
    }


}
