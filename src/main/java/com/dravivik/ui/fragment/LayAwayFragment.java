/*
 * Shows a customer's LayAway orders for one store and lets them pay part or all of an order's
 * balance. onCreateView sets up a store spinner and starts a GetLayAwayProducts task. Its JSON
 * result is parsed with Gson into a LayAwayItem. setUpData then fills the store list once, picks
 * the favourite store, and rebuilds the ExpandableListAdapter, whose groups are orders and whose
 * children are payment rows. Pay Now validates the amount and opens PaymentDialogActivity for a
 * result, and any result reloads the current StoreId. StoreId is the shared state: empty means no
 * store is chosen yet, and the spinner listener compares against it to avoid reloading the same
 * store.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.adapter.StoreAdapter;
import com.dravivik.model.Contact;
import com.dravivik.model.LayAwayItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.LayAwayActivity;
import com.dravivik.ui.PaymentDialogActivity;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LayAwayFragment extends BaseFragment {

    /**
     * Bound by LayAwayFragment_ViewBinding and reset to null by its unbind.
     */
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.select_store)
    Spinner select_store;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;

    /**
     * The same list instance the adapter reads; setUpData clears and refills it on each load.
     */
    private List<LayAwayItem.LayWayPayListItem> layWayPayListItems = new ArrayList<>();
    private ExpandableListAdapter expandableListAdapter;
    StoreAdapter storeAdapter;
    /**
     * Latest parsed response; the Pay Now handler reads the store payment settings from it.
     */
    private LayAwayItem layAwayitem;
    /**
     * Empty until a store is chosen; the spinner listener and setSpinnerSelected treat empty as
     * not chosen yet, and updateData reloads with whatever it holds.
     */
    private String StoreId = "";
    /**
     * Supplied by the caller and may be null, in which case loads run without a dialog.
     */
    private Dialog progressDialog;
    /**
     * Filled only from the first successful response, so later loads for another store keep the
     * same spinner entries and positions.
     */
    private List<Contact> syncStoreList = new ArrayList<>();


    public LayAwayFragment() {
    }



    /**
     * Passes layAway to BaseFragment and keeps the dialog that GetLayAwayProducts shows and
     * dismisses.
     */
    public LayAwayFragment(String layAway, Dialog progressDialog) {
        super(layAway);
        this.progressDialog=progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        storeAdapter = new StoreAdapter(getActivity(), R.layout.spinner_item,syncStoreList);
        select_store.setAdapter(storeAdapter);
        // The first request sends an empty StoreId, and its response supplies the store list for
        // the spinner.
        getStores("");
        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback only records the store without a second request, so filling
                // the spinner does not trigger a reload.
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(i).getId();

                    return;
                } else if (StoreId.equalsIgnoreCase(syncStoreList.get(i).getId())) {

                    return;
                } else {
                    // When offline, StoreId keeps the previous store, so picking the new one again
                    // later still counts as a change.
                    if (!AppUtills.isNetworkAvailable(getActivity())) {
                        AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        return;
                    } else {
                        // StoreId is updated before the request so that updateData and Pay Now use
                        // the new store.
                        StoreId = syncStoreList.get(i).getId();
                        getStores(syncStoreList.get(i).getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return view;
    }

    /**
     * Runs only while no store is chosen. It looks up the user's favourite in the adapter and,
     * when found, selects it and records its id; on -1 nothing changes and the next spinner
     * callback records whatever is shown.
     */
    private void setSpinnerSelected() {
        if (!TextUtils.isEmpty(StoreId)) {
            return;
        } else if (storeAdapter != null && syncStoreList.size() != 0) {
            int pos = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
            if (pos != -1) {
                select_store.setSelection(pos);
                StoreId = syncStoreList.get(pos).getId();
            }
        }
    }

    /**
     * Checks connectivity first; otherwise each call starts its own background task.
     */
    private void getStores(String StoreId) {

        if (!AppUtills.isNetworkAvailable(getActivity())) {
            AppUtills.alertDialog(getActivity(),getString(R.string.no_internet));
            return;
        } else {
            GetLayAwayProducts getLayAwayProducts = new GetLayAwayProducts();
            getLayAwayProducts.execute(StoreId);
        }
    }


    /**
     * A null item means the response could not be used, so the content is hidden and the empty
     * message is shown.
     */
    private void setUpData(LayAwayItem data) {
        if (data == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        this.layAwayitem=data;
        // The store list is taken only from the first response, which keeps selection positions
        // stable across reloads.
        if(syncStoreList.size()==0) {
            syncStoreList.addAll(layAwayitem.getSyncStoreList());
            storeAdapter.notifyDataSetChanged();
        }
        // Placed after the store list is filled because the favourite can only be found once the
        // adapter has entries.
        setSpinnerSelected();
        layWayPayListItems.clear();
        if (layAwayitem.getLayWayPayListItems() != null) {
            layWayPayListItems.addAll(layAwayitem.getLayWayPayListItems());
        }
        // A fresh adapter is built on each load; its constructor casts the context, so the host
        // must be an AppCompatActivity.
        expandableListAdapter = new ExpandableListAdapter(getActivity(), layWayPayListItems);
        expandableListView.setAdapter(expandableListAdapter);
        // The prefix is code, space, symbol, so for code USD and symbol $ an amount prints as USD
        // $12.50. Requires getStorePayDetail() to be non-null.
        expandableListAdapter.setCurrencyType(layAwayitem.getStorePayDetail().getCurrencyCode()+" "+layAwayitem.getStorePayDetail().getCurrencySymbol(), layAwayitem.getStorePayDetail().getCurrencyCode());


        // Shows the empty message when the store has no orders, while the rest of the layout stays
        // visible.
        no_text_found.setVisibility(layWayPayListItems.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Reloads the currently selected store; with an empty StoreId this repeats the initial
     * request.
     */
    public void updateData() {

        getStores(StoreId);
    }

    /**
     * Reloads on any result regardless of request or result code, so a finished or cancelled
     * payment both refresh the balances.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateData();
    }

    /**
     * Groups are orders (LayWayPayListItem) and children are the entries of each order's
     * getExpandLists(); the group row carries the payment controls.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        private Context _context;
        private List<LayAwayItem.LayWayPayListItem> layWayPayListItems;

        private FragmentManager fragmentManager;
        private String CurrencyType;
        private String CurrencyCode;

        /**
         * The list is held by reference, so refilling the fragment's list changes what this
         * adapter shows.
         */
        public ExpandableListAdapter(Context context, List<LayAwayItem.LayWayPayListItem> list) {
            this._context = context;
            this.layWayPayListItems = list;
            fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        }

        @Override
        public LayAwayItem.LayWayPayListItem.ExpandList getChild(int groupPosition, int childPosition) {
            // Indexes without bounds checks; positions always come from the counts reported below.
            return this.layWayPayListItems.get(groupPosition).getExpandLists().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Positions serve as ids, consistent with hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final LayAwayItem.LayWayPayListItem.ExpandList child = getChild(groupPosition, childPosition);

            // A view is inflated only when none is offered for reuse; every text is then set below
            // so a reused row shows this child's values.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layaway_nested_item, null);
            }
            TextView date_txt = convertView.findViewById(R.id.date_txt);
            TextView paidinstore_txt = convertView.findViewById(R.id.paidinstore_txt);
            TextView paidonline = convertView.findViewById(R.id.paidonline);
            TextView balance = convertView.findViewById(R.id.balance);
            date_txt.setText(AppUtills.getFormatedDateWithTime(child.getDate()));


            paidinstore_txt.setText(child.getPaidInStore());
            paidonline.setText(child.getPaidOnline());
            balance.setText(child.getBalance());



            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes getExpandLists() is non-null for every order.
            return layWayPayListItems.get(groupPosition).getExpandLists().size();
        }

        @Override
        public LayAwayItem.LayWayPayListItem getGroup(int groupPosition) {
            return this.layWayPayListItems.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.layWayPayListItems.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Builds an order row with date, totals, a details button, payment controls and an expand
         * toggle. Listeners are reattached on every call so they capture this group's item and
         * position rather than those of a row's previous use.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


            final LayAwayItem.LayWayPayListItem layWayPayListItem = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layaway_itemview, null);
            }

            TextView date_txt = convertView.findViewById(R.id.date_text);
            Button itemDetails = convertView.findViewById(R.id.itemDetails);
            Button payNow = convertView.findViewById(R.id.paynowBtn);
            TextView orderNo = convertView.findViewById(R.id.orderno);
            TextView deposite = convertView.findViewById(R.id.deposit);
            TextView layaway = convertView.findViewById(R.id.layaway);
            TextView plusIcon = convertView.findViewById(R.id.plusIcon);
            final EditText et_Amt = convertView.findViewById(R.id.et_Amt);
            CheckBox checkBox = convertView.findViewById(R.id.payinfull_checkbox);
            RelativeLayout paymentLayout = convertView.findViewById(R.id.paymentLayout);
            // The payment area appears only while some balance remains; a balance of 0 hides it.
            paymentLayout.setVisibility(layWayPayListItem.getBalance()>0?View.VISIBLE:View.GONE);

            date_txt.setText(Html.fromHtml(AppUtills.getFormatedDate(layWayPayListItem.getRcdInsTs())));
            orderNo.setText(String.valueOf(layWayPayListItem.getDisplayOrderId()));
            // Amounts print with two decimals after the currency prefix, for example a deposit of
            // 20.5 shows as USD $20.50.
            deposite.setText(CurrencyType+String.format("%.2f", layWayPayListItem.getDeposit()));
            layaway.setText(CurrencyType+String.format("%.2f", layWayPayListItem.getBalance()));
            itemDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a dialog listing the order's summary entries, shown through the host
                    // activity's fragment manager.
                    LayAwayDialogList layAwayDialogList = new LayAwayDialogList();
                    layAwayDialogList.setListener(layWayPayListItem.getSummaryList());
                    layAwayDialogList.show(fragmentManager.beginTransaction(), "dialog_summary");
                    layWayPayListItem.getSummaryList();
                }
            });





            payNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Empty input is rejected before any parsing.
                    if(TextUtils.isEmpty(et_Amt.getText())){
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt),expandableListView);
                        return;
                    }

                    float Amount=AppUtills.parseAmount(et_Amt.getText().toString());

                    // Accepts amounts above zero up to the balance: with a balance of 50, an entry
                    // of 50 passes, while 0 or 50.01 shows the toast.
                    if (Amount <= 0 || Amount > layWayPayListItem.getBalance() ) {
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt),expandableListView);
                        return;
                    }else if(!layAwayitem.getStorePayDetail().isSqureUp() && !layAwayitem.getStorePayDetail().isPayPal() && !layAwayitem.getStorePayDetail().isProPaxPay() &&
                                !layAwayitem.getStorePayDetail().isCardKnox()){
                        AppUtills.alertDialog(getActivity(),layAwayitem.getStorePayDetail().getMessage());
                        return;
                    }

                    // Passes the order, amount, store and payment settings. Because the call is
                    // made on the fragment, the result returns to this fragment's
                    // onActivityResult, which reloads.
                    Intent intent=new Intent(getActivity(),PaymentDialogActivity.class);
                    intent.putExtra("data",layWayPayListItem)
                            .putExtra("CurrencyCode",CurrencyCode)
                            .putExtra("PayAmount",Amount)
                            .putExtra("StoreId",StoreId)
                            .putExtra("Currency",CurrencyType)
                            .putExtra("paymentDetail",layAwayitem.getStorePayDetail());
                    startActivityForResult(intent, LayAwayActivity.REQUEST_CODE_ASIDE);
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);


                }
            });

            // The tag records which group this row last showed. For a new or recycled row arriving
            // for another group, the old checkbox listener is removed before unchecking so it
            // cannot rewrite the amount, and the typed amount is cleared. For example, a row
            // tagged 2 reused for group 5 is reset and re-tagged 5, while a row redrawn for group
            // 2 keeps what the user typed.
            if (!Integer.valueOf(groupPosition).equals(convertView.getTag())) {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                et_Amt.setText("");
                convertView.setTag(groupPosition);
            }
            // Checking fills the amount with the full balance to two decimals; unchecking empties
            // it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    et_Amt.setText(isChecked? String.format("%.2f", layWayPayListItem.getBalance()):"");
                }
            });


            plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the group, then sets the icon from the actual expanded state: - when
                    // open and + when closed.
                    if (!expandableListView.isGroupExpanded(groupPosition))
                        expandableListView.expandGroup(groupPosition);
                    else
                        expandableListView.collapseGroup(groupPosition);


                    plusIcon.setText(expandableListView.isGroupExpanded(groupPosition) ? "-" : "+");
                }
            });


            return convertView;
        }

        /**
         * These values are read when rows are drawn and when Pay Now is tapped, so they must be
         * set before either happens.
         */
        public void setCurrencyType(String prepend, String code) {
            this.CurrencyType = prepend;
            this.CurrencyCode = code;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }


    /**
     * Loads LayAway data for the store id passed to execute and, on the main thread, hands the
     * parsed response to setUpData through fillData.
     */
    class GetLayAwayProducts extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Shows the shared dialog unless it is already up, so overlapping loads do not show it
            // twice.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... parms) {
            // Stays null if building or sending the request throws; onPostExecute treats null as a
            // network failure.
            String result = null;
            try {

                JSONObject jsonLayAwayProduct = new JSONObject();

                // Request body: a fixed type, the store id (empty on the first load) and OrderId
                // 0.
                jsonLayAwayProduct.put("Type", "normal");
                jsonLayAwayProduct.put("StoreId",parms[0]);
                jsonLayAwayProduct.put("OrderId", 0);

                String DataToSend = WebServiceuUtil.ParseData2Send(jsonLayAwayProduct);
                result = WebServiceuUtil.callWebService(DataToSend, "https://backend.example/api/CustomerAppVersion7/LayAway/", false);
                Log.e("final Result", "final result " + result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result shows the no-internet alert. A success Status parses Data, any other
            // status shows the server's Message, and unreadable JSON shows the empty state.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jsonObjectRoot = new JSONObject(result);
                    String messageStatus = jsonObjectRoot.getString("Status");
                    if (messageStatus.equalsIgnoreCase("success")) {
                        try {

                            JSONObject object = jsonObjectRoot.getJSONObject("Data");

                            // A missing Data object lands in the catch below and shows the empty
                            // state.
                            fillData(object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            setUpData(null);

                        }

                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try
                        {
                            AppUtills.alertDialog(getActivity(),jsonObjectRoot.getString("Message").toString());
                        }
                        catch (JSONException e  )
                        {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Reached for a non-JSON body or a missing Status, and also for anything
                    // thrown while rendering.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    setUpData(null);
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(getActivity(),Preference.getInternet());
            }
        }

        /**
         * Maps the Data object onto LayAwayItem with Gson, then renders it through setUpData.
         */
        private void fillData(JSONObject jsonObject) {
            LayAwayItem layAwayitem;
            Gson gson = new Gson();

            Type type = new TypeToken<LayAwayItem>() {

            }.getType();

            layAwayitem = gson.fromJson(jsonObject.toString(), type);
            Log.e("layout itme ", "data    list  " + layAwayitem.getSyncStoreList() + " " + layAwayitem.getLayWayPayListItems());


            setUpData(layAwayitem);
        }
    }

    /**
     * Layout resource this fragment reports to BaseFragment.
     */
    @Override
    public int layout() {
        return R.layout.activity_lay_away;
    }
}
