/*
 * Runs the signed-in customer's main screen. It has a pager of home, saved-search and notification
 * pages driven by a bottom bar, a right-hand drawer of account actions, a toolbar with cart and
 * chat badges, and a separate search toolbar opened with a circular reveal. onCreate builds the
 * pages, toolbars and drawer, then loads the stored filter flags from the server. onResume
 * refreshes badges, cart, drawer header, reward visibility, notifications and profile. Counts are
 * read from the AppController data instance and pushed into badges on resume and when local
 * broadcasts arrive. Pages are addressed by index, and one progress dialog is shared by every
 * request.
 */
package com.dravivik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.adapter.HomePageSliderAdapter;
import com.dravivik.adapter.SearchAdapter;
import com.dravivik.model.ModelHome;
import com.dravivik.model.ModelSend;
import com.dravivik.model.ProfileItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.HomeFragment;
import com.dravivik.ui.fragment.NotificationFragment;
import com.dravivik.ui.fragment.OptOutDialogFragment;
import com.dravivik.ui.fragment.SavedSearchListFragment;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.BackgroundTaskUtil;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.preference.PowerPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SearchAdapter.OnSearchItem with an empty onSearch, so an item chosen through that
 * adapter changes nothing here.
 */
public class NavigationActivity extends BaseActivity implements SearchAdapter.OnSearchItem {
    @BindView(R.id.searchtoolbar1)
    Toolbar searchtoolbar;
    @BindView(R.id.bottom_navigation)
    public BottomNavigationView bottom_navigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.navigationView)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Static and replaced on each addFragment call. Index 0 holds a HomeFragment, 1 a
     * SavedSearchListFragment and 2 a NotificationFragment, and every cast of getItem(0) to
     * HomeFragment in this class depends on that order.
     */
    public static BasePagerAdapter pagerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set by the first back press on the home landing view and cleared by a Runnable posted 2000
     * ms later; a second press while it is true finishes the activity.
     */
    private boolean isBackEnable;
    @BindView(R.id.searchBoxLayout)
    LinearLayout searchBoxLayout;
    @BindView(R.id.collapse_toolbar)
    public CollapsingToolbarLayout collapse_toolbar;
    @BindView(R.id.topLayout1)
    LinearLayout topLayout1;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.fragmentsPager)
    CustomViewPager fragmentsPager;

    @BindView(R.id.toolbar_custom)
    Toolbar toolbar_custom;

    /**
     * Badge views taken from the cart and chat action views in onCreateOptionsMenu; both are null
     * until the menu is built, which is why setupBadge checks them first.
     */
    TextView textCartItemCount;
    TextView textChatCount;

    private Menu search_menu;
    /**
     * Set in onCreateOptionsMenu and hidden again on every path that returns to the home landing
     * view.
     */
    public static MenuItem action_search;
    /**
     * Search item of the separate search toolbar; isSearchViewOpen tests its expanded state.
     */
    private MenuItem item_search;
    /**
     * Null whenever no notification badge is attached; updateNotificationCount uses this to decide
     * whether getBadge must inflate a new badge.
     */
    private TextView notificationCount;
    /**
     * Filled by GetProfileAsync; until it holds an opt-out message, the opt-out drawer entry only
     * returns without opening a dialog.
     */
    private ProfileItem profileItem;
    /**
     * Inflated badge views kept so they can be removed from their bottom bar items when the
     * matching count drops to zero.
     */
    View notificationBadge, searchBadge;
    /**
     * Plays the same role for the saved-search badge that notificationCount plays for the
     * notification badge: null means no badge is attached.
     */
    private TextView SearchCountTxtView;

    /**
     * Created once in onCreate and shared by every request here; each task shows it before its
     * call and dismisses it on the paths it handles.
     */
    private Dialog progressDialog;
    private final NotificationBroadCastReceiver notificationBroadCastReceiver = new NotificationBroadCastReceiver();
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.homeOptionSlider)
    LinearLayout homeOptionSlider;

    /**
     * Holds "one" or "two" after a checkbox toggle in openPopup; SharedPre sends the gated flag
     * only for "one" (case ignored) and the variants flag for anything else.
     */
    String from = "";

    /**
     * Copies of the stored gated and variants preferences. openPopup loads them from Preference
     * when it opens, its checkboxes change them, and SharedPre sends the current value.
     */
    boolean IsGated = false;
    static String searchType = "0";
    boolean IsIncludeVariants = false;

    /**
     * Maps bottom bar items to pager pages 0 to 2, while the profile item opens the right drawer
     * instead. Returning true makes the tapped item the selected one; unknown items return false
     * and leave the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                    // While this listener runs, getSelectedItemId still reports the previous item.
                    // The value is therefore true only when arriving from another item, and
                    // products are reloaded only then.
                    boolean isFirstCall = bottom_navigation.getSelectedItemId() != R.id.home;
                    fragmentsPager.setCurrentItem(0);


                    // The fragment's landing options view may not exist yet, so the stored type is
                    // reset to "0" only when it does.
                    LinearLayout landingOptions = ((HomeFragment) pagerAdapter.getItem(0)).landingOptions;
                    if (landingOptions != null) {
                        Preference.setType("0");
                        landingOptions.setVisibility(View.VISIBLE);
                    }
                    if (isFirstCall)
                        ((HomeFragment) pagerAdapter.getItem(0)).getAllProducts("", "", false);
                    // Going home hides the search action, both result lists and the overlay,
                    // leaving only the landing options visible.
                    action_search.setVisible(false);
                    RecyclerView recyclerView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_view;
                    RecyclerView nestedView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_is_nested;
                    recyclerView.setVisibility(View.GONE);
                    nestedView.setVisibility(View.GONE);
                    ((HomeFragment) pagerAdapter.getItem(0)).relative.setVisibility(View.GONE);
                    return true;
                case R.id.categories:
                    fragmentsPager.setCurrentItem(1);
                    return true;
                case R.id.notification:
                    fragmentsPager.setCurrentItem(2);
                    return true;
                case R.id.myprofile:
                    // Opens the drawer from the right edge, the same Gravity.RIGHT that the drawer
                    // listener and onBackPressed use to close it.
                    drawer_layout.openDrawer(Gravity.RIGHT);
                    return true;
            }
            return false;
        }
    };

    /**
     * The order matters. The pager and its fragments must exist before the menu is built, because
     * onCreateOptionsMenu casts pagerAdapter.getItem(0). The drawer toggle is attached after the
     * toolbar becomes the action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so binding must be complete by the
        // time it returns.
        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The shared dialog is created before any task that shows it, including GetShared started
        // at the end of onCreate.
        progressDialog = AppUtills.show_ProgressDialog(this);
        Log.e("messagee-->", "" + Preference.UserDetail.getSearchSuggestionHeaderText());
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        setsearchtoolbar();
        setAdapter();
        // Creates pagerAdapter. It runs before initializeViewPager and the options menu, which
        // both rely on the pager and its home fragment.
        addFragment();
        initializeViewPager();
        getData();

        // Registering the toggle as a drawer listener and calling syncState keeps its state in
        // step with whether the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(this, drawer_layout, R.string.Open,
                R.string.Close);
        drawer_layout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(itemSelectedListener);
        initializeHeaderView();
        // Loads the stored gated and variants flags into Preference, so openPopup later shows the
        // server's values.
        callGetShared();
    }

    /**
     * Requests home content for the user through Retrofit. On a "success" status it stores three
     * labels and three images in the default PowerPreference file under keys name1 to name3 and
     * image1 to image3.
     */
    private void getApi() {
        progressDialog.show();

        final JsonObject jobj = new JsonObject();


        String version = null;
        try {
            version = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        jobj.addProperty("UserId", Preference.UserDetail.getUserId());

        Log.e("jobj", "" + jobj);

        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getHome(jobj).enqueue(new Callback<ModelHome>() {
            @Override
            public void onResponse(Call<ModelHome> call, Response<ModelHome> response) {
                // responceHandler.handleResp decides from the HTTP code and success flag whether
                // the body is looked at at all.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("respose-->", "" + response.body().status);
                        if (response.body().status.equalsIgnoreCase("success")) {
                            progressDialog.dismiss();

                            Log.e("image--1", "" + response.body().data.asideItemsText);
                            PowerPreference.getDefaultFile().setString("name1", response.body().data.asideItemsText);
                            PowerPreference.getDefaultFile().setString("name2", response.body().data.shopInStockText);
                            PowerPreference.getDefaultFile().setString("name3", response.body().data.commingSoonkText);

                            PowerPreference.getDefaultFile().setString("image1", response.body().data.asideItemsImage);
                            PowerPreference.getDefaultFile().setString("image2", response.body().data.shopInStockImage);
                            PowerPreference.getDefaultFile().setString("image3", response.body().data.commingSoonImage);
                        } else {
                            progressDialog.dismiss();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelHome> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Refreshes the favourite store and then the drawer header, reloads the notification list, and
     * registers a receiver for the notification and cart count actions. It then starts a profile
     * fetch that fills profileItem.
     */
    private void getNotifications() {

        BackgroundTaskUtil.getFavStore(this, new OnResultListener() {
            @Override
            public void onSuccess() {
                initializeHeaderView();
            }
        });
        // Passing null for both trailing arguments requests the list without a callback, so any
        // result reaches this screen only through the count broadcasts.
        BackgroundTaskUtil.getNotificationList(NavigationActivity.this, null, null);
        IntentFilter intentFilter = new IntentFilter("Action_Notification_Count");
        intentFilter.addAction("Action_Cart_Count");
        // The receiver listens for both "Action_Notification_Count" and "Action_Cart_Count" on the
        // local broadcast manager, so only broadcasts sent within the app reach it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadCastReceiver);
        LocalBroadcastManager.getInstance(this).
                registerReceiver(notificationBroadCastReceiver, intentFilter);
        new GetProfileAsync().execute();

    }

    private void setAdapter() {
    }


    /**
     * Builds the three-page pager and the page-change listener that switches toolbars.
     * onPageSelected is called directly for page 0 so the first page gets its toolbar state.
     */
    private void addFragment() {
        fragmentsPager.setOffscreenPageLimit(0);

        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        fragmentsPager.setAdapter(pagerAdapter);
        // With paging off, pages change only through setCurrentItem from the bottom bar,
        // changePage or the drawer.
        fragmentsPager.setPagingEnabled(false);
        // The order of these calls fixes the indexes used elsewhere: 0 home, 1 saved searches, 2
        // notifications.
        pagerAdapter.addFragment(new HomeFragment(""));
        pagerAdapter.addFragment(new SavedSearchListFragment(""));
        pagerAdapter.addFragment(new NotificationFragment(""));

        // The adapter is told of the added pages so the pager rebuilds with all three.
        pagerAdapter.notifyDataSetChanged();
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        LinearLayout landingOptions = ((HomeFragment) pagerAdapter.getItem(0)).landingOptions;
                        if (landingOptions != null) {
                            landingOptions.setVisibility(View.VISIBLE);
                        }

                        toolbar.setVisibility(View.VISIBLE);
                        searchBoxLayout.setVisibility(View.GONE);
                        toolbar_custom.setVisibility(View.GONE);
                        break;
                    case 1:
                        toolbar.setVisibility(View.GONE);
                        viewpager.setVisibility(View.GONE);
                        homeOptionSlider.setVisibility(View.GONE);

                        toolbar_custom.setVisibility(View.VISIBLE);
                        toolbar_custom.setTitle(getString(R.string.filters));
                        break;
                    case 2:
                        toolbar.setVisibility(View.GONE);
                        searchBoxLayout.setVisibility(View.GONE);
                        viewpager.setVisibility(View.GONE);
                        homeOptionSlider.setVisibility(View.GONE);

                        toolbar_custom.setVisibility(View.VISIBLE);
                        toolbar_custom.setTitle(getString(R.string.notification));
                        break;
                    case 4:
                        toolbar.setVisibility(View.GONE);
                        searchBoxLayout.setVisibility(View.GONE);
                        viewpager.setVisibility(View.GONE);
                        homeOptionSlider.setVisibility(View.GONE);

                        toolbar_custom.setVisibility(View.VISIBLE);
                        toolbar_custom.setTitle(getString(R.string.rewards));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        fragmentsPager.addOnPageChangeListener(onPageChangeListener);
        // A newly added ViewPager listener is not called for the page already showing, so the page
        // 0 state is applied by hand.
        onPageChangeListener.onPageSelected(0);


    }

    /**
     * Renames the drawer menu entry at position 1 to the stored reward name. Any exception, such
     * as a menu with fewer entries, is only printed.
     */
    void updateRewards() {
        try {
            navigationView.getMenu().getItem(1).setTitle(Preference.UserDetail.getRewardName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the pager without touching the bottom bar, so the selected bottom item can differ from
     * the page shown.
     */
    public void changePage(int i) {
        fragmentsPager.setCurrentItem(i);

    }

    /**
     * Fills the drawer header with the stored customer name, store name and profile picture. It
     * runs on create, on resume and after the favourite store is fetched.
     */
    private void initializeHeaderView() {
        View view = navigationView.getHeaderView(0);
        ImageView imageView = view.findViewById(R.id.img);
        TextView userName = view.findViewById(R.id.username);
        TextView userAddress = view.findViewById(R.id.address);
        userName.setText(Preference.UserDetail.getCustomerName());
        userAddress.setText(Preference.UserDetail.getStoreName());

        // Both Glide caches are skipped, so each call reloads the picture from its source and a
        // changed picture shows at once; the launcher icon stands in while loading.
        Glide
                .with(this)
                .load(Preference.UserDetail.getProfilePic())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }


    /**
     * Starts a new SharedPre task per checkbox toggle, so quick toggles can leave several requests
     * in flight, each showing the shared dialog.
     */
    private void callApi(String from) {

        new SharedPre().execute(from);

    }

    private void callGetShared() {
        new GetShared().execute();

    }

    /**
     * Saves one preference flag on the server off the main thread, then writes the server's
     * returned IsGated and IsIncludeVariants values back into Preference. The flags saved locally
     * are therefore the server's, not the checkbox state.
     */
    class SharedPre extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonObject = new JSONObject();
            Log.e("params", "" + strings[0]);
            String response = null;
            // strings[0] is the value of from. For "one" it sends Type 2 with IsGated through
            // ParseData2Send; otherwise it sends Type 1 with IsIncludeVariants as raw JSON text.
            if (strings[0].equalsIgnoreCase("one")) {
                Log.e("itsCallOne", "one");
                try {
                    jsonObject.put("UserId", Preference.UserDetail.getUserId());
                    jsonObject.put("Type", 2);
                    jsonObject.put("IsGated", IsGated);
                    // The gated branch encodes the body with ParseData2Send, while the variants
                    // branch sends jsonObject.toString() unchanged.
                    String sendData = WebServiceuUtil.ParseData2Send(jsonObject);
                    Log.e("itsCallOne", "one" + jsonObject);
                    response = WebServiceuUtil.callWebService(sendData, "https://api.storefront.example/api/CustomerAppVersion7/SetUserPreferences/", false);
                    Log.e("final Result", "final result " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from building or sending leaves response null, which onPostExecute
                // treats as no reply.
                return response;
            } else {
                try {
                    jsonObject.put("UserId", Preference.UserDetail.getUserId());
                    jsonObject.put("Type", 1);
                    jsonObject.put("IsIncludeVariants", IsIncludeVariants);
                    Log.e("itsCallOne", "two" + jsonObject);
                    response = WebServiceuUtil.callWebService(jsonObject.toString(), "https://api.storefront.example/api/CustomerAppVersion7/SetUserPreferences/", false);
                    Log.e("final Result", "final result " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            // The dialog is dismissed on every path: a reply, a reply that fails to parse, or none
            // at all.
            if (response != null) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                try {
                    // The reply is expected to have Status and Message at the top and the flags
                    // under Data.Data. A missing key throws JSONException, and the catch handles
                    // it.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");


                    if (status.equalsIgnoreCase("success")) {
                        Log.e("newApiResponse", "" + message);
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONObject jsonObjectd = data.getJSONObject("Data");
                        Log.e("newResponse", "" + jsonObjectd.getBoolean("IsGated"));
                        Log.e("newResponse", "" + jsonObjectd.getBoolean("IsIncludeVariants"));

                        // Only a "success" status (case ignored) updates the stored flags, and
                        // openPopup reads them next time it opens.
                        Preference.setGated(jsonObjectd.getBoolean("IsGated"));
                        Preference.setOrder(jsonObjectd.getBoolean("IsIncludeVariants"));
                    }

                } catch (Exception e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            }

        }
    }

    /**
     * Reads the user's stored preferences at startup and copies IsGated and IsIncludeVariants from
     * Data.Data into Preference. It uses the same reply handling and dialog rules as SharedPre.
     */
    class GetShared extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonObject = new JSONObject();


            String response = null;


            try {
                jsonObject.put("UserId", Preference.UserDetail.getUserId());
                String sendData = WebServiceuUtil.ParseData2Send(jsonObject);
                // The body holds only UserId, encoded with ParseData2Send. A network or encoding
                // exception is printed and leaves response null.
                response = WebServiceuUtil.callWebService(sendData, "https://api.storefront.example/api/CustomerAppVersion7/getUserPreferences/", false);
                Log.e("final Result", "final result " + response);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");


                    // A status other than "success" leaves both stored flags untouched.
                    if (status.equalsIgnoreCase("success")) {
                        Log.e("newApiResponse", "" + message);
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONObject jsonObjectd = data.getJSONObject("Data");
                        Log.e("newResponse", "" + jsonObjectd.getBoolean("IsGated"));
                        Log.e("newResponse", "" + jsonObjectd.getBoolean("IsIncludeVariants"));

                        Preference.setGated(jsonObjectd.getBoolean("IsGated"));
                        Preference.setOrder(jsonObjectd.getBoolean("IsIncludeVariants"));
                    }

                } catch (Exception e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            }

        }
    }


    /**
     * Shows, updates or removes the badge on bottom item 2 according to NotificationCount. When
     * the count is zero it detaches the badge and nulls notificationCount, so a later non-zero
     * count inflates a fresh one.
     */
    private void updateNotificationCount() {

        if (AppController.getDataInstance().NotificationCount == 0) {
            Log.e("onBroadCast", "updateNotificationCount0");
            // Child 0 of the bottom bar is its menu view, and child 2 of that is the notification
            // item the badge sits on.
            BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
            if (notificationBadge != null) {
                itemView.removeView(notificationBadge);
            }
            notificationCount = null;
        } else {
            Log.e("onBroadCast", "updateNotificationCount2");
            Log.e("onList", "" + AppController.getDataInstance().NotificationCount);
            // The badge is inflated only once while counts stay non-zero, and later calls just
            // update the text, e.g. 3 then 7 shows "7" on the same badge.
            if (notificationCount == null)
                getBadge(2);
            notificationCount.setText(AppController.getDataInstance().NotificationCount + "");
        }
    }

    /**
     * Does the same badge handling as updateNotificationCount, but for bottom item 1 and
     * SavedSearchCount.
     */
    private void updateSearchCount() {

        if (AppController.getDataInstance().SavedSearchCount == 0) {
            BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
            if (searchBadge != null) {
                itemView.removeView(searchBadge);
            }
            SearchCountTxtView = null;
        } else {
            if (SearchCountTxtView == null)
                getBadge(1);
            SearchCountTxtView.setText(AppController.getDataInstance().SavedSearchCount + "");
        }
    }

    /**
     * Inflates the badge layout into item i without attaching it, so the layout params come from
     * the item. Index 2 stores it as the notification badge, and any other index as the search
     * badge.
     */
    private void getBadge(int i) {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
        View badge = LayoutInflater.from(this).inflate(R.layout.notification_badge_layout, itemView, false);
        if (i == 2) {
            Log.e("onBroadCast", "getBadge");
            notificationBadge = badge;
            notificationCount = badge.findViewById(R.id.count);
            itemView.addView(notificationBadge);
        } else {
            searchBadge = badge;
            SearchCountTxtView = badge.findViewById(R.id.count);
            itemView.addView(searchBadge);
        }
    }

    /**
     * Shows only a no-internet message when there is no network; nothing is fetched here.
     */
    private void getData() {
        if (!AppUtills.isNetworkAvailable(this))
            AppUtills.showLongToast(Preference.UserDetail.getNoInternetMessage(), bottom_navigation);
    }


    /**
     * Gives the slider three fixed drawables and then hides it. The page listener also keeps it
     * hidden off the home page.
     */
    private void initializeViewPager() {
        List<Integer> imageL = new ArrayList<>();
        imageL.add(R.drawable.product_detail_img);
        imageL.add(R.drawable.event_img);
        imageL.add(R.drawable.event_img1);
        HomePageSliderAdapter homePageSliderAdapter = new HomePageSliderAdapter(this, imageL);
        viewpager.setAdapter(homePageSliderAdapter);
        viewpager.setVisibility(View.GONE);
    }


    /**
     * Handles drawer entries. Most open another screen with request code 114, which
     * onActivityResult checks for an "Id" extra. Every handled path except the early opt-out
     * return closes the drawer afterwards.
     */
    NavigationView.OnNavigationItemSelectedListener itemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.helpmanuals:
                    // A transition of 0, 0 switches screens without animation.
                    startActivityForResult(new Intent(NavigationActivity.this, HelpManualsActivity.class), 114);
                    overridePendingTransition(0, 0);
                    break;
                case R.id.addStore:
                    startActivityForResult(new Intent(NavigationActivity.this, AddStore.class), 114);
                    overridePendingTransition(0, 0);
                    break;

                case R.id.orderhistory:
                    startActivityForResult(new Intent(NavigationActivity.this, OrderHistory.class), 114);
                    overridePendingTransition(0, 0);
                    break;
                case R.id.layaway:
                    // Layaway is started without a result request, so it cannot select a bottom
                    // item on return.
                    startActivity(new Intent(NavigationActivity.this, LayAwayActivity.class));
                    overridePendingTransition(0, 0);
                    break;
                case R.id.rewardNew:
                    startActivityForResult(new Intent(NavigationActivity.this, RewardsTabActivity.class), 114);
                    overridePendingTransition(0, 0);
                    break;


                case R.id.contactus:
                    startActivityForResult(new Intent(NavigationActivity.this, ContactUs.class), 114);
                    overridePendingTransition(0, 0);
                    break;
                case R.id.changepassword:
                    startActivityForResult(new Intent(NavigationActivity.this, ChangePassword.class), 114);
                    overridePendingTransition(0, 0);
                    break;

                case R.id.myprofile:
                    startActivityForResult(new Intent(NavigationActivity.this, ProfileActivity.class), 114);
                    overridePendingTransition(0, 0);
                    break;
                case R.id.notification:
                    // Selecting the bottom item calls the bottom bar listener, which moves the
                    // pager to page 2.
                    bottom_navigation.setSelectedItemId(R.id.notification);
                    break;

                case R.id.logout:
                    AppUtills.logout(NavigationActivity.this);
                    break;
                case R.id.home:
                    // Clears the home fragment's results and overlay before selecting the home
                    // item. Selecting it runs the bottom bar listener, which also reloads products
                    // when coming from another tab.
                    action_search.setVisible(false);
                    ((HomeFragment) pagerAdapter.getItem(0)).relative.setVisibility(View.GONE);
                    RecyclerView recyclerView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_view;
                    RecyclerView nestedView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_is_nested;
                    recyclerView.setVisibility(View.GONE);
                    nestedView.setVisibility(View.GONE);
                    bottom_navigation.setSelectedItemId(R.id.home);
                    ((HomeFragment) pagerAdapter.getItem(0)).relative.setVisibility(View.GONE);
                    break;
                case R.id.privacyPolicy:
                    startActivityForResult(new Intent(NavigationActivity.this, PrivacyPolicy.class), 114);
                    overridePendingTransition(0, 0);
                    break;
                case R.id.variennt:
                    openPopup();
                    break;
                case R.id.opt_out_email:
                    // The dialog needs the profile's opt-out message, so the tap is ignored until
                    // GetProfileAsync has filled profileItem.
                    if (profileItem == null || profileItem.getOptOutOfEmailMessage() == null)
                        return true;

                    final OptOutDialogFragment dialog = new OptOutDialogFragment();
                    dialog.setListener(profileItem, false);
                    dialog.show(getSupportFragmentManager().beginTransaction(), "dialog_preview");
                    break;
            }
            drawer_layout.closeDrawer(Gravity.RIGHT);

            return true;
        }
    };

    /**
     * Inflates the main toolbar menu and finds the badges inside the cart and chat action views.
     * It hides the search item and the home fragment's lists, then shows the current counts.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.home_item, menu);
        final MenuItem chatItem = menu.findItem(R.id.cart);
        View actionView = chatItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        final MenuItem chat = menu.findItem(R.id.chat);
        action_search = menu.findItem(R.id.action_search);
        // The search action starts hidden; the home paths keep it hidden as well.
        action_search.setVisible(false);

        RecyclerView recyclerView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_view;
        RecyclerView nestedView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_is_nested;

        ((HomeFragment) pagerAdapter.getItem(0)).relative.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        nestedView.setVisibility(View.GONE);
        // The chat item reuses the cart badge layout, so its icon is swapped to a speech bubble
        // and its badge starts hidden until setupBadge shows a count.
        View actionView1 = chat.getActionView();
        textChatCount = (TextView) actionView1.findViewById(R.id.cart_badge);
        actionView1.findViewById(R.id.cart_badge).setVisibility(View.GONE);
        ImageView imageView = actionView1.findViewById(R.id.cartIcon);

        imageView.setImageResource(R.drawable.ic_speech_bubble);
        setupBadge();
        // Menu items with a custom action view do not send clicks to onOptionsItemSelected on
        // their own, so each view forwards its click by hand.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(chatItem);
            }
        });

        actionView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(chat);
            }
        });

        // The custom toolbar's navigation button returns to home through the bottom bar, which
        // runs the same home logic as tapping the item.
        toolbar_custom.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("cek", "home selected");
                bottom_navigation.setSelectedItemId(R.id.home);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows or hides the cart and chat badges from the shared counts, then refreshes the
     * saved-search and notification badges. It is called on resume, after the menu is built and
     * on each cart broadcast.
     */
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (AppController.getDataInstance().getCount() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // Counts are capped for display, e.g. 150 items shows "99" and 5 shows "5"; a
                // count of 0 hides the badge instead.
                textCartItemCount.setText(String.valueOf(Math.min(AppController.getDataInstance().getCount(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
        if (textChatCount != null) {
            if (AppController.getDataInstance().ChatCount == 0) {
                if (textChatCount.getVisibility() != View.GONE) {
                    textChatCount.setVisibility(View.GONE);
                }
            } else {
                textChatCount.setText(String.valueOf(Math.min(AppController.getDataInstance().ChatCount, 99)));
                if (textChatCount.getVisibility() != View.VISIBLE) {
                    textChatCount.setVisibility(View.VISIBLE);
                }
            }
        }

        updateSearchCount();
        updateNotificationCount();

    }

    /**
     * Returns true, collapsing the search item, only when it is expanded. This lets back first
     * close an open search.
     */
    public boolean isSearchViewOpen() {
        if (item_search == null || !item_search.isActionViewExpanded())
            return false;
        item_search.collapseActionView();
        return true;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * Back is handled in order. It closes an open search, then the drawer, then returns from
     * another tab to home, then restores the landing view, and only then asks for a second press
     * within 2000 ms to finish.
     */
    @Override
    public void onBackPressed() {
        if (isSearchViewOpen()) {
            Log.e("callThis", "5");
            Preference.setType("0");
        } else if (drawer_layout.isDrawerOpen(Gravity.RIGHT))
            drawer_layout.closeDrawer(Gravity.RIGHT);
        else if (bottom_navigation.getSelectedItemId() != R.id.home) {
            Log.e("callThis", "3");
            Preference.setType("0");
            bottom_navigation.setSelectedItemId(R.id.home);
        } else {
            // On the home tab, back also reloads notifications, re-registers the count receiver
            // and refreshes the badge before deciding whether to exit.
            BackgroundTaskUtil.getNotificationList(NavigationActivity.this, null, null);
            IntentFilter intentFilter = new IntentFilter("Action_Notification_Count");
            intentFilter.addAction("Action_Cart_Count");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadCastReceiver);
            LocalBroadcastManager.getInstance(this).
                    registerReceiver(notificationBroadCastReceiver, intentFilter);
            updateNotificationCount();
            Log.e("callThis", "1");
            Preference.setType("0");
            LinearLayout landingOptions = ((HomeFragment) pagerAdapter.getItem(0)).landingOptions;
            // When the landing options are hidden, back shows them again, clears the result lists
            // and returns without counting as a first exit press.
            if (landingOptions != null && landingOptions.getVisibility() == View.GONE) {
                landingOptions.setVisibility(View.VISIBLE);
                if (landingOptions.getVisibility() == View.VISIBLE) {
                    Log.e("isVISIBLE", "true");
                    action_search.setVisible(false);
                    RecyclerView recyclerView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_view;
                    RecyclerView nestedView = ((HomeFragment) pagerAdapter.getItem(0)).new_recycler_is_nested;
                    recyclerView.setVisibility(View.GONE);
                    nestedView.setVisibility(View.GONE);
                    ((HomeFragment) pagerAdapter.getItem(0)).relative.setVisibility(View.GONE);
                } else {
                    Log.e("isVISIBLE", "false");
                }
                return;
            }


            if (isBackEnable) {
                Log.e("callThis", "2");
                Preference.setType("0");
                finish();
            } else {
                // The first press only arms isBackEnable; the posted Runnable disarms it after
                // 2000 ms, so two presses further apart never exit.
                AppUtills.showLongToast("Press back to exit again", null);
                isBackEnable = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Preference.setType("0");
                        isBackEnable = false;
                    }
                }, 2000);
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cart:

                startActivityForResult(new Intent(getApplicationContext(), CartActivity.class), 114);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.action_search:
                // createCircularReveal is available only from API 21, so older devices simply show
                // the search toolbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // 21
                    circleReveal(R.id.searchtoolbar1, 1, true, true);
                else
                    searchtoolbar.setVisibility(View.VISIBLE);

                // Returns true without calling super, marking the search action as handled here.
                item_search.expandActionView();
                return true;

            case R.id.chat:
                startActivity(new Intent(this, ChatList.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns the fragment at a pager index, using the same order as addFragment.
     */
    public Fragment getSelectedItem(int position) {
        return pagerAdapter.getItem(position);
    }

    /**
     * Sets up the search toolbar menu, its back button and the collapse behaviour, then styles the
     * search view. If the toolbar was not bound, it only logs.
     */
    public void setsearchtoolbar() {

        if (searchtoolbar != null) {
            searchtoolbar.inflateMenu(R.menu.menu_search);


            search_menu = searchtoolbar.getMenu();
            // The back arrow on the search toolbar plays the reveal in reverse, ending with the
            // toolbar invisible.
            searchtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        circleReveal(R.id.searchtoolbar1, 1, true, false);
                    else
                        searchtoolbar.setVisibility(View.GONE);
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);
            // Collapsing the search item, through back or isSearchViewOpen, also hides the search
            // toolbar. Expansion is always allowed.
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(final MenuItem item) {

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(final MenuItem item) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        circleReveal(R.id.searchtoolbar1, 1, true, false);
                    else
                        searchtoolbar.setVisibility(View.GONE);

                    return true;
                }
            });


            initSearchView();

            Preference.setType("0");

        } else {
            Log.d("toolbar", "setsearchtoolbar: NULL");
        }
    }


    /**
     * Styles the search field white with a custom close icon and hint. It then links query text to
     * the home fragment's suggestion list and search.
     */
    public void initSearchView() {
        final SearchView searchView =
                (SearchView) search_menu.findItem(R.id.action_filter_search).getActionView();


        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.close_white);
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setHint("Search..");
        editText.setHintTextColor(Color.WHITE);
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setCursorVisible(true);

        Preference.setType("0");

        // When AppUtills.isQ() is true the public cursor setter is used; otherwise the cursor is
        // tinted through reflection.
        if (AppUtills.isQ()) {
            editText.setTextCursorDrawable(null);
            editText.setBackground(null);
        } else {
            setCursorDrawableColor(editText, getResources().getColor(R.color.white));
        }


        AutoCompleteTextView search_text = (AutoCompleteTextView)
                searchView.findViewById(R.id.search_src_text);
        // Clearing the private cursor resource makes the field draw a cursor in its text colour;
        // if the field cannot be found, the exception is only printed.
        try {
            Field mCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(search_text, 0); //This sets the cursor resource ID to 0 or @null
        } catch (Exception e) {
            e.printStackTrace();
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("isSeearch1", "" + Preference.getIsSearch());
                if (Preference.getIsSearch()) {


                    if (!TextUtils.isEmpty(query) && query.length() > 3) {
                        callSearch(query);
                    }
                    searchView.clearFocus();
                } else {
                    callSearch(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Live suggestions run only while the suggestion preference is on. From 3
                // characters up they are searched, and shorter text hides the list, e.g. "ba"
                // hides and "bat" searches.
                if (Preference.getIsSearch()) {
                    if (pagerAdapter != null) {
                        Log.e("isSeearch2", "" + Preference.getIsSearch());
                        if (newText.length() > 2) {
                            ((HomeFragment) pagerAdapter.getItem(0)).searchIte(newText);
                        } else {
                            ((HomeFragment) pagerAdapter.getItem(0)).hideList();
                        }
                    }

                }
                return true;
            }

            // Needs more than 3 characters, so "bat" typed and submitted shows suggestions but
            // never calls querySearch, while "batm" does.
            public void callSearch(String query) {
                if (pagerAdapter != null) {
                    if (query.length() > 3) {
                        ((HomeFragment) pagerAdapter.getItem(0)).querySearch(query);
                    }

                }
            }
        });
    }

    // Tints the cursor drawables of the given EditText through reflection.
    public static void setCursorDrawableColor(EditText editText, int color) {
        // The editor keeps a pair of cursor drawables, so both are rebuilt from the same resource
        // and tinted with SRC_IN. Any failure, such as a missing private field, is silently
        // ignored.
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);

            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);

            Drawable[] drawables = new Drawable[2];

            // Two separate drawables are loaded so each can carry its own color filter.
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);

            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);

            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            fCursorDrawable.set(editor, drawables);
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Left empty, so this screen takes no action for SearchAdapter item events.
     */
    @Override
    public void onSearch(int position) {

    }

    /**
     * Reveals or hides the view with a circle whose centre sits on its vertical middle, inset from
     * the right edge by posFromRight buttons and the overflow button. The duration is 220 ms.
     */
    public void circleReveal(int resId, int posFromRight, boolean containsOverflow, final boolean
            isShow) {
        final View myView = findViewById(resId);

        int width = myView.getWidth();

        // The centre is moved half a button in from the right of the posFromRight-th button, then
        // past the overflow. For example, with a 1080 px view, 144 px buttons and a 108 px
        // overflow: 1080 − (144 − 72) = 1008, then 1008 − 108 = 900.
        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        // The final x is also used as the radius, so in the example the circle grows from 0 to 900
        // px around (900, height/2) and covers the whole width left of the centre.
        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

        anim.setDuration((long) 220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide animation changes visibility at the end. A show already made the
                // view visible before starting, so the circle is drawn from the first frame.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();


    }

    /**
     * Opens a non-cancellable popup with three checkboxes for the gated, variants and
     * search-suggestion flags. Each toggle is sent to the server straight away.
     */
    private void openPopup() {
        LayoutInflater inflater = LayoutInflater.from(NavigationActivity.this);
        final View dialogView = inflater.inflate(R.layout.popup_varient, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NavigationActivity.this, R.style.myDialog);
        dialogBuilder.setView(dialogView);

        final CheckBox ivCheckOne = dialogView.findViewById(R.id.ivCheckOne);
        final CheckBox ivCheckTwo = dialogView.findViewById(R.id.ivCheckTwo);
        final CheckBox ivSearch = dialogView.findViewById(R.id.ivSearch);
        final AppCompatButton btnClose = dialogView.findViewById(R.id.btnClose);


        dialogBuilder.setCancelable(false);


        // Checkbox states are set from Preference before any listener is attached, so this first
        // setup sends no requests.
        if (Preference.getIsSearch())
            ivSearch.setChecked(true);
        else
            ivSearch.setChecked(false);


        if (Preference.getGated()) {
            IsGated = true;
            ivCheckOne.setChecked(true);
        } else {
            IsGated = false;
            ivCheckOne.setChecked(false);
        }


        if (Preference.getOrder()) {
            IsIncludeVariants = true;
            ivCheckTwo.setChecked(true);
        } else {
            IsIncludeVariants = false;
            ivCheckTwo.setChecked(false);
        }

        // The window is resized after show, because the dialog's window only gets its full width
        // once it is displayed.
        final AlertDialog alertDialogCongratulations = dialogBuilder.create();
        alertDialogCongratulations.show();
        alertDialogCongratulations.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCongratulations.dismiss();
            }
        });

        // Either state of the gated box sends the new IsGated value through SharedPre with "one";
        // the variants box does the same with "two".
        ivCheckOne.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                IsGated = true;
                from = "one";
                callApi(from);

            } else {
                from = "one";
                IsGated = false;
                callApi(from);
            }
        });
        ivCheckTwo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                IsIncludeVariants = true;
                from = "two";
                callApi(from);
            } else {
                from = "two";
                IsIncludeVariants = false;
                callApi(from);
            }
        });

        ivSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The work is posted to the main handler so the checkbox finishes updating before
                // the dialog shows and the request starts. Preference.setIsSearch changes only
                // when the server answers with success.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        if (isChecked) {
                            callSearch(true, btnClose, alertDialogCongratulations);
                        } else {
                            callSearch(false, btnClose, alertDialogCongratulations);
                        }
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends the user, device type, installed version, push device id and the new suggestion flag
     * through Retrofit. On a "success" status it stores the flag; the dialog is dismissed on every
     * reply or failure, and failures are logged.
     */
    private void callSearch(final boolean isChecked, final AppCompatButton btnClose, final AlertDialog alertDialogCongratulations) {


        final JsonObject jobj = new JsonObject();


        // If the package cannot be found, the version falls back to an empty string so the request
        // is still sent.
        String version;
        try {
            version = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }

        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", version);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());

        jobj.addProperty("IsSearchSuggestion", isChecked);

        Log.e("jobj", "" + jobj);

        ApiInterfaceProvider.getInstance(this).getApiInterface().updateSuggestion(jobj).enqueue(new Callback<ModelSend>() {
            @Override
            public void onResponse(Call<ModelSend> call, Response<ModelSend> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null) {
                        // The stored flag follows the server's success, not the checkbox, so a
                        // failed call leaves Preference.getIsSearch unchanged even though the box
                        // shows the new state.
                        if (response.body().status.equalsIgnoreCase("success")) {
                            if (isChecked) {
                                Preference.setIsSearch(true);
                            } else {
                                Preference.setIsSearch(false);
                            }
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    } else {

                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();


                    }
                }
            }

            @Override
            public void onFailure(Call<ModelSend> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("response-->", "" + t.getMessage());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.e("callthis-->", "onRestart");
    }

    /**
     * Refreshes on every return to this screen. It updates the notification and search badges,
     * requests the cart list, updates the cart and chat badges and the header. It also re-reads
     * the profile if another screen flagged a change, checks reward counts when online and reloads
     * notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("callthis-->", "onResume");
        updateNotificationCount();
        updateSearchCount();
        BackgroundTaskUtil.getCartList(NavigationActivity.this, null, null);
        setupBadge();
        initializeHeaderView();
        // The flag is cleared right after starting the fetch, so one profile change triggers one
        // extra fetch.
        if (AppController.getDataInstance().isProfileUpdated) {
            new GetProfileAsync().execute();
            AppController.getDataInstance().isProfileUpdated = false;
        }

        if (AppUtills.isNetworkAvailable(this))
            new GetRewardCount().execute();
        getNotifications();

        Log.e("PowerValue", "isCall");
    }

    /**
     * Fetches reward counts for the favourite store and shows the rewards drawer entry unless all
     * four counts are zero. Errors and non-success replies leave the entry as it was.
     */
    class GetRewardCount extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            JSONObject jsonObject = new JSONObject();

            String response = null;
            try {

                jsonObject.put("StoreId", (Preference.UserDetail.getStoreFavorite()));

                String sendData = WebServiceuUtil.ParseData2Send(jsonObject);
                response = WebServiceuUtil.callWebService(sendData, "https://api.storefront.example/api/CustomerAppVersion7/GetRewardCounts/", false);
                Log.e("final Result", "final result " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                        int layaway = jsonObjectData.getInt("Layaway");
                        int points = jsonObjectData.getInt("Points");
                        int rewards = jsonObjectData.getInt("Rewards");
                        int preorder = jsonObjectData.getInt("Preorder");
                        // For example, 0 layaway, 5 points, 0 rewards and 0 preorder keeps the
                        // entry visible; only all zeros hides it.
                        if (layaway == 0 && points == 0 && rewards == 0 && preorder == 0)
                            navigationView.getMenu().findItem(R.id.rewardNew).setVisible(false);
                        else
                            navigationView.getMenu().findItem(R.id.rewardNew).setVisible(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes local broadcasts: a cart count change redraws the toolbar badges, and a notification
     * count change updates the bottom bar badge if the bar is bound.
     */
    class NotificationBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals("Action_Cart_Count")) {
                setupBadge();
            } else if (intent.getAction().equals("Action_Notification_Count")) {
                if (bottom_navigation != null) {
                    Log.e("onBroadCast", "NotificationBroadCastReceiver");
                    updateNotificationCount();
                    pagerAdapter.getItem(2);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("PowerValue", "onStart");

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * Checks off the main thread whether a newer app version exists. If so, it shows a
     * non-cancellable dialog whose only button opens the store listing; an exception in the check
     * leaves isUpdate false and nothing is shown.
     */
    private void checkVersionUpdate() {
        try {

            new AsyncTask<Boolean, Boolean, Boolean>() {

                Boolean isUpdate = false;

                @Override
                protected Boolean doInBackground(Boolean... params) {
                    try {
                        isUpdate = AppUtills.isVersionUpdate(NavigationActivity.this, "MainActivity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return isUpdate;
                }

                @Override
                protected void onPostExecute(Boolean isUpdate) {
                    super.onPostExecute(isUpdate);
                    try {
                        if (isUpdate) {

                            AlertDialog.Builder builder;
                            // The Material alert theme is used only above API 21; otherwise the
                            // builder's default dialog theme applies.
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(NavigationActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(NavigationActivity.this);
                            }

                            builder.setTitle(getResources().getString(R.string.app_name))
                                    .setCancelable(false)
                                    .setMessage("New Version of " +
                                            getResources().getString(R.string.app_name) + " is available!\n\nOpen Google Play Store and see the details?")
                                    .setPositiveButton("Update",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int which) {

                                                    try {
                                                        // The store app link is tried first. If no activity
                                                        // can handle it, the same listing opens as a web
                                                        // page.
                                                        startActivity(
                                                                new Intent(
                                                                        Intent.ACTION_VIEW,
                                                                        Uri.parse("market://details?id="
                                                                                + getPackageName())));
                                                    } catch (ActivityNotFoundException e) {
                                                        startActivity(
                                                                new Intent(
                                                                        Intent.ACTION_VIEW,
                                                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                                                + getPackageName())));
                                                    }
                                                    dialog.dismiss();

                                                }
                                            });

                            AlertDialog alert1 = builder.create();
                            alert1.setCanceledOnTouchOutside(false);
                            alert1.show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.execute(null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same update dialog as checkVersionUpdate but needs only a Context, so it can be
     * called from outside this activity.
     */
    public static void showAppUpdateDialog(Context context) {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle(context.getResources().getString(R.string.app_name))
                .setCancelable(false)
                .setMessage("New Version of " +
                        context.getResources().getString(R.string.app_name) + " is available!\n\nOpen Google Play Store and see the details?")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {

                                // The context must be able to start activities; the market link is
                                // tried first and the web listing is the fallback.
                                try {
                                    context.startActivity(
                                            new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id="
                                                            + context.getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    context.startActivity(
                                            new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                                            + context.getPackageName())));
                                }
                                dialog.dismiss();

                            }
                        });

        AlertDialog alert1 = builder.create();
        alert1.setCanceledOnTouchOutside(false);
        alert1.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens started with request code 114 that return RESULT_OK and an "Id" extra can
        // change the bottom selection. That id goes through the bottom bar listener, so it may
        // switch pages or open the drawer.
        if (requestCode == 114 && resultCode == RESULT_OK && data != null) {
            try {
                if (data.hasExtra("Id")) {
                    bottom_navigation.setSelectedItemId(data.getIntExtra("Id", R.id.home));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    int layout() {
        return R.layout.activity_navigation;
    }

    /**
     * Posts a fixed verification request off the main thread and, if a non-empty reply comes back,
     * parses it and logs it. The dialog is shown beforehand only if it is not already showing.
     */
    class CardKnoxPayment extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {


            String response = callCardKnoxWebService();

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // A reply that is not valid JSON leaves jsonObject null, and only that null is logged.
            if (s != null && !TextUtils.isEmpty(s)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("jsonObject", " XStatus jsonObject" + jsonObject);
            }


        }

        /**
         * Joins selected reply fields into one string. For {xResult:"A", xStatus:"S", xRefNum:"1",
         * xToken:"t"} with getDetail false it gives "xResult:A::xStatus:S::xRefNum:1::xToken:t".
         * Any missing field gives "".
         */
        private String getTransactionId(JSONObject jsonObject, boolean getDetail) {
            try {
                if (getDetail) {
                    return "xResult:" + jsonObject.getString("xResult") +
                            "::xStatus:" + jsonObject.getString("xStatus") +
                            "::xError:" + jsonObject.getString("xError") +
                            "::xErrorCode:" + jsonObject.getString("xErrorCode");
                } else {
                    return "xResult:" + jsonObject.getString("xResult") +
                            "::xStatus:" + jsonObject.getString("xStatus") +
                            "::xRefNum:" + jsonObject.getString("xRefNum") +
                            "::xToken:" + jsonObject.getString("xToken");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }


        /**
         * Writes the JSON body to a POST connection and returns the reply lines joined without
         * line breaks.
         */
        String callCardKnoxWebService() {

            StringBuffer response = new StringBuffer();

            URL obj = null;
            try {
                obj = new URL("https://x1.cardknox.com/verifyjson");
                Log.w("Url", "Url " + "https://x1.cardknox.com/verifyjson");
                HttpURLConnection postConnection = null;

                postConnection = (HttpURLConnection) obj.openConnection();
                postConnection.setRequestProperty("Content-Type", "application/json");
                // Connecting and each read may wait up to 50000 ms before failing with an
                // IOException.
                postConnection.setReadTimeout(50000);
                postConnection.setConnectTimeout(50000);
                postConnection.setRequestMethod("POST");
                postConnection.setDoInput(true);
                postConnection.setDoOutput(true);

                JSONObject jsonObject = new JSONObject();


                try {
                    jsonObject.put("xKey", "YOUR_CARDKNOX_XKEY");
                    jsonObject.put("xVersion", "5.0.0");
                    jsonObject.put("xSoftwareName", "StorefrontApp");
                    jsonObject.put("xSoftwareVersion", "1.0.0");
                    jsonObject.put("xRefNum ", "679886141");
                    jsonObject.put("xCavv ", "");
                    jsonObject.put("xEci ", "00");
                    jsonObject.put("x3dsAuthenticationStatus ", "N");
                    jsonObject.put("x3dsSignatureVerificationStatus ", "Y");
                    jsonObject.put("x3dsActionCode ", "FAILURE");
                    jsonObject.put("xAllowDuplicate ", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OutputStream os = postConnection.getOutputStream();
                // getBytes() with no argument encodes the body in the platform's default charset.
                os.write(jsonObject.toString().getBytes());
                os.flush();
                os.close();
                os.close();

                int responseCode = postConnection.getResponseCode();

                Log.w("Response Code", "Response Code " + responseCode);
                // Both status branches read the reply from getInputStream and return it; only the
                // log tag differs.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            postConnection.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    String finalResponse = response.toString();
                    Log.e("XStatus Final Response", " response " + finalResponse);
                    return finalResponse;
                } else {
                    BufferedReader in = new BufferedReader(new InputStreamReader(postConnection.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    String finalResponse = response.toString();
                    Log.e("XStatus", " response " + finalResponse);
                    return finalResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return response.toString();
            }

        }
    }

    /**
     * Fetches all profile data, maps the Data object into profileItem with Gson and copies the
     * currency code into stored user details when present.
     */
    class GetProfileAsync extends AsyncTask<Integer, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject jsonObject = new JSONObject();
            String response = null;
            try {
                // The body is an empty JSON object encoded by ParseData2Send, so the request
                // carries no user fields of its own.
                String sendData = WebServiceuUtil.ParseData2Send(jsonObject);
                response = WebServiceuUtil.callWebService(sendData, "https://api.storefront.example/api/CustomerAppVersion7/GetAllProfileData/", false);
                Log.e("final Result", "final result " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    // Only a "success" status (case ignored) fills profileItem; otherwise it keeps
                    // its earlier value.
                    if (status.equalsIgnoreCase("success"))
                        fillData(jsonObject.getJSONObject("Data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Gson builds a ProfileItem from Data's text. The currency code is stored only when the
         * item, its customer detail and the code are all non-null, so a reply without it keeps the
         * old stored code.
         */
        private void fillData(JSONObject data) {
            Gson gson = new Gson();
            Type type = new TypeToken<ProfileItem>() {
            }.getType();
            profileItem = gson.fromJson(data.toString(), type);
            if (profileItem != null && profileItem.getCustomerDetail() != null && profileItem.getCustomerDetail().getCurrencyCode() != null) {
                Preference.UserDetail.setCurrencyCode(profileItem.getCustomerDetail().getCurrencyCode());
            }
        }
    }
}
