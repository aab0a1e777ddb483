/*
 * Activity for entering a new address and saving it to the server. On creation it requests address
 * data for the "id" intent extra, which supplies the country list; choosing a country loads that
 * country's states, and choosing a state records its value. The save button checks the required
 * fields and the network, then posts the form together with keyCountry and ketState, which are
 * shared with the spinner listeners. It closes once the server reports "success". Every request
 * runs asynchronously through ApiInterfaceProvider, and its result is handled in the Retrofit
 * callbacks.
 */
package com.dravivik.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.databinding.AddNewAddressBinding;
import com.dravivik.model.ModelAddress;
import com.dravivik.model.ModelGetAddress;
import com.dravivik.model.ModelState;
import com.dravivik.preference.Preference;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.responceHandler;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewAddress extends AppCompatActivity {
    AddNewAddressBinding binding;
    /**
     * The state spinner's adapter wraps this same list; getState clears it and refills it for each
     * country.
     */
    private ArrayList<ModelState.DataDTO.StateListDTO> stateList = new ArrayList<>();
    /**
     * Filled by getAddressApi with addAll and never cleared, so it holds the countries from that
     * one response.
     */
    private ArrayList<ModelAddress.DataDTO.CountryListDTO> countryList = new ArrayList<>();
    /**
     * The country value of the current spinner choice; it stays null until the spinner reports a
     * selection and is sent as "CountryCode".
     */
    String keyCountry;
    /**
     * The selected state's value. It is reset to null whenever the country changes or the state
     * request fails, and a null here goes out as JSON null for "State".
     */
    String ketState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.add_new_address);
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            // If no "id" extra was supplied, getStringExtra returns null and the request carries a
            // null CustomerAddressId.
            getAddressApi(intent.getStringExtra("id"));
        }

        binding.btnSaveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom, and the first empty field gets the error and focus
                // before the click returns. Street address 2 and both spinners are not checked. A
                // field holding only spaces passes, because the text is trimmed only when it is
                // sent.
                if(TextUtils.isEmpty(binding.etFirstName.getText().toString())){
                    binding.etFirstName.setError(getString(R.string.error_firstname));
                    binding.etFirstName.requestFocus();
                    return;
                }
                else if(TextUtils.isEmpty(binding.etLastName.getText().toString())){
                    binding.etLastName.setError(getString(R.string.error_lastname));
                    binding.etLastName.requestFocus();
                    return;
                }
                else if(TextUtils.isEmpty(binding.etTelephoneNo.getText().toString())){
                    binding.etTelephoneNo.setError(getString(R.string.error_telephoneno));
                    binding.etTelephoneNo.requestFocus();
                    return;
                }
                else if(TextUtils.isEmpty(binding.etStreetAdd1.getText().toString())){
                    binding.etStreetAdd1.setError(getString(R.string.enter_street_address));
                    binding.etStreetAdd1.requestFocus();
                    return;
                }
                else if(TextUtils.isEmpty(binding.etCity.getText().toString())){
                    binding.etCity.setError(getString(R.string.enter_city));
                    binding.etCity.requestFocus();
                    return;
                }
                else if(TextUtils.isEmpty(binding.etZipcode.getText().toString())){
                    binding.etZipcode.setError(getString(R.string.enter_zipcode));
                    binding.etZipcode.requestFocus();
                    return;
                }
                // With no network, an alert using Preference.getInternet() is shown and nothing is
                // sent.
                if (!AppUtills.isNetworkAvailable(AddNewAddress.this))
                    AppUtills.alertDialog(AddNewAddress.this, Preference.getInternet());
                else {
                    // The spinner is hidden again in both callbacks, so it never stays visible
                    // after the request ends.
                    binding.progress.setVisibility(View.VISIBLE);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("UserId", Preference.UserDetail.getUserId());
                    // StoreId, Company and Fax are always sent empty, and IsDefaultAddress is sent
                    // as the string "true", not a boolean.
                    jsonObject.addProperty("StoreId", "");
                    jsonObject.addProperty("FirstName", binding.etFirstName.getText().toString().trim());
                    jsonObject.addProperty("LastName", binding.etLastName.getText().toString().trim());
                    jsonObject.addProperty("StreetAddress", binding.etStreetAdd1.getText().toString().trim());
                    jsonObject.addProperty("StreetAddress2", binding.etStreetAdd2.getText().toString().trim());
                    jsonObject.addProperty("City", binding.etCity.getText().toString().trim());
                    jsonObject.addProperty("State", ketState);
                    jsonObject.addProperty("Zip", binding.etZipcode.getText().toString().trim());
                    jsonObject.addProperty("CountryCode", keyCountry);
                    // CustomerId carries the same user id as UserId.
                    jsonObject.addProperty("CustomerId", Preference.UserDetail.getUserId());
                    jsonObject.addProperty("Telephone", binding.etTelephoneNo.getText().toString().trim());
                    jsonObject.addProperty("Company", "");
                    jsonObject.addProperty("Fax", "");
                    jsonObject.addProperty("IsDefaultAddress", "true");
                    Log.e("jsonsss", "" + jsonObject);
                    ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().saveNewAddress(jsonObject).enqueue(new Callback<ModelGetAddress>() {
                        @Override
                        public void onResponse(Call<ModelGetAddress> call, Response<ModelGetAddress> response) {
                            binding.progress.setVisibility(View.GONE);

                            // The body is read only when responceHandler.handleResp accepts the
                            // code; otherwise, and for a null body, the only effect is the hidden
                            // progress bar.
                            if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                                if (response.body() != null) {
                                    if (response.body().status.equalsIgnoreCase("success")) {
                                        binding.progress.setVisibility(View.GONE);
                                        // The toast uses the application context, so it still
                                        // appears after finish() closes this screen.
                                        finish();
                                        Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();

                                    } else {
                                        binding.progress.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ModelGetAddress> call, Throwable t) {
                            binding.progress.setVisibility(View.GONE);
                            // The failure text shown is the throwable's toString(), such as an
                            // exception class name and message.
                            Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds the request from the app version, user id, address id and stored device token. On
     * success it fills the country spinner, preselects the first country flagged selected, and
     * then attaches the listener that loads states.
     */
    private void getAddressApi(String id) {
        JsonObject jsonObject = new JsonObject();
        String version = "";
        try {
            // Reads the installed versionName; if the lookup throws, "InstalledVersion" is sent as
            // an empty string.
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("UserId", Preference.UserDetail.getUserId());
        jsonObject.addProperty("device", "AndroidApp");
        jsonObject.addProperty("InstalledVersion", version);
        jsonObject.addProperty("CustomerAddressId", id);
        jsonObject.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj",""+jsonObject);

        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getEditAddress(jsonObject).enqueue(new Callback<ModelAddress>() {
            @Override
            public void onResponse(Call<ModelAddress> call, Response<ModelAddress> response) {
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null && response.body().status.equalsIgnoreCase("success")) {
                        countryList.addAll(response.body().data.countryList);
                        // A raw ArrayAdapter shows each country through its toString().
                        ArrayAdapter arrayAdapter = new ArrayAdapter(AddNewAddress.this, R.layout.layout_spinner, countryList);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        binding.spinnerCountry.setAdapter(arrayAdapter);
                        // Stops at the first flagged country; if none is flagged, the spinner
                        // stays at position 0.
                        for (int i = 0; i < countryList.size(); i++) {
                            if (countryList.get(i).selected) {
                                binding.spinnerCountry.setSelection(i);
                                break;
                            }
                        }
                        // The listener is attached after setSelection, and the spinner still
                        // reports its current item once it is laid out, so states for the
                        // preselected country load without a tap.
                        binding.spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                keyCountry = countryList.get(i).value;
                                // Clearing the state first keeps a state from the previous country
                                // from being saved if the new state list never arrives.
                                ketState = null;
                                getState(countryList.get(i).value);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelAddress> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the states for one country code and rebuilds the state spinner with them. A failure
     * leaves the spinner empty and no state chosen.
     */
    private void getState(String countryCode) {
        JsonObject jsonObject = new JsonObject();
        String version = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("UserId", Preference.UserDetail.getUserId());
        jsonObject.addProperty("device", "AndroidApp");
        jsonObject.addProperty("InstalledVersion", version);
        jsonObject.addProperty("countryCode", countryCode);
        jsonObject.addProperty("DeviceId", Preference.getGCMDeviceId());

        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getState(jsonObject).enqueue(new Callback<ModelState>() {

            @Override
            public void onResponse(Call<ModelState> call, Response<ModelState> response) {
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null && response.body().status.equalsIgnoreCase("success")) {
                        // Clearing before addAll replaces the old country's states instead of
                        // appending to them.
                        stateList.clear();
                        stateList.addAll(response.body().data.stateList);
                        ArrayAdapter stateAdapter = new ArrayAdapter(AddNewAddress.this, R.layout.layout_spinner,stateList);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        binding.spinnerState.setAdapter(stateAdapter);

                        // A new listener replaces the previous one each time. The spinner's
                        // initial report of item 0 sets ketState to the first state, even without
                        // a tap.
                        binding.spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                ketState = stateList.get(i).value;
                                ModelState.DataDTO.StateListDTO country = (ModelState.DataDTO.StateListDTO) adapterView.getItemAtPosition(i);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelState> call, Throwable t) {
                // The old country's states are dropped and the spinner gets an empty adapter, so
                // no stale state stays selectable.
                stateList.clear();
                ketState = null;
                binding.spinnerState.setAdapter(new ArrayAdapter(AddNewAddress.this, R.layout.layout_spinner, stateList));
                Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
