/*
 * Shows the user's notifications in a list that loads from the server one page at a time as the
 * scroll view reaches its bottom. notificationList is handed to NotificationAdapter, and each
 * append is followed by notifyDataSetChanged. onResume, the mark-all-read checkbox and a
 * successful single mark-read each reset PageNumber to 1, empty the list and call featchData
 * again. Each featchData call takes a new generation number, and its callbacks drop results from
 * any call made after it. Tapping a row either downloads a receipt PDF, or opens
 * NotificationDetail after first marking an unread row read.
 */
package com.dravivik.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.NotificationAdapter;
import com.dravivik.model.ModelNotification;
import com.dravivik.model.ModelSend;
import com.dravivik.preference.Preference;
import com.dravivik.ui.NotificationDetail;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.BackgroundTaskUtil;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from NotificationAdapter through onAdapteClick.
 */
public class NotificationFragmentTwo extends BaseFragment implements NotificationAdapter.OnItemOptionClickListener1 {

    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.idNestedSV)
    NestedScrollView idNestedSV;

    LinearLayoutManager mLayoutManager;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Created in onCreateView over notificationList, so it is null before the view exists.
     */
    private NotificationAdapter notificationAdapter;

    /**
     * Every path here mutates this list in place and never reassigns it.
     */
    private List<ModelNotification.DataDTO> notificationList = new ArrayList<>();
    /**
     * Page to request next, starting at 1; the scroll listener advances it, a failed scroll load
     * steps it back, and every reload path sets it to 1.
     */
    Integer PageNumber = 1;
    Integer totalRecord = Integer.MAX_VALUE;
    /**
     * totalPages from the last accepted response; 0 until then, so a bottom scroll before the
     * first response only shows the No More Data toast.
     */
    int Total = 0;
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    /**
     * Id of the last tapped row, set in onAdapteClick and read by UpdateNotificationReadStatus on
     * its worker thread.
     */
    int notificationId = 0;
    /**
     * True while the newest featchData request is pending; the scroll listener checks it so one
     * bottom hit does not request a page twice.
     */
    private boolean isLoading = false;
    /**
     * Incremented by every featchData call; a callback acts only if its captured number still
     * equals this, so only the newest request changes the list, the loading flag and the page
     * number.
     */
    private int fetchGeneration = 0;

    public NotificationFragmentTwo() {
    }

    public NotificationFragmentTwo(String title) {
        super(title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The bound view fields are used directly after this call.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        notificationAdapter = new NotificationAdapter(getActivity(), notificationList, this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        no_text_found.setVisibility(View.GONE);
        recycler_view.setAdapter(notificationAdapter);

        // Only a change to checked starts mark-all-read; both the success and the failure path
        // uncheck the box, and that false change does nothing here.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    callAllRead();
                }
            }
        });

        // The bottom is reached when scrollY equals content height minus viewport height, e.g.
        // 2400 - 1600 = 800. With Total 3 and PageNumber 1, bottom hits load pages 2 and 3, and
        // the third hit shows the toast.
        idNestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (!isLoading && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // in this method we are incrementing page number,
                    // making progress bar visible and calling get data method.
                    if (PageNumber < Total) {
                        PageNumber++;
                        featchData(true);
                    } else {
                        Toast.makeText(getActivity(), "No More Data", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return v;
    }

    /**
     * Asks the server to mark all of this user's notifications read, sending the user id, a fixed
     * device label, the installed version name and the stored device id.
     */
    private void callAllRead() {
        JsonObject jobj = new JsonObject();
        // Stays empty if the package lookup fails, and is sent that way.
        String version = "";
        PackageManager manager = AppController.getInstance().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    AppController.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } // getting app version

        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", version);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());

        Log.e("jobj", "" + jobj);
        ApiInterfaceProvider.getInstance(getActivity()).getApiInterface().readAll(jobj).enqueue(new Callback<ModelSend>() {
            @Override
            public void onResponse(Call<ModelSend> call, Response<ModelSend> response) {
                // Nothing below runs unless responceHandler.handleResp accepts the response; a
                // body whose status is not success changes nothing on screen.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {

                    if (response.body() != null) {

                        if (response.body().status.equalsIgnoreCase("success")) {
                            Log.e("apiSuccess-->", "yes");
                            // Refreshes cart and notification data through BackgroundTaskUtil
                            // before this screen reloads its own list from page 1.
                            BackgroundTaskUtil.getCartList(getActivity(), null, null);
                            BackgroundTaskUtil.getNotificationList(getActivity(), null, null);
                            Toast.makeText(FacebookSdk.getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                            // featchData(false) does not show the progress bar itself, so it is
                            // shown here and hidden by the fetch response.
                            progress.setVisibility(View.VISIBLE);
                            notificationList.clear();
                            PageNumber = 1;
                            featchData(false);
                            // Unchecking fires the listener with false, which does not call
                            // callAllRead again.
                            checkBox.setChecked(false);
                        }

                    } else {
                        // A null body shows the HTTP status message instead.
                        Toast.makeText(FacebookSdk.getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelSend> call, Throwable t) {
                Log.e("response-->", "" + t.getMessage());
                // Unchecking lets the user check the box again to retry; the false change does not
                // call callAllRead.
                checkBox.setChecked(false);
                Toast.makeText(FacebookSdk.getApplicationContext(), Preference.getInternet(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests page PageNumber for the user and appends its rows to notificationList. check is
     * true only for scroll-triggered loads, which show the progress bar first and roll the page
     * back on failure; reload paths pass false.
     */
    private void featchData(boolean check) {
        // Example: onResume starts generation 1, then a mark-all-read success clears the list and
        // starts generation 2; when generation 1's response arrives it is ignored, so its rows are
        // not added next to generation 2's.
        final int generation = ++fetchGeneration;
        isLoading = true;


        if (check) {
            progress.setVisibility(View.VISIBLE);
        }
        JsonObject jobj = new JsonObject();

        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        // Always 0; the page is chosen by PageNum.
        jobj.addProperty("NotficationId", 0);
        jobj.addProperty("PageNum", PageNumber);


        Log.e("jobj", "" + jobj);
        ApiInterfaceProvider.getInstance(getActivity()).getApiInterface().sendFcmToken(jobj).enqueue(new Callback<ModelNotification>() {
            @Override
            public void onResponse(Call<ModelNotification> call, Response<ModelNotification> response) {
                // A superseded response returns before clearing isLoading; the newer pending
                // request clears it in its own callback.
                if (generation != fetchGeneration) {
                    return;
                }
                isLoading = false;
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {

                    if (response.body() != null) {
                        // Caps the scroll listener's PageNumber < Total check for later pages.
                        Total = response.body().totalPages;
                        progress.setVisibility(View.GONE);
                        no_text_found.setVisibility(View.GONE);
                        Log.d("TAG", "onResponse: getMessageListModelclass status sports- " + new Gson().toJson(response.body())
                                + "   --code-" + response.code());
                        List<ModelNotification.DataDTO> tempList = response.body().data;
                        // No clear here: every path that fetches page 1 empties the list before
                        // calling, scroll loads always ask for page 2 or later, and superseded
                        // responses are dropped above.
                        notificationList.addAll(tempList);
                        notificationAdapter.notifyDataSetChanged();
                    } else {
                        // A null body shows the empty-state text and keeps the rows already
                        // listed.
                        no_text_found.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelNotification> call, Throwable t) {
                Log.e("response-->", "" + t.getMessage());
                // Logged even for a superseded call; only the newest call resets state.
                if (generation != fetchGeneration) {
                    return;
                }
                isLoading = false;
                // Only scroll-triggered loads advanced PageNumber, so only they step it back: a
                // failed page 3 returns it to 2, and the next bottom scroll asks for 3 again.
                if (check) {
                    PageNumber--;
                }
                progress.setVisibility(View.GONE);
                // Shows the connectivity text from Preference.
                Toast.makeText(FacebookSdk.getApplicationContext(), Preference.getInternet(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first after onCreateView, discards loaded rows and loads page
        // 1 again.
        PageNumber = 1;
        notificationList.clear();
        featchData(false);
    }

    @Override
    public void onAdapteClick(int position, TextView textView, int text) {

        Log.e("notifficationId", "" + notificationList.get(position).id);
        notificationId = notificationList.get(position).id;
        if (notificationList.get(position).isDownloadPdf == true) {
            Log.e("call->", "check");
            AppUtills.getPdfTwwo(getActivity(), progress, getJsonRequest(notificationList.get(position).storeId, notificationList.get(position).transactionNo.toString(), notificationList.get(position).saleHeaderId.toString()), "ReceiptDownloadByType/");
        } else if (notificationList.get(position).isRead == false) {
            if (AppUtills.isNetworkAvailable(getActivity())) {
                Log.e("call->", "read");
                // Runs asynchronously while the detail screen starts; its success reloads this
                // list. Without a network the detail still opens and the row stays unread.
                new UpdateNotificationReadStatus().execute(new Long[]{(long) notificationList.get(position).id});
            }
            Intent i = new Intent(FacebookSdk.getApplicationContext(), NotificationDetail.class);
            i.putExtra("detail", String.valueOf(notificationList.get(position).detail));
            i.putExtra("isDownloadPdf", notificationList.get(position).isDownloadPdf);
            i.putExtra("id", notificationList.get(position).id);
            // Sent as the row's current value, false in this branch, since the mark-read request
            // has not finished.
            i.putExtra("isRead", notificationList.get(position).isRead);
            startActivity(i);

        } else {
            Intent i = new Intent(FacebookSdk.getApplicationContext(), NotificationDetail.class);
            i.putExtra("detail", String.valueOf(notificationList.get(position).detail));
            i.putExtra("isDownloadPdf", notificationList.get(position).isDownloadPdf);
            i.putExtra("id", notificationList.get(position).id);
            i.putExtra("isRead", notificationList.get(position).isRead);
            startActivity(i);
        }
    }

    /**
     * Builds the receipt-download body tagged as a Notification receipt. A JSONException is only
     * printed, and the object is returned with whatever keys were set.
     */
    private JSONObject getJsonRequest(String storeId, String transactionId, String saleHeaderId) {

        JSONObject json1 = new JSONObject();

        try {
            json1.put("ReceiptFor", "Notification");
            json1.put("StoreId", storeId);
            json1.put("TransactionId", transactionId);
            json1.put("SaleHeaderId", saleHeaderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json1;

    }



    @Override
    public int layout() {
        return R.layout.notification;
    }

    /**
     * Posts a mark-read request for notificationId on a worker thread, then on the main thread
     * reloads page 1 on success or shows the server's message or the connectivity message.
     */
    class UpdateNotificationReadStatus extends AsyncTask<Long, Void, String> {

        /**
         * Endpoint that marks one notification read; doInBackground posts to it.
         */
        String ReadNotificationUrl = "http://api.storefront.example/api/CustomerAppVersion7/ReadNotification/";

        @Override
        protected void onPreExecute() {
            progress.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Long... params) {
            JSONObject json = new JSONObject();
            String result = null;
            try {
                // Uses the notificationId field set by onAdapteClick, sent as a string.
                json.put("NotificationId", "" + notificationId);
                Log.e("json--->", "" + json);

                // Any exception here leaves result null, which onPostExecute treats as a
                // connectivity failure.
                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(json), ReadNotificationUrl, false);

                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {

                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing Status key or invalid JSON throws into the outer catch, which only
                    // hides the progress bar.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        // On success cart data refreshes and the list restarts from page 1; the
                        // new fetch generation makes any page load still in flight be ignored.
                        BackgroundTaskUtil.getCartList(getActivity(), null, null);
                        PageNumber = 1;
                        notificationList.clear();
                        featchData(false);
                    } else {
                        progress.setVisibility(View.GONE);
                        try {
                            // A missing Message key is printed and no dialog appears.
                            String message = jsonObject.getString("Message").toString();
                            AppUtills.alertDialog(getActivity(), message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    progress.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                progress.setVisibility(View.GONE);
                // A null result means the request failed, so the connectivity text from Preference
                // is shown.
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }

        }
    }

}
