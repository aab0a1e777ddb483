/*
 * Runs three background API requests that refresh app-wide state: the notification list, the badge
 * counts and the favourite store details. Each static method defines a local AsyncTask whose
 * doInBackground posts a JSON body through WebServiceuUtil and returns the raw response or null.
 * Its onPostExecute runs on the main thread, parses the Status/Data envelope and writes the
 * results into AppController's data instance or Preference.UserDetail. Callers learn of completion
 * through the optional OnResultListener and, for the first two methods, through a local broadcast.
 * The notification and count tasks run on the thread pool and may overlap, while getFavStore uses
 * execute and the serial executor.
 */
package com.dravivik.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravivik.AppController;
import com.dravivik.model.Notification;
import com.dravivik.preference.Preference;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundTaskUtil {

    public static void getNotificationList(final Context context, final Dialog progressDialog, final OnResultListener resultListener) {


        // Declared inside the method so it can read the final context, dialog and listener
        // parameters directly.
        class GetAllNotificationsAsync extends AsyncTask<Integer, Void, String> {

            @Override
            protected void onPreExecute() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            /**
             * Any exception here, including a network failure, is printed and leaves a null
             * result, which onPostExecute reports as a connectivity alert.
             */
            @Override
            protected String doInBackground(Integer... params) {
                JSONObject jsonParam = new JSONObject();
                String result = null;

                try {
                    String s;
                    s = WebServiceuUtil.ParseData2Send(jsonParam);

                    jsonParam.put("NotficationId", 0);

                    // The endpoint URL is written out here instead of coming from ApiClient, so
                    // the debug-signature switch does not affect it.
                    result = WebServiceuUtil.callWebService(s, "https://shopapi.example/api/CustomerAppVersion7/AllNotificationWithPaging/",
                            false);
                    Log.e("final Result", "final result " + result);
                    return result;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {

                // A null result means the request itself failed and shows the no-connection text
                // from Preference. Any non-null body is parsed, and the dialog is dismissed on
                // every branch.
                if (result != null) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        // getString throws if Status is missing and the flow lands in the outer
                        // catch. That catch only dismisses the dialog and logs, so no alert is
                        // shown and the listener is not called.
                        if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                            fillData(jsonObject.getJSONArray("Data"));

                        } else {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                // Any Status other than success, compared case-insensitively,
                                // shows the server's Message text and skips the listener.
                                AppUtills.alertDialog(context, jsonObject.getString("Message").toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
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

            private void fillData(JSONArray jsonArray) {

                // Clears the shared list first, so an empty response leaves no stale
                // notifications. An empty array calls onSuccess but sends no count broadcast.
                AppController.getDataInstance(). notificationList.clear();
                if (jsonArray.length() == 0) {
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                } else {

                    // Items go straight into AppController's shared list, not into a copy that is
                    // swapped in later.
                    List<Notification> Listnotification = AppController.getDataInstance(). notificationList;

                    for (int i = 0; i < jsonArray.length(); i++) {

                        Notification notification = new Notification();
                        // A missing or mistyped field throws before add, so that item is skipped
                        // and the loop continues. Example: of three items, if the second lacks
                        // ItemId, two end up in the list.
                        try {

                            notification.setId(jsonArray.getJSONObject(i).getInt("Id"));
                            notification.setTitle(jsonArray.getJSONObject(i).getString("NotificationMsg"));
                            notification.setDetail(jsonArray.getJSONObject(i).getString("Detail"));
                            notification.setRead(jsonArray.getJSONObject(i).getBoolean("IsRead"));
                            notification.setRcdInsTs(jsonArray.getJSONObject(i).getString("RcdInsTs"));
                            notification.setImageUrl(jsonArray.getJSONObject(i).getString("ImageUrl"));
                            notification.setItemId(jsonArray.getJSONObject(i).getString("ItemId"));
                            notification.setDownloadPdf(jsonArray.getJSONObject(i).getBoolean("IsDownloadPdf"));
                            notification.setStoreId(jsonArray.getJSONObject(i).getString("StoreId"));
                            notification.setSaleHeaderId(jsonArray.getJSONObject(i).getString("SaleHeaderId"));
                            notification.setTransactionId(jsonArray.getJSONObject(i).getString("TransactionNo"));
                            notification.setDateFormateDate(jsonArray.getJSONObject(i).getString("DateFormateDate"));
                            notification.setNotificationType(jsonArray.getJSONObject(i).getInt("NotificationType"));
                            Listnotification.add(notification);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                    // Receivers of Action_Notification_Count are notified after the listener runs.
                    // Both happen whenever the array was non-empty, even if every item failed to
                    // parse.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Action_Notification_Count"));
                }
            }
        }
        GetAllNotificationsAsync task = new GetAllNotificationsAsync();
        // The thread pool lets this run alongside getCartList instead of queueing behind other
        // AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }


    public static void getCartList(final Context context, final Dialog progressDialog, final OnResultListener resultListener) {
        class GetPreCartData extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                JSONObject jsonParam = new JSONObject();
                String result = null;
                try {
                    String s = WebServiceuUtil.ParseData2Send(jsonParam);
                    result = WebServiceuUtil.callWebService(s, "https://shopapi.example/api/CustomerAppVersion7/AllCount/", false);
                    Log.e("final Result", "final result " + result);
                    return result;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {

                if (result != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.getString("Status").equalsIgnoreCase("success")) {


                            // Counts are assigned one by one, so a missing key makes getInt throw
                            // part-way through. Example: a missing SavedSearchCount leaves the
                            // first five counts updated and the pro flag unchanged.
                            JSONObject jsonData = jsonObject.getJSONObject("Data");

                            AppController.getDataInstance(). PreOrderCartCount = jsonData.getInt("PreOrderCartCount");
                            AppController.getDataInstance(). AsideCartCount = jsonData.getInt("AsideCartCount");
                            AppController.getDataInstance(). CartCount = jsonData.getInt("CartCount");
                            AppController.getDataInstance(). NotificationCount = jsonData.getInt("NotificationCount");
                            // The server's MessageCount key feeds ChatCount.
                            AppController.getDataInstance(). ChatCount = jsonData.getInt("MessageCount");
                            AppController.getDataInstance(). SavedSearchCount = jsonData.getInt("SavedSearchCount");
                            Preference.UserDetail.setIsDraviVikPro((jsonData.getBoolean("IsDraviVikPro")));

                            Log.e("countApi", jsonData.getInt("NotificationCount") + "");
                            Log.e("countApi", AppController.getDataInstance(). NotificationCount + "");

                        } else {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                AppUtills.alertDialog(context, jsonObject.getString("Message").toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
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
                // Unlike the notification task, the listener and the Action_Cart_Count broadcast
                // fire after every outcome, including a null result, a failure status or a parse
                // error. Receivers may therefore read counts that were not refreshed.
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Action_Cart_Count"));
            }
        }

        GetPreCartData getPreCartData = new GetPreCartData();

        getPreCartData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void getFavStore(final Context context, final OnResultListener resultListener) {
        class GetStoreForPlaceOrder extends AsyncTask<String, Void, String> {

            /**
             * No progress dialog or alert here: any error simply means the listener is not called.
             */
            @Override
            protected String doInBackground(String... params) {

                JSONObject jsonParam = new JSONObject();
                String result = null;

                try {

                    String s = WebServiceuUtil.ParseData2Send(jsonParam);
                    result = WebServiceuUtil.callWebService(s, "https://shopapi.example/api/CustomerAppVersion7/CheckStoreSyncOrNot/", false);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                            JSONObject jsonDataItem = jsonObject.getJSONObject("Data");
                            // UserDetail is read before IsSync is checked, so a response without
                            // it throws and the error is swallowed even when IsSync is false.
                            jsonDataItem = jsonDataItem.getJSONObject("UserDetail");

                            // Store details are written, and the listener fires, only when
                            // Data.IsSync is true. If a store key is missing, fields set before it
                            // stay changed and the listener is skipped.
                            if (jsonObject.getJSONObject("Data").getBoolean("IsSync")) {
                                Preference.UserDetail.setStoreFavorite(jsonDataItem.getString("StoreFavorite"));
                                Preference.UserDetail.setStoreAddress(jsonDataItem.getString("StoreAddress"));
                                Preference.UserDetail.setStorePhone(jsonDataItem.getString("StorePhone"));
                                Preference.UserDetail.setStoreWebsite(jsonDataItem.getString("StoreWebsite"));
                                Preference.UserDetail.setStoreLogo(jsonDataItem.getString("StoreLogo"));

                                Preference.UserDetail.setStoreName(jsonDataItem.getString("StoreName"));
                                Preference.UserDetail.setStoreCity(jsonDataItem.getString("StoreCity"));
                                Preference.UserDetail.setStoreState(jsonDataItem.getString("StoreState"));
                                Preference.UserDetail.setStoreCountryCode(jsonDataItem.getString("StoreCountryCode"));
                                Preference.UserDetail.setStoreZipCode(jsonDataItem.getString("StoreZipCode"));
                                if (resultListener != null) {
                                    resultListener.onSuccess();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        GetStoreForPlaceOrder getFavStoreDetail = new GetStoreForPlaceOrder();
        // execute uses AsyncTask's default serial executor, so this task waits behind any other
        // task queued the same way.
        getFavStoreDetail.execute();
    }
}
