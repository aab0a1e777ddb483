/*
 * Loads one saved address and the country list from the server, fills the form with them and then
 * loads the states for the chosen country. getAddressApi runs first from onCreate and chooses a
 * country, then calls getState, which fills and preselects the state spinner. The fields country
 * and newState link the three steps: country holds the chosen freight code, and newState holds the
 * state to preselect. Picking a different country reloads the states. Submit sends the form
 * through editShipping when opened from "profile", or through saveAddress otherwise, and closes
 * the screen when the server reports success.
 */
package com.dravivik.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.databinding.ActivityChangeAddressBinding;
import com.dravivik.model.ModelAddress;
import com.dravivik.model.ModelGetAddress;
import com.dravivik.model.ModelState;
import com.dravivik.preference.Preference;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.responceHandler;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects the extras "addressId", "country", "from" and "isDefult" in the starting intent; "from"
 * is read on submit with no null check.
 */
public class ChangeAddress extends AppCompatActivity {
  ActivityChangeAddressBinding binding;
  /**
   * Sent as CustomerAddressId on both load and submit; the intent value replaces this default
   * whenever an intent is present.
   */
  String addressId = "0";
  boolean isDefult;
  /**
   * The same list objects are given to the spinner adapters, so the spinner positions match the
   * indexes in these lists.
   */
  ArrayList<ModelState.DataDTO.StateListDTO> stateList = new ArrayList<>();
  ArrayList<ModelAddress.DataDTO.CountryListDTO> countryList = new ArrayList<>();
  /**
   * country is the freight code of the selected country and is sent as FreightCode; newState is
   * the state of the loaded address and is used to preselect a state after every state load.
   */
  String country, from, newState;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_change_address);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    Intent intent = getIntent();
    if (intent != null) {
      addressId = intent.getStringExtra("addressId");
      country = intent.getStringExtra("country");
      from = intent.getStringExtra("from");
      isDefult = intent.getBooleanExtra("isDefult", false);
      Log.e("addressId", "" + addressId);
    }
    // The spinners stay empty until this asynchronous load returns, and the submit handler reads
    // the country spinner's selected item.
    getAddressApi();

    binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        binding.progrss.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        jsonObject.addProperty("StoreId", "");
        jsonObject.addProperty("FirstName", binding.etFirstName.getText().toString().trim());
        jsonObject.addProperty("LastName", binding.etLastName.getText().toString().trim());
        jsonObject.addProperty("Email", binding.etEmail.getText().toString().trim());
        jsonObject.addProperty("StreetAddress", binding.etStreetAdd1.getText().toString().trim());
        jsonObject.addProperty("StreetAddress2", binding.etStreetAdd2.getText().toString().trim());
        jsonObject.addProperty("City", binding.etCity.getText().toString().trim());
        Object selectedState = binding.spinnerState.getSelectedItem();
        // Falls back to an empty string when nothing is selected, for example when the loaded
        // state list is empty.
        jsonObject.addProperty("State", selectedState == null ? "" : ((ModelState.DataDTO.StateListDTO) selectedState).value);
        jsonObject.addProperty("Zip", binding.etZipcode.getText().toString().trim());
        jsonObject.addProperty("CountryCode",((ModelAddress.DataDTO.CountryListDTO) binding.spinnerCountry.getSelectedItem()).value);
        jsonObject.addProperty("CustomerId", Integer.valueOf(Preference.UserDetail.getUserId()));
        jsonObject.addProperty("Telephone", binding.etTelephoneNo.getText().toString().trim());
        jsonObject.addProperty("Company", "");
        jsonObject.addProperty("Fax", "");
        jsonObject.addProperty("CustomerAddressId", addressId);
        // country follows the spinner through the listener below, so this is the code of the
        // country currently selected.
        jsonObject.addProperty("FreightCode", country);//freight code
        jsonObject.addProperty("isDefaultBillingAddress", true);
        // From the profile screen the incoming default flag is kept; from any other caller the
        // address is always marked as the default.
        if (from.equalsIgnoreCase("profile")) {
          jsonObject.addProperty("isDefaultAddress", isDefult);
        } else {
          jsonObject.addProperty("isDefaultAddress", true);
        }
        Log.e("jsonsss", "" + jsonObject);
        Call<ModelGetAddress> call;
        if (from.equalsIgnoreCase("profile")) {
          call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().editShipping(jsonObject);
        } else {
          call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().saveAddress(jsonObject);
        }
        call.enqueue(new Callback<ModelGetAddress>() {
          @Override public void onResponse(Call<ModelGetAddress> call, Response<ModelGetAddress> response) {
            binding.progrss.setVisibility(View.GONE);
            // handleResp decides whether the HTTP result can be processed; after that, only a
            // non-null body with status "success" closes the screen.
            if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
              if (response.body() != null) {
                if (response.body().status.equalsIgnoreCase("success")) {
                  // The toast uses the application context, so it can still appear after the
                  // activity finishes.
                  finish();
                  Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                  binding.progrss.setVisibility(View.GONE);
                }
              }
            }
          }

          @Override public void onFailure(Call<ModelGetAddress> call, Throwable t) {
            binding.progrss.setVisibility(View.GONE);
            Log.e("onFailure", "" + t.getMessage());
          }
        });
      }
    });
    binding.spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // setSelection in getAddressApi also fires this listener. Because country was already set
        // to that same code, the check skips a second state request. For example, if the loaded
        // address has freight code "X", country becomes "X" and the callback sees "X", so nothing
        // is reloaded. If the user then picks "Y", country becomes "Y" and the states for "Y" are
        // fetched.
        if (!country.equalsIgnoreCase(countryList.get(position).value)) {
          country = countryList.get(position).value;
          getState(countryList.get(position).value);
        }
        Log.e("print--", "" + countryList.get(position).value);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * The request carries the user id, a device tag, the installed version name (empty if the
   * package lookup fails), the address id and the stored device id.
   */
  private void getAddressApi() {
    binding.progrss.setVisibility(View.VISIBLE);
    JsonObject jobject = new JsonObject();
    String version = "";
    try {
      version = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    jobject.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
    jobject.addProperty("device", "AndroidApp");
    jobject.addProperty("InstalledVersion", version);
    jobject.addProperty("CustomerAddressId", addressId);
    jobject.addProperty("DeviceId", Preference.getGCMDeviceId());
    Log.e("jobj", "" + jobject);
    Call<ModelAddress> call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getEditAddress(jobject);
    call.enqueue(new Callback<ModelAddress>() {
      @Override public void onResponse(Call<ModelAddress> call, Response<ModelAddress> response) {
        binding.progrss.setVisibility(View.GONE);
        if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
          if (response.body() != null) {
            // The submit button is shown for any non-null body, even when the status is not
            // "success".
            binding.btnSubmit.setVisibility(View.VISIBLE);
            if (response.body().status.equalsIgnoreCase("success")) {
              binding.scrollView.setVisibility(View.VISIBLE);
              binding.progrss.setVisibility(View.GONE);
              binding.etFirstName.setText(response.body().data.address.firstName);
              binding.etLastName.setText(response.body().data.address.lastName);
              binding.etTelephoneNo.setText(response.body().data.address.telephone);
              binding.etStreetAdd1.setText(response.body().data.address.streetAddress);
              binding.etStreetAdd2.setText(response.body().data.address.streetAddress2);
              binding.etCity.setText(response.body().data.address.city);
              binding.etZipcode.setText(response.body().data.address.zip);
              // Entries are appended without clearing, so this relies on running once, from
              // onCreate.
              countryList.addAll(response.body().data.countryList);
              // The address's freight code chooses the country when it is present; otherwise the
              // server's selected flag chooses it.
              String newContry = response.body().data.address.freightCode;
              newState = response.body().data.address.state;
              Log.e("newContry", "" + newContry);
              Log.e("newContry", "" + country);
              ArrayAdapter countryAdapter = new ArrayAdapter(ChangeAddress.this, R.layout.layout_spinner, countryList);
              countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
              binding.spinnerCountry.setAdapter(countryAdapter);

              // The loop keeps the last matching index. With no match, count stays 0 and country
              // keeps its intent value. For example, freight code "ca" matches an entry "CA" at
              // index 3, so index 3 is selected and country becomes "CA".
              if (!TextUtils.isEmpty(newContry)) {
                int count = 0;
                for (int i = 0; i < countryList.size(); i++) {
                  if (newContry.equalsIgnoreCase(countryList.get(i).value)) {
                    count = i;
                    country = response.body().data.countryList.get(i).value;
                  }
                }
                binding.spinnerCountry.setSelection(count);
              } else {
                int count = 0;
                for (int i = 0; i < countryList.size(); i++) {
                  if (countryList.get(i).selected) {
                    count = i;
                    country = response.body().data.countryList.get(i).value;
                  }
                }
                binding.spinnerCountry.setSelection(count);
              }
              // Called here directly, because the spinner callback skips the reload when the code
              // has not changed.
              getState(country);
            } else {
              binding.progrss.setVisibility(View.GONE);
            }
          }
        }
      }

      @Override public void onFailure(Call<ModelAddress> call, Throwable t) {
        binding.progrss.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Replaces the state list for countryCode and preselects a state, using the same request fields
   * as getAddressApi except that countryCode takes the place of the address id.
   */
  private void getState(String countryCode) {
    binding.progrss.setVisibility(View.VISIBLE);
    JsonObject jobject = new JsonObject();
    String version = "";
    try {
      version = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    jobject.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
    jobject.addProperty("device", "AndroidApp");
    jobject.addProperty("InstalledVersion", version);
    jobject.addProperty("countryCode", countryCode);
    jobject.addProperty("DeviceId", Preference.getGCMDeviceId());
    Call<ModelState> call = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getState(jobject);
    call.enqueue(new Callback<ModelState>() {
      @Override public void onResponse(Call<ModelState> call, Response<ModelState> response) {
        binding.progrss.setVisibility(View.GONE);
        if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
          if (response.body() != null) {
            if (response.body().status.equalsIgnoreCase("success")) {
              // The list is cleared before it is filled, so changing the country several times
              // never mixes the states of two countries.
              stateList.clear();
              stateList.addAll(response.body().data.stateList);
              ArrayAdapter stateAdapter = new ArrayAdapter(ChangeAddress.this, R.layout.layout_spinner, stateList);
              stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
              binding.spinnerState.setAdapter(stateAdapter);
              // newState is never reset after a country change, so it is matched against each new
              // list. If it is not found, index 0 is selected.
              if (!TextUtils.isEmpty(newState)) {
                int count = 0;
                for (int i = 0; i < stateList.size(); i++) {
                  if (newState.equalsIgnoreCase(stateList.get(i).value)) {
                    count = i;
                  }
                }
                binding.spinnerState.setSelection(count);
              } else {
                // Used only when the loaded address has no state: the last state the server
                // flagged as selected is chosen, or index 0.
                int count = 0;
                for (int i = 0; i < stateList.size(); i++) {
                  if (stateList.get(i).selected) {
                    count = i;
                  }
                }
                binding.spinnerState.setSelection(count);
              }
            } else {
              binding.progrss.setVisibility(View.GONE);
            }
          }
        }
      }

      @Override public void onFailure(Call<ModelState> call, Throwable t) {
        binding.progrss.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Shows each country's text in spinner_item rows, with no left padding in the closed spinner and
   * 15px padding on both sides in the drop-down.
   */
  class CountrySpinnerAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<ModelAddress.DataDTO.CountryListDTO> countryArrayList;

    public CountrySpinnerAdapter(Context context, int textViewResourceId, ArrayList<ModelAddress.DataDTO.CountryListDTO> countryArrayList) {
      super(context, textViewResourceId, countryArrayList);
      this.context = context;
      this.countryArrayList = countryArrayList;

    }

    @Override public int getCount() {
      return countryArrayList.size();
    }

    @Override public ModelAddress.DataDTO.CountryListDTO getItem(int i) {
      return countryArrayList.get(i);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * A new row is inflated on every call; convertView is not reused.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
      View view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
      TextView label = (TextView) view.findViewById(R.id.text);
      label.setText(countryArrayList.get(position).text);
      view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
      return view;
    }

    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
      View view = getCustomView(position, convertView, parent);
      view.setPadding(15, view.getPaddingTop(), 15, view.getPaddingBottom());
      return view;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      return getCustomView(position, convertView, parent);
    }
  }

  /**
   * Works like CountrySpinnerAdapter but labels each row with the state's value instead of a text
   * field.
   */
  class StateSpinnerAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<ModelState.DataDTO.StateListDTO> states;

    public StateSpinnerAdapter(Context context, int textViewResourceId, ArrayList<ModelState.DataDTO.StateListDTO> states) {
      super(context, textViewResourceId, states);
      this.context = context;
      this.states = states;
    }

    @Override public int getCount() {
      return states.size();
    }

    @Override public ModelState.DataDTO.StateListDTO getItem(int i) {
      return states.get(i);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
      View view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
      TextView label = view.findViewById(R.id.text);
      label.setText(states.get(position).value);
      view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
      return view;
    }

    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
      View view = getCustomView(position, convertView, parent);
      view.setPadding(15, view.getPaddingTop(), 15, view.getPaddingBottom());
      return view;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      return getCustomView(position, convertView, parent);
    }
  }

  /**
   * The action-bar up arrow, enabled in onCreate, closes the screen; other items go to the
   * superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }
}
