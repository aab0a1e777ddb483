/*
 * Shows a store's pre-order records from a web service as an expandable list. Each group is one
 * order, and its children are dated payment rows. The user can start a payment for part or all of
 * an order's balance. onCreate sets up the store spinner and runs GetLayAwayProducts with an empty
 * store id. Its onPostExecute parses the JSON into a LayAwayItem and passes it to setUpData, which
 * fills the store list once, selects the favourite store and rebuilds the list adapter. Picking a
 * different store, or a RESULT_OK return from the payment screen, fetches again for StoreId, which
 * the listener, the adapter and the task all share.
 */
package com.dravivik.ui;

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
import android.widget.ArrayAdapter;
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
import com.dravivik.model.Contact;
import com.dravivik.model.LayAwayItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.LayAwayDialogList;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreOrderActivity extends BaseActivity {

    /**
     * Request code for the payment screen. onActivityResult refetches the list only when a result
     * with this code comes back as RESULT_OK.
     */
    public static final int REQUEST_CODE_ASIDE = 121;
    /**
     * Most recent parsed response; the pay button reads its store payment detail when it builds
     * the payment intent.
     */
    private LayAwayItem layAwayItem;
    private Dialog progressDialog;
    /**
     * Backing list of storeAdapter, filled only from a response that arrives while it is still
     * empty, so later fetches keep the same spinner entries and positions.
     */
    private List<Contact> syncStoreList = new ArrayList<>();
    /**
     * Group rows of the expandable list, cleared and refilled from each response; the adapter
     * holds this same list instance.
     */
    private List<LayAwayItem.LayWayPayListItem> layWayPayListItems = new ArrayList<>();
    private ExpandableListAdapter expandableListAdapter;

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.select_store)
    Spinner select_store;
    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;
    StoreAdapter storeAdapter;
    /**
     * Id of the currently chosen store, empty until the first selection. The spinner listener and
     * setSpinnerSelected use the empty value to tell the first pick from a later change by the
     * user.
     */
    private String StoreId = "";

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.activity_lay_away;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        getSupportActionBar().setTitle(getString(R.string.pre_order));
        // Created once and reused by every fetch; the task shows it before the request and
        // dismisses it on each outcome.
        progressDialog = AppUtills.show_ProgressDialog(PreOrderActivity.this);
        storeAdapter = new StoreAdapter(this, R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(storeAdapter);
        // An empty id sends the first request without a store; the spinner's store list is taken
        // from this response.
        getStores("");

        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // When no store is recorded yet, the selection only stores its id and does not
                // fetch. This way the automatic first selection after the adapter gets data does
                // not repeat the load that supplied that data.
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(position).getId();
                } else {
                    // Reselecting the store already recorded returns early; only a different id
                    // starts a new fetch for that store.
                    if (!StoreId.equalsIgnoreCase(syncStoreList.get(position).getId()))
                        StoreId = syncStoreList.get(position).getId();
                    else
                        return;
                    if (AppUtills.isNetworkAvailable(PreOrderActivity.this)) {
                        getStores(syncStoreList.get(position).getId());
                    } else {
                        AppUtills.alertDialog(PreOrderActivity.this, getResources().getString(R.string.no_internet));
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Applies the saved favourite only while no store has been chosen. indexOf matches by id, and
     * -1 (favourite absent from the list) leaves the spinner on its default position and StoreId
     * empty.
     */
    private void setSpinnerSelected() {
        if (TextUtils.isEmpty(StoreId)) {
            if (storeAdapter != null && syncStoreList.size() != 0) {
                int position = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
                if (position != -1) {
                    select_store.setSelection(position);
                    StoreId = syncStoreList.get(position).getId();
                }

            }
        }

    }

    /**
     * Each call starts a fresh task instance because an AsyncTask can execute only once. Without a
     * network it shows the no-internet alert and sends no request.
     */
    private void getStores(String id) {
        if (AppUtills.isNetworkAvailable(PreOrderActivity.this)) {
            new GetLayAwayProducts().execute(id);
        } else {
            AppUtills.alertDialog(PreOrderActivity.this, getString(R.string.no_internet));
        }
    }

    /**
     * A null item means the response was unusable, so the content is hidden and the "no data" text
     * is shown instead.
     */
    private void setUpData(LayAwayItem layAwayItem) {
        if (layAwayItem == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
            return;
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }

        this.layAwayItem = layAwayItem;
        // Only the first response supplies stores. If later responses carried a different list,
        // spinner positions would no longer match StoreId.
        if (syncStoreList.size() == 0) {
            syncStoreList.addAll(layAwayItem.getSyncStoreList());
            storeAdapter.notifyDataSetChanged();
        }
        // Runs after the store list is filled so the favourite's id can be found among the
        // entries.
        setSpinnerSelected();


        layWayPayListItems.clear();
        layWayPayListItems.addAll(layAwayItem.getLayWayPayListItems());
        // The store row is hidden when the service returned no stores at all.
        storeLayout.setVisibility(syncStoreList.size() > 0 ? View.VISIBLE : View.GONE);
        // A fresh adapter is built around the refilled list on every response, so the rows are
        // bound from the new data.
        expandableListAdapter = new ExpandableListAdapter(PreOrderActivity.this, layWayPayListItems);
        expandableListView.setAdapter(expandableListAdapter);
        // The label joins code and symbol with a space; for example, code "USD" and symbol "$"
        // give "USD $". The code alone goes separately to the payment screen.
        expandableListAdapter.setCurrencyType(layAwayItem.getStorePayDetail().getCurrencyCode() + " " + layAwayItem.getStorePayDetail().getCurrencySymbol(), layAwayItem.getStorePayDetail().getCurrencyCode());
        no_text_found.setVisibility(layWayPayListItems.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled payment, leaves the shown list unchanged.
        if ((resultCode == RESULT_OK)) {
            switch (requestCode) {

                case REQUEST_CODE_ASIDE:
                    getStores(StoreId);
                    break;
            }
        }
    }

    /**
     * Maps each pay-list item to a group row with payment controls, and its expand list to child
     * rows of dated amounts. Group and child ids are plain positions.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<LayAwayItem.LayWayPayListItem> layWayPayListItems;
        private FragmentManager fragmentManager;
        private String CurrencyType;
        private String CurrencyCode;


        /**
         * The context must be an AppCompatActivity: the cast supplies the fragment manager that
         * shows the item-details dialog.
         */
        public ExpandableListAdapter(Context context, List<LayAwayItem.LayWayPayListItem> layWayPayListItems) {
            this._context = context;
            this.layWayPayListItems = layWayPayListItems;
            fragmentManager = ((AppCompatActivity) _context).getSupportFragmentManager();
        }

        @Override
        public LayAwayItem.LayWayPayListItem.ExpandList getChild(int groupPosition, int childPosition) {
            return this.layWayPayListItems.get(groupPosition).getExpandLists().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Rows are recycled, so every text view is set again on each call; no value from a
            // previous child can remain visible.
            LayAwayItem.LayWayPayListItem.ExpandList childText = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layaway_nested_item, null);
            }
            TextView textView = convertView.findViewById(R.id.date_txt);
            TextView paidinstore_txt = convertView.findViewById(R.id.paidinstore_txt);
            TextView paidonline = convertView.findViewById(R.id.paidonline);
            TextView balance = convertView.findViewById(R.id.balance);
            // The formatted date goes through Html.fromHtml, so any markup the formatter returns
            // is rendered rather than shown as text.
            textView.setText(Html.fromHtml(AppUtills.getFormatedDateWithTime(childText.getDate())));
            paidinstore_txt.setText(childText.getPaidInStore());
            paidonline.setText(childText.getPaidOnline());
            balance.setText(childText.getBalance());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.layWayPayListItems.get(groupPosition).getExpandLists().size();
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

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView,
                                 ViewGroup parent) {
            final LayAwayItem.LayWayPayListItem headerTitle = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.preorder_itemview, null);
            }

            TextView date_text = convertView.findViewById(R.id.date_text);
            Button itemDetails = convertView.findViewById(R.id.itemDetails);
            Button paynowBtn = convertView.findViewById(R.id.paynowBtn);
            TextView orderno = convertView.findViewById(R.id.orderno);
            TextView deposit = convertView.findViewById(R.id.deposit);
            TextView layaway = convertView.findViewById(R.id.layaway);
            TextView plusIcon = convertView.findViewById(R.id.plusIcon);
            EditText et_Amt = convertView.findViewById(R.id.et_Amt);
            CheckBox payinfull_checkbox = convertView.findViewById(R.id.payinfull_checkbox);
            RelativeLayout paymentLayout = convertView.findViewById(R.id.paymentLayout);

            // Payment controls appear only while the balance is above zero; a fully paid order
            // shows no amount field or pay button.
            paymentLayout.setVisibility(headerTitle.getBalance() > 0 ? View.VISIBLE : View.GONE);
            // The tag records which item this recycled row last showed, compared by reference.
            // When the item changes, the old listener is detached before unchecking, so the
            // uncheck cannot rewrite the amount field, and any typed amount is cleared. When the
            // same item is redrawn, for example on expand, the typed amount and checkbox are kept.
            if (convertView.getTag() != headerTitle) {
                payinfull_checkbox.setOnCheckedChangeListener(null);
                payinfull_checkbox.setChecked(false);
                et_Amt.setText("");
                convertView.setTag(headerTitle);
            }
            plusIcon.setText(isExpanded ? "-" : "+");

            date_text.setText(Html.fromHtml(AppUtills.getFormatedDate(headerTitle.getRcdInsTs())));
            orderno.setText(String.valueOf(headerTitle.getDisplayOrderId()));
            // Amounts print with two decimals; with label "USD $", a deposit of 12.5 shows "USD $
            // 12.50".
            deposit.setText(CurrencyType + " " + String.format("%.2f", headerTitle.getDeposit()));
            layaway.setText(CurrencyType + " " + String.format("%.2f", headerTitle.getBalance()));

            // Click listeners are set again on every bind so they capture the item this row now
            // shows, not one from an earlier use of the view.
            itemDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayAwayDialogList dialogFragment = new LayAwayDialogList();
                    dialogFragment.setListener(headerTitle.getSummaryList());
                    // Opens the details dialog on the item's summary list under the tag
                    // "dialog_summary".
                    dialogFragment.show(fragmentManager.beginTransaction(), "dialog_summary");
                    headerTitle.getSummaryList();
                }
            });

            paynowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field is rejected before parsing, with the same message as an
                    // invalid amount.
                    if (TextUtils.isEmpty(et_Amt.getText())) {
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt), expandableListView);
                        return;
                    }
                    float payAmount = AppUtills.parseAmount(et_Amt.getText().toString());
                    // The amount must be above zero and no more than the balance. With balance
                    // 40.00, an amount of 40 is accepted, but 0 and 40.01 are rejected.
                    if (payAmount <= 0 || payAmount > headerTitle.getBalance()) {
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt), expandableListView);
                    } else {
                        // Passes the order, amount, store id and currency details to the payment
                        // screen. Its result comes back through onActivityResult under
                        // REQUEST_CODE_ASIDE.
                        Intent payment = new Intent(PreOrderActivity.this, PaymentDialogActivity.class);
                        payment.putExtra("data", headerTitle);
                        payment.putExtra("CurrencyCode", CurrencyCode);
                        payment.putExtra("PayAmount", payAmount);
                        payment.putExtra("StoreId", StoreId);
                        payment.putExtra("Currency", CurrencyType);
                        payment.putExtra("paymentDetail", layAwayItem.getStorePayDetail());
                        startActivityForResult(payment, REQUEST_CODE_ASIDE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            });

            // Checking fills the field with the full balance at two decimals, so paying in full
            // needs no typing; unchecking empties the field again.
            payinfull_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        et_Amt.setText(String.format("%.2f", headerTitle.getBalance()));
                    } else {
                        et_Amt.setText("");
                    }
                }
            });


            // Toggles the group by hand, then sets the sign from the list's actual state after the
            // toggle, not from the isExpanded value captured at bind time.
            plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.expandGroup(groupPosition);
                    } else {
                        expandableListView.collapseGroup(groupPosition);
                    }
                    plusIcon.setText(expandableListView.isGroupExpanded(groupPosition) ? "-" : "+");

                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Group rows read these fields when they bind, so setUpData sets them right after
         * attaching a new adapter, before the rows are drawn.
         */
        public void setCurrencyType(String currencyType, String currencyCode) {

            this.CurrencyType = currencyType;
            this.CurrencyCode = currencyCode;
        }


    }

    /**
     * Posts the pre-order request off the UI thread, then on the UI thread turns the reply into
     * either list data, a server message or the empty state.
     */
    class GetLayAwayProducts extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null if the call throws; onPostExecute treats null as a connection failure and
            // shows the no-internet alert.
            String json = null;
            try {
                JSONObject jsonObject = new JSONObject();
                // The request body holds type "preorder", the chosen store id (empty on the first
                // load) and OrderId 0.
                jsonObject.put("Type", "preorder");
                jsonObject.put("StoreId", strings[0]);
                jsonObject.put("OrderId", 0);
                json = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject),
                        "https://api.storefront.example/api/CustomerAppVersion3/LayAway/", false);
                Log.e("final Result", "final result " + json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String s) {

            // A null result skips parsing: the dialog is dismissed and the no-internet alert is
            // shown.
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    JSONObject object = new JSONObject(s);

                    // Status is compared without regard to case; any other value shows the
                    // server's Message text in an alert.
                    if (object.getString("Status").equalsIgnoreCase("success")) {
                        try {
                            // A missing or non-object Data raises JSONException here, which leads
                            // to the empty state rather than a crash.
                            fillData(object.getJSONObject("Data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setUpData(null);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(PreOrderActivity.this, object.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any other failure, such as a reply that is not JSON or has no Status,
                    // dismisses the dialog and shows the empty state.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    setUpData(null);
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(PreOrderActivity.this, getResources().getString(R.string.no_internet));
            }

        }


        /**
         * Gson maps the Data object onto LayAwayItem through the TypeToken's type, and the result
         * goes straight to setUpData on the UI thread.
         */
        private void fillData(JSONObject jsonObject) {

            Gson gson = new Gson();
            Type type = new TypeToken<LayAwayItem>() {
            }.getType();
            LayAwayItem layAwayItem = gson.fromJson(jsonObject.toString(), type);
            Log.e("layout itme ", "data    list  " + layAwayItem.getSyncStoreList() + " " + layAwayItem.getLayWayPayListItems());

            setUpData(layAwayItem);
        }
    }

    /**
     * Spinner adapter over the shared store list; the closed spinner and its dropdown use the same
     * row layout, differing only in side padding.
     */
    class StoreAdapter extends ArrayAdapter {
        private Context context;
        private List<Contact> contactList;

        public StoreAdapter(Context context, int textViewResourceId, List<Contact> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.contactList = objects;
        }

        @Override
        public int getCount() {
            return contactList.size();
        }

        /**
         * List.indexOf compares with Contact.equals, so a probe Contact holding only the id finds
         * the entry with that id, or returns -1.
         */
        public int indexOf(String storeId) {
            Contact contact = new Contact();
            contact.setId(storeId);
            return contactList.indexOf(contact);
        }

        @Override
        public Contact getItem(int position) {
            return contactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call without reusing convertView, shows the store name and
         * sets the left padding to zero.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mySpinner = inflater.inflate(R.layout.spinner_item, parent, false);
            TextView main_text = (TextView) mySpinner
                    .findViewById(R.id.text);
            main_text.setText(contactList.get(position).getStoreName());

            mySpinner.setPadding(0, mySpinner.getPaddingTop(), mySpinner.getPaddingRight(), mySpinner.getPaddingBottom());
            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            // Dropdown rows get 15-pixel left and right padding on top of the shared row, while
            // the top and bottom padding stay as inflated.
            view.setPadding(15, view.getPaddingTop(), 15, view.getPaddingBottom());
            return view;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }


    }


}
