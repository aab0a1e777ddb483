/*
 * Lists the signed-in user's saved shipping addresses in a grid that ends with an "add" tile, and
 * lets the user add, remove, edit or make default an address. onCreate reads the intent extras,
 * binds AllViewAdapter to the shared list field and calls getAddressApi, which fills the country
 * spinner. Choosing a country calls getState to fill the state spinner, and the two selections are
 * kept in keyCountry and keyState for the add request. onResume and every successful change clear
 * list and call callApi to reload it from the server. onBackPressed returns isAddressUpdated to
 * the calling screen.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.ModelAddress;
import com.dravivik.model.ModelAddressShiping;
import com.dravivik.model.ModelState;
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

public class AddAddressTwo extends BaseActivity {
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
    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * Value strings of the current country and state selections. They start null and are set only
     * by the spinner listeners; keyState is also reset to null when the state request fails.
     * AddAddressAsync sends them as CountryCode and State.
     */
    String keyCountry, keyState;
    private AllViewAdapter adapter;
    /**
     * The same ArrayList object is handed to AllViewAdapter in onCreate, so the adapter reads
     * these items directly. Callers change the grid by clearing or refilling this list and then
     * calling adapter.notifyDataSetChanged().
     */
    private ArrayList<ModelAddressShiping.DataDTO.AddressListDTO> list = new ArrayList<>();
    private ArrayList<ModelState.DataDTO.StateListDTO> stateList = new ArrayList<>();
    private ArrayList<ModelAddress.DataDTO.CountryListDTO> countryList = new ArrayList<>();
    /**
     * Read from the intent, and 0 when the extra is absent. getAddressApi sends it to the
     * edit-address request as a string, so with no extra the request carries "0".
     */
    private int CustomerAddressId;
    /**
     * Set to true only after a successful add or remove, not after a default change. onBackPressed
     * passes it back in the result intent.
     */
    private boolean isAddressUpdated;
    /**
     * Created in onCreate and shown before each request. Every Retrofit callback and AsyncTask
     * result dismisses it.
     */
    private Dialog progressDialog;

    /**
     * shppingCoutry comes from the intent and is matched case-insensitively against country names.
     * Coutry gets the value of the matched country, or the value of the last country scanned when
     * none matches.
     */
    private String Coutry, shppingCoutry;


    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.activity_add_address;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, home button, dialog and intent reading share one try block. An exception there is
        // printed, and onCreate still goes on to set up the grid and request the countries.
        try {
            getSupportActionBar().setTitle(getString(R.string.address));

            displayHome();
            progressDialog = AppUtills.show_ProgressDialog(AddAddressTwo.this);


            Intent intent = getIntent();

            if (intent != null) {
                shppingCoutry = intent.getStringExtra("shppingCoutry");
                CustomerAddressId = intent.getIntExtra("CustomerAddressId", 0);

                Log.e("from-->", shppingCoutry + CustomerAddressId);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // The adapter gets the list field itself, not a copy. Filling list later is what fills the
        // grid.
        adapter = new AllViewAdapter(this, list);
        gridview.setAdapter(adapter);

        // Runs once per activity instance, so the country list is loaded only once. The address
        // grid itself is loaded by onResume.
        getAddressApi(String.valueOf(CustomerAddressId));

    }

    /**
     * Sends the user, device, app version, address id and device id to getEditAddress. The reply
     * is used only for its country list. The same request pattern, with an empty version string if
     * the package lookup fails, is repeated in getState, callApi and callDefaultApi.
     */
    private void getAddressApi(String addressId) {
        JsonObject object = new JsonObject();


        // Stays "" if the package manager cannot find this app's own package, so the request is
        // still sent.
        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        object.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        object.addProperty("device", "AndroidApp");
        object.addProperty("InstalledVersion", versionName);
        object.addProperty("CustomerAddressId", addressId);
        object.addProperty("DeviceId", Preference.getGCMDeviceId());

        Log.e("jobj", "" + object);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getEditAddress(object).enqueue(new Callback<ModelAddress>() {
            @Override
            public void onResponse(@NonNull Call<ModelAddress> call, @NonNull Response<ModelAddress> response) {
                // The reply is handled only if responceHandler.handleResp accepts the HTTP code
                // and success flag. The body must then be non-null and report status "success";
                // otherwise nothing happens, and nothing happens on failure either.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response != null && response.body() != null) {
                        if (response.body().status.equalsIgnoreCase("success")) {

                            // countryList is appended to, not cleared, which is enough because
                            // this request runs only from onCreate.
                            countryList.addAll(response.body().data.countryList);
                            ArrayAdapter<ModelAddress.DataDTO.CountryListDTO> dataAdapter2 = new ArrayAdapter<>(AddAddressTwo.this, R.layout.layout_spinner, countryList);
                            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_country.setAdapter(dataAdapter2);
                            // Example: with countries A, B, C and shppingCoutry "b", i=0 does not
                            // match and sets Coutry to A's value; i=1 matches, so Coutry becomes
                            // B's value, position 1 is selected and the loop stops. If
                            // shppingCoutry is null, equalsIgnoreCase never matches, so Coutry
                            // ends as C's value and the selection stays at 0.
                            for (int i = 0; i < dataAdapter2.getCount(); i++) {
                                ModelAddress.DataDTO.CountryListDTO item = dataAdapter2.getItem(i);
                                if (item != null && item.text.equalsIgnoreCase(shppingCoutry)) {
                                    Coutry = item.value;
                                    spinner_country.setSelection(i);
                                    break;
                                }else {
                                    if(item!=null)
                                        Coutry = item.value;
                                }
                            }
                            // The listener is attached after setSelection. The spinner still
                            // reports its current selection once it lays out, so the states for
                            // the preselected country are requested then.
                            spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ModelAddress.DataDTO.CountryListDTO countryListDTO = (ModelAddress.DataDTO.CountryListDTO) parent.getItemAtPosition(position);
                                    Log.e("value-->", "" + countryListDTO.value);
                                    // keyCountry is set before getState runs, so an add request
                                    // always names the country whose states are loading or loaded.
                                    keyCountry = countryListDTO.value;
                                    getState(countryListDTO.value);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ModelAddress> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Asks getState for the states of the given country code. On success it replaces stateList and
     * installs a fresh adapter on spinner_state; on failure it empties the spinner and clears
     * keyState.
     */
    private void getState(String countryCode) {
        JsonObject object = new JsonObject();


        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        object.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        object.addProperty("device", "AndroidApp");
        object.addProperty("InstalledVersion", versionName);
        object.addProperty("countryCode", countryCode);
        object.addProperty("DeviceId", Preference.getGCMDeviceId());

        Log.e("jobj", "" + object.toString());
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getState(object).enqueue(new Callback<ModelState>() {
            @Override
            public void onResponse(@NonNull Call<ModelState> call, @NonNull Response<ModelState> response) {
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response != null && response.body() != null) {
                        if (response.body().status.equalsIgnoreCase("success")) {
                            // Clearing first keeps the previous country's states out of the list.
                            // The new adapter resets the spinner to its first item, and the
                            // spinner reports that selection, so keyState becomes the first
                            // state's value.
                            stateList.clear();
                            stateList.addAll(response.body().data.stateList);
                            ArrayAdapter<ModelState.DataDTO.StateListDTO> dataAdapter = new ArrayAdapter<>(AddAddressTwo.this, R.layout.layout_spinner, stateList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_state.setAdapter(dataAdapter);
                            spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ModelState.DataDTO.StateListDTO stateListDTO = (ModelState.DataDTO.StateListDTO) parent.getItemAtPosition(position);
                                    keyState = stateListDTO.value;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ModelState> call, @NonNull Throwable t) {
                // With keyState null, JSONObject.put in AddAddressAsync removes the State key, so
                // the add request goes out without a state.
                stateList.clear();
                keyState = null;
                spinner_state.setAdapter(new ArrayAdapter<>(AddAddressTwo.this, R.layout.layout_spinner, stateList));
            }
        });
    }


    /**
     * Reloads the grid each time the screen comes to the front, for example after returning from
     * ChangeAddress opened by a card's edit button. The dialog is shown first and callApi's
     * callbacks dismiss it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.show();
        callApi();

    }

    /**
     * Fetches the user's shipping addresses and replaces the contents of list with them. The
     * dialog is dismissed at the start of both callbacks, whatever the outcome.
     */
    private void callApi() {
        JsonObject object = new JsonObject();


        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        object.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        object.addProperty("device", "AndroidApp");
        object.addProperty("InstalledVersion", versionName);
        object.addProperty("DeviceId", Preference.getGCMDeviceId());

        Log.e("jobj", "" + object);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getShippingAddressList(object).enqueue(new Callback<ModelAddressShiping>() {
            @Override
            public void onResponse(@NonNull Call<ModelAddressShiping> call, @NonNull Response<ModelAddressShiping> response) {
                progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response != null && response.body() != null) {

                        if (response.body().status.equalsIgnoreCase("success")) {

                            // Clearing before addAll makes the grid mirror the server list.
                            // Example: three addresses give getCount() 4, with the add tile in the
                            // fourth cell.
                            list.clear();
                            list.addAll(response.body().data.addressList);
                            Log.e("list-->", "" + list.size());
                            adapter.notifyDataSetChanged();




                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ModelAddressShiping> call, @NonNull Throwable t) {
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed so that the result extra is set there
        // as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The result is always RESULT_OK. The caller tells whether anything changed from the
        // isAddressUpdated extra.
        Intent intent = new Intent();

        intent.putExtra("isAddressUpdated", isAddressUpdated);

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.saveAddress)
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
            if (!AppUtills.isNetworkAvailable(this))
                AppUtills.alertDialog(this, Preference.getInternet());
            else {
                new AddAddressAsync().execute();
            }
        }
    }

    /**
     * Handles only the orderTab id, which calls finish() directly. No result intent is set on this
     * path, unlike onBackPressed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderTab:
                finish();
                break;

        }
    }

    /**
     * Sends a set-default request for the given address id. The card's click listener shows the
     * progress dialog before calling this. On success it shows the server's message, empties the
     * grid and reloads it through callApi.
     */
    private void callDefaultApi(int customerAddressId) {
        JsonObject object = new JsonObject();


        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        object.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        object.addProperty("CustomerAddressId", "" + customerAddressId);
        object.addProperty("device", "AndroidApp");
        object.addProperty("InstalledVersion", versionName);
        object.addProperty("DeviceId", Preference.getGCMDeviceId());

        Log.e("jobj", "" + object);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().setDefultAddress(object).enqueue(new Callback<ModelAddressShiping>() {
            @Override
            public void onResponse(@NonNull Call<ModelAddressShiping> call, @NonNull Response<ModelAddressShiping> response) {
                progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response != null && response.body() != null) {

                        if (response.body().status.equalsIgnoreCase("success")) {
                            Toast.makeText(AddAddressTwo.this, response.body().message, Toast.LENGTH_SHORT).show();
                            // Clearing and notifying right away leaves only the add tile on screen
                            // until callApi's reply refills the list.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            callApi();
                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ModelAddressShiping> call, @NonNull Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reveals the entry form. The add tile at the end of the grid triggers this, and a successful
     * add hides the form again.
     */
    private void showForm() {
        addressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empties every text field and moves both spinners back to their first item. It is called
     * after a successful add.
     */
    private void resetForm() {
        et_firstName.setText("");
        et_lastName.setText("");
        et_telephone_no.setText("");
        et_street_add_1.setText("");
        et_street_add_2.setText("");
        et_city.setText("");
        spinner_country.setSelection(0);
        spinner_state.setSelection(0);
        et_zipcode.setText("");
    }

    /**
     * GridView adapter over the activity's list. getCount() is one more than the number of
     * addresses: cells below addressList.size() show an address card, and the last cell shows the
     * add tile.
     */
    class AllViewAdapter extends BaseAdapter {
        private Context context;
        private List<ModelAddressShiping.DataDTO.AddressListDTO> addressList;


        public AllViewAdapter(Context context, ArrayList<ModelAddressShiping.DataDTO.AddressListDTO> addressList) {
            this.context = context;
            this.addressList = addressList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            try {

                ViewHolder holder;
                // Recycled cells reuse the ViewHolder stored in the view's tag, so each bind must
                // reset every visibility and listener it touches.
                if (itemView == null) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
                    holder = new ViewHolder(itemView);
                    itemView.setTag(holder);

                } else {
                    holder = (ViewHolder) itemView.getTag();
                }
                // Example: with two addresses, positions 0 and 1 show the card with its tile
                // hidden, and position 2 shows only the add tile.
                if (position < addressList.size()) {
                    holder.AddLayout.setVisibility(View.GONE);
                    holder.addressLayout.setVisibility(View.VISIBLE);
                    holder.Name.setText(list.get(position).firstName+" "+list.get(position).lastName
                    );
                    holder.StreetAddress.setText(list.get(position).streetAddress);
                    holder.CityNState.setText(list.get(position).city + " , " + list.get(position).state + " , " + list.get(position).name);
                    holder.ZipCode.setText(list.get(position).zip);



                    holder.TelePhoneNo.setText(list.get(position).telephone);

                } else {
                    holder.AddLayout.setVisibility(View.VISIBLE);
                    holder.addressLayout.setVisibility(View.GONE);
                }

                holder.AddLayout.setOnClickListener(view -> {
                    showForm();
                });

                // The default address shows a check icon and gets a null click listener. This
                // clears any listener left from a recycled non-default cell, so tapping the
                // current default sends nothing.
                if (list.get(position).isDefaultAddress) {
                    holder.checkDefult.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_check_circle_outline_24));
                    holder.checkDefult.setOnClickListener(null);
                } else {
                    holder.checkDefult.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));
                    // Tapping a non-default marker shows the dialog, then asks the server to make
                    // this address the default.
                    holder.checkDefult.setOnClickListener(view -> {
                        progressDialog.show();
                        callDefaultApi(list.get(position).customerAddressId);
                    });
                }
                // Opens a confirmation dialog showing the street, city, state and zip. Remove
                // starts RemoveAddress with this cell's position and passes its customerAddressId
                // widened to long; Close only dismisses the dialog.
                holder.removeBtn.setOnClickListener(view -> {
                    LayoutInflater inflater = LayoutInflater.from(AddAddressTwo.this);
                    View dialogView = inflater.inflate(R.layout.popup_remove_adress, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddAddressTwo.this, R.style.myDialog);
                    builder.setView(dialogView);
                    AppCompatButton btnClose = dialogView.findViewById(R.id.btnClose);
                    AppCompatButton btnRemove = dialogView.findViewById(R.id.btnRemove);
                    TextView txtAddress = dialogView.findViewById(R.id.txtAddress);
                    txtAddress.setText(list.get(position).streetAddress + "\n" + list.get(position).city + "\n" + list.get(position).state + "\n" + list.get(position).zip);
                    AlertDialog alertDialogCongratulations = builder.create();
                    alertDialogCongratulations.show();
                    // The size is set after show(), once the dialog window exists, so the dialog
                    // spans the screen width and wraps its height.
                    alertDialogCongratulations.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    btnClose.setOnClickListener(view1 -> alertDialogCongratulations.dismiss());
                    btnRemove.setOnClickListener(view1 -> {
                        new RemoveAddress(position).execute((long) list.get(position).customerAddressId);
                        alertDialogCongratulations.dismiss();
                    });
                });
                // Opens ChangeAddress with the id as a string, an empty country, the source tag
                // "profile" and the default flag. When that screen closes, onResume reloads the
                // grid.
                holder.editButton.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), ChangeAddress.class).putExtra("addressId", "" + list.get(position).customerAddressId).putExtra("country", "").putExtra("from","profile").putExtra("isDefult",list.get(position).isDefaultAddress)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        // one extra cell at the end for the "add address" tile
        @Override
        public int getCount() {
            return addressList.size() + 1;
        }

        @Override
        public ModelAddressShiping.DataDTO.AddressListDTO getItem(int i) {
            // Valid only for positions below addressList.size(); the trailing add-tile position
            // has no item.
            return addressList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Caches the views of one address_item layout. It extends RecyclerView.ViewHolder only to
         * hold them, and GridView keeps it in the cell's tag.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Name, removeBtn, editButton;
            ImageView checkDefult;
            TextView StreetAddress, StreetAddress2, CityNState, ZipCode, TelePhoneNo;
            LinearLayout addressLayout, AddLayout;

            public ViewHolder(View view) {
                super(view);
                Name = view.findViewById(R.id.Name);
                removeBtn = view.findViewById(R.id.removeBtn);
                editButton = view.findViewById(R.id.editButton);
                checkDefult = view.findViewById(R.id.checkDefult);
                StreetAddress = view.findViewById(R.id.StreetAddress);
                StreetAddress2 = view.findViewById(R.id.StreetAddress2);
                CityNState = view.findViewById(R.id.CityNState);
                ZipCode = view.findViewById(R.id.ZipCode);
                TelePhoneNo = view.findViewById(R.id.TelePhoneNo);
                addressLayout = view.findViewById(R.id.addressLayout);
                AddLayout = view.findViewById(R.id.AddLayout);
            }
        }
    }

    /**
     * Posts a new address to the AddAddress web service on a background thread. The body carries
     * CustomerAddressId 0, empty Company and Fax, the trimmed form text, keyState, keyCountry and
     * IsDefaultAddress as the string "true".
     */
    class AddAddressAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays null if building or sending the request throws. onPostExecute treats null as a
            // connection failure.
            String strResponse = null;
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("StoreId", Preference.UserDetail.getStoreFavorite());
                jsonObject.put("CustomerAddressId", 0);
                jsonObject.put("FirstName", et_firstName.getText().toString().trim());
                jsonObject.put("LastName", et_lastName.getText().toString().trim());
                jsonObject.put("Company", "");
                jsonObject.put("Telephone", et_telephone_no.getText().toString().trim());
                jsonObject.put("Fax", "");
                jsonObject.put("StreetAddress", et_street_add_1.getText().toString().trim());
                jsonObject.put("StreetAddress2", et_street_add_2.getText().toString().trim());
                jsonObject.put("City", et_city.getText().toString().trim());
                jsonObject.put("State", keyState);
                jsonObject.put("Zip", et_zipcode.getText().toString().trim());
                jsonObject.put("CountryCode", keyCountry);
                jsonObject.put("IsDefaultAddress", "true");


                String response = WebServiceuUtil.ParseData2Send(jsonObject);
                strResponse = WebServiceuUtil.callWebService(response, "https://api.store-backend.example/api/CustomerAppVersion7/AddAddress/", false);
                Log.e("final Result", "final result " + strResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result shows the internet alert. Otherwise the reply is parsed, and only a
            // case-insensitive "success" Status resets and hides the form, marks the addresses as
            // updated and reloads the grid.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("Status").equalsIgnoreCase("success")) {
                        resetForm();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        isAddressUpdated = true;
                        addressLayout.setVisibility(View.GONE);
                        callApi();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // A reply without a Message key throws JSONException here, which is
                        // caught, so no alert is shown.
                        String Message = "";
                        try {
                            Message = jObj.getString("Message").toString();
                            AppUtills.alertDialog(AddAddressTwo.this, Message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                AppUtills.alertDialog(AddAddressTwo.this, Preference.getInternet());
            }
        }
    }

    /**
     * Sends the id given to execute() to the RemoveAddress web service, with IsDefaultAddress as
     * the boolean true. The position passed in is stored but the request uses only the id.
     */
    class RemoveAddress extends AsyncTask<Long, Void, String> {
        int position;

        RemoveAddress(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Long... params) {
            String strResponse = null;
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("AddressId", params[0]);
                jsonObject.put("IsDefaultAddress", true);


                String response = WebServiceuUtil.ParseData2Send(jsonObject);
                strResponse = WebServiceuUtil.callWebService(response, "https://api.store-backend.example/api/CustomerAppVersion7/RemoveAddress/", false);
                Log.e("final Result", "final result " + strResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // Same handling as AddAddressAsync, except that success leaves the form as it is. It
            // only marks the addresses as updated, empties the grid and reloads it through
            // callApi.
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("Status").equalsIgnoreCase("success")) {
                        isAddressUpdated = true;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        callApi();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        String Message = "";
                        try {
                            Message = jObj.getString("Message").toString();
                            AppUtills.alertDialog(AddAddressTwo.this, Message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                AppUtills.alertDialog(AddAddressTwo.this, Preference.getInternet());
            }
        }
    }
}
