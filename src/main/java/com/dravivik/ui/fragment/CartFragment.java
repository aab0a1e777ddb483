/*
 * Loads the user's cart type from the server and only then builds a two-tab pager holding a
 * pre-order cart page and an aside-item cart page. onCreateView inflates the layout and starts the
 * asynchronous getCartItem request. The tabs are built later, in the response callback, through
 * handleCartType and setupAdapter. Both child pages receive this fragment as their
 * OnResultListener. Their onSuccess callback makes it rebuild both tab titles from the counts held
 * in AppController's data instance.
 */
package com.dravivik.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.model.ModelGetCartSelect;
import com.dravivik.preference.Preference;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.responceHandler;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.preference.PowerPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends BaseFragment implements OnResultListener{
    /**
     * Created anew on each setupAdapter call. onSuccess reads pages from it by index, so it is
     * null until a successful cart response has arrived.
     */
    private BasePagerAdapter adapter;
    @BindView(R.id.pager)
    CustomViewPager pager;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public static final int REQUEST_CODE_ASIDE = 121;
    public static final int REQUEST_CODE_PROPAY = 122;


    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        // Request body for getCartItem: the numeric user id, a fixed device label, the installed
        // version name and the push device id.
        JsonObject object = new JsonObject();
        // Stays empty if the package lookup below fails, and the request is still sent with it.
        String installVersion = "";
        try {
            PackageInfo pinfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            installVersion = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        object.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        object.addProperty("device", "AndroidApp");
        object.addProperty("InstalledVersion", installVersion);
        object.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj",""+object);
        // The call runs asynchronously. The pager is set up only from onResponse, so the view
        // returned below has no tabs until then.
        ApiInterfaceProvider.getInstance(getActivity().getApplicationContext()).getApiInterface().getCartItem(object).enqueue(new Callback<ModelGetCartSelect>() {
            public void onFailure(Call<ModelGetCartSelect> call, Throwable t) {
                // On a network failure the spinner is hidden and no tabs are built.
                progressBar.setVisibility(View.GONE);
            }

            public void onResponse(Call<ModelGetCartSelect> call, Response<ModelGetCartSelect> response) {
                progressBar.setVisibility(View.GONE);
                // The fragment may have been detached while the request was in flight. The rest
                // needs an activity for context and for the child fragment manager.
                if (getActivity() == null)
                    return;
                // handleResp judges the HTTP code. Tabs are built only when it passes, a body is
                // present and status equals "success", ignoring case.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getActivity().getApplicationContext()) && response.body() != null) {
                    Log.e("responsee-->", "" + response.body().data.cartType);
                    if (response.body().status.equalsIgnoreCase("success")) {
                        handleCartType(response.body().data.cartType);
                    }
                }
            }
        });
        return view;
    }

    private void handleCartType(String cartType) {

        // Every branch ends in setupAdapter. The only difference is that a cart type other than
        // In-Stock also clears a set isInStock flag in the default preference file.
        if (cartType.equalsIgnoreCase("In-Stock")) {
            setupAdapter();
        } else if (PowerPreference.getDefaultFile().getBoolean("isInStock")) {
            PowerPreference.getDefaultFile().setBoolean("isInStock", false);
            setupAdapter();
        } else {
            setupAdapter();
        }

    }

    private void setupAdapter() {
        adapter = new BasePagerAdapter(getChildFragmentManager());
        // Pages must be added before the adapter is handed to the pager and tab layout, which read
        // its page count and titles.
        addFragment();
        pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(pager);
        pager.setPagingEnabled(false);
        // Index 1 is the aside-item page, so the cart opens on that tab.
        pager.setCurrentItem(1);
    }

    @Override
    public int layout() {
        return R.layout.activity_cart;
    }


    private void addFragment() {

        // Order matters: onSuccess casts page 0 to PreOrderFragment and page 1 to
        // AsideOrderFragment. Titles embed the current counts, e.g. the label followed by " (3)".
        adapter.addFragment(new PreOrderFragment(getString(R.string.preordercart) + " (" + AppController.getDataInstance().PreOrderCartCount + ")", this));
        adapter.addFragment(new AsideOrderFragment(getString(R.string.asideitemcart) + " (" + AppController.getDataInstance().AsideCartCount + ")", this));
    }


    @Override
    public void onSuccess() {
        // Called back by a child page. It rereads both counts and notifies the adapter so the tab
        // titles redraw.
        PreOrderFragment preOrderFragment = ((PreOrderFragment)adapter.getItem(0));
        AsideOrderFragment asideOrderFragment = ((AsideOrderFragment) adapter.getItem(1));
        preOrderFragment.setTitle(getString(R.string.preordercart) + " (" + AppController.getDataInstance().PreOrderCartCount + ")");
        asideOrderFragment.setTitle(getString(R.string.asideitemcart) + " (" + AppController.getDataInstance().AsideCartCount + ")");
        adapter.notifyDataSetChanged();
    }



}
