/*
 * Lets the user pick a favourite store on a map and register it with the server. Creation checks
 * the location permissions and GPS, showing the system settings prompt when needed, then registers
 * a one-shot platform location listener whose first fix starts GetAllStore_Async. That task posts
 * the coordinates, rebuilds the shared static Shop_Location list from the response and adds one
 * marker per store once the map is ready. Opening a marker's info window runs MyInfoWindowAdapter,
 * which stores the store's index in posiiition and its name and map in text_shop_name, so the done
 * button can send that store's Id through AddNewStore.
 */
package com.dravivik.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.dravivik.AppController;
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddStore extends BaseActivity implements LocationListener, View.OnClickListener {
    /**
     * Request code used both when asking for the two location permissions and when matching the
     * answer in onRequestPermissionsResult.
     */
    private static final int permission_Code = 200;
    @BindView(R.id.btn_done)
    Button btn_done;
    private GoogleMap mMap;
    private static final String TAG = "Shop_Location";
    /**
     * Created lazily on the first fused-location update and then only moved, so at most one
     * position marker exists.
     */
    private Marker mPositionMarker;
    /**
     * True only when the launching intent carries a "fromLogin" extra set to true; it decides
     * where AddNewStore goes after a successful add.
     */
    private boolean fromLogin;
    private LocationManager locationManager;
    private MyLocationListener locationListener;
    private Location location;
    /**
     * Static, so the list outlives this activity instance and is shared by every inner class here.
     * Each successful store response clears and refills it, and markers, the info window and
     * AddNewStore all address stores by their index in it.
     */
    private static ArrayList<HashMap<String, String>> Shop_Location = new ArrayList<>();
    /**
     * One dialog reused by addLocationListener and both tasks; each caller checks isShowing before
     * showing or dismissing it.
     */
    private Dialog progressDialog;
    private SupportMapFragment mapFragment;
    @BindView(R.id.txt_shop_name)
    TextView text_shop_name;
    @BindView(R.id.ll_info)
    View ll_info;
    /**
     * Index into Shop_Location of the store whose info window was last built; read by onClick to
     * choose what AddNewStore sends.
     */
    int posiiition;

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.shop_location_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and kept so that the permission, location and network steps can show and
        // hide the same dialog.
        progressDialog = AppUtills.show_ProgressDialog(this);
        if (getIntent() != null && getIntent().hasExtra("fromLogin")) {
            fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        }
        // Starts the permission, GPS and location chain before the map fragment is looked up; this
        // works because the map is first used only after the store request returns.
        checkPermissions();
        getSupportActionBar().setTitle(getString(R.string.add_fav_store));
        displayHome();
        mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));
        Button btn_done = (Button) findViewById(R.id.btn_done);
        // Clicks reach this activity's onClick, which only acts on R.id.btn_done.
        btn_done.setOnClickListener(this);
    }


    /*----Method to Check GPS is enable or disable ----- */

    private final int REQUEST_CHECK_SETTINGS = 101;
    /**
     * Connected by displayLocationSettingsRequest only to run the location settings check, and
     * disconnected in onDestroy if still connected.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Set while the custom GPS dialog from checkGpsStatus is on screen and reset when its OK
     * button is pressed.
     */
    private Boolean isGPSDialogShown = false;

    /**
     * Asks Play services whether the device settings suit a high-accuracy request, and if not,
     * shows the system resolution dialog whose result comes back in onActivityResult under
     * REQUEST_CHECK_SETTINGS.
     */
    private void displayLocationSettingsRequest(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // Runs only after connect() succeeds, and locationRequest is assigned
                        // before connect() is called, so it is already set when it is read here.
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                                .addLocationRequest(locationRequest);
                        // Asks for the settings dialog to be shown whenever a resolution is
                        // needed.
                        builder.setAlwaysShow(true); //this is the key ingredient

                        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                            @Override
                            public void onResult(@NonNull LocationSettingsResult result) {
                                final Status status = result.getStatus();
                                switch (status.getStatusCode()) {
                                    // Settings are already fine, so the chain starts again;
                                    // checkPermissions will now find GPS on and register the
                                    // location listener.
                                    case LocationSettingsStatusCodes.SUCCESS:
                                        // All location settings are satisfied. The client can initialize location requests here
                                        checkPermissions();
                                        break;
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                        try {
                                            // Shows the system dialog to turn location on;
                                            // RESULT_OK from it leads back to checkPermissions
                                            // through onActivityResult.
                                            status.startResolutionForResult(AddStore.this, REQUEST_CHECK_SETTINGS);
                                        } catch (IntentSender.SendIntentException e) {
                                        }
                                        break;
                                    // The settings cannot be changed from a dialog, so nothing
                                    // further happens and no store request is made from this path.
                                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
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
        //Setting interval of 30 sec, fastest 5 sec
        locationRequest = LocationRequest.create();
        // High accuracy with a 30 s interval and a 5 s floor; this request only describes the
        // needs checked against the device settings.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        // Connection is asynchronous; the settings check itself happens in onConnected.
        mGoogleApiClient.connect();
    }

    /**
     * Assigned in displayLocationSettingsRequest just before the client connects, and read by the
     * onConnected callback.
     */
    LocationRequest locationRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disconnect the API client when the activity is destroyed
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Only a connected client is disconnected, so destroying the screen before the
            // connection completes skips this.
            mGoogleApiClient.disconnect();
        }
        if (locationManager != null && locationListener != null) {
            // Stops both GPS and network updates if no fix arrived, since the listener otherwise
            // removes itself only after its first fix.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location-settings resolution is handled here; when the user accepts, the
        // permission and GPS chain restarts, and a refusal ends the chain with no store request.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                checkPermissions();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose single OK button opens the system location settings; the
     * cancel button is hidden so OK is the only way out.
     */
    public void checkGpsStatus() {
        isGPSDialogShown = true;
        try {
            final android.app.Dialog dialog = AppUtills.createDialog(this, false);
            dialog.setCancelable(false);
            TextView txt_DialogTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(R.string.txt_EnableGPS);
            Button btn_DialogSubmit = (Button) dialog.findViewById(R.id.btn_DialogSubmit);
            btn_DialogSubmit.setText(R.string.ok);
            btn_DialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(viewIntent);
                    isGPSDialogShown = false;
                    dialog.dismiss();
                }
            });
            Button btn_DialogCancel = (Button) dialog.findViewById(R.id.btn_DialogCancel);
            btn_DialogCancel.setVisibility(View.GONE);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers MyLocationListener with both the GPS and network providers and shows the progress
     * dialog while waiting for a fix, or asks for the permissions again if either is missing.
     */
    private void addLocationListener() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationListener = new MyLocationListener();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Both fine and coarse permission must be granted; if either is missing, the request
            // below sends control to onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                // Minimum 100 ms and 1 m between updates on each provider; whichever provider
                // reports first wins, because the listener unregisters itself on its first fix.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, locationListener);
                if (progressDialog != null && progressDialog.isShowing() == false) {
                    progressDialog.show();
                }
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        permission_Code);
            }
        } catch (Exception e) {
            // A failed registration hides the progress dialog so the screen is not left blocked
            // with no fix on the way.
            e.printStackTrace();
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /*-------Listener Class to Get latitude and longitude--------*/

    private class MyLocationListener implements android.location.LocationListener {
        /**
         * Receives the first platform fix, stores it in the activity's location field, starts the
         * store request and then unregisters from both providers, so one fix leads to one request.
         */
        @Override
        public void onLocationChanged(Location location) {
            AddStore.this.location = location;
            // A delay of 0 still posts the work to the main thread's queue instead of running it
            // inside this callback.
            getStores(0);
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusChanged(String s, int status, Bundle b) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.v("onLocationChanged", "location " + location);
        if (location == null)
            return;
        if (mPositionMarker == null) {
            // Anchor 0.5, 0.5 centres the icon on the position, so rotation in animateMarker turns
            // it around its middle.
            mPositionMarker = mMap.addMarker(new MarkerOptions().flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_white)).anchor(0.5f, 0.5f).position(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        animateMarker(mPositionMarker, location);
        mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    /**
     * Animates the marker to the given location
     */
    public void animateMarker(final Marker marker, final Location location) {
        // Moves and rotates the marker from its current state to the new location's position and
        // bearing over 500 ms on the main thread, redrawing about every 16 ms.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final double startRotation = marker.getRotation();
        final long duration = 500;
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // With a linear interpolator t equals the elapsed fraction, for example 250 ms of
                // 500 gives t = 0.5, which puts the marker at the midpoint of the old and new
                // coordinates.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * location.getLongitude() + (1 - t) * startLatLng.longitude;
                double lat = t * location.getLatitude() + (1 - t) * startLatLng.latitude;
                // The bearing is blended the same way as the coordinates, for example from 0 to 90
                // degrees at t = 0.5 gives 45.
                float rotation = (float) (t * location.getBearing() + (1 - t) * startRotation);
                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(rotation);
                // Frames stop once t reaches 1, so the marker's last frame is at or just past the
                // end of the 500 ms run.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, so a drawable such as a
     * vector can be used as a marker icon where fromResource expects a bitmap image.
     */
    private BitmapDescriptor getBitmapDescriptor(int id) {
        Drawable vectorDrawable = getDrawable(id);
        int h = vectorDrawable.getIntrinsicHeight();
        int w = vectorDrawable.getIntrinsicWidth();
        vectorDrawable.setBounds(0, 0, w, h);
        @SuppressLint("ResourceType")
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bm);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the extra finish() is a further call
        // on the same path.
        super.onBackPressed();
        finish();
    }

    /**
     * Posts the device coordinates to the store-list service, rebuilds Shop_Location from the
     * reply and adds the store markers once the map is ready.
     */
    class GetAllStore_Async extends AsyncTask<String, Void, String> {
        String latitude;
        String longitude;

        public GetAllStore_Async(Location location) {
            // With no fix both values become the string "0"; the camera callback in onPostExecute
            // checks for exactly this to tell that no real position was sent.
            if (location != null) {
                latitude = "" + String.valueOf(location.getLatitude());
                longitude = "" + String.valueOf(location.getLongitude());
                Log.e("else ", "latitude" + latitude + " longitude " + longitude);
            } else {
                latitude = "" + 0;
                longitude = "" + 0;
            }
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && progressDialog.isShowing() == false)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject mainObj = new JSONObject();
            try {
                mainObj.put("latitude", latitude);
                mainObj.put("longitude", longitude);
                // Any exception while building or sending the request falls through to return
                // null, which onPostExecute reports with the no-internet message.
                return WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(mainObj), "https://api.storeapp.example/api/CustomerAppVersion7/StoreForMapNew/", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (s != null) {
                // Cleared only when a reply arrived, so a failed request keeps the previous list
                // and its markers' indexes valid.
                Shop_Location.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A non-success status shows the server's "message" field; a missing field
                    // throws and is only logged.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        JSONArray location_array = jsonObject.getJSONObject("Data").getJSONArray("AllStore");
                        for (int i = 0; i < location_array.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            // Every value is turned into a string; a JSON null becomes the text
                            // "null", and a missing key throws, which skips the rest of the list.
                            hashMap.put("Id", "" + location_array.getJSONObject(i).get("Id").toString());
                            hashMap.put("StoreName", "" + location_array.getJSONObject(i).get("StoreName").toString());
                            hashMap.put("Latitude", "" + location_array.getJSONObject(i).get("Latitude").toString());
                            hashMap.put("Longitude", "" + location_array.getJSONObject(i).get("Longitude").toString());
                            hashMap.put("CountryCode", "" + location_array.getJSONObject(i).get("CountryCode").toString());
                            hashMap.put("City", "" + location_array.getJSONObject(i).get("City").toString());
                            hashMap.put("State", "" + location_array.getJSONObject(i).get("State").toString());
                            hashMap.put("Email", "" + location_array.getJSONObject(i).get("Email").toString());
                            hashMap.put("ZipCode", "" + location_array.getJSONObject(i).get("ZipCode").toString());
                            hashMap.put("Website", "" + location_array.getJSONObject(i).get("Website").toString());
                            hashMap.put("Phone", "" + location_array.getJSONObject(i).get("Phone").toString());
                            hashMap.put("CurrencyCode", "" + location_array.getJSONObject(i).get("CurrencyCode").toString());
                            hashMap.put("HubId", "" + location_array.getJSONObject(i).get("HubId").toString());
                            hashMap.put("IsNew", "" + location_array.getJSONObject(i).get("IsNew").toString());
                            hashMap.put("IsDirty", "" + location_array.getJSONObject(i).get("IsDirty").toString());
                            hashMap.put("StreetAddress", "" + location_array.getJSONObject(i).get("StreetAddress").toString());
                            // IsAdded is later compared with the string "0": "0" means the store
                            // is not yet added and gets the pin icon, anything else the selected
                            // icon and blocks adding it again.
                            hashMap.put("IsAdded", "" + location_array.getJSONObject(i).get("IsAdded"));
                            hashMap.put("AlreadyExistsMsg", "" + location_array.getJSONObject(i).get("AlreadyExistsMsg"));
                            Shop_Location.add(hashMap);
                        }

                        // Markers are added only after the map is ready; this also sets mMap,
                        // which the fused-location callback uses.
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                try {
                                    mMap = googleMap;
                                    mMap.getUiSettings().setMapToolbarEnabled(false);
                                    LatLng mapCenter = null;
                                    // Each pass needs both coordinates of its own store and of the
                                    // first store, because the first store is the camera target
                                    // for the whole list.
                                    if (Shop_Location.size() > 0) {
                                        for (int index = 0; index < Shop_Location.size(); index++) {
                                            Log.e("Shop_Location", "Shop_Location size " + Shop_Location.size() + " lat " + Shop_Location.get(index).get("Latitude") + " long " + Shop_Location.get(index).get("Longitude"));
                                            Log.e("Shop_Location", "Shop_Location size " + Shop_Location.size() + " lat " + Shop_Location.get(0));
                                            if (!TextUtils.isEmpty(Shop_Location.get(index).get("Latitude")) && !TextUtils.isEmpty(Shop_Location.get(index).get("Longitude")) && !TextUtils.isEmpty(Shop_Location.get(0).get("Latitude")) && !TextUtils.isEmpty(Shop_Location.get(0).get("Longitude"))) {
                                                LatLng altimeterPos = new LatLng(Double.parseDouble("" + Shop_Location.get(index).get("Latitude").toString()), Double.parseDouble("" + Shop_Location.get(index).get("Longitude").toString()));
                                                mapCenter = new LatLng(Double.parseDouble("" + Shop_Location.get(0).get("Latitude").toString()), Double.parseDouble("" + Shop_Location.get(0).get("Longitude").toString()));
                                                Log.w("Shop_Location", "Shop_Location size " + Shop_Location.size());
                                                // Jumps to the first store at zoom 13 on each marker
                                                // pass, so the animated zoom-out below always starts
                                                // from the same view.
                                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 13));
                                                int unselectedDrawable = R.drawable.pin;
                                                int selectedDrawable = R.drawable.icon;
                                                // The store's map is kept as the marker tag;
                                                // MyInfoWindowAdapter finds the list index again by
                                                // looking that map up in Shop_Location.
                                                mMap.addMarker(new MarkerOptions().icon(Shop_Location.get(index).get("IsAdded").equals("0") ? BitmapDescriptorFactory.fromResource(unselectedDrawable) : getBitmapDescriptor(selectedDrawable)).position(altimeterPos).flat(true).rotation(0)).setTag(Shop_Location.get(index));
                                                mMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
                                                // Closing an info window clears the selected name
                                                // and tag, so pressing done without a visible
                                                // selection asks the user to pick a store.
                                                googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
                                                    @Override
                                                    public void onInfoWindowClose(Marker marker) {
                                                        text_shop_name.setText("");
                                                        text_shop_name.setTag(null);
                                                    }
                                                });
                                                final LatLng finalMapCenter = mapCenter;
                                                // Zooms out to level 6 over 2.2 s; when that
                                                // finishes, the camera tilts 30 degrees and, only if
                                                // a real position was sent, zooms to 12 over 2.5 s,
                                                // otherwise it keeps the zoom it has.
                                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(finalMapCenter, 6), 2200, new GoogleMap.CancelableCallback() {
                                                    @Override
                                                    public void onFinish() {
                                                        CameraPosition cameraPosition;
                                                        // latitude and longitude are this task's fields, so
                                                        // "0" here means the request went out without a
                                                        // location fix.
                                                        if (latitude.equals("0") && longitude.equals("0")) {
                                                            cameraPosition = new CameraPosition.Builder().target(finalMapCenter).tilt(30).build();
                                                        } else {
                                                            cameraPosition = new CameraPosition.Builder().target(finalMapCenter).tilt(30).zoom(12).build();
                                                        }
                                                        // We create an animation with a duration of 2.5s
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
                        // Error replies are shown in a dialog; the markers from any earlier list
                        // stay on the map.
                        AppUtills.alertDialog(AddStore.this, jsonObject.getString("message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means the request failed or threw, and the user is shown the
                // stored no-internet message.
                AppUtills.alertDialog(AddStore.this, Preference.getInternet());
            }
        }
    }

    /**
     * Fills the default info window frame with the tapped store's name, address and phone, and
     * records that store as the current selection for the done button.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;
        TextView txt_shop_name;
        TextView txt_address;
        TextView txt_phone_no;

        MyInfoWindowAdapter() {
            // Inflated once per adapter and reused for every marker, so each call only rewrites
            // its text fields.
            myContentsView = getLayoutInflater().inflate(R.layout.map_info_adapter, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            txt_shop_name = myContentsView.findViewById(R.id.txt_shop_name);
            txt_address = myContentsView.findViewById(R.id.txt_address);
            txt_phone_no = myContentsView.findViewById(R.id.txt_phone_no);
            // indexOf compares by map equality, so this returns the first store whose map has the
            // same contents as the marker's tag, or -1 when the list has been rebuilt without it.
            int index = Shop_Location.indexOf(marker.getTag());
            if (index < 0) {
                // Null here makes the map fall back to its default info window content, and leaves
                // the previous selection in place.
                return null;
            }
            posiiition = index;
            if (Shop_Location != null) {
                if (Shop_Location.size() > index)
                    txt_shop_name.setText("" + Shop_Location.get(index).get("StoreName"));
            }
            // Besides filling the popup, this writes the selection into the activity's own views;
            // the tag is the map onClick checks for IsAdded.
            text_shop_name.setText("" + Shop_Location.get(index).get("StoreName"));
            text_shop_name.setTag(Shop_Location.get(index));
            txt_address.setText("" + Shop_Location.get(index).get("StreetAddress"));
            // An empty phone string hides the phone line; any other value, including "null", is
            // shown.
            if (Shop_Location.get(index).get("Phone").toString().equals("")) {
                txt_phone_no.setVisibility(View.GONE);
            } else {
                txt_phone_no.setVisibility(View.VISIBLE);
                txt_phone_no.setText("" + Shop_Location.get(index).get("Phone"));
            }
            return myContentsView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Null keeps the map's standard window frame and uses getInfoContents only for what
            // goes inside it.
            return null;
        }
    }


    /*------To Check location permissions -------*/

    int repeat = 0;

    /**
     * Drives the start-up chain: missing permissions lead to the system prompt, GPS off leads to
     * the settings resolution dialog, and with both in place the platform listener is registered.
     * Each of those branches can call back here again.
     */
    private void checkPermissions() {
        if (AppUtills.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtills.isPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Checked only after both permissions are held, so the settings prompt never appears
            // before permission is granted.
            if (!AppUtills.isGpsOn(this)) {
                displayLocationSettingsRequest(this);
            } else {
                addLocationListener();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    permission_Code);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // repeat counts denied entries across answers; once it has reached 2, the next denied
        // entry stops asking and fetches stores with the current location, which is null unless a
        // fix arrived, so "0","0" is sent.
        switch (requestCode) {
            case permission_Code:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        // A granted entry restarts the chain only when it is the last entry in the
                        // answer.
                        if (i == permissions.length - 1) {
                            checkPermissions();
                        }

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (repeat >= 2) {
                            new AddStore.GetAllStore_Async(location).execute();
                            return;
                        }
                        repeat = repeat + 1;
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        // Re-checking re-sends the permission request while repeat is below the
                        // limit.
                        checkPermissions();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /*--------Get All Store---------*/

    private void getStores(long delay) {
        // Runs the store request after the given delay on the main thread, and does nothing if no
        // location has been stored by then.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (location != null) {
                        new GetAllStore_Async(location).execute();
                    }
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Only btn_done is handled; its selection comes from text_shop_name, which the info window
        // adapter fills and the close listener clears.
        switch (v.getId()) {
            case R.id.btn_done:
                if (text_shop_name.getText().toString().length() > 0) {
                    Object obj = text_shop_name.getTag();
                    if (obj != null) {
                        // A store already added (IsAdded not "0") shows the server-supplied
                        // AlreadyExistsMsg and sends nothing.
                        if (obj instanceof Map) {
                            HashMap<String, String> map;
                            map = (HashMap<String, String>) obj;
                            if (!map.get("IsAdded").equals("0")) {
                                Toast.makeText(AddStore.this, map.get("AlreadyExistsMsg"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    Log.v("posiiition", "posiiition  " + posiiition);
                    if (AppUtills.isNetworkAvailable(AddStore.this)) {
                        // posiiition is the index recorded by the last info window built, which
                        // matches the name shown in text_shop_name.
                        new AddStore.AddNewStore(posiiition).execute();
                    } else
                        AppUtills.alertDialog(AddStore.this, Preference.getInternet());
                } else
                    AppUtills.showLongToast("Please select a store", btn_done);
                Log.v("btn_done", "btn_done clicked");
                break;
        }
    }

    private void showDialog() {
        // Checks location settings through SettingsClient; success needs no action, and a
        // resolvable failure opens the same system dialog as the other settings path, with its
        // result also under REQUEST_CHECK_SETTINGS.
        final LocationRequest locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true); //this is the key ingredient

        final LocationSettingsRequest locationSettingsRequest = builder.build();
        final SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(final LocationSettingsResponse locationSettingsResponse) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(final Exception e) {
                        // Only ApiException failures are expected here, since the status code is
                        // read from that type.
                        switch (((ApiException) e).getStatusCode()) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    /**
                                     * Show the dialog by calling startResolutionForResult(), and check the result
                                     * in onActivityResult().
                                     */
                                    final ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(AddStore.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.e("GPS", "Unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix " + "in Settings.");
                        }
                    }
                });

    }

    /**
     * Sends the chosen store's Id to the add-store service and, on success, either hands over to
     * the sync screen or closes this screen.
     */
    class AddNewStore extends AsyncTask<String, Void, String> {
        int posi;

        public AddNewStore(int pos) {
            posi = pos;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                // Unlike the store-list task, this shows the dialog without checking isShowing
                // first.
                progressDialog.show();
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject mainObj = new JSONObject();
            try {
                // posi indexes Shop_Location, so the index must still match the list built by the
                // last store request.
                mainObj.put("StoreId", "" + Shop_Location.get(posi).get("Id"));
                Log.v(TAG, "StoreName  " + Shop_Location.get(posi).get("StoreName"));
                return WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(mainObj), "https://api.storeapp.example/api/CustomerAppVersion7/AddStore/", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        // The sync screen is only opened when the screen came from login and the
                        // reply asks for the message to be shown; the message is saved for that
                        // screen after it has been started.
                        if (fromLogin && jsonObject.getJSONObject("Data").getBoolean("IsShowMsg")) {
                            Preference.UserDetail.setIsSyncd(1);
                            startActivity(AppUtills.setFlags(new Intent(AddStore.this, Waiting_Sync.class)));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            Preference.UserDetail.setSyncMsg(jsonObject.getString("Message"));
                            finish();
                        } else {
                            AppUtills.showLongToast(jsonObject.getString("Message"), null);
                            // Flags the app-wide data holder that the favourite store changed
                            // before closing this screen.
                            AppController.getDataInstance().isStoreChanged = true;
                            finish();
                        }
                    } else {
                        // Server-side refusals go to ShowalertDialog, whose OK button updates the
                        // stored store count and moves on.
                        ShowalertDialog(AddStore.this, jsonObject.getString("Message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtills.alertDialog(AddStore.this, Preference.getInternet());
            }

        }
    }

    /**
     * Shows a title-less custom dialog with the given message; its OK button adds one to the
     * stored store count, for example 2 becomes 3, and then calls AppUtills.startActivity from
     * this activity.
     */
    public void ShowalertDialog(AddStore activity, String message) {
        final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove Title
        dialog.setContentView(R.layout.custom_dialog_one);
        TextView textView = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
        textView.setText(message);
        Button btnDialogOk = (Button) dialog.findViewById(R.id.btn_DialogOk);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int storecount = Preference.UserDetail.getStoreCount();
                int count = storecount + 1;
                Preference.UserDetail.setStoreCount(count);
                dialog.dismiss();
                AppUtills.startActivity(AddStore.this);
            }
        });
        dialog.show();
    }

}
