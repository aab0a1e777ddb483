/*
 * Fetches the list of help manuals from the server, shows them in a two-column grid, and opens a
 * manual's PDF when its item is tapped. onCreate builds the adapter over notificationList and
 * starts GetHelpManualsAsync. The task refills that same list on the main thread and then notifies
 * the adapter, so the grid and the tap handler share one backing list. A tap reads the PdfFile of
 * the entry at that index and hands it, together with the shared progress dialog, to
 * AppUtills.GetPdfAsync.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.adapter.HelpManualAdapter;
import com.dravivik.model.Comics;
import com.dravivik.model.Notification;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.parser.WebServiceuUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpManualsActivity extends BaseActivity implements OnItemOptionClickListener {

    @BindView(R.id.gridview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    /**
     * Shared with the adapter and cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the current entries.
     */
    private List<Notification> notificationList = new ArrayList<>();
    private HelpManualAdapter notificationAdapter;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        displayHome();
        // With no intent, setup stops here, before the dialog and adapter are created and before
        // any fetch starts.
        if (getIntent() == null) {
            return;
        }
        setTitle(getString(R.string.help_manuals));
        progressDialog = AppUtills.show_ProgressDialog(this);
        notificationAdapter = new HelpManualAdapter(this, notificationList, this);
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // measuring itself again on updates.
        recyclerview.setHasFixedSize(true);

        // Two columns: for example, five manuals fill three rows, with a single item in the last
        // one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gridLayoutManager);

        recyclerview.setAdapter(notificationAdapter);
        new GetHelpManualsAsync().execute();
    }

    @Override
    int layout() {
        return R.layout.help_manuals;
    }

    @Override
    public void onOptionClick(ITEM_SUB_OPTION item, Comics comics, int index) {
    }

    @Override
    public void onItemClick(int index) {
        // index is the adapter position and is used directly on notificationList, so the list and
        // the adapter must stay in step.
        new AppUtills.GetPdfAsync(this, progressDialog).execute(notificationList.get(index).getPdfFile());
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * execute() is called with no arguments, so the Integer varargs go unused.
     */
    class GetHelpManualsAsync extends AsyncTask<Integer, Void, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = null;
            JSONObject paramObject = new JSONObject();
            try {

                // The request body is an empty JSON object run through ParseData2Send.
                String data2Send = WebServiceuUtil.ParseData2Send(paramObject);
                result = WebServiceuUtil.callWebService(data2Send, "http://api.shop.example/api/CustomerAppVersion7/GetHelpManual/", false);
                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            JSONObject resultObject;
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    resultObject = new JSONObject(s);
                    String status = resultObject.getString("Status");
                    // Emptied before Status is checked, so on success the list holds only this
                    // reply's items.
                    notificationList.clear();
                    if (status.equalsIgnoreCase("success")) {
                        JSONArray jsonArray = resultObject.getJSONArray("Data");
                        // Each element needs Id as an int and DocumentName and PdfFile as strings;
                        // a missing or mistyped key throws, and the catch below then empties the
                        // whole list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Notification notification = new Notification();
                            notification.setId(jsonArray.getJSONObject(i).getInt("Id"));
                            notification.setDocumentName(jsonArray.getJSONObject(i).getString("DocumentName"));
                            notification.setPdfFile(jsonArray.getJSONObject(i).getString("PdfFile"));
                            notificationList.add(notification);
                        }

                        // The empty-state text shows only when Data held no entries: zero items
                        // gives VISIBLE, one or more gives GONE.
                        no_text_found.setVisibility(notificationList.size() == 0 ? View.VISIBLE : View.GONE);

                        notificationAdapter.notifyDataSetChanged();

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(HelpManualsActivity.this, resultObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure clears the grid and shows the empty-state text instead of
                    // an alert.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    notificationList.clear();
                    notificationAdapter.notifyDataSetChanged();
                    no_text_found.setVisibility(View.VISIBLE);

                    e.printStackTrace();
                }
            } else {
                // A null result, which any exception in doInBackground produces, gets an alert
                // whose text comes from Preference.getInternet().
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(HelpManualsActivity.this, Preference.getInternet());
            }
        }
    }
}
