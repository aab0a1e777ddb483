/*
 * Shows a customer's points history for one store, with a spinner for switching stores. Each fetch
 * runs GetRewardsAsync off the main thread, which posts a JSON request carrying the chosen store
 * id. Gson parses the reply into AccountPoints and hands it to setUpData. The first reply fills
 * the shared store list once and selects the saved favorite. Later replies only replace the shared
 * points list, which both adapters read directly, so every change is followed by
 * notifyDataSetChanged. StoreId holds the store last chosen, so repeated spinner events for that
 * store don't start duplicate fetches.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.model.AccountPoints;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsActivity extends BaseActivity {

    /**
     * Hidden, with no_text_found shown instead, when the reply can't be used or contains no
     * stores.
     */
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_text_found)
    TextView no_text_found;

    @BindView(R.id.select_store)
    Spinner select_store;

    StoreAdapter storeAdapter;
    private ItemAdapter itemAdapter;
    private Dialog progressDialog;
    /**
     * Passed by reference to StoreAdapter, so adding entries here is what fills the spinner.
     */
    private List<AccountPoints.StoreList> syncStoreList = new ArrayList<>();
    /**
     * Shared with ItemAdapter in the same way; it is cleared and refilled on each successful
     * reply, never replaced.
     */
    private List<AccountPoints.PointsList> pointsLists = new ArrayList<>();

    /**
     * Id of the currently chosen store; empty until the first selection or favorite lookup, and
     * used to ignore reselecting the same store.
     */
    private String StoreId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        setTitle(getString(R.string.points));
        // Created once and reused by every GetRewardsAsync run.
        progressDialog = AppUtills.show_ProgressDialog(this);
        itemAdapter = new ItemAdapter(this, pointsLists);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycler_view.setAdapter(itemAdapter);

        storeAdapter = new StoreAdapter(this, R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(storeAdapter);
        // An empty id asks for the default view, whose reply also carries the store list that
        // fills the spinner.
        getStores("");

        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // The first reported selection only records the id, because the initial request is
                // already loading, so no second fetch is made.
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(position).getStoreId();
                    return;
                }
                // Compared ignoring case, so reselecting the current store, including the position
                // setSpinnerSelected just set, does nothing.
                if (StoreId.equalsIgnoreCase(syncStoreList.get(position).getStoreId()))
                    return;

                if (!AppUtills.isNetworkAvailable(PointsActivity.this)) {
                    AppUtills.alertDialog(PointsActivity.this, getResources().getString(R.string.no_internet));
                    return;
                }
                // Recorded after the network check, so picking this same store again after an
                // offline alert retries the fetch.
                StoreId = syncStoreList.get(position).getStoreId();
                // Only the points part of this reply is used, because the store list is already
                // filled.
                getStores(syncStoreList.get(position).getStoreId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    int layout() {
        return R.layout.activity_points;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * Selects the user's saved favorite store and records its id; with an empty list or a favorite
     * that isn't present it returns without changing anything.
     */
    private void setSpinnerSelected() {
        if (storeAdapter == null || syncStoreList.size() == 0) {
            return;
        }
        // The saved favorite is matched as a store id.
        int pos = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());

        if (pos == -1) {
            return;
        }

        select_store.setSelection(pos);
        // Setting StoreId here makes the selection event this triggers hit the same-id check and
        // return without refetching.
        StoreId = syncStoreList.get(pos).getStoreId();

    }

    /**
     * The parameter shadows the field, so the requested id is sent without changing the tracked
     * one; when offline it shows an alert and starts no task.
     */
    private void getStores(String StoreId) {
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, getString(R.string.no_internet));
            return;
        }

        new GetRewardsAsync().execute(StoreId);
    }


    /**
     * Null means the reply was missing or couldn't be parsed, so the content is hidden and the
     * empty message shown.
     */
    private void setUpData(AccountPoints data) {
        if (data == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        // Stores are loaded only from the first reply that has them; later replies for a specific
        // store leave the spinner untouched.
        if (syncStoreList.size() == 0) {
            syncStoreList.addAll(data.getStoreLists());
            storeAdapter.notifyDataSetChanged();
            setSpinnerSelected();
        }

        // If the list is still empty, there is no store to show points for, so the content is
        // hidden.
        if (syncStoreList.size() == 0) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        }


        pointsLists.clear();
        pointsLists.addAll(data.getPointsList());
        itemAdapter.notifyDataSetChanged();
        // An empty points list shows the message while the content, and with it the store choice,
        // stays visible.
        no_text_found.setVisibility(pointsLists.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Spinner adapter over the activity's syncStoreList, showing each store by its name.
     */
    public class StoreAdapter extends ArrayAdapter {
        private Context context;
        private List<AccountPoints.StoreList> storeLists;

        public StoreAdapter(Context context, int textViewResourceId, List<AccountPoints.StoreList> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.storeLists = objects;
        }

        public int getCount() {
            return storeLists.size();
        }

        /**
         * Finds a store by id using List.indexOf with a probe that holds only that id, so the
         * match depends on how StoreList defines equality; returns -1 when absent.
         */
        public int indexOf(String name) {
            AccountPoints.StoreList storeList = new AccountPoints.StoreList();
            storeList.setStoreId(name);
            return storeLists.indexOf(storeList);
        }

        public AccountPoints.StoreList getItem(int position) {
            return storeLists.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh spinner_item on every call, ignoring convertView, and sets the left
         * padding to zero for the collapsed view.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);


            TextView label = (TextView) convertView.findViewById(R.id.text);
            label.setText(storeLists.get(position).getStoreName());
            convertView.setPadding(0, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
            return convertView;
        }

        // And here is when the "chooser" is popped up
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = getCustomView(position, convertView, parent);
            // Drop-down rows get 15 px of left and right padding, replacing the zero left padding
            // that getCustomView set.
            convertView.setPadding(15, convertView.getPaddingTop(), 15, convertView.getPaddingBottom());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

    }


    /**
     * Runs one points request: it takes the store id as its only parameter and returns the raw
     * response text, or null if building or sending the request threw.
     */
    class GetRewardsAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                JSONObject detailJSON = new JSONObject();
                // Request body: the points type, the store id (empty for the default view) and a
                // zero order id.
                detailJSON.put("Type", "points");
                detailJSON.put("StoreId", params[0]);
                detailJSON.put("OrderId", 0);

                responce = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(detailJSON),
                        "https://api.shop.example/api/CustomerAppVersion3/RewrdsOrPoints/", false);
                Log.e("final Result", "final result " + responce);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }


        @Override
        protected void onPostExecute(String result) {

            // A null result means the call failed, and the user sees the no-internet alert.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                JSONObject jsonResponce;
                try {
                    jsonResponce = new JSONObject(result);
                    String strStatus = jsonResponce.getString("Status");

                    // Any Status other than success, compared ignoring case, shows the server's
                    // Message; a missing Message is only logged.
                    if (strStatus.equalsIgnoreCase("success")) {
                        try {
                            fillData(jsonResponce.getJSONObject("Data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setUpData(null);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(PointsActivity.this, jsonResponce.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // Catches failures to parse the body or read Status, and Gson errors from
                    // fillData, which are not JSONExceptions and so pass the inner catch; then
                    // shows the empty state.
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    e.printStackTrace();
                    setUpData(null);
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                AppUtills.alertDialog(PointsActivity.this, getResources().getString(R.string.no_internet));
            }

        }

        /**
         * Turns the Data object back into text and lets Gson map it onto AccountPoints, then
         * displays the result.
         */
        private void fillData(JSONObject jsonArray) {
            Gson gson = new Gson();
            Type type = new TypeToken<AccountPoints>() {
            }.getType();
            AccountPoints pointsAccount = gson.fromJson(jsonArray.toString(), type);
            Log.e("layout itme ", "data    list  " + pointsAccount.getStoreLists() + " " + pointsAccount.getPointsList());
            setUpData(pointsAccount);
        }
    }

    /**
     * RecyclerView adapter over the activity's pointsLists, with one points_item row per entry.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
        private Context context;
        private List<AccountPoints.PointsList> pointsLists;

        public ItemAdapter(Context context, List<AccountPoints.PointsList> pointsLists) {
            this.context = context;
            this.pointsLists = pointsLists;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView date, time, type;
            public TextView payment, balance;

            public MyViewHolder(View view) {
                super(view);
                date = (TextView) view.findViewById(R.id.date);
                time = (TextView) view.findViewById(R.id.time);
                type = (TextView) view.findViewById(R.id.type);
                payment = (TextView) view.findViewById(R.id.payment);
                balance = (TextView) view.findViewById(R.id.balance);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.points_item, parent, false);

            return new ItemAdapter.MyViewHolder(itemView);
        }

        private AccountPoints.PointsList getItem(int position) {
            return pointsLists.get(position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final AccountPoints.PointsList rewardItems = getItem(position);
            // The formatted date is rendered through Html.fromHtml, so any markup it contains
            // takes effect.
            holder.date.setText(Html.fromHtml(AppUtills.getFormatedDate(rewardItems.getDate())));
            holder.time.setText(rewardItems.getTime());
            holder.type.setText(rewardItems.getType());
            // Payment and balance are parsed with Float.valueOf and shown to two decimals, e.g.
            // "12.5" becomes 12.50; String.format uses the default locale, so the separator may be
            // a comma, and a non-numeric value throws NumberFormatException.
            holder.payment.setText(String.format("%.2f", Float.valueOf(rewardItems.getPayment())));
            holder.balance.setText(String.format("%.2f", Float.valueOf(rewardItems.getBalance())));

        }

        @Override
        public int getItemCount() {
            return pointsLists.size();
        }

    }


}
