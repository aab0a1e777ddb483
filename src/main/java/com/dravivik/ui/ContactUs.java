/*
 * Activity that loads a list of stores from a web service into a spinner, shows the selected
 * store's contact details in a RecyclerView, and sends a subject and message to the chosen store.
 * onCreate wires two adapters to two shared lists and starts ContactUsAsync through getStores; its
 * onPostExecute refills contacts and calls updateContact to preselect the user's favourite store.
 * Each spinner selection goes through updateContactUI, which swaps the single contact shown in the
 * recycler. The submit button validates input before SendMessage posts it and closes the screen on
 * success. Both tasks share one progress dialog.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.adapter.ContactUsAdapter;
import com.dravivik.model.Contact;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.select_store)
    Spinner select_store;
    private Dialog progressDialog;
    private ContactUsAdapter adapter;
    /**
     * Backing list of StoreAdapter, filled by ContactUsAsync; spinner positions index directly
     * into it.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * List handed to ContactUsAdapter; updateContactUI clears it and adds one contact, so it holds
     * at most the currently selected store.
     */
    private List<Contact> RecyclerCcontacts = new ArrayList<>();
    StoreAdapter storeAdapter;

    @Override
    int layout() {
        return R.layout.contact_us;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayHome();
        getSupportActionBar().setTitle(getString(R.string.contactus));
        // Created once and shown or dismissed by both background tasks.
        progressDialog = AppUtills.show_ProgressDialog(ContactUs.this);
        // updateContactUI changes this same list object and then notifies the adapter, so the list
        // reference must not be reassigned.
        adapter = new ContactUsAdapter(this, RecyclerCcontacts);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ContactUs.this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(adapter);
        // StoreAdapter keeps the contacts reference and getCount reads its size, so stores added
        // later appear once notifyDataSetChanged is called.
        storeAdapter = new StoreAdapter(this, R.layout.spinner_item, contacts);
        select_store.setAdapter(storeAdapter);
        // The fetch finishes later on the main thread, by which time the selection listener below
        // is already attached.
        getStores();
        select_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes contacts through storeAdapter, so it always refers to the
                // list the spinner currently shows.
                updateContactUI(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Starts the store fetch, or shows the no-internet alert built from Preference.getInternet();
     * submitInfo also calls it to retry when no store is available.
     */
    private void getStores() {
        if (AppUtills.isNetworkAvailable(ContactUs.this))
            new ContactUsAsync().execute();
        else
            AppUtills.alertDialog(ContactUs.this, Preference.getInternet());

    }

    @OnClick(R.id.btn_submit)
    void submitInfo() {

        // Checks run in order: subject, message, store, then network; the first failing check
        // reports and stops. Trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            et_title.setError(getString(R.string.please_add_subject));
            AppUtills.showLongToast(getString(R.string.please_add_subject), btn_submit);
        } else if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
            et_message.setError(getString(R.string.write_comment));

            AppUtills.showLongToast(getString(R.string.write_comment), btn_submit);
        } else if (select_store.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            getStores();
        } else if (AppUtills.isNetworkAvailable(ContactUs.this))
            new SendMessage().execute(et_title.getText().toString().trim(), et_message.getText().toString().trim(), storeAdapter.getItem(select_store.getSelectedItemPosition()).getId());
        else
            AppUtills.alertDialog(ContactUs.this, Preference.getInternet());
    }

    /**
     * Fetches the store list; the result string is null when the request or any step before it
     * throws.
     */
    class ContactUsAsync extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {

            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String resultFinal = null;
            // The store-list request carries no parameters, so an empty JSON object is sent.
            JSONObject jsonObject = new JSONObject();
            try {


                String cret = WebServiceuUtil.ParseData2Send(jsonObject);
                resultFinal = WebServiceuUtil.callWebService(cret, "https://api.storefront.example/api/CustomerAppVersion7/ContactStoreList/", false);
                Log.e("final Result", "final result " + resultFinal);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultFinal;
        }

        @Override
        protected void onPostExecute(String result) {
            // Outcomes: null result or unparseable reply gives the no-internet alert, a Status
            // other than success shows the server's Message, and success rebuilds contacts.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // Compared ignoring case, so "Success" or "SUCCESS" are accepted too.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("Data");

                        // Cleared before refilling so a repeated fetch from submitInfo does not
                        // duplicate stores.
                        contacts.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Contact contact = new Contact();
                            // getString throws JSONException if any key is missing; the outer
                            // catch then shows the no-internet alert, leaving contacts with only
                            // the entries parsed so far.
                            contact.setId(jsonArray.getJSONObject(i).getString("Id"));
                            contact.setStoreName(jsonArray.getJSONObject(i).getString("StoreName"));
                            contact.setStreetAddress(jsonArray.getJSONObject(i).getString("StreetAddress"));
                            contact.setEmail((jsonArray.getJSONObject(i).getString("Email")));
                            contact.setPhone(jsonArray.getJSONObject(i).getString("Phone"));
                            contact.setWebsite(jsonArray.getJSONObject(i).getString("Website"));
                            contact.setHubId(jsonArray.getJSONObject(i).getString("HubId"));
                            contacts.add(contact);

                        }

                        // Runs only after contacts is complete, so the favourite lookup sees every
                        // store.
                        updateContact();

                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(ContactUs.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                    AppUtills.alertDialog(ContactUs.this, Preference.getInternet());

                }

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                AppUtills.alertDialog(ContactUs.this, Preference.getInternet());

            }

        }
    }

    /**
     * Posts the message; params are subject, message and store id in that order, as passed by
     * submitInfo.
     */
    class SendMessage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String resultFinal = null;


            try {

                JSONObject jsonObject = new JSONObject();

                // The sender is identified by the stored user's email, not by any field on this
                // screen.
                jsonObject.put("UserEmail", Preference.UserDetail.getEmail());
                jsonObject.put("Subject", params[0]);
                jsonObject.put("Message", params[1]);
                jsonObject.put("StoreId", params[2]);

                String cret = WebServiceuUtil.ParseData2Send(jsonObject);
                resultFinal = WebServiceuUtil.callWebService(cret, "https://api.storefront.example/api/CustomerAppVersion7/SendMessage/", false);
                Log.e("final Result", "final result " + resultFinal);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultFinal;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // On success the server's message is toasted and the screen closes; on failure
                    // it stays open with the typed text kept for another attempt.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        AppUtills.showLongToast(jsonObject.getString("Message"), null);
                        ContactUs.this.finish();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(ContactUs.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                    AppUtills.alertDialog(ContactUs.this, Preference.getInternet());

                }

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                AppUtills.alertDialog(ContactUs.this, Preference.getInternet());
            }

        }
    }

    /**
     * Spinner adapter over the contacts list that shows each store's name.
     */
    class StoreAdapter extends ArrayAdapter {

        private List<Contact> storeItems;
        private Context context;

        public StoreAdapter(Context context, int resource, List<Contact> storeItems) {
            super(context, resource, storeItems);
            this.context = context;
            this.storeItems = storeItems;
        }

        @Override
        public int getCount() {
            return storeItems.size();
        }

        // Looks up a store by id through Contact's equality
        public int indexOf(String id) {
            // Builds a probe contact holding only the id; List.indexOf returns -1 when no element
            // equals it.
            Contact contact=new Contact();
            contact.setId(id);
            return storeItems.indexOf(contact);
        }

        @Override
        public Contact getItem(int position) {
            return storeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id.
            return position;
        }


        /**
         * Inflates a new view on each call without reusing convertView, and zeroes the left
         * padding for the closed spinner.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View spinnerValueView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);

            TextView tv = (TextView) spinnerValueView.findViewById(R.id.text);
            tv.setText(storeItems.get(position).getStoreName());
            spinnerValueView.setPadding(0, spinnerValueView.getPaddingTop(), spinnerValueView.getPaddingRight(), spinnerValueView.getPaddingBottom());

            return spinnerValueView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View spinnerDropdownView = getCustomView(position, convertView, parent);
            // Dropdown rows get 15 pixels of left and right padding, overriding the zero left
            // padding set in getCustomView.
            spinnerDropdownView.setPadding(15, spinnerDropdownView.getPaddingTop(), 15, spinnerDropdownView.getPaddingBottom());
            return spinnerDropdownView;
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
    }

    /**
     * Selects the user's favourite store if it is in the list; for example, if its id is found at
     * index 2, the spinner moves to 2 and the recycler shows that store. When it is absent (-1),
     * the selection is left unchanged.
     */
    private void updateContact() {
        int commPos = storeAdapter.indexOf(Preference.UserDetail.getStoreFavorite());
        if (commPos != -1) {
            select_store.setSelection(commPos);
            updateContactUI(commPos);
        }

        // Tells the spinner the store count has changed after a refill.
        storeAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the recycler's content with the store at position; getItem throws
     * IndexOutOfBoundsException for a position outside contacts.
     */
    private void updateContactUI(int position) {
        RecyclerCcontacts.clear();
        Contact contact=storeAdapter.getItem(position);
        RecyclerCcontacts.add(contact);
        adapter.notifyDataSetChanged();
    }

}
