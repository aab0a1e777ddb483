/*
 * Shows a store picker and an expandable list of pre-order entries, each with a payment row and a
 * nested payment history, loaded from a web service. onCreateView binds the spinner to
 * syncStoreList and starts a GetLayAwayProducts task with an empty store id. The task posts a JSON
 * request off the main thread; on a "success" status, fillData parses the "Data" object with Gson
 * and setUpData fills the store list, picks the favourite store and rebuilds the list adapter.
 * Choosing a different store, or returning from the payment screen, reloads for StoreId. StoreId,
 * syncStoreList and layWayPayListItems are shared by the task, both adapters and the click
 * handlers.
 */
package com.dravivik.ui.fragment;

import android.annotation.SuppressLint;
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

public class PreOrderRewardsFragment extends BaseFragment {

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
    private ExpandableListAdapter expandableListAdapter;
    /**
     * Store entries shown by the spinner. StoreAdapter holds this same list object, so it is
     * filled in place and must not be replaced.
     */
    private List<Contact> syncStoreList=new ArrayList<>();
    /**
     * Rows behind the expandable list, cleared and refilled on each load. ExpandableListAdapter
     * reads this same list object.
     */
    private List<LayAwayItem.LayWayPayListItem> layWayPayListItems= new ArrayList<LayAwayItem.LayWayPayListItem>();
    /**
     * Last parsed response, kept so the pay button can pass its store payment detail to the
     * payment screen.
     */
    private LayAwayItem layAwayItem;
    /**
     * Currently chosen store id. While it is empty, the first spinner callback and
     * setSpinnerSelected only record a store instead of starting a reload.
     */
    private String StoreId = "";
    StoreAdapter adapter;
    /**
     * Request code for the payment screen. onActivityResult reloads whatever code comes back.
     */
    public static final int REQUEST_CODE_ASIDE = 121;
    /**
     * Progress dialog supplied by the host. It is null when the no-argument constructor is used,
     * so every use checks for null first.
     */
    Dialog progressDialog;

    /**
     * Needed so the system can re-create the fragment; it leaves progressDialog and the title
     * unset.
     */
    public PreOrderRewardsFragment(){}

