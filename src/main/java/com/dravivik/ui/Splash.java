/*
 * Shows a full-screen splash and then hands off to the next screen through
 * AppUtills.startActivity. If a device id is already stored, runnable fires after DELAY_TIME;
 * otherwise DeviceIdReceiver waits for a local "DEVICE_ID_INTENT" broadcast. Both paths move on
 * directly for a logged-out user, while a logged-in user first goes through getApi, which stores
 * six home-screen strings and then moves on whether the call succeeds or fails. onStop cancels the
 * pending runnable and unregisters the receiver, and onRestart posts or registers again.
 */
package com.dravivik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.ModelHome;
import com.dravivik.preference.Preference;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.responceHandler;
import com.google.gson.JsonObject;
import com.preference.PowerPreference;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is responsible for showing Splash Screen of this App.
 * the Screen is shown for 2500 MilliSeconds once a device id is known. After this time, user will redirect on appropriate screen
 * */

public class Splash extends BaseActivity {

    /**
     * Shown when there is no logged-in user with a favorite store.
     */
    @BindView(R.id.static_layout)
    LinearLayout static_layout;

    /**
     * Shown instead of the static layout, filled with the favorite store's address, zip code, name
     * and logo.
     */
    @BindView(R.id.dynmic_layout)
    RelativeLayout dynmic_layout;

    @BindView(R.id.txt_address)
    TextView txt_address;

    @BindView(R.id.txt_zipcode)
    TextView txt_zipcode;

