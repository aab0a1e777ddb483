/*
 * Shows points transactions for a chosen store. onCreateView starts a fetch with an empty store
 * id. GetRewardsAsync posts the request off the main thread, and onPostExecute parses the "Data"
 * object with Gson into AccountPoints and passes it to setUpData. setUpData fills syncStoreList
 * once, selects the stored favorite store, and replaces pointsLists on every response; both
 * adapters read these lists by reference. Choosing a different store in the spinner sets StoreId
 * and fetches again, and rows flagged for print preview request a receipt PDF.
 */
package com.dravivik.ui.fragment;

import android.annotation.SuppressLint;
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

public class PointsFragment extends BaseFragment {

    private ItemAdapter itemAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.select_store)
    Spinner select_store;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.no_text_found)
    TextView no_text_found;

    StoreAdapter storeAdapter;
    /**
     * The adapters hold this exact list object, so it must only be changed in place (addAll or
     * clear) and never reassigned, or the spinner would keep showing the old list.
     */
    private List<AccountPoints.StoreList> syncStoreList = new ArrayList<>();
    /**
     * Shared by reference with ItemAdapter in the same way as syncStoreList; setUpData clears and
     * refills it and then notifies the adapter.
     */
    private List<AccountPoints.PointsList> pointsLists = new ArrayList<>();
    /**
     * An empty value means no store has been recorded yet. Otherwise it holds the id of the store
     * whose points are on screen and is compared on each spinner selection.
     */
    private String StoreId = "";
    Dialog progressDialog;


    /**
     * Leaves progressDialog null, so every use of the dialog below first checks it for null.
     */
    public PointsFragment(){
    }

    @SuppressLint("ValidFragment")
    public PointsFragment(String title, Dialog progressDialog) {
        super(title);
        this.progressDialog = progressDialog;
    }

    @Override
    public int layout() {
        return R.layout.activity_points;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        itemAdapter = new ItemAdapter(getActivity(), pointsLists);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(itemAdapter);

        storeAdapter = new StoreAdapter(getActivity(), R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(storeAdapter);
        // The empty id loads the first data set, and its store list also fills the spinner.
        getStores("");

        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The first selection event only records the id and does not fetch, because the
                // getStores("") call above already loaded data.
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(position).getStoreId();
                } else {
                    // Reselecting the shown store returns here. This also absorbs the callback
                    // fired by setSelection in setSpinnerSelected, which sets StoreId to the same
                    // id.
                    if (StoreId.equalsIgnoreCase(syncStoreList.get(position).getStoreId()))
                        return;
                    StoreId = syncStoreList.get(position).getStoreId();
                    if (!AppUtills.isNetworkAvailable(getActivity())) {
                        AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        return;
                    }
                    getStores(syncStoreList.get(position).getStoreId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        return rootView;
    }

    /**
     * Skips when there is nothing to search. Otherwise it moves the spinner to the favorite store
     * and records its id, so that the listener's next callback for that position returns early.
     */
    private void setSpinnerSelected() {
        if (storeAdapter == null || syncStoreList.size() == 0)
            return;

        // Returns -1 when no store matches, which leaves the spinner on its current position and
        // StoreId unchanged.
        int indexOfStore = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
        if (indexOfStore != -1) {
            select_store.setSelection(indexOfStore);
            StoreId = syncStoreList.get(indexOfStore).getStoreId();
        }
    }

    /**
     * When the network is unavailable it shows an alert and makes no request. Otherwise the id is
     * sent as the request's StoreId, with an empty string for the initial load.
     */
    private void getStores(String storeId) {
        if (!AppUtills.isNetworkAvailable(getActivity())) {
            AppUtills.alertDialog(getActivity(), getString(R.string.no_internet));
            return;
        }
        new GetRewardsAsync().execute(storeId);
    }

    /**
     * A null object, from a parse failure or a missing "Data", hides the content and shows the
     * no-data text.
     */
    private void setUpData(AccountPoints object) {
        if (object == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        }

        rootLayout.setVisibility(View.VISIBLE);
        // The store list is filled only from the first response with an empty list. Later
        // responses for a single store do not replace the spinner entries.
        if (syncStoreList.size() == 0) {
            if(object.getStoreLists() != null){
                syncStoreList.addAll(object.getStoreLists());
            }
            storeAdapter.notifyDataSetChanged();
            setSpinnerSelected();
        }
        pointsLists.clear();
        if (object.getPointsList() != null) {
            pointsLists.addAll(object.getPointsList());
        }
        itemAdapter.notifyDataSetChanged();
        // The empty-state text is tied to the rows actually loaded, so a store with no
        // transactions shows the message while the spinner stays visible.
        no_text_found.setVisibility(pointsLists.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the fragment's pointsLists reference, so getItemCount follows each clear and addAll
     * after notifyDataSetChanged.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private Context context;
        private List<AccountPoints.PointsList> pointsLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView date;
            public TextView time;
            public TextView type, payment, balance, status, store;
            LinearLayout statusLayout;
            LinearLayout LayoutPreView;

            public MyViewHolder(View view) {
                super(view);
                date = (TextView) view.findViewById(R.id.date);
                time = (TextView) view.findViewById(R.id.time);

                type = (TextView) view.findViewById(R.id.type);
                payment = (TextView) view.findViewById(R.id.payment);
                balance = (TextView) view.findViewById(R.id.balance);
                status = (TextView) view.findViewById(R.id.status);
                store = (TextView) view.findViewById(R.id.store);
                statusLayout = (LinearLayout) view.findViewById(R.id.statusLayout);
                LayoutPreView = (LinearLayout) view.findViewById(R.id.LayoutPreView);
            }
        }

        public ItemAdapter(Context context, List<AccountPoints.PointsList> pointsLists) {
            this.context = context;
            this.pointsLists = pointsLists;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.points_item, parent, false);
            return new MyViewHolder(itemView);
        }

        private AccountPoints.PointsList getItem(int position) {
            return pointsLists.get(position);
        }

        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final AccountPoints.PointsList pointsList = getItem(position);
            // The formatted date goes through Html.fromHtml, so any markup returned by
            // AppUtills.getFormatedDate is rendered rather than shown as text.
            holder.date.setText(Html.fromHtml(AppUtills.getFormatedDate(pointsList.getDate())));
            holder.time.setText(pointsList.getTime());
            holder.type.setText(pointsList.getType());

            holder.store.setText(pointsList.getStoreName());
            holder.status.setText(pointsList.getStatus());

            // Uses two decimals in the default locale: 12.5 becomes "12.50", and the decimal
            // separator can be a comma in some locales.
            holder.payment.setText(String.format("%.2f", pointsList.getPayment()));
            holder.balance.setText(String.format("%.2f", pointsList.getBalance()));

            // TextUtils.isEmpty is already true for null, so the row is hidden when the status is
            // either null or "".
            holder.statusLayout.setVisibility(pointsList.getStatus() != null && !TextUtils.isEmpty(pointsList.getStatus()) ? View.VISIBLE : View.GONE);

            holder.LayoutPreView.setVisibility(!pointsList.isPrintPreview() ? View.GONE : View.VISIBLE);
            holder.LayoutPreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row object is captured as final, so each click sends the receipt request
                    // for the row bound at that time, posted to the "ReceiptDownloadByType/" path.
                    AppUtills.getPdf(getActivity(),progressDialog,getJsonRequest(pointsList),"ReceiptDownloadByType/");
                }
            });
        }

        @Override
        public int getItemCount() {
            return pointsLists.size();
        }

    }

    /**
     * Builds the receipt request from the row's store id and its type id as the transaction id. On
     * a JSONException it logs and returns whatever keys were already put.
     */
    private JSONObject getJsonRequest(AccountPoints.PointsList pointsList) {
        JSONObject data = new JSONObject();
        try {
            data.put("ReceiptFor", "Points");
            data.put("StoreId", pointsList.getStoreId());
            data.put("TransactionId", pointsList.getTypeId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    class GetRewardsAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Avoids calling show on a dialog that is already visible.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            // The request always sends Type "points" and OrderId 0, and StoreId comes from the
            // single execute argument. result stays null if the call throws, and onPostExecute
            // treats null as a connectivity failure.
            JSONObject data = new JSONObject();
            String result = null;
            try {
                data.put("Type", "points");
                data.put("StoreId", param[0]);
                data.put("OrderId", 0);
                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(data), "https://api.rewardsdesk.example/api/CustomerAppVersion7/RewrdsOrPoints/", false);
                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-null result dismisses the dialog before parsing, so every branch below leaves
            // it closed.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                try {
                    JSONObject data = new JSONObject(result);
                    // Only a "success" status leads to parsing. Any other status shows the
                    // server's "Message" and leaves the current list as it is.
                    if (data.getString("Status").equalsIgnoreCase("success")) {
                        try {
                            // getJSONObject throws JSONException when "Data" is missing or is not
                            // an object, which leads to the empty state. A Gson error inside
                            // fillData is not a JSONException, so it reaches the outer catch,
                            // which also calls setUpData(null).
                            fillData(data.getJSONObject("Data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setUpData(null);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            AppUtills.alertDialog(getActivity(), data.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e1) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    e1.printStackTrace();
                    setUpData(null);
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        /**
         * Converts the "Data" object to its string form and deserializes it with Gson into
         * AccountPoints. The TypeToken resolves to the plain AccountPoints class.
         */
        private void fillData(JSONObject jsonObject) {

            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<AccountPoints>() {
            }.getType();
            AccountPoints rewards = (AccountPoints) gson.fromJson(jsonObject.toString(), type);
            Log.e("layout itme ", "data    list  " + rewards.getStoreLists() + " " + rewards.getPointsList());
            setUpData(rewards);
        }
    }

    /**
     * Backed by the fragment's syncStoreList, so getCount and getItem reflect entries added in
     * setUpData.
     */
    public class StoreAdapter extends ArrayAdapter {

        private Context context;
        private List<AccountPoints.StoreList> storeLists;

        public int getCount() {
            return storeLists.size();
        }

        public StoreAdapter(Context context, int textViewResourceId, List<AccountPoints.StoreList> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            storeLists = objects;
        }

        /**
         * Finds a store by id through List.indexOf with a probe that carries only the id. Whether
         * it matches depends on AccountPoints.StoreList.equals.
         */
        public int indexOf(String storeId) {
            AccountPoints.StoreList obj = new AccountPoints.StoreList();
            obj.setStoreId(storeId);
            return storeLists.indexOf(obj);
        }

        @Override
        public AccountPoints.StoreList getItem(int position) {
            return storeLists.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new view on every call and ignores convertView. The closed spinner shows the
         * store name with zero left padding.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
            TextView name = (TextView) v.findViewById(R.id.text);
            name.setText(storeLists.get(position).getStoreName());
            v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View convertView2 = getCustomView(position, convertView, parent);
            // Dropdown rows reuse the closed-spinner view and add 15 raw pixels of left and right
            // padding, not density-scaled units.
            convertView2.setPadding(15, convertView2.getPaddingTop(), 15, convertView2.getPaddingBottom());
            return convertView2;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }
}