    @SuppressLint("ValidFragment")
    public PreOrderRewardsFragment(String title, Dialog progressDialog) {
        super(title);
        this.progressDialog = progressDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new StoreAdapter(getActivity(), R.layout.spinner_item, syncStoreList);
        select_store.setAdapter(adapter);
        // An empty id asks for the default response, which also carries the store list and so
        // fills the spinner.
        getStores("");
        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(StoreId)) {
                    // First selection only records the store; the initial load is already running
                    StoreId = syncStoreList.get(position).getId();
                    return;
                } else {
                    // Re-selecting the current store does nothing. This also absorbs the callback
                    // that follows setSelection in setSpinnerSelected, because StoreId is already
                    // set to that store by then.
                    if (StoreId.equalsIgnoreCase(syncStoreList.get(position).getId()))
                        return;
                }
                // Without a network StoreId keeps the old store, so choosing the shown store again
                // later still counts as a change.
                if (!AppUtills.isNetworkAvailable(getActivity()))
                    AppUtills.alertDialog(getActivity(), Preference.getInternet());
                else {
                    StoreId = syncStoreList.get(position).getId();
                    getStores(syncStoreList.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return vi;
    }

    /**
     * Reloads for the current store; with an empty StoreId it repeats the default request.
     */
    public void updateData(){
        getStores(StoreId);
    }

    /**
     * Acts only while no store is chosen. It finds the user's favourite store by id in the loaded
     * list and selects it. If the favourite is absent (index -1), StoreId stays empty and the next
     * spinner callback records whichever store is selected.
     */
    private void setSpinnerSelected() {
        if (TextUtils.isEmpty(StoreId))
            if (adapter != null && syncStoreList.size() != 0) {
                int i = adapter.indexOf(Preference.UserDetail.getStoreFavorite());
                if (i != -1) {
                    select_store.setSelection(i);
                    StoreId = syncStoreList.get(i).getId();
                }
            }
    }

    /**
     * Connectivity is checked on the calling thread. Each call that passes starts a new background
     * task.
     */
    private void getStores(String Id) {
        if (!AppUtills.isNetworkAvailable(getActivity()))
            AppUtills.alertDialog(getActivity(), getString(R.string.no_internet));
        else
            new GetLayAwayProducts().execute(Id);

    }

    /**
     * Builds and sends the request on a worker thread, then applies the reply on the main thread.
     * doInBackground returns the raw response text, or null when the call throws.
     */
    class GetLayAwayProducts extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shows the dialog only if it is not already on screen, since a reload can start while
            // an earlier one is still visible.
            if(progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... StoreId) {
            JSONObject jsonObject;
            String result = null;
            try {
                jsonObject = new JSONObject();
                // Request body: type "preorder", the chosen store id (empty for the default load)
                // and order id 0.
                jsonObject.put("Type", "preorder");
                jsonObject.put("StoreId", StoreId[0]);
                jsonObject.put("OrderId", 0);

                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "https://api.storefront.example/api/CustomerAppVersion7/LayAway/", false);
                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                // Any failure leaves result null, which onPostExecute reports as a connection
                // problem.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != result) {

                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Only a "success" status, in any letter case, is parsed. Otherwise the
                    // server's "Message" is shown as an alert and the current list stays as it is.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {

                        try {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            fillData(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setUpData(null);
                        }
                    } else {
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    setUpData(null);
                    e.printStackTrace();
                }
            } else {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

    }

    /**
     * Converts the "Data" object to LayAwayItem by passing its JSON text through Gson, then hands
     * the result to setUpData.
     */
    private void fillData(JSONObject jsonObject) {
        Gson gson=new Gson();
        Type type = new TypeToken<LayAwayItem>(){}.getType();
        LayAwayItem item = gson.fromJson(jsonObject.toString(), type);
        Log.e("layout itme ","data    list  "+item.getSyncStoreList()  +" "+ item.getLayWayPayListItems());
        setUpData(item);
    }
    /**
     * A null item shows only the empty-state text. Otherwise the list becomes visible, the
     * response is stored, the favourite store is selected, and the rows are replaced.
     */
    private void setUpData(LayAwayItem layAwayItem) {
        if(layAwayItem == null){
            rootLayout.setVisibility(View.GONE);
            no_text_found.setVisibility(View.VISIBLE);
        }

        else {
            rootLayout.setVisibility(View.VISIBLE);
            this.layAwayItem=layAwayItem;
            // Store entries are copied only while the list is empty, so reloads for a single store
            // keep the spinner's entries and positions unchanged.
            if (syncStoreList.size() == 0) {
                syncStoreList.addAll(layAwayItem.getSyncStoreList());
                adapter.notifyDataSetChanged();
            }
            setSpinnerSelected();
            layWayPayListItems.clear();
            if (layAwayItem.getLayWayPayListItems() != null) {
                layWayPayListItems.addAll(layAwayItem.getLayWayPayListItems());
            }
            // A new adapter on each load resets which groups are expanded. The currency is set
            // after setAdapter; this still works because row views are built in a later layout
            // pass on this same thread. For example, code "USD" with symbol "$" gives the label
            // "USD $".
            expandableListAdapter = new ExpandableListAdapter(getActivity(), layWayPayListItems);
            expandableListView.setAdapter(expandableListAdapter);
            expandableListAdapter.setCurrencyType(layAwayItem.getStorePayDetail().getCurrencyCode() + " " + layAwayItem.getStorePayDetail().getCurrencySymbol(),layAwayItem.getStorePayDetail().getCurrencyCode());
            // When the store has no rows, the empty-state text shows beside the still-visible
            // layout.
            no_text_found.setVisibility(layWayPayListItems.size() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Reloads after any returning activity, whatever the request or result code, so balances
       // reflect a payment.
       updateData();
    }

    @Override
    public int layout() {
        return R.layout.activity_lay_away;
    }

    /**
     * One group per pre-order entry, with that entry's ExpandList records as children. The adapter
     * reads the fragment's row list directly.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        private Context _context;
        private String CurrencyType;
        private String CurrencyCode;
        private List<LayAwayItem.LayWayPayListItem> layWayPayListItems;
        private FragmentManager fragmentManager;

        public ExpandableListAdapter(Context context, List<LayAwayItem.LayWayPayListItem> listItems) {
            this._context = context;
            this.layWayPayListItems = listItems;
            // The context must be an AppCompatActivity; otherwise this cast throws.
            fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
        }

        @Override
        public LayAwayItem.LayWayPayListItem.ExpandList getChild(int groupPosition, int childPosistion) {
            return this.layWayPayListItems.get(groupPosition).getExpandLists()
                    .get(childPosistion);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final LayAwayItem.LayWayPayListItem.ExpandList e = getChild(groupPosition, childPosition);
            // A recycled view is reused when one is given. Every field is set on each call, so a
            // reused row shows the current child.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.layaway_nested_item, null);
            }
            TextView dateText = (TextView) convertView.findViewById(R.id.date_txt);
            TextView paidinstore_text = (TextView) convertView.findViewById(R.id.paidinstore_txt);
            TextView paidonline = convertView.findViewById(R.id.paidonline);
            TextView balance = convertView.findViewById(R.id.balance);

            dateText.setText(Html.fromHtml(AppUtills.getFormatedDateWithTime((e.getDate()))));
            paidinstore_text.setText(e.getPaidInStore());
            paidonline.setText(e.getPaidOnline());
            balance.setText(e.getBalance());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each entry's ExpandLists must be non-null, since it is sized here without a check.
            return this.layWayPayListItems.get(groupPosition).getExpandLists()
                    .size();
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
            final LayAwayItem.LayWayPayListItem layWayPayListItem = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.preorder_itemview, null);
            }

            final TextView dateText = (TextView) convertView.findViewById(R.id.date_text);
            Button viewDetail = (Button) convertView.findViewById(R.id.itemDetails);
            Button payButton = (Button) convertView.findViewById(R.id.paynowBtn);
            TextView orderno = (TextView) convertView
                    .findViewById(R.id.orderno);
            TextView deposit = (TextView) convertView
                    .findViewById(R.id.deposit);
            TextView layaway = (TextView) convertView
                    .findViewById(R.id.layaway);
            final TextView plusIcon = (TextView) convertView.findViewById(R.id.plusIcon);
            final EditText et_Amt = (EditText) convertView.findViewById(R.id.et_Amt);
            CheckBox payfull = (CheckBox) convertView.findViewById(R.id.payinfull_checkbox);
            // The tag records which group this row last showed. When a recycled row shows a
            // different group, the checkbox and the typed amount are cleared so input does not
            // carry over between entries.
            if (!Integer.valueOf(groupPosition).equals(convertView.getTag())) {
                payfull.setChecked(false);
                et_Amt.setText("");
                convertView.setTag(groupPosition);
            }
            RelativeLayout paymentLayout = convertView.findViewById(R.id.paymentLayout);
            // The payment controls show only while the balance is above zero.
            paymentLayout.setVisibility(layWayPayListItem.getBalance() > 0 ? View.VISIBLE : View.GONE);
            dateText.setText(Html.fromHtml(AppUtills.getFormatedDate(layWayPayListItem.getRcdInsTs())));
            orderno.setText(String.valueOf(layWayPayListItem.getDisplayOrderId()));
            // Amounts use two decimals: a deposit of 12.5 with label "USD $" shows "USD $ 12.50".
            deposit.setText(CurrencyType + " " + String.format("%.2f", layWayPayListItem.getDeposit()));
            layaway.setText(CurrencyType + " " + String.format("%.2f", layWayPayListItem.getBalance()));

            viewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayAwayDialogList dialogList = new LayAwayDialogList();
                    // The summary list is given to the dialog before it is shown.
                    dialogList.setListener(layWayPayListItem.getSummaryList());
                    dialogList.show(fragmentManager.beginTransaction(), "dialog_summary");
                    layWayPayListItem.getSummaryList();
                }
            });
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(et_Amt.getText())) {
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt), expandableListView);
                        return;
                    }
                    float amt = AppUtills.parseAmount(et_Amt.getText().toString());
                    // With a balance of 40.00, an amount of 0 or 40.01 is rejected and 40.00 is
                    // accepted.
                    if (amt <= 0 || amt > layWayPayListItem.getBalance()) {
                        AppUtills.showLongToast(getString(R.string.enter_valid_amt), expandableListView);
                        return;
                    }
                    // Passes the entry, the currency, the amount, the store id and the last
                    // response's payment detail. The result comes back to onActivityResult, which
                    // reloads the list.
                    startActivityForResult(new Intent(getActivity(), PaymentDialogActivity.class).putExtra("data", layWayPayListItem)
                            .putExtra("CurrencyCode", CurrencyCode).putExtra("PayAmount", amt).putExtra("StoreId", StoreId)
                            .putExtra("Currency",CurrencyType).putExtra("paymentDetail",layAwayItem.getStorePayDetail()), REQUEST_CODE_ASIDE);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            payfull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking the box fills in the full balance (40 becomes "40.00"); unchecking
                    // clears the amount.
                    et_Amt.setText(isChecked ? String.format("%.2f", layWayPayListItem.getBalance()) : "");
                }
            });
            plusIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.expandGroup(groupPosition);
                    } else {
                        expandableListView.collapseGroup(groupPosition);
                    }
                    // The label is taken from the state after the toggle, so it stays correct even
                    // if the group was expanded some other way.
                    plusIcon.setText(expandableListView.isGroupExpanded(groupPosition) ? "-" : "+");
                }
            });
            return convertView;
        }

        /**
         * Sets the label used in amount text and the code sent with payments; both stay null until
         * this is called.
         */
        public void setCurrencyType(String currencyType,String currencyCode) {
            CurrencyType = currencyType;
            CurrencyCode=currencyCode;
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
     * Spinner adapter over the fragment's store list, with custom views that show each store's
     * name.
     */
    class StoreAdapter extends ArrayAdapter {
        private Context context;
        private List<Contact> contactList;

        public StoreAdapter(Context context, int txtvwResourceId, List<Contact> contactList) {
            super(context, txtvwResourceId, contactList);
            this.context = context;
            this.contactList = contactList;
        }

        @Override
        public int getCount() {
            return contactList.size();
        }

        /**
         * Finds a store by id using a probe Contact that carries only the id. The match therefore
         * depends on Contact.equals; it returns -1 when nothing matches.
         */
        public int indexOf(String storeId) {
            Contact contact = new Contact();
            contact.setId(storeId);
            return this.contactList.indexOf(contact);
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
         * Inflates a new view on every call instead of reusing convertView, and sets the left
         * padding to zero for the collapsed spinner.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View mySpinner = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.text);
            main_text.setText(contactList.get(position).getStoreName());
            mySpinner.setPadding(0, mySpinner.getPaddingTop(), mySpinner.getPaddingRight(), mySpinner.getPaddingBottom());
            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = getCustomView(position, convertView, parent);
            // Drop-down rows get 15 px of padding on both sides.
            v.setPadding(15, v.getPaddingTop(), 15, v.getPaddingBottom());
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

    }


}
