/*
 * Shows a customer's rewards for a store chosen in a spinner, and loads both the store list and
 * the rewards from one web call. onCreateView sets up the adapters and starts GetRewardsAsync with
 * an empty store id. The response's Data object is parsed by Gson into AccountRewards and passed
 * to setUpData. setUpData fills the spinner only while it is empty, shows the redeemable balance
 * and replaces the rewards list. Picking a different store stores its id and fetches again. Each
 * reward row can ask AppUtills.getPdf for an earned or redeemed receipt, using a request built by
 * getJsonRequest.
 */
package com.dravivik.ui.fragment;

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
import com.dravivik.model.AccountRewards;
import com.dravivik.model.AccountRewards.RewardsList;
import com.dravivik.model.AccountRewards.StoreList;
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

public class RewardFragment extends BaseFragment {
    @BindView(R.id.balanceLayout)
    LinearLayout balanceLayout;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;


    @BindView(R.id.no_text_found)
    TextView no_text_found;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.select_store)
    Spinner select_store;
    @BindView(R.id.balancetoredeem)
    TextView balancetoredeem;

    private ItemAdapter mAdapter;

    /**
     * Backs storeAdapter, so the spinner reads this same list. It is filled from the first
     * response that arrives while the list is empty.
     */
    private List<StoreList> syncStoreList = new ArrayList<>();
    StoreAdapter storeAdapter;
    private List<RewardsList> rewardsLists = new ArrayList<>();
    /**
     * Id of the store whose rewards are shown. It stays empty until the first spinner selection or
     * a favourite-store match.
     */
    private String StoreId = "";
    /**
     * Shared by loading and receipt downloads. It is null when the no-argument constructor is
     * used, and the loading code checks for that.
     */
    Dialog progressDialog;

    public RewardFragment(String s, Dialog progressDialog1) {
        super(s);
        progressDialog = progressDialog1;
    }
    public RewardFragment() {
    }


    @Override
    public int layout() {
        return R.layout.activity_reward;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields are used right after this call, so it must inflate layout() and
        // bind them.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mAdapter = new ItemAdapter(getActivity(), rewardsLists);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(mAdapter);
        storeAdapter = new StoreAdapter(getActivity(), R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(storeAdapter);
        // An empty store id asks for rewards without naming a store, and this first response also
        // supplies the store list.
        getStores("");
        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Three cases. With StoreId empty, the first selection only records the id and sends
            // no request; for example, StoreId "" and a first store "12" gives StoreId "12". A
            // selection of the same id returns, which also absorbs the callback from
            // setSpinnerSelected. A different id fetches again when online; offline it shows an
            // alert and leaves StoreId unchanged.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(position).getStoreId();

                } else if (StoreId.equalsIgnoreCase(syncStoreList.get(position).getStoreId())) {
                    return;
                } else {


                    if (!AppUtills.isNetworkAvailable(getActivity())) {
                        AppUtills.alertDialog(getActivity(), Preference.getInternet());
                    } else {
                        StoreId = syncStoreList.get(position).getStoreId();
                        getStores(syncStoreList.get(position).getStoreId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    /**
     * Selects the user's favourite store once the list has loaded. StoreId is set here too, so the
     * onItemSelected call that follows sees the same id and sends no extra request.
     */
    private void setSpinnerSelected() {
        if (storeAdapter == null || syncStoreList.size() == 0)
            return;
        int index = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
        if (index != -1) {
            select_store.setSelection(index);
            StoreId = syncStoreList.get(index).getStoreId();
        }
    }


    public class StoreAdapter extends ArrayAdapter {
        private List<StoreList> storeLists;

        public StoreAdapter(Context context, int textViewResourceId, List<StoreList> storeLists) {
            super(context, textViewResourceId, storeLists);
            this.context = context;
            this.storeLists = storeLists;
        }

        private Context context;


        @Override
        public int getCount() {
            return storeLists.size();
        }

        /**
         * Builds a StoreList whose id is the given value and uses List.indexOf. A match therefore
         * depends on StoreList.equals, and the argument is compared as a store id. It returns -1
         * when nothing matches.
         */
        public int indexOf(String pStoreName) {
            StoreList storeList = new StoreList();
            storeList.setStoreId(pStoreName);
            return storeLists.indexOf(storeList);

        }

        @Override
        public StoreList getItem(int position) {
            return storeLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // This is for the "passive" state of the spinner
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        // This is for when the list is expanded
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // Drop-down rows get 15 pixels of horizontal padding. The closed spinner row keeps the
            // zero left padding set in getCustomView.
            View v = getCustomView(position, convertView, parent);
            v.setPadding(15, v.getPaddingTop(), 15, v.getPaddingBottom());
            return v;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call instead of reusing convertView.
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.spinner_item, parent, false);
            TextView tv = (TextView) v.findViewById(R.id.text);
            tv.setText(storeLists.get(position).getStoreName());

            v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
            return v;
        }

    }




    /**
     * cartList is the fragment's rewardsLists, so setUpData's clear, addAll and
     * notifyDataSetChanged refresh the rows.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private List<RewardsList> cartList;
        private Context context;

        public ItemAdapter(Context context, List<RewardsList> cartList) {
            this.context = context;
            this.cartList = cartList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout dateLayout;
            LinearLayout voucherCodeLayout;
            LinearLayout amountLayout;
            LinearLayout statusLayout;
            public TextView date, voucherCode, amount, status, storeName, lockstatus;
            LinearLayout LayoutEarned;
            LinearLayout LayoutRedeem;
            LinearLayout lockStatusLayout;

            public MyViewHolder(View view) {
                super(view);
                date = (TextView) view.findViewById(R.id.date);
                voucherCode = (TextView) view.findViewById(R.id.voucherCode);
                amount = (TextView) view.findViewById(R.id.amount);
                status = (TextView) view.findViewById(R.id.status);
                storeName = (TextView) view.findViewById(R.id.storeName);
                lockstatus = (TextView) view.findViewById(R.id.lockstatus);
                LayoutEarned = (LinearLayout) view.findViewById(R.id.LayoutEarned);
                LayoutRedeem = (LinearLayout) view.findViewById(R.id.LayoutRedeem);
                lockStatusLayout = (LinearLayout) view.findViewById(R.id.lockStatusLayout);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewards_item, parent, false);

            return new MyViewHolder(itemView);
        }

        private RewardsList getItem(int position) {
            return cartList.get(position);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final RewardsList item = getItem(position);

            holder.date.setText(Html.fromHtml(AppUtills.getFormatedDate(item.getDate())));
            holder.voucherCode.setText(item.getVoucher());
            // The amount string is parsed as a float and shown with two decimals in the default
            // locale, so "12.5" becomes "12.50". A null or non-numeric amount throws while the row
            // is bound.
            holder.amount.setText(String.format("%.2f", Float.valueOf(item.getAmount())));
            holder.status.setText(item.getStatus());
            holder.storeName.setText(item.getStoreName());
            holder.lockstatus.setText(item.getLockStatus());
            // Receipt buttons appear only when their flags are set, and the lock status row is
            // hidden when the status is null or empty.
            holder.LayoutEarned.setVisibility(item.isEarnedPrintPriview() == true ? View.VISIBLE : View.GONE);
            holder.LayoutRedeem.setVisibility(item.isRedeemedPrintPriview() == true ? View.VISIBLE : View.GONE);
            holder.lockStatusLayout.setVisibility(item.getLockStatus() == null || TextUtils.isEmpty(item.getLockStatus()) ? View.GONE : View.VISIBLE);
            holder.LayoutEarned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false selects the earned receipt request.
                    AppUtills.getPdf(getActivity(), progressDialog, getJsonRequest(item, false), "ReceiptDownloadByType/");

                }
            });
            holder.LayoutRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true selects the redeemed receipt request.
                    AppUtills.getPdf(getActivity(), progressDialog, getJsonRequest(item, true), "ReceiptDownloadByType/");

                }
            });

        }

        @Override
        public int getItemCount() {
            return cartList.size();
        }
    }

    /**
     * Offline, it shows the no_internet string and sends no request. onPostExecute shows
     * Preference.getInternet() instead when the call returns nothing.
     */
    private void getStores(String pStoreId) {

        if (AppUtills.isNetworkAvailable(getActivity())) {
            GetRewardsAsync obj = new GetRewardsAsync();
            obj.execute(pStoreId);
        } else {
            AppUtills.alertDialog(getActivity(), getString(R.string.no_internet));
        }
    }

    class GetRewardsAsync extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        protected String doInBackground(String... params) {

            JSONObject jsonObject = new JSONObject();
            String finalResult = null;
            try {
                jsonObject.put("Type", "rewards");
                // params[0] is the store id passed to getStores, which is empty on the first load;
                // OrderId is always 0 for this request.
                jsonObject.put("StoreId", params[0]);
                jsonObject.put("OrderId", 0);
                finalResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "http://backend.example/api/CustomerAppVersion7/RewrdsOrPoints/", false);
                Log.e("final Result", "final result " + finalResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalResult;
        }

        /**
         * A null result means the call failed, so the internet alert is shown. Otherwise the
         * progress dialog is dismissed first. A "success" Status passes Data on, and any other
         * status shows Message. A missing Status or a body that is not JSON falls to the outer
         * catch, and a missing Data to the inner catch; both call setUpData(null) to show the
         * no-data text.
         */
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("Status");
                    try {
                        if (status.equalsIgnoreCase("success")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            fillData(jsonObject1);


                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                AppUtills.alertDialog(getActivity(), jsonObject.getString("Message").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        setUpData(null);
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
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        private void fillData(JSONObject jsonMainNode) {

            Gson gson = new Gson();
            // AccountRewards is not generic, so this TypeToken resolves to the same type as
            // AccountRewards.class. Gson parse errors are runtime exceptions and reach the outer
            // catch in onPostExecute.
            Type listType = new TypeToken<AccountRewards>() {
            }.getType();
            AccountRewards listUser = gson.fromJson(jsonMainNode.toString(), listType);
            Log.e("layout itme ", "data    list  " + listUser.getStoreLists() + " " + listUser.getRewardsList());
            setUpData(listUser);
        }
    }

    /**
     * null hides the whole content and shows only the no-data text. Otherwise the store list is
     * filled only while empty, so responses for a chosen store do not change the spinner.
     * setSpinnerSelected runs only on that first fill.
     */
    private void setUpData(AccountRewards AccountRewards) {
        if (AccountRewards == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            if (syncStoreList.size() == 0) {
                if (AccountRewards.getStoreLists() != null) {
                    syncStoreList.addAll(AccountRewards.getStoreLists());
                }
                storeAdapter.notifyDataSetChanged();
                setSpinnerSelected();
            }
            // A balance that is null, empty or the literal text "null" hides the balance row.
            if (AccountRewards.getBalanceToRedeem() != null && !TextUtils.isEmpty(AccountRewards.getBalanceToRedeem()) && !AccountRewards.getBalanceToRedeem().equalsIgnoreCase("null")) {
                balanceLayout.setVisibility(View.VISIBLE);
            } else {
                balanceLayout.setVisibility(View.GONE);
            }
            // The text is set even when the row is hidden.
            balancetoredeem.setText(AccountRewards.getBalanceToRedeem());

            // Each response replaces the rewards list. A null list leaves it empty, and the
            // no-data text then shows inside the visible content.
            rewardsLists.clear();
            if (AccountRewards.getRewardsList() != null) {
                rewardsLists.addAll(AccountRewards.getRewardsList());
            }
            mAdapter.notifyDataSetChanged();
            no_text_found.setVisibility(rewardsLists.size() == 0 ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * true builds a redeemed-receipt request from the redeemed store id and reward transaction id;
     * false builds an earned-receipt request from the store id and earned transaction id. A
     * JSONException is printed, and whatever keys were already put are still returned.
     */
    private org.json.JSONObject getJsonRequest(RewardsList pItem, boolean pwhere) {
        {
            JSONObject jsonObject = new JSONObject();
            try {
                if (pwhere) {
                    jsonObject.put("StoreId", pItem.getReedeemedStoreId());
                    jsonObject.put("ReceiptFor", "RedeemedRewrds");
                    jsonObject.put("TransactionId", pItem.getRewardTransactionId());
                } else {
                    jsonObject.put("StoreId", pItem.getStoreId());
                    jsonObject.put("ReceiptFor", "EarnedRewrds");
                    jsonObject.put("TransactionId", pItem.getEarnedTransactionId());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

    }


}
