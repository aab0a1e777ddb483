/*
 * Finds the device's location, sends it to a store-listing web service, shows the returned stores
 * as map markers, and posts the store the user picks to an add-store service. onCreate calls
 * checkPermissions, which takes one of three paths: it requests the permissions, registers a
 * one-shot location listener, or asks Play services to turn location on; each of those callbacks
 * comes back to checkPermissions. The first fix is stored in `location` and starts
 * GetAllStore_Async, which refills the static Shop_Location list and, once the map is ready, adds
 * one marker per store, tagged with that store's map. Opening a marker's info window writes the
 * store name into text_shop_name and its list index into posiiition. The done button reads both
 * and runs AddNewStore with that index.
 */
package com.dravivik.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides loading the stores, the class handles the done button's clicks, and its Play services
 * onLocationChanged places and animates a position marker on the map.
 */
public class Shop_Location extends BaseActivity implements LocationListener, View.OnClickListener {
    @BindView(R.id.txt_shop_name)
    TextView text_shop_name;
    /**
     * Store rows shared by both tasks, the map callback and the info-window adapter. The list is
     * cleared and refilled on each non-null store response. Each marker's tag is one of these
     * maps, so indexOf turns a marker back into a list position. Being static, the list is kept
     * across instances of the activity.
     */
    private static ArrayList<HashMap<String, String>> Shop_Location = new ArrayList<HashMap<String, String>>();

    /**
     * Created once in onCreate. It is shown while waiting for a first fix or a network reply and
     * dismissed when a reply, or null, arrives.
     */
    private Dialog progressDialog;
    /**
     * Last fix from MyLocationListener. It stays null until a fix arrives; GetAllStore_Async then
     * sends "0","0" instead of coordinates.
     */
    private Location location;
    /**
     * Created on the first Play services location update and moved by animateMarker after that.
     */
    private Marker mPositionMarker;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    private LocationManager locationManager;
    private MyLocationListener locationListener;
    /**
     * Counts permission denials handled in onRequestPermissionsResult; once it reaches 2, the next
     * denial falls back to loading stores without a location.
     */
    int repeat = 0;
    private static final int permission_Code = 200;
    private static final String TAG = "Shop_Location";

    @BindView(R.id.ll_info)
    View ll_info;