    @BindView(R.id.store_name)
    TextView store_name;

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.store_icon)
    ImageView store_icon;


    /**
     * Constant for duration to show Splash Screen.
     * */
    private final int DELAY_TIME = 2500;

    @Override
    boolean isFullScreen() {
        return true;
    }

    @Override
    int layout() {
        return R.layout.activity_splash;
    }

    /**
     * Stays null when a device id was already stored at creation; onStop and onRestart check it
     * before using it.
     */
    private DeviceIdReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored id means nothing needs to be awaited, so only the timed delay applies.
        if (!TextUtils.isEmpty(Preference.getGCMDeviceId()))
            handler.postDelayed(runnable, DELAY_TIME);

        else{
            // Wait for the device id to be delivered before continuing
            receiver=new DeviceIdReceiver();

            // The broadcast is local to this app; whatever sends it is expected to have obtained
            // the device id.
            LocalBroadcastManager.getInstance(Splash.this).registerReceiver(receiver, new IntentFilter("DEVICE_ID_INTENT"));
        }



            int year = Calendar.getInstance().get(Calendar.YEAR);
            txt_copyright.setText(String.format(getResources().getString(R.string.copyright), year));

            // Treats a null store id, an empty one or the literal text "null" all as no favorite
            // store.
            boolean b = Preference.UserDetail.getStoreFavorite() == null || TextUtils.isEmpty(Preference.UserDetail.getStoreFavorite()) || Preference.UserDetail.getStoreFavorite().equalsIgnoreCase("null");

            if (Preference.isLogin() && !b) {
                static_layout.setVisibility(View.GONE);
                dynmic_layout.setVisibility(View.VISIBLE);

                // address_split is filled in the order city, state, country code.
                txt_address.setText(getResources().getString(R.string.address_split, Preference.UserDetail.getStoreCity(), Preference.UserDetail.getStoreState(), Preference.UserDetail.getStoreCountryCode()));
                txt_zipcode.setText(getResources().getString(R.string.zipCodelabel, Preference.UserDetail.getStoreZipCode()));
                store_name.setText(Preference.UserDetail.getStoreName());


                // Both caches are skipped, so the logo is fetched again on every launch; the
                // second placeholder call replaces the first.
                Glide.with(this)
                        .load(Preference.UserDetail.getStoreLogo()) //passing the image url to fetch the image with Glide
                        .placeholder(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.logo_inner)
                        .into(store_icon);

            } else {
                static_layout.setVisibility(View.VISIBLE);
                dynmic_layout.setVisibility(View.GONE);

        }

    }

    /**
     * Created during construction on the main thread, so runnable runs on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Calling after some delay.
     * If the user is not logged in, the next screen is started right away.
     * Otherwise the home settings are loaded first.
     */

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            Log.e("isLogin", String.valueOf(!Preference.isLogin()));

            // A logged-out user skips the home request and goes straight on.
            if (!Preference.isLogin())
                AppUtills.startActivity(Splash.this);
            else
                getApi();

        }
    };


    /**
     * Fetches home-screen texts and images for the logged-in user and always ends by starting the
     * next screen.
     */
    private void getApi() {
        JsonObject jobj=new JsonObject();
        String versionName = null;
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The request body carries only the user id; versionName is not added to it.
        jobj.addProperty("UserId",Preference.UserDetail.getUserId());

        Log.e("jobj",""+jobj);

        // enqueue runs the call in the background and delivers the callbacks on the main thread.
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getHome(jobj).enqueue(new Callback<ModelHome>() {
            @Override
            public void onResponse(Call<ModelHome> call, Response<ModelHome> response) {
                // The body is read only when handleResp accepts the response; otherwise the stored
                // values keep whatever they held before.
                if(responceHandler.handleResp(response.code(),response.isSuccessful(),getApplicationContext())){
                    if(response.body()!=null){
                        Log.e("respose-->",""+response.body().status);

                        if(response.body().status.equalsIgnoreCase("success")){
                            Log.e("image--1",""+response.body().data.asideItemsText);
                            // name1 to name3 hold the aside-items, shop-in-stock and coming-soon
                            // texts, and image1 to image3 hold the matching images in the same
                            // order.
                            PowerPreference.getDefaultFile().setString("name1",response.body().data.asideItemsText);
                            PowerPreference.getDefaultFile().setString("name2",response.body().data.shopInStockText);
                            PowerPreference.getDefaultFile().setString("name3",response.body().data.commingSoonkText);
                            PowerPreference.getDefaultFile().setString("image1",response.body().data.asideItemsImage);
                            PowerPreference.getDefaultFile().setString("image2",response.body().data.shopInStockImage);
                            PowerPreference.getDefaultFile().setString("image3",response.body().data.commingSoonImage);


                        }

                    }
                }
                // Reached on every path through onResponse, so a rejected or non-success reply
                // still leaves the splash.
                AppUtills.startActivity(Splash.this);
            }

            @Override
            public void onFailure(Call<ModelHome> call, Throwable t) {
                // A failed call also moves on, so the splash never waits indefinitely.
                AppUtills.startActivity(Splash.this);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a pending delayed run from starting the next screen after the user has left.
        handler.removeCallbacks(runnable);
        if(receiver!=null)
            LocalBroadcastManager.getInstance(Splash.this).unregisterReceiver(receiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A device id may have been stored while the screen was stopped, so the timed path is
        // chosen again when it now exists.
        if (!TextUtils.isEmpty(Preference.getGCMDeviceId()))
            handler.postDelayed(runnable, DELAY_TIME);
        else if(receiver!=null)
            LocalBroadcastManager.getInstance(Splash.this).registerReceiver(receiver, new IntentFilter("DEVICE_ID_INTENT"));
    }

    /**
     * The token extra is only logged; the arrival of the broadcast is the signal to continue.
     */
    class DeviceIdReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("intent", "intent device id " + intent.getStringExtra("token"));

            if (!Preference.isLogin())
                AppUtills.startActivity(Splash.this);
            else
                getApi();

        }
    }


    /*
     * Returns the density bucket name and dpi of the device screen.
     */

    public static String getDeviceDensityString(Context c) {


        int density = c.getResources().getDisplayMetrics().densityDpi;

        // Several dpi constants share one bucket name; for example DENSITY_420 returns "xxhdpi
        // 420" with two spaces, and any value without a case returns "not found" followed by the
        // number.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi" + "  " + density;
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi" + "  " + density;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi" + "  " + density;
            case DisplayMetrics.DENSITY_260:
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_300:
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi" + "  " + density;
            case DisplayMetrics.DENSITY_340:
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_440:
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi" + "  " + density;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi" + "  " + density;
            default:
                return "not found" + "  " + density;
        }
    }
}
