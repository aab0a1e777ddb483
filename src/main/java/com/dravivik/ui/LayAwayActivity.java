/*
 * Shows a customer's lay-away orders for a chosen store and lets them pay part or all of an
 * outstanding balance. A GetLayAwayProducts task posts the store id to the lay-away web service.
 * Gson turns the returned Data object into a LayAwayItem, and setUpData pushes its store list into
 * the spinner and its orders into the inner ExpandableListAdapter. Picking a different store, or a
 * successful return from PaymentDialogActivity, runs the same task again with the current StoreId.
 * StoreId, syncStoreList and layWayPayListItems are shared by the spinner listener, the task
 * callbacks and the adapter.
 */
package com.dravivik.ui;

import android.app.Activity;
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

public class LayAwayActivity extends BaseActivity {
    /**
     * Request code for the payment screen; onActivityResult refetches only when a RESULT_OK result
     * carries this code.
     */
    public static final int REQUEST_CODE_ASIDE = 121;

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.select_store)
    Spinner select_store;

    /**
     * Backed by syncStoreList itself, so adding to that list and calling notifyDataSetChanged is
     * how the spinner gets its entries.
     */
    StoreAdapter storeAdapter;

    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;

    private ExpandableListAdapter expandableListAdapter;
    /**
     * Filled only from the first successful response (see setUpData) and then kept, so the spinner
     * entries stay the same when later responses for a single store arrive.
     */
    private List<Contact> syncStoreList = new ArrayList<>();
    /**
     * The same list instance is handed to each new ExpandableListAdapter; setUpData clears and
     * refills it rather than replacing it.
     */
    private List<LayAwayItem.LayWayPayListItem> layWayPayListItems = new ArrayList<>();
    /**
     * Created once in onCreate and reused by every fetch: shown before the request and dismissed
     * when the response is handled.
     */
    private Dialog progressDialog;

    /**
     * Holds the last applied response; the pay button reads its store payment details to decide
     * whether a payment screen can be opened.
     */
    private LayAwayItem layAwayitem;

    /**
     * Empty until a store is recorded. The empty string is also sent as the StoreId of the first
     * request, and the spinner listener uses emptiness to tell the first selection from a real
     * change.
     */
    private String StoreId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();

        getSupportActionBar().setTitle(getString(R.string.layaway));
        progressDialog = AppUtills.show_ProgressDialog(this);

        storeAdapter = new StoreAdapter(this, R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(storeAdapter);
        // Initial load with no store id; its response supplies the store list that fills the
        // spinner.
        getStores("");


        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // While no store is recorded, the id is only stored without a new request, because
                // the data on screen already came from the request made in onCreate.
                if (TextUtils.isEmpty(StoreId)) {
                    StoreId = syncStoreList.get(position).getId();
                } else {
                    // Reselecting the recorded store does nothing, which includes a selection
                    // callback for the favourite store that setSpinnerSelected just chose and
                    // recorded.
                    if (StoreId.equalsIgnoreCase(syncStoreList.get(position).getId())) {
                        return;
                    } else {
                        // Checked here as well so that StoreId is not switched to a store whose
                        // data could not be requested; getStores alone would show the alert but
                        // leave StoreId changed.
                        if (!AppUtills.isNetworkAvailable(LayAwayActivity.this)) {
                            AppUtills.alertDialog(LayAwayActivity.this, getResources().getString(R.string.no_internet));
                            return;
                        }
                        StoreId = syncStoreList.get(position).getId();
                        getStores(syncStoreList.get(position).getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    int layout() {
        return R.layout.activity_lay_away;
    }

    /**
     * Preselects the user's favourite store, only while no store is recorded and the spinner has
     * entries. StoreId is set together with the selection so that the matching spinner callback
     * hits the equality check and sends no second request. If the favourite is not in the adapter
     * (index -1), nothing is selected and StoreId stays empty.
     */
    private void setSpinnerSelected() {

        if (TextUtils.isEmpty(StoreId)) {
            if (storeAdapter != null && syncStoreList.size() != 0) {
                int mSelectedPosition = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
                if (mSelectedPosition != -1) {
                    select_store.setSelection(mSelectedPosition);
                    StoreId = syncStoreList.get(mSelectedPosition).getId();
                }
            }
        }
    }

    /**
     * Starts a fetch for the given store id, or for no store when it is empty; when offline it
     * shows the no-internet alert and sends nothing.
     */
    private void getStores(String storeId) {
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, getString(R.string.no_internet));
            return;
        }
        new GetLayAwayProducts().execute(storeId);
    }


    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * Applies a parsed response, or null for the empty state that hides the content and shows
     * no_text_found. A new adapter is built on every call, so the list is redrawn from
     * layWayPayListItems with the current currency. no_text_found is also shown when a valid
     * response has no orders.
     */
    private void setUpData(LayAwayItem layAwayitem) {

        if (layAwayitem == null) {
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            this.layAwayitem = layAwayitem;
            // Only the first response fills the store list; later responses, which follow a store
            // change or a payment, leave the spinner entries as they are.
            if (syncStoreList.size() == 0) {
                syncStoreList.addAll(layAwayitem.getSyncStoreList());
                storeAdapter.notifyDataSetChanged();
            }
            // Must run after the store list is filled, because the favourite lookup needs the
            // adapter's entries.
            setSpinnerSelected();
            layWayPayListItems.clear();
            layWayPayListItems.addAll(layAwayitem.getLayWayPayListItems());
            storeLayout.setVisibility(syncStoreList.size() > 0 ? View.VISIBLE : View.GONE);

            expandableListAdapter = new ExpandableListAdapter(this, layWayPayListItems);
            expandableListView.setAdapter(expandableListAdapter);
            // CurrencyType is the code, a space and the symbol, e.g. code USD with symbol $ gives
            // "USD $", which prefixes every amount shown; the bare code is passed on to the
            // payment screen.
            expandableListAdapter.setCurrencyType(layAwayitem.getStorePayDetail().getCurrencyCode() + " " + layAwayitem.getStorePayDetail().getCurrencySymbol(), layAwayitem.getStorePayDetail().getCurrencyCode());

            no_text_found.setVisibility(layWayPayListItems.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Fetches lay-away data off the main thread and applies it on the main thread; the single
     * argument is the store id.
     */
    class GetLayAwayProducts extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String finalresult = null;
            try {
                // Request body: a fixed Type "normal", the chosen store id (empty on the first
                // load) and OrderId 0.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Type", "normal");
                jsonObject.put("StoreId", strings[0]);
                jsonObject.put("OrderId", 0);
                String parm = WebServiceuUtil.ParseData2Send(jsonObject);
                finalresult = WebServiceuUtil.callWebService(parm, "https://api.store-backend.example/api/CustomerAppVersion3/LayAway/", false);
                Log.e("final Result", "final result " + finalresult);
                return finalresult;
            } catch (Exception e) {
                e.printStackTrace();
                // A null result, whether from an exception here or from the call itself, makes
                // onPostExecute show the no-internet alert.
                return finalresult;

            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Any non-null body dismisses the progress dialog before parsing starts.
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status is compared without regard to case, so "Success" also counts; only
                    // then is the Data object parsed.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        try {
                            fillData(jsonObject.getJSONObject("Data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setUpData(null);
                        }
                    } else {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        try {
                            // Any other status shows the server's Message text and leaves the list
                            // on screen unchanged.
                            AppUtills.alertDialog(LayAwayActivity.this, jsonObject.getString("Message").toString());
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
                AppUtills.alertDialog(LayAwayActivity.this, getResources().getString(R.string.no_internet));
            }

        }

        /**
         * Maps the Data object onto LayAwayItem with Gson, then hands it to setUpData, still on
         * the main thread.
         */
        private void fillData(JSONObject jsonObject) {

            Gson gson = new Gson();
            Type listType = new TypeToken<LayAwayItem>() {
            }.getType();
            LayAwayItem layawayItem = gson.fromJson(jsonObject.toString(), listType);
            Log.e("layout itme ", "data    list  " + layawayItem.getSyncStoreList() + " " + layawayItem.getLayWayPayListItems());

            setUpData(layawayItem);

        }
    }

    /**
     * Groups are lay-away orders and children are each order's payment rows from getExpandLists.
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<LayAwayItem.LayWayPayListItem> layWayPayListItems;

        /**
         * Must be set through setCurrencyType before amounts are shown; string concatenation with
         * an unset value would print "null" as the prefix.
         */
        private String CurrencyType;
        private String CurrencyCode;
        private FragmentManager fragmentManager;


        public ExpandableListAdapter(Context context,
                                     List<LayAwayItem.LayWayPayListItem> listDataChild) {
            this._context = context;
            this.layWayPayListItems = listDataChild;
            // The context must be an AppCompatActivity, because it is cast here to get the
            // fragment manager used for the item-details dialog.
            fragmentManager =
                    ((AppCompatActivity) context).getSupportFragmentManager();

        }

        @Override
        public LayAwayItem.LayWayPayListItem.ExpandList getChild(int groupPosition, int childPosititon) {
            return this.layWayPayListItems.get(groupPosition).getExpandLists().get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final LayAwayItem.LayWayPayListItem.ExpandList childText = getChild(groupPosition, childPosition);

            // A row is inflated only when no recycled view is offered; otherwise the existing
            // views are rebound to the new data.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layaway_nested_item, null);
            }
            TextView date_txt = (TextView) convertView
                    .findViewById(R.id.date_txt);
            TextView paidinstore_txt = (TextView) convertView
                    .findViewById(R.id.paidinstore_txt);
            TextView paidonline = (TextView) convertView
                    .findViewById(R.id.paidonline);
            TextView balance = (TextView) convertView
                    .findViewById(R.id.balance);
            // The formatted date is read as HTML, so any markup it contains is rendered rather
            // than shown as text.
            date_txt.setText(Html.fromHtml(AppUtills.getFormatedDateWithTime(childText.getDate())));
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
                                 View convertView, ViewGroup parent) {
            final LayAwayItem.LayWayPayListItem layAwayModel = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layaway_itemview, null);
            }
            TextView date_text = (TextView) convertView
                    .findViewById(R.id.date_text);
            final Button itemDetails = (Button) convertView.findViewById(R.id.itemDetails);
            final Button paynowBtn = (Button) convertView.findViewById(R.id.paynowBtn);
            TextView orderno = (TextView) convertView.findViewById(R.id.orderno);
            TextView deposit = (TextView) convertView.findViewById(R.id.deposit);
            TextView layaway = (TextView) convertView.findViewById(R.id.layaway);
            TextView plusIcon = (TextView) convertView.findViewById(R.id.plusIcon);
            final EditText et_Amt = (EditText) convertView.findViewById(R.id.et_Amt);
            CheckBox payinfull_checkbox = (CheckBox) convertView.findViewById(R.id.payinfull_checkbox);
            // Recycled rows keep the checkbox state and typed amount of the order they showed
            // before. They are cleared only when the view now shows a different order object
            // (compared by reference), so redrawing the same order keeps the user's input.
            if (convertView.getTag() != layAwayModel) {
                convertView.setTag(layAwayModel);
                payinfull_checkbox.setChecked(false);
                et_Amt.setText("");
            }
            RelativeLayout paymentLayout = (RelativeLayout) convertView.findViewById(R.id.paymentLayout);
            // The payment controls appear only while the balance is above zero.
            paymentLayout.setVisibility(layAwayModel.getBalance() > 0 ? View.VISIBLE : View.GONE);
            date_text.setText(Html.fromHtml(AppUtills.getFormatedDate(layAwayModel.getRcdInsTs())));
            orderno.setText(String.valueOf(layAwayModel.getDisplayOrderId()));
            // Two decimals after the prefix, e.g. "USD $" and 12.5 give "USD $12.50".
            deposit.setText(CurrencyType + String.format("%.2f", layAwayModel.getDeposit()));
            layaway.setText(CurrencyType + String.format("%.2f", layAwayModel.getBalance()));

            itemDetails.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LayAwayDialogList summaryDialog = new LayAwayDialogList();
                    summaryDialog.setListener(layAwayModel.getSummaryList());
                    summaryDialog.show(fragmentManager.beginTransaction(), "dialog_summary");
                    layAwayModel.getSummaryList();
                }
            });

            paynowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The amount must be entered and lie in the range (0, balance]: with a balance
                    // of 50.00, both 60 and 0 are rejected and 50 is accepted.
                    float amount;
                    if (TextUtils.isEmpty(et_Amt.getText())) {
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt), expandableListView);
                        return;
                    } else {
                        amount = AppUtills.parseAmount(et_Amt.getText().toString());
                        if (amount <= 0 || amount > layAwayModel.getBalance()) {
                            AppUtills.showLongToast(getString(R.string.enter_valid_amt), expandableListView);
                            return;
                        }
                    }
                    // Opening the payment screen needs at least one of the four payment options
                    // enabled for the store; otherwise the store's own message is shown instead.
                    if (layAwayitem.getStorePayDetail().isSqureUp() || layAwayitem.getStorePayDetail().isPayPal() || layAwayitem.getStorePayDetail().isProPaxPay() || layAwayitem.getStorePayDetail().isCardKnox()) {
                        // Everything the payment screen needs travels as extras, and its result
                        // comes back to onActivityResult under REQUEST_CODE_ASIDE.
                        startActivityForResult(new Intent(LayAwayActivity.this, PaymentDialogActivity.class)
                                        .putExtra("data", layAwayModel)
                                        .putExtra("CurrencyCode", CurrencyCode)
                                        .putExtra("PayAmount", amount)
                                        .putExtra("StoreId", StoreId)
                                        .putExtra("Currency", CurrencyType)
                                        .putExtra("paymentDetail", layAwayitem.getStorePayDetail())
                                , REQUEST_CODE_ASIDE);

                        LayAwayActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppUtills.alertDialog(LayAwayActivity.this, layAwayitem.getStorePayDetail().getMessage());
                    }
                }
            });

            payinfull_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking fills the field with the full balance in two decimals, e.g. 37.5
                    // becomes "37.50", which then passes the pay check; unchecking clears the
                    // field.
                    et_Amt.setText(b ? String.format("%.2f", layAwayModel.getBalance()) : "");
                }
            });

            plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles the group, then sets the icon from the resulting state rather than
                    // from the old one.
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
         * Stores the display prefix used for every amount and the bare currency code passed on to
         * the payment screen.
         */
        public void setCurrencyType(String currency, String currencyCode) {
            this.CurrencyType = currency;
            this.CurrencyCode = currencyCode;

        }


    }

    /**
     * After a completed payment the current store is fetched again so that balances and payment
     * rows show the new state; cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ASIDE) {
            getStores(StoreId);
        }
    }


}
