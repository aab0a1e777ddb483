/*
 * Shows the shopping cart as two tabs, a pre-order cart and an aside cart, on top of
 * BaseActivity's layout and navigation handling. Every onResume posts the user id, a device tag,
 * the installed version name and the push device id to getCartItem. A successful response rebuilds
 * the pager from scratch. The cart type and a one-shot "isInStock" preference decide whether the
 * aside tab opens first. The fragments report changes back through OnResultListener.onSuccess,
 * which rewrites both tab titles from AppController's counts. An OK result for REQUEST_CODE_ASIDE
 * reloads the aside tab.
 */
package com.dravivik.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.model.ModelGetCartSelect;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.AsideOrderFragment;
import com.dravivik.ui.fragment.PreOrderFragment;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.responceHandler;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.preference.PowerPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivity extends BaseActivity implements OnResultListener {

    /**
     * Request code that onActivityResult pairs with RESULT_OK to reload the aside tab.
     */
    public static final int REQUEST_CODE_ASIDE = 121;
    public static final int REQUEST_CODE_PROPAY = 122;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pager)
    CustomViewPager pager;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    /**
     * This is the same view id BaseActivity looks up, so the shared navigation listener and badges
     * apply to this screen.
     */
    @BindView(R.id.bottom_navigation1)
    BottomNavigationView bottom_navigation1;

    /**
     * Null until the first successful cart response. It is replaced with a new adapter on every
     * successful onResume.
     */
    private BasePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the layout and action bar exist.
        displayHome();
        setTitle("Shopping Cart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The request is built in onResume rather than onCreate, so the cart reloads each time the
        // user returns to this screen.
        JsonObject jobj = new JsonObject();
        // Stays an empty string if the package lookup fails, and the request is still sent.
        String installedversion = "";
        try {
            installedversion = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The user id is sent as a JSON number.
        jobj.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", installedversion);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());

        Log.e("jobj", "" + jobj);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getCartItem(jobj).enqueue(new Callback<ModelGetCartSelect>() {
            @Override
            public void onResponse(Call<ModelGetCartSelect> call, Response<ModelGetCartSelect> response) {
                // On the response path, the spinner is hidden as soon as any reply arrives.
                progressBar.setVisibility(View.GONE);
                // handleResp decides first whether the HTTP result counts. Only then is the body
                // checked for null and its status compared case-insensitively with "success".
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("responsee-->", "" + response.body().data.cartType);
                        if (response.body().status.equalsIgnoreCase("success")) {
                            // An "In-Stock" cart opens tab index 1, the aside cart. Otherwise a
                            // true "isInStock" preference is reset to false and tab 1 opens this
                            // one time. For example, with the flag true the first resume shows the
                            // aside tab and later resumes stay on tab 0.
                            if (response.body().data.cartType.equalsIgnoreCase("In-Stock")) {

                                adapter = new BasePagerAdapter(getSupportFragmentManager());
                                addFragment();
                                pager.setAdapter(adapter);
                                tab_layout.setupWithViewPager(pager);
                                // Paging is switched off on the CustomViewPager, so tabs are
                                // changed only through the TabLayout.
                                pager.setPagingEnabled(false);
                                pager.setCurrentItem(1);
                            } else {

                                if (PowerPreference.getDefaultFile().getBoolean("isInStock")) {
                                    Log.e("isInStock-->", "" + PowerPreference.getDefaultFile().getBoolean("isInStock"));
                                    PowerPreference.getDefaultFile().setBoolean("isInStock", false);
                                    adapter = new BasePagerAdapter(getSupportFragmentManager());
                                    addFragment();
                                    pager.setAdapter(adapter);
                                    tab_layout.setupWithViewPager(pager);
                                    pager.setPagingEnabled(false);
                                    pager.setCurrentItem(1);
                                } else {
                                    adapter = new BasePagerAdapter(getSupportFragmentManager());
                                    addFragment();
                                    pager.setAdapter(adapter);
                                    tab_layout.setupWithViewPager(pager);
                                    pager.setPagingEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ModelGetCartSelect> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The order here fixes index 0 as pre-order and index 1 as aside, which onActivityResult and
     * onSuccess rely on when casting. The titles capture the counts at the moment the fragments
     * are created.
     */
    private void addFragment() {
        adapter.addFragment(new PreOrderFragment(getString(R.string.preordercart) + " (" + AppController.getDataInstance().PreOrderCartCount + ")", this));
        adapter.addFragment(new AsideOrderFragment(getString(R.string.asideitemcart) + " (" + AppController.getDataInstance().AsideCartCount + ")", this));
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ASIDE) {
            // Guards against a result arriving before the first successful cart load has built the
            // adapter.
            if (adapter != null) {
                ((AsideOrderFragment) adapter.getItem(1)).getData();
            }
        }
    }

    @Override
    public void onSuccess() {
        // Needs the adapter already built, and the casts depend on addFragment's order.
        PreOrderFragment preOrderFragment = (PreOrderFragment) adapter.getItem(0);
        AsideOrderFragment asideOrderFragment = (AsideOrderFragment) adapter.getItem(1);

        preOrderFragment.setTitle(getString(R.string.preordercart) + " (" + AppController.getDataInstance().PreOrderCartCount + ")");
        asideOrderFragment.setTitle(getString(R.string.asideitemcart) + " (" + AppController.getDataInstance().AsideCartCount + ")");

        // Notifies the pager, and the TabLayout linked to it, to refresh from the adapter after
        // the titles change.
        adapter.notifyDataSetChanged();
    }
}
