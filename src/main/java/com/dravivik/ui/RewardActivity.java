/*
 * Shows a store picker and, for the chosen store, a redeemable balance and a list of reward
 * entries fetched from a web service. onCreate wires the recycler list and the spinner to two
 * adapters that share the activity's rewardsLists and syncStoreList by reference, then starts
 * GetRewardsAsync with an empty store id. The task posts a JSON request off the main thread, and
 * onPostExecute parses the reply with Gson and hands it to setUpData. setUpData fills the store
 * list once, preselects the favourite store and refreshes the rewards in place. Picking a
 * different store in the spinner repeats the request with that store's id.
 */
package com.dravivik.ui;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.model.AccountRewards;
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

public class RewardActivity extends BaseActivity {

    @BindView(R.id.balancetoredeem)
    TextView balancetoredeem;
    @BindView(R.id.balanceLayout)
    LinearLayout balanceLayout;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.select_store)
    Spinner select_store;

    StoreAdapter storeAdapter;
    private Dialog progressDialog;
    private ItemAdapter itemAdapter;
    /**
     * Backs the spinner; it is filled only from the first reply that carries stores, so later
     * per-store replies leave it unchanged.
     */
    private List<AccountRewards.StoreList> syncStoreList = new ArrayList<>();
    /**
     * Backs the recycler list; it is cleared and refilled in place on each reply, so ItemAdapter,
     * which holds this same list object, sees the change after a notify call.
     */
    private List<AccountRewards.RewardsList> rewardsLists = new ArrayList<>();
    /**
     * Id of the store currently shown; empty until setSpinnerSelected or the first spinner
     * callback records one, and compared case-insensitively to skip reselecting the same store.
     */
    private String StoreId = "";

    @Override
    int layout() {
        return R.layout.activity_reward;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        setTitle(getString(R.string.rewards));
        // Built once here; each request's onPreExecute shows it, and the reply handler and
        // onDestroy dismiss it.
        progressDialog = AppUtills.show_ProgressDialog(this);
        itemAdapter = new ItemAdapter(this, rewardsLists);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycler_view.setAdapter(itemAdapter);

        storeAdapter = new StoreAdapter(RewardActivity.this, R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(storeAdapter);

        // The empty id asks for the default data; that reply also carries the store list that
        // fills the spinner.
        getStores("");

        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the first selection only records the store; later changes reload the rewards
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(i).getStoreId();
                } else if (StoreId.equalsIgnoreCase(syncStoreList.get(i).getStoreId())) {
                    // When setSpinnerSelected has already stored this id, the callback for that
                    // position ends here and sends nothing.
                    return;
                } else {
                    StoreId = syncStoreList.get(i).getStoreId();
                    // StoreId changes before this check, so after an offline alert, picking the
                    // same store again returns early at the comparison above.
                    if (!AppUtills.isNetworkAvailable(RewardActivity.this)) {
                        AppUtills.alertDialog(RewardActivity.this, getResources().getString(R.string.no_internet));
                        return;
                    }
                    getStores(syncStoreList.get(i).getStoreId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Moves the spinner to the favourite store saved in Preference.UserDetail and records its id.
     * It does nothing when the adapter is missing, the list is empty or the favourite is not
     * listed (indexOf gives -1); StoreId then stays empty, and the first spinner callback records
     * whichever store is selected.
     */
    private void setSpinnerSelected() {
        if (storeAdapter == null || syncStoreList.size() == 0) {
            return;
        }

        int pose = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
        if (pose != -1) {
            select_store.setSelection(pose);
            StoreId = syncStoreList.get(pose).getStoreId();
        }
    }

    /**
     * Starts a rewards request for the given store id, or shows the no-internet alert and sends
     * nothing when offline.
     */
    private void getStores(String storeId) {
        if (!AppUtills.isNetworkAvailable(RewardActivity.this)) {
            AppUtills.alertDialog(RewardActivity.this, getString(R.string.no_internet));
            return;
        }

        new GetRewardsAsync().execute(storeId);
    }

    /**
     * Applies a parsed reply to the screen; null means a failed or unparseable reply and shows
     * only the no-data text. Stores are copied in only while the list is empty, then the favourite
     * is preselected; if the list is still empty, the no-data state is shown and the method stops.
     * The balance row is hidden when the balance is null, empty or the literal text "null", though
     * its text is still set. The no-data text shows only when the new rewards list is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setUpData(AccountRewards rewards) {
        if (rewards == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        }

        rootLayout.setVisibility(View.VISIBLE);

        if (syncStoreList.size() == 0) {
            syncStoreList.addAll(rewards.getStoreLists());
            storeAdapter.notifyDataSetChanged();
            setSpinnerSelected();
        }
        if (syncStoreList.size() == 0) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        }

        if (rewards.getBalanceToRedeem() == null || TextUtils.isEmpty(rewards.getBalanceToRedeem()) || rewards.getBalanceToRedeem().equalsIgnoreCase("null")) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
        }
        balancetoredeem.setText(rewards.getBalanceToRedeem());

        rewardsLists.clear();
        rewardsLists.addAll(rewards.getRewardsList());
        itemAdapter.notifyDataSetChanged();
        no_text_found.setVisibility(rewardsLists.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Spinner adapter over the activity's syncStoreList, passed in as objects, showing each
     * store's name.
     */
    public class StoreAdapter extends ArrayAdapter {
        private List<AccountRewards.StoreList> storeLists;
        private Context context;

        public StoreAdapter(@NonNull Context context, int textViewResourceId, List<AccountRewards.StoreList> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            storeLists = objects;
        }

        @Override
        public int getCount() {
            return storeLists.size();
        }

        // lookup by store id through StoreList equality
        public int indexOf(String storeId) {
            // A new StoreList that carries only the id is the search key for List.indexOf.
            AccountRewards.StoreList storeList = new AccountRewards.StoreList();
            storeList.setStoreId(storeId);
            return storeLists.indexOf(storeList);
        }

        @Override
        public AccountRewards.StoreList getItem(int position) {
            return storeLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new spinner_item row on each call instead of using convertView, fills it with
         * the store name and sets its left padding to zero.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
            TextView label = (TextView) convertView.findViewById(R.id.text);
            label.setText(storeLists.get(position).getStoreName());

            convertView.setPadding(0, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            // Drop-down rows get 15 pixels of left and right padding, while the closed spinner
            // keeps the zero left padding from getCustomView.
            view.setPadding(15, view.getPaddingTop(), 15, view.getPaddingBottom());
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }

    /**
     * Recycler adapter over the activity's rewardsLists; it reads that list on every count and
     * bind call, so it shows whatever the list holds at the last notify.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private List<AccountRewards.RewardsList> cartList;
        private Context context;

        public ItemAdapter(Context context, List<AccountRewards.RewardsList> cartList) {
            this.context = context;
            this.cartList = cartList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView date, voucherCode, amount, status;
            LinearLayout dateLayout;
            LinearLayout voucherCodeLayout;
            LinearLayout amountLayout;
            LinearLayout statusLayout;

            public MyViewHolder(View view) {
                super(view);
                date = (TextView) view.findViewById(R.id.date);
                voucherCode = (TextView) view.findViewById(R.id.voucherCode);
                amount = (TextView) view.findViewById(R.id.amount);
                status = (TextView) view.findViewById(R.id.status);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewards_item, parent, false);
            return new MyViewHolder(itemView);
        }

        private AccountRewards.RewardsList getItem(int position) {
            return cartList.get(position);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final AccountRewards.RewardsList rewards = getItem(position);

            // The formatted date is parsed as HTML, so any markup in the text from
            // AppUtills.getFormatedDate is rendered, not shown literally.
            holder.date.setText(Html.fromHtml(AppUtills.getFormatedDate(rewards.getDate())));
            holder.voucherCode.setText(rewards.getVoucher());
            // The amount arrives as text and is shown with two decimals in the default locale,
            // e.g. "12.5" becomes "12.50".
            holder.amount.setText(String.format("%.2f", Float.valueOf(rewards.getAmount())));
            holder.status.setText(rewards.getStatus());
        }


        @Override
        public int getItemCount() {
            return cartList.size();
        }
    }

    @Override
    protected void onDestroy() {
        // A request still running then finds its dialog closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    //get rewards data in background
    class GetRewardsAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        /**
         * Runs off the main thread. It builds a request with Type "rewards", the store id from the
         * first argument and OrderId 0, encodes it with WebServiceuUtil.ParseData2Send and posts
         * it. It returns the raw reply, or null when any step throws, which onPostExecute treats
         * as a network failure.
         */
        @Override
        protected String doInBackground(String... data) {
            JSONObject jsonObject = new JSONObject();
            String result = null;
            try {
                jsonObject.put("Type", "rewards");
                jsonObject.put("StoreId", data[0]);
                jsonObject.put("OrderId", 0);

                String data2send = WebServiceuUtil.ParseData2Send(jsonObject);
                result = WebServiceuUtil.callWebService(data2send, "https://api.example/api/CustomerAppVersion3/RewrdsOrPoints/", false);

                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        /**
         * Back on the main thread. A reply whose Status is "success" in any case has its Data
         * object parsed and shown; any other status shows the server's Message in an alert; a
         * reply that is not JSON or lacks Status leads to the no-data state; a null reply shows
         * the no-internet alert. The dialog is dismissed on every path.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {

                        try {
                            fillData(jsonObject.getJSONObject("Data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing Data field, or one that is not an object, falls back to
                            // the no-data state.
                            setUpData(null);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(RewardActivity.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    setUpData(null);
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(RewardActivity.this, getResources().getString(R.string.no_internet));
            }

        }

        /**
         * Maps the Data object onto AccountRewards with Gson, going through its JSON text, then
         * renders it through setUpData.
         */
        private void fillData(JSONObject jsonObject) {
            Gson gson = new Gson();
            Type type = new TypeToken<AccountRewards>() {
            }.getType();
            AccountRewards reward = gson.fromJson(jsonObject.toString(), type);
            Log.e("layout itme ", "data    list  " + reward.getStoreLists() + " " + reward.getRewardsList());
            setUpData(reward);
        }
    }
}