    @BindView(R.id.btn_done)
    Button btn_done;
    /**
     * List index of the store whose info window was opened last. It defaults to 0, and AddNewStore
     * posts the Id of the store at this index.
     */
    int posiiition;


    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches it.
     */
    private final int REQUEST_CHECK_SETTINGS = 101;
    private Boolean isGPSDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress dialog is created before checkPermissions because addLocationListener may
        // show it straight away.
        super.onCreate(savedInstanceState);
        progressDialog = AppUtills.show_ProgressDialog(Shop_Location.this);
        checkPermissions();
        updateFooter();
        getSupportActionBar().setTitle(getString(R.string.addfavstore));
        displayHome();
        // Only GetAllStore_Async.onPostExecute uses mapFragment, and that runs on the main thread
        // after onCreate returns, so looking it up after checkPermissions is early enough.
        mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));

        // Routes the done button's clicks to onClick, which checks whether a store has been
        // picked.
        Button btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(this);
    }

    /**
     * Posts the store request to the main looper after timer milliseconds. Even with 0 it runs on
     * a later pass of the message loop, and it does nothing while no fix has been stored.
     */
    private void getStores(long timer) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (location != null)
                        new GetAllStore_Async(location).execute();
                }
            }, timer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single entry point that restarts the location flow; it is called again after permission
     * results, a successful settings check and an accepted settings dialog. With both permissions
     * held and GPS on it listens for a fix; with GPS off it asks Play services to turn location
     * on; otherwise it asks for the permissions.
     */
    private void checkPermissions() {
        if (AppUtills.isPermissionGranted(Shop_Location.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                AppUtills.isPermissionGranted(Shop_Location.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (AppUtills.isGpsOn(Shop_Location.this))
                addLocationListener();
            else
                displayLocationSettingsRequest(this);
        } else {
            // The result comes back in onRequestPermissionsResult under permission_Code.
            ActivityCompat.requestPermissions(Shop_Location.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, permission_Code
            );
        }
    }

    /**
     * Registers the same listener object with both the GPS and the network provider (minimum 100
     * ms, 1 m). Whichever provider reports first supplies the fix, because the listener
     * unregisters itself on its first callback.
     */
    private void addLocationListener() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationListener = new MyLocationListener();
            // Permissions are checked again here because requestLocationUpdates throws
            // SecurityException without them; if they are missing it asks for them.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        100, 1, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        100, 1, locationListener);

                // Keeps the user waiting until the first fix arrives; GetAllStore_Async dismisses
                // the dialog when its reply comes in.
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            } else {
                ActivityCompat.requestPermissions(Shop_Location.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, permission_Code
                );
            }
        } catch (Exception e) {
            // On any failure the dialog is dismissed, so the screen is not left blocked by a
            // spinner that nothing will close.
            try {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * One-shot listener: it keeps the first fix and starts the store request. Because one object
     * is registered with both providers, a single removeUpdates stops both.
     */
    private class MyLocationListener implements android.location.LocationListener {
        public void onLocationChanged(final Location loc) {
            location = loc;
            // Runs at once after the fix is saved, so the task built inside getStores sees a
            // non-null location.
            getStores(0);
            if (locationManager != null)
                locationManager.removeUpdates(this);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }


    /**
     * Sends the position to the store-listing service and draws the stores it returns. latitude
     * and longitude are read again in the camera callback to choose the final zoom.
     */
    class GetAllStore_Async extends AsyncTask<String, Void, String> {
        String latitude, longitude;


        /**
         * The coordinates are captured as strings when the task is built. A null location gives
         * "0","0", which later selects a camera position with no zoom value.
         */
        public GetAllStore_Async(Location location) {
            if (location != null) {
                latitude = "" + String.valueOf(location.getLatitude());
                longitude = "" + String.valueOf(location.getLongitude());
                Log.e("else ", "latitude" + latitude + " longitude " + longitude);
            } else {
                latitude = "0";
                longitude = "0";
            }
        }


        @Override
        protected void onPreExecute() {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds a JSON body with the two coordinate strings, encodes it with ParseData2Send
            // and posts it. Any exception returns null, which onPostExecute treats as having no
            // connection.
            JSONObject json = new JSONObject();
            try {
                json.put("latitude", latitude);
                json.put("longitude", longitude);

                String Url = WebServiceuUtil.ParseData2Send(json);
                return WebServiceuUtil.callWebService(Url, "http://api.storefront.example/api/CustomerAppVersion7/StoreForMap/", false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Cleared before parsing, so the markers show only this response. With a
                // non-success status, the list stays empty.
                Shop_Location.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A success reply must hold Data.AllStore as an array. JSONObject.get throws
                    // for a missing key, so one store without any of these fields stops the
                    // parsing. The stores added so far stay in the list, and the map is not
                    // updated.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        HashMap<String, String> map;
                        JSONArray array = jsonObject.getJSONObject("Data").getJSONArray("AllStore");

                        for (int i = 0; i < array.length(); i++) {
                            map = new HashMap<>();
                            // Each value is stored as text through toString; a JSON null becomes
                            // the string "null", which counts as non-empty later.
                            map.put("Id", "" + array.getJSONObject(i).get("Id").toString());
                            map.put("StoreName", "" + array.getJSONObject(i).get("StoreName").toString());
                            map.put("Latitude", "" + array.getJSONObject(i).get("Latitude").toString());
                            map.put("Longitude", "" + array.getJSONObject(i).get("Longitude").toString());
                            map.put("CountryCode", "" + array.getJSONObject(i).get("CountryCode").toString());
                            map.put("City", "" + array.getJSONObject(i).get("City").toString());
                            map.put("State", "" + array.getJSONObject(i).get("State").toString());
                            map.put("Email", "" + array.getJSONObject(i).get("Email").toString());
                            map.put("ZipCode", "" + array.getJSONObject(i).get("ZipCode").toString());
                            map.put("Website", "" + array.getJSONObject(i).get("Website").toString());
                            map.put("Phone", "" + array.getJSONObject(i).get("Phone").toString());
                            map.put("CurrencyCode", "" + array.getJSONObject(i).get("CurrencyCode").toString());
                            map.put("HubId", "" + array.getJSONObject(i).get("HubId").toString());
                            map.put("IsNew", "" + array.getJSONObject(i).get("IsNew").toString());
                            map.put("IsDirty", "" + array.getJSONObject(i).get("IsDirty").toString());
                            map.put("StreetAddress", "" + array.getJSONObject(i).get("StreetAddress").toString());
                            Shop_Location.add(map);

                        }

                        // The callback runs on the main thread once the map is ready, after the
                        // list has been filled above.
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                try {
                                    mMap = googleMap;
                                    // Hides the map toolbar so the selection is made only through
                                    // the info window and the done button.
                                    mMap.getUiSettings().setMapToolbarEnabled(false);
                                    if (Shop_Location.size() > 0) {
                                        for (int i = 0; i < Shop_Location.size(); i++) {
                                            Log.e("Shop_Location", "Shop_Location size " + Shop_Location.size() + " lat " + Shop_Location.get(i).get("Latitude") + " long " +
                                                    Shop_Location.get(i).get("Longitude"));
                                            Log.e("Shop_Location", "Shop_Location size " + Shop_Location.size() + " lat " + Shop_Location.get(0));

                                            // A store gets a marker only if both its coordinates
                                            // and those of store 0 are non-empty, because the
                                            // camera is centred on store 0. If store 0 has no
                                            // coordinates, no markers are added.
                                            if (!TextUtils.isEmpty(Shop_Location.get(i).get("Latitude")) && !TextUtils.isEmpty(Shop_Location.get(i).get("Longitude"))
                                                    && !TextUtils.isEmpty(Shop_Location.get(0).get("Latitude")) && !TextUtils.isEmpty(Shop_Location.get(0).get("Longitude"))) {

                                                LatLng currentLatlong = new LatLng(Double.parseDouble("" + Shop_Location.get(i).get("Latitude").toString()),
                                                        Double.parseDouble("" + Shop_Location.get(i).get("Longitude").toString()));
                                                final LatLng centerCamera = new LatLng(Double.parseDouble("" + Shop_Location.get(0).get("Latitude").toString()),
                                                        Double.parseDouble("" + Shop_Location.get(0).get("Longitude").toString()));

                                                Log.w("Shop_Location", "Shop_Location size " + Shop_Location.size());
                                                // Each loop pass re-centres on store 0 at zoom 13.
                                                // For three stores, the camera is moved, and the
                                                // adapter and close listener are set, three times;
                                                // each later setter replaces the earlier one.
                                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerCamera, 13));
                                                // The tag is the store's own map.
                                                // MyInfoWindowAdapter finds it again with indexOf,
                                                // which compares by equals, so two stores with
                                                // identical fields resolve to the first one.
                                                mMap.addMarker(new MarkerOptions()
                                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin))
                                                        .position(currentLatlong)
                                                        .flat(true)
                                                        .rotation(0)).setTag(Shop_Location.get(i));

                                                mMap.setInfoWindowAdapter(new MyInfoWindowAdapter());

                                                mMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
                                                    @Override
                                                    public void onInfoWindowClose(Marker marker) {
                                                        // Closing the window clears the name, so the done
                                                        // button treats nothing as selected again.
                                                        text_shop_name.setText("");
                                                    }
                                                });

                                                // Zooms out to level 6 over 2200 ms, then onFinish
                                                // tilts 30 degrees and, when a real position was
                                                // sent, zooms to 12 over 2500 ms. Each pass of the
                                                // loop starts this animation again, and starting a
                                                // camera animation cancels the running one, so a
                                                // cancelled animation's onFinish does not run.
                                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                                        centerCamera
                                                        , 6), 2200, new GoogleMap.CancelableCallback() {
                                                    @Override
                                                    public void onFinish() {
                                                        CameraPosition cameraPosition;
                                                        // Without a location, the builder is given no zoom
                                                        // value; with one, zoom 12 is set.
                                                        if (latitude.equals("0") && longitude.equals("0"))
                                                            cameraPosition = new CameraPosition.Builder().target(centerCamera).tilt(30).build();
                                                        else
                                                            cameraPosition = new CameraPosition.Builder().target(centerCamera).tilt(30).zoom(12).build();
                                                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2500, null);
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // A non-success status shows the text the server returns under the key
                        // "message".
                        AppUtills.alertDialog(Shop_Location.this, jsonObject.getString("message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // A null reply, whether from a network error or an exception, is reported as
                // having no connection.
                AppUtills.alertDialog(Shop_Location.this, Preference.getInternet());
            }
        }
    }


    /**
     * Shows name, address and phone inside the default info-window frame, because getInfoWindow
     * returns null. Showing a window is also how a store gets selected.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        TextView txt_shop_name;
        TextView txt_address;
        TextView txt_phone_no;

        /**
         * Inflated once per adapter, and the same view is refilled for every marker shown.
         */
        private final View myContentsView = getLayoutInflater().inflate(R.layout.map_info_adapter, null);

        @Override
        public View getInfoContents(Marker marker) {
            txt_shop_name = myContentsView.findViewById(R.id.txt_shop_name);
            txt_address = myContentsView.findViewById(R.id.txt_address);
            txt_phone_no = myContentsView.findViewById(R.id.txt_phone_no);
            // -1 means the tag is not in the current list; null is then returned and the map draws
            // its default contents, and the selection does not change.
            int position = Shop_Location.indexOf(marker.getTag());
            if (position < 0) {
                return null;
            }
            // Records the selection. Together with the name written to text_shop_name below, this
            // is all that onClick needs to post the store.
            posiiition = position;
            if (Shop_Location != null && Shop_Location.size() > position) {
                txt_shop_name.setText("" + Shop_Location.get(position).get("StoreName"));

          text_shop_name.setText("" + Shop_Location.get(position).get("StoreName"));
            txt_address.setText("" + Shop_Location.get(position).get("StreetAddress"));
            // The phone line is hidden when the stored value is the empty string and shown
            // otherwise.
            if (Shop_Location.get(position).get("Phone").toString().equals("")) {
                txt_phone_no.setVisibility(View.GONE);

            } else {
                txt_phone_no.setVisibility(View.VISIBLE);
                txt_phone_no.setText("" + Shop_Location.get(position).get("Phone"));
            }
            }
            return myContentsView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame and asks getInfoContents for the
            // inside.
            return null;
        }
    }


    // To Get Address
    public class getAddressFromLatLng_Async extends AsyncTask<String, Void, String> {
        String address = "";

        public getAddressFromLatLng_Async() {
        }

        @Override
        protected String doInBackground(String... params) {
            Log.v("doInBackground", "called");
            if (location != null) {

                Log.v("location", "url...." + "http://maps.googleapis.com/maps/api/geocode/json?latlng="
                        + location.getLatitude() + "," + location.getLongitude() + "&sensor=true");
                HttpGet httpGet = new HttpGet("http://maps.googleapis.com/maps/api/geocode/json?latlng="
                        + location.getLatitude() + "," + location.getLongitude() + "&sensor=true");
                HttpClient client = new DefaultHttpClient();
                HttpResponse response;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    response = client.execute(httpGet);
                    HttpEntity entity = response.getEntity();
                    InputStream stream = entity.getContent();
                    int b;
                    while ((b = stream.read()) != -1) {
                        stringBuilder.append((char) b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }

                try {
                    Log.v("doInBackground", "called...." + stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                    JSONArray jsonArray = (JSONArray) jsonObject.get("results");
                    jsonObject = jsonArray.getJSONObject(0);
                    address = jsonObject.getString("formatted_address");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String o) {
            try {
                Log.v("onPostExecute", "called");


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores null fixes. The first fix adds a flat home marker centred on its anchor; later ones
     * slide it with animateMarker. The camera follows every fix. It relies on mMap having been set
     * by the map-ready callback.
     */
    @Override
    public void onLocationChanged(final Location location) {
        Log.v("onLocationChanged", "location " + location);
        if (location == null)
            return;

        if (mPositionMarker == null) {
            mPositionMarker = mMap.addMarker(new MarkerOptions()
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.home_white))
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(location.getLatitude(), location.getLongitude())));

        }

        animateMarker(mPositionMarker, location); // Helper method for smooth
        // animation

        mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));


    }

    /**
     * Moves the marker in a straight line from its current position and rotation to the fix over
     * 500 ms, one frame about every 16 ms. For example, from latitude 10 to 12, a frame at 250 ms
     * has t = 0.5 and sets latitude 11. The loop stops on the first frame where t reaches 1.
     */
    public void animateMarker(final Marker marker, final Location location) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final double startRotation = marker.getRotation();
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Elapsed time is measured from start on each frame, so a late frame catches up
                // rather than slowing the animation.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * location.getLongitude() + (1 - t)
                        * startLatLng.longitude;
                double lat = t * location.getLatitude() + (1 - t)
                        * startLatLng.latitude;
                // Rotation is blended toward the fix's bearing in the same proportion as the
                // position.
                float rotation = (float) (t * location.getBearing() + (1 - t)
                        * startRotation);

                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(rotation);

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Shop_Location.this.finish();
    }

    /**
     * Custom dialog shown when AddNewStore gets a non-success status. Pressing OK adds one to the
     * stored store count, closes the dialog and calls AppUtills.startActivity.
     */
    public void ShowalertDialog(final Shop_Location context, String msg) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the window animation through the window's attribute object before the content view
        // is set.
        lp.windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_one);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
        txtTitle.setText(msg);
        View btnOk = dialog.findViewById(R.id.btn_DialogOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.UserDetail.setStoreCount(Preference.UserDetail.getStoreCount() + 1);
                dialog.dismiss();
AppUtills.startActivity(Shop_Location.this);

            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (text_shop_name.getText().toString().length() > 0) {
                    Log.v("posiiition", "posiiition  " + posiiition);
                    // Connectivity is checked before starting the task, so an offline tap shows
                    // the message without showing the spinner.
                    if (AppUtills.isNetworkAvailable(Shop_Location.this)) {
                        new AddNewStore(posiiition).execute();
                    } else {
                        AppUtills.alertDialog(Shop_Location.this, Preference.getInternet());
                    }
                } else {
                    AppUtills.showLongToast("Please select a store", btn_done);
                }
                Log.v("btn_done", "btn_done clicked");
                break;
        }
    }

    /**
     * Posts the picked store's Id. The index is copied when the button is pressed, so a later info
     * window does not change which store is sent.
     */
    class AddNewStore extends AsyncTask<String, Void, String> {
        int posi;

        public AddNewStore(int posi) {
            this.posi = posi;
        }

        @Override
        protected void onPreExecute() {
            // Shown without checking isShowing, unlike the store task.
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONObject jsonObject2 = new JSONObject();
            try {

                // Reads the static list by index. An empty list throws here, the catch returns
                // null, and the user sees the connection message.
                jsonObject2.put("StoreId", "" + Shop_Location.get(posi).get("Id"));
                Log.v(TAG, "StoreName  " + Shop_Location.get(posi).get("StoreName"));

                String Url = WebServiceuUtil.ParseData2Send(jsonObject2);
                return WebServiceuUtil.callWebService(Url, "http://api.storefront.example/api/CustomerAppVersion7/AddStore/", false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        // Only a success reply with IsShowMsg true leaves the screen: it marks the
                        // user as synced, opens Waiting_Sync, stores the reply's Message and
                        // finishes. If IsShowMsg is false, the dialog is dismissed and the user
                        // stays on the map.
                        boolean IsShowMsg = jsonObject.getJSONObject("Data").getBoolean("IsShowMsg");
                        if (IsShowMsg) {
                            Preference.UserDetail.setIsSyncd(1);

                            startActivity(AppUtills.setFlags(new Intent(Shop_Location.this,
                                    Waiting_Sync.class)));
                            // Called right after startActivity so the fade applies to this
                            // transition.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            Preference.UserDetail.setSyncMsg(jsonObject.getString("Message"));

                            finish();
                        }
                    } else {
                        // A non-success reply shows its Message in the custom dialog, whose OK
                        // button updates the store count.
                        ShowalertDialog(Shop_Location.this, jsonObject.getString("Message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(Shop_Location.this, Preference.getInternet());
            }
        }
    }

    /**
     * Hooks that BaseActivity reads: this screen is not full screen and uses the shop location
     * layout.
     */
    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.shop_location_activity;
    }

    /**
     * Walks the results in order; if the last permission was granted it re-runs checkPermissions.
     * Each denial either counts one and asks again, or, once repeat reaches 2, loads the stores
     * without a location. Both denied at repeat 0: the first pass takes repeat to 1, then 2,
     * asking twice; on the next result with both denied, the first denial starts the fallback. An
     * empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permission_Code:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        if (i == permissions.length - 1)
                            checkPermissions();
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (repeat >= 2) {
                            // No fix has been stored on this path, so the request goes out with
                            // "0","0", and the camera ends at the position with no zoom value.
                            new GetAllStore_Async(location).execute();
                            return;
                        } else {
                            repeat = repeat + 1;
                            Log.d("Permissions", "Permission Denied: " + permissions[i]);
                            checkPermissions();
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Connects a Play services client and checks whether the location settings allow high-accuracy
     * requests. If they do, checkPermissions runs again. If the user can fix them, the system
     * dialog is shown and its answer comes back in onActivityResult. Any other status, or a failed
     * connection, leaves the screen waiting.
     */
    private void displayLocationSettingsRequest(final Context context) {

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                                .addLocationRequest(locationRequest);
                        builder.setAlwaysShow(true);

                        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                            @Override
                            public void onResult(@NonNull LocationSettingsResult result) {
                                final Status status = result.getStatus();
                                switch (status.getStatusCode()) {
                                    case LocationSettingsStatusCodes.SUCCESS:
                                        checkPermissions();
                                        break;
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                        try {
                                            status.startResolutionForResult(Shop_Location.this, REQUEST_CHECK_SETTINGS);
                                        } catch (IntentSender.SendIntentException e) {

                                        }
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }

                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                }).build();


        // locationRequest is set after the client is built but before connect, because onConnected
        // reads it. The interval values only matter for this settings check, since no updates are
        // requested through it.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        // Connecting last ensures onConnected finds both mGoogleApiClient and locationRequest
        // assigned.
        mGoogleApiClient.connect();

    }


    /**
     * Both are set in displayLocationSettingsRequest and stay null if GPS was already on.
     */
    LocationRequest locationRequest;
    GoogleApiClient mGoogleApiClient;


    @Override
    protected void onDestroy() {
        // Disconnects the settings client and unregisters the location listener, which is still
        // registered if no fix ever arrived.
        super.onDestroy();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Only an accepted settings dialog restarts the flow; a refusal leaves the screen
                // as it is.
                if (resultCode == RESULT_OK) {
                    checkPermissions();
                }
                break;
        }
    }

    private void showDialog() {
        LocationSettingsRequest.Builder locationSettingsRequest = null;

        locationSettingsRequest = new LocationSettingsRequest.Builder();
        locationSettingsRequest.addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));

        locationSettingsRequest.setAlwaysShow(true);

        LocationSettingsRequest mLocationSettingsRequest = locationSettingsRequest.build();
        SettingsClient mSettingsClient = LocationServices.getSettingsClient(Shop_Location.this);
        Task<LocationSettingsResponse> mLocationSettingsResponseTask = mSettingsClient.checkLocationSettings(mLocationSettingsRequest);

        mLocationSettingsResponseTask.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(Shop_Location.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.e("GPS", "Unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.e("GPS", "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.");
                }
            }
        });
    }
}
