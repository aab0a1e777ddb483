/*
 * Shows the user's shipping addresses in a grid whose extra trailing cell opens an inline form for
 * adding one, and lets each address be removed, edited in ChangeAddress, or made the default.
 * Every resume reloads the list through callApi, and every successful add, remove or default
 * change clears the shared list and calls callApi again, so the grid follows the server's copy.
 * The country spinner is filled from the intent's country list; picking a country fetches its
 * states, and the chosen codes wait in keyCountry and keyState for the add request. Add and remove
 * run as AsyncTasks posting JSON to fixed endpoints, while the list, state and default calls use
 * Retrofit, all sharing one progress dialog.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.ModelAddressShiping;
import com.dravivik.model.ModelState;
import com.dravivik.model.ProfileItem;
import com.dravivik.preference.Preference;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddress extends BaseActivity {
    @BindView(R.id.gridview)
    GridView gridview;
    private Dialog progressDialog;
    /**
     * Backing list for the grid; the adapter holds this same ArrayList object, so callers must
     * clear and refill it in place rather than assign a new list, or the grid would stop seeing
     * updates.
     */
    private ArrayList<ModelAddressShiping.DataDTO.AddressListDTO> list = new ArrayList<>();
    private CountrySpinnerAdapter countrySpinnerAdapter;
    /**
     * Reused across state fetches: each successful getState clears it and refills it before a new
     * spinner adapter is built over it.
     */
    private ArrayList<ModelState.DataDTO.StateListDTO> stateList = new ArrayList<>();
    /**
     * Taken from the launching intent; addLabelInSpinner reads it directly, so it must be set
     * before that call.
     */
    private ArrayList<ProfileItem.Country> countryList;
    private String shppingState;
    /**
     * Codes sent with a new address: keyCountry is set when a country is picked, keyState when a
     * state is picked from the most recently loaded list.
     */
    String keyCountry,keyState;
    @BindView(R.id.et_firstName)
    EditText et_firstName;
    @BindView(R.id.et_lastName)
    EditText et_lastName;
    @BindView(R.id.et_telephone_no)
    EditText et_telephone_no;
    @BindView(R.id.et_street_add_1)
    EditText et_street_add_1;
    @BindView(R.id.et_street_add_2)
    EditText et_street_add_2;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.spinner_country)
    Spinner spinner_country;
    @BindView(R.id.spinner_state)
    Spinner spinner_state;
    @BindView(R.id.et_zipcode)
    EditText et_zipcode;
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    private AllViewAdapter adapter;
    /**
     * Set true only after a successful add or remove, and handed back to the caller in
     * onBackPressed.
     */
    private boolean isAddressUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, intent reads and spinner setup share one try block, so an exception in any of
        // them is printed and onCreate still goes on to attach the grid adapter.
        try {
            getSupportActionBar().setTitle(getString(R.string.address));
            displayHome();
            progressDialog = AppUtills.show_ProgressDialog(this);
            // The country list is read only when the intent also carries an "address" extra.
            if (null != getIntent() && getIntent().hasExtra("address")) {
                countryList = getIntent().getParcelableArrayListExtra("country");
            }
            addLabelInSpinner();
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new AllViewAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ChangeAddress, so edits made there show
        // up without an activity result.
        progressDialog.show();
        callApi();
    }
    /**
     * Builds the request body from the user id, device label, installed version name and device
     * id, then enqueues an async Retrofit call that replaces the contents of list. If the package
     * lookup fails, versionName stays the empty string and the request is still sent.
     */
    private void callApi() {
        final JsonObject jobj = new JsonObject();
        String versionName = "";
        try {
            versionName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jobj.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj", "" + jobj);
        final Call<ModelAddressShiping> call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getShippingAddressList(jobj);
        call.enqueue(new Callback<ModelAddressShiping>() {
            @Override
            public void onResponse(Call<ModelAddressShiping> call, Response<ModelAddressShiping> response) {
                // The dialog is dismissed on every response; onFailure dismisses it for transport
                // errors.
                progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext()) && null != response.body()) {
                    ModelAddressShiping model = response.body();
                    if (model.status.equalsIgnoreCase("success")) {
                        // Clears before adding so a reload never duplicates entries;
                        // notifyDataSetChanged then redraws from the shared list.
                        list.clear();
                        list.addAll(response.body().data.addressList);
                        Log.e("list-->",""+list.size());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelAddressShiping> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Grid adapter over the address list plus one trailing cell; every click handler it installs
     * captures the cell's position and reads list.get(position) when it fires, not when the view
     * is bound.
     */
    class AllViewAdapter extends BaseAdapter {
        private List<ModelAddressShiping.DataDTO.AddressListDTO> addressList;
        private Context context;

        public AllViewAdapter(final Context context, ArrayList<ModelAddressShiping.DataDTO.AddressListDTO> addressList) {
            this.context = context;
            // Keeps the caller's list reference rather than a copy, which is what lets callApi
            // refresh the grid by mutating list.
            this.addressList = addressList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder vHolder;
                // Standard view recycling: a new cell is inflated only when there is no
                // convertView, and its looked-up children are cached in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
                    vHolder = new ViewHolder(convertView);
                    convertView.setTag(vHolder);
                } else {
                    vHolder = (ViewHolder) convertView.getTag();
                }

                // Positions below the address count show an address; the one past the end shows
                // the add cell. With 2 addresses, getCount is 3, positions 0 and 1 are addresses
                // and position 2 is the add cell.
                if (position<addressList.size()) {
                    vHolder.AddLayout.setVisibility(View.GONE);
                    vHolder.addressLayout.setVisibility(View.VISIBLE);

                    vHolder.Name.setText(list.get(position).firstName+" "+list.get(position).lastName);
                    vHolder.StreetAddress.setText(list.get(position).streetAddress);
                    // Combines city, state and the entry's name field into one line separated by "
                    // , ".
                    vHolder.CityNState.setText(list.get(position).city+" , "+list.get(position).state+" , "+  list.get(position).name);
                    vHolder.ZipCode.setText(list.get(position).zip);
                    vHolder.TelePhoneNo.setText(list.get(position).telephone);


                }else {
                    vHolder.AddLayout.setVisibility(View.VISIBLE);
                    vHolder.addressLayout.setVisibility(View.GONE);

                }
                // The add-cell listener is attached to every cell, but it only matters where
                // AddLayout is visible, and it just reveals the inline form.
                vHolder.AddLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       showForm();
                    }
                });

                // A default address gets the check icon and no tap handler; other addresses get
                // the empty radio icon and, on tap, ask the server to make them the default.
                if(list.get(position).isDefaultAddress){
                    vHolder.checkDefult.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_check_circle_outline_24));
                    vHolder.checkDefult.setOnClickListener(null);
                }else {
                    vHolder.checkDefult.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));

                    vHolder.checkDefult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.show();
                            // Shows the progress dialog first; callDefaultApi dismisses it in its
                            // response or failure callback.
                            callDefaultApi(list.get(position).customerAddressId);
                        }
                    });
                }

                vHolder.removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remove asks for confirmation in a custom dialog that lists street, city,
                        // state and zip on separate lines.
                        LayoutInflater factory = LayoutInflater.from(AddAddress.this);
                        final View alertDialogView = factory.inflate(R.layout.popup_remove_adress, null);
                        AlertDialog.Builder alertDialogBuilderCongratulations = new AlertDialog.Builder(AddAddress.this,R.style.myDialog);
                        alertDialogBuilderCongratulations.setView(alertDialogView);

                        AppCompatButton btnClose = (AppCompatButton) alertDialogView.findViewById(R.id.btnClose);
                        AppCompatButton btnRemove = (AppCompatButton) alertDialogView.findViewById(R.id.btnRemove);

                        TextView txtAddress = (TextView) alertDialogView.findViewById(R.id.txtAddress);
                        txtAddress.setText(list.get(position).streetAddress+"\n"+list.get(position).city+"\n"+list.get(position).state+"\n"+list.get(position).zip);
                        final AlertDialog alertDialogCongratulations = alertDialogBuilderCongratulations.create();
                        alertDialogCongratulations.show();
                        // Width is set after show() because the dialog's window layout is only in
                        // effect once it has been shown; this makes the popup full width.
                        alertDialogCongratulations.getWindow().setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogCongratulations.dismiss();
                            }
                        });

                        btnRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RemoveAddress removeAddress = new RemoveAddress(position);
                                // The address id is boxed to Long because RemoveAddress is typed
                                // AsyncTask<Long, ...>; the confirmation dialog closes immediately
                                // while the request runs.
                                removeAddress.execute(Long.valueOf(list.get(position).customerAddressId));
                                alertDialogCongratulations.dismiss();
                            }
                        });
                    }
                });

                vHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is sent as a string, the country extra is empty and "from" is
                        // "profile"; this is a plain startActivity, so the list is refreshed by
                        // onResume rather than a result.
                        startActivity(new Intent(getApplicationContext(), ChangeAddress.class)
                                .putExtra("addressId", list.get(position).customerAddressId + "")
                                .putExtra("country", "")
                                .putExtra("from", "profile")
                                .putExtra("isDefult",list.get(position).isDefaultAddress));
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is printed and the possibly half-bound view is still
                // returned.
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public ModelAddressShiping.DataDTO.AddressListDTO getItem(int position) {
            // Valid only for address positions; the trailing add cell has no backing item.
            return addressList.get(position);
        }

        // One extra cell at the end for the "add address" entry
        @Override
        public int getCount() {
            return (addressList.size()+1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the child views of one address_item cell; it extends RecyclerView.ViewHolder only
         * to hold itemView and is stored in the view's tag.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Name,removeBtn, editButton, StreetAddress, StreetAddress2, CityNState, ZipCode, TelePhoneNo;
            ImageView checkDefult;
            LinearLayout addressLayout,AddLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                Name = (TextView) itemView.findViewById(R.id.Name);
                removeBtn = (TextView) itemView.findViewById(R.id.removeBtn);
                editButton = (TextView) itemView.findViewById(R.id.editButton);
                checkDefult = (ImageView) itemView.findViewById(R.id.checkDefult);
                StreetAddress = (TextView) itemView.findViewById(R.id.StreetAddress);
                StreetAddress2 = (TextView) itemView.findViewById(R.id.StreetAddress2);
                CityNState = (TextView) itemView.findViewById(R.id.CityNState);
                ZipCode = (TextView) itemView.findViewById(R.id.ZipCode);
                TelePhoneNo = (TextView) itemView.findViewById(R.id.TelePhoneNo);
                addressLayout = (LinearLayout) itemView.findViewById(R.id.addressLayout);
                AddLayout = (LinearLayout) itemView.findViewById(R.id.AddLayout);

            }

        }




    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home arrow goes through onBackPressed so the same result is
            // returned either way.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK; the caller tells a real change apart only through the
        // isAddressUpdated extra.
        Intent intent = new Intent();
        intent.putExtra("isAddressUpdated", isAddressUpdated);
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * Wires the country spinner to countryList and preselects the first country flagged as
     * selected. Android reports a spinner's initial selection to its listener as well, so states
     * are loaded for the preselected country, or the first one when none is flagged.
     */
    private void addLabelInSpinner() {
        countrySpinnerAdapter = new CountrySpinnerAdapter(this, R.layout.spinner_item, countryList);
        spinner_country.setAdapter(countrySpinnerAdapter);
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProfileItem.Country country = countrySpinnerAdapter.getItem(position);
                // Each country change triggers a new state request for that country's code.
                getState(country.getCode());
                keyCountry=country.getCode();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String str="";
        // Stops at the first selected country; if none is flagged, the spinner keeps its default
        // first position and str stays empty.
        for (int i=0;i<countryList.size();i++){
            if (countryList.get(i).isSelected()){
                str= countryList.get(i).getName();
                spinner_country.setSelection(i);
                break;
            }
        }
        Log.e("str-->",""+str);
    }

    /**
     * Fetches the states for a country code with the same identity fields as callApi plus
     * countryCode. On success it replaces stateList and gives spinner_state a fresh adapter and
     * listener; on failure it empties stateList and the state spinner and clears keyState.
     */
    private void getState(String str) {
        final JsonObject jobj = new JsonObject();
        String versionName = "";
        try {
            versionName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jobj.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);
        jobj.addProperty("countryCode", str);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj", "" + jobj.toString());
        final Call<ModelState> call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getState(jobj);
        call.enqueue(new Callback<ModelState>() {
            @Override
            public void onResponse(Call<ModelState> call, Response<ModelState> response) {
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext()) && null != response.body()) {
                    ModelState model = response.body();
                    if (model.status.equalsIgnoreCase("success")) {
                        stateList.clear();
                        stateList.addAll(response.body().data.stateList);
                        // ArrayAdapter renders each state through its toString(), so that method
                        // decides what the spinner shows.
                        ArrayAdapter stateAdapter = new ArrayAdapter(AddAddress.this, R.layout.layout_spinner, stateList);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_state.setAdapter(stateAdapter);
                        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                ModelState.DataDTO.StateListDTO stateListDTO = (ModelState.DataDTO.StateListDTO) parent.getItemAtPosition(position);
                                // Stores the state's value field, not its display text, as the
                                // code sent with a new address.
                                keyState=stateListDTO.value;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelState> call, Throwable t) {
                stateList.clear();
                keyState = null;
                spinner_state.setAdapter(new ArrayAdapter(AddAddress.this, R.layout.layout_spinner, stateList));
            }
        });
    }


    /**
     * Checks the required fields in a fixed order and stops at the first empty one, putting the
     * error and focus there. The second street line, the state and the country are not checked
     * here.
     */
    @OnClick(R.id.addButton)
    void saveAddress() {
        if (TextUtils.isEmpty(et_firstName.getText().toString())) {
            et_firstName.setError(getString(R.string.error_firstname));
            et_firstName.requestFocus();
        } else if (TextUtils.isEmpty(et_lastName.getText().toString())) {
            et_lastName.setError(getString(R.string.error_lastname));
            et_lastName.requestFocus();
        } else if (TextUtils.isEmpty(et_telephone_no.getText().toString())) {
            et_telephone_no.setError(getString(R.string.error_telephoneno));
            et_telephone_no.requestFocus();
        } else if (TextUtils.isEmpty(et_street_add_1.getText().toString())) {
            et_street_add_1.setError(getString(R.string.enter_street_address));
            et_street_add_1.requestFocus();
        } else if (TextUtils.isEmpty(et_city.getText().toString())) {
            et_city.setError(getString(R.string.enter_city));
            et_city.requestFocus();
        } else if (TextUtils.isEmpty(et_zipcode.getText().toString())) {
            et_zipcode.setError(getString(R.string.enter_zipcode));
            et_zipcode.requestFocus();
        } else {
            // Only starts the add request when a network is available; otherwise shows the stored
            // internet message.
            if (AppUtills.isNetworkAvailable(AddAddress.this)) {
                final AddAddressAsync addAddressAsync = new AddAddressAsync();
                addAddressAsync.execute();
            } else {
                AppUtills.alertDialog(AddAddress.this, Preference.getInternet());
            }
        }

    }

    /**
     * Finishes when the order tab is tapped, without the isAddressUpdated result that
     * onBackPressed sets.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderTab:
                finish();
                break;
        }
    }

    /**
     * Posts a new address built from the form fields and returns the raw response text, or null if
     * building or sending it threw.
     */
    class AddAddressAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String jsonResult = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("StoreId", Preference.UserDetail.getStoreFavorite());
                // Id 0 marks this as a new address rather than an update to an existing one.
                jsonObject.put("CustomerAddressId", 0);
                jsonObject.put("FirstName", et_firstName.getText().toString().trim());
                jsonObject.put("LastName", et_lastName.getText().toString().trim());
                jsonObject.put("Company", "");
                jsonObject.put("Telephone", et_telephone_no.getText().toString().trim());
                jsonObject.put("Fax", "");
                jsonObject.put("StreetAddress", et_street_add_1.getText().toString().trim());
                jsonObject.put("StreetAddress2", et_street_add_2.getText().toString().trim());
                jsonObject.put("City", et_city.getText().toString().trim());
                // org.json drops a key when its value is null, so if no state or country has been
                // picked these keys are left out of the request.
                jsonObject.put("State", keyState);
                jsonObject.put("Zip", et_zipcode.getText().toString().trim());
                jsonObject.put("CountryCode", keyCountry);
                // Sent as the string "true", while RemoveAddress sends a boolean for the same key.
                jsonObject.put("IsDefaultAddress", "true");
                // The JSON is converted by WebServiceuUtil before being posted to the fixed
                // AddAddress endpoint.
                final String responseString = WebServiceuUtil.ParseData2Send(jsonObject);
                jsonResult = WebServiceuUtil.callWebService(responseString, "https://api.shop.example/api/CustomerAppVersion7/AddAddress/", false);
                Log.e("final Result", "final result " + jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResult;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means doInBackground failed, and it is reported with the same message
            // as a missing network.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("Status");
                    // On success the form is cleared and hidden, the flag for the caller is set,
                    // and the list is emptied and reloaded from the server.
                    if (status.equalsIgnoreCase("success")) {
                        resetForm();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        isAddressUpdated = true;
                        addressLayout.setVisibility(View.GONE);
                        callApi();
                    } else {
                        // Message is read in its own try so a response without it only prints the
                        // exception.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            String message = object.getString("Message");
                            AppUtills.alertDialog(AddAddress.this, message.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(AddAddress.this, Preference.getInternet());
            }
        }
    }

    /**
     * Spinner adapter that shows each country's name in spinner_item and uses the Country objects
     * themselves as items.
     */
    class CountrySpinnerAdapter extends ArrayAdapter {
        ArrayList<ProfileItem.Country> countryArrayList;
        private Context context;

        public CountrySpinnerAdapter(Context context, int resource, ArrayList<ProfileItem.Country> list) {
            super(context, resource, list);
            this.context = context;
            this.countryArrayList = list;
        }

        @Override
        public int getCount() {
            return countryArrayList.size();
        }

        @Override
        public ProfileItem.Country getItem(int i) {
            return countryArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * Inflates a new row on every call and ignores convertView; the closed spinner view has
         * its left padding set to zero.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.spinner_item, parent, false);

            TextView textView = layout.findViewById(R.id.text);
            textView.setText(countryArrayList.get(position).getName());

            layout.setPadding(0, layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
            return layout;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            // Drop-down rows get 15 pixels of left and right padding on top of the shared row
            // layout.
            view.setPadding(15, view.getPaddingTop(), 15, view.getPaddingBottom());
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

    }

    /**
     * Asks the server to make the given address the default, sending the id as a string. On
     * success it toasts the server's message, empties the list and reloads it through callApi; it
     * does not change isAddressUpdated.
     */
    private void callDefaultApi(int customerAddressId) {
        final JsonObject jobj = new JsonObject();
        String versionName = "";
        try {
            versionName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jobj.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        jobj.addProperty("CustomerAddressId", customerAddressId+"");
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj", "" + jobj);
        final Call<ModelAddressShiping> call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().setDefultAddress(jobj);
        call.enqueue(new Callback<ModelAddressShiping>() {
            @Override
            public void onResponse(Call<ModelAddressShiping> call, Response<ModelAddressShiping> response) {
                // Same dismissal rule as callApi: on every response, or on transport failure.
                progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext()) && null != response.body()) {
                    ModelAddressShiping model = response.body();
                    if (model.status.equalsIgnoreCase("success")) {
                        Toast.makeText(AddAddress.this,response.body().message,Toast.LENGTH_SHORT).show();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        callApi();
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelAddressShiping> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Deletes an address by id on a background thread and then reloads the list; it carries the
     * grid position it was started from.
     */
    class RemoveAddress extends AsyncTask<Long, Void, String> {
        int position;
        RemoveAddress(int position){
            this.position = position;
        }
        @Override
        protected String doInBackground(Long... longs) {
            String jsonResult = null;
            JSONObject jsonObject = new JSONObject();
            try {
                // longs[0] is the only argument used; it is the address id passed from the remove
                // button.
                jsonObject.put("AddressId", longs[0]);
                jsonObject.put("IsDefaultAddress", true);
                final String responseString = WebServiceuUtil.ParseData2Send(jsonObject);
                // Posted through the same WebServiceuUtil helper as the add request, to the fixed
                // RemoveAddress endpoint.
                jsonResult = WebServiceuUtil.callWebService(responseString, "https://api.shop.example/api/CustomerAppVersion7/RemoveAddress/", false);
                Log.e("final Result", "final result " + jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResult;

        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("Status");
                    // On success the list is emptied and reloaded and the caller will be told
                    // addresses changed.
                    if (status.equalsIgnoreCase("success")) {
                        isAddressUpdated = true;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        callApi();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // A non-success status shows the server's Message; a response without
                            // it only prints the exception.
                            String message = object.getString("Message");
                            AppUtills.alertDialog(AddAddress.this, message.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            } else {
                // A null result means the request threw in the background, and it is reported as a
                // network problem.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(AddAddress.this, Preference.getInternet());
            }
        }

    }

    private void showForm() {
        // Reveals the inline add form; it stays open until a successful add hides it again.
        addressLayout.setVisibility(View.VISIBLE);
    }

    private void resetForm() {
        et_firstName.setText("");
        et_lastName.setText("");
        et_telephone_no.setText("");
        et_street_add_1.setText("");
        et_street_add_2.setText("");
        et_city.setText("");
        // Resetting the country to the first position fires the country listener when the
        // selection actually changes, which reloads the state list for that country.
        spinner_country.setSelection(0);
        spinner_state.setSelection(0);
        et_zipcode.setText("");
    }

    @Override
    int layout() {
        return R.layout.activity_add_address;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }
}
