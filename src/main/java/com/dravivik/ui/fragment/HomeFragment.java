/*
 * Drives a home screen that starts on three landing tiles, then shows server-supplied slider
 * lists, nested sub-lists, type-ahead search suggestions and a list of grouped product cards. Tile
 * clicks call callNewApi. Slider clicks either call callIsNestedApi or open ViewAllActivity.
 * Search input flows through searchIte into callSearchApi or a local filter, and onSearch acts on
 * the chosen suggestion. The two AsyncTasks post a request, turn each array under the response's
 * Data object into a ComicsHeader in verticalData, copy that list into AppController's shared
 * comicsHeaders and refresh the card adapter. Every request shares one progressDialog, and
 * onCreateView has to run first because it binds the views and creates the adapters and dialog the
 * other methods use.
 */
package com.dravivik.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.AdapterNestedList;
import com.dravivik.adapter.AdapterNewHome;
import com.dravivik.adapter.SearchAdapter;
import com.dravivik.adapter.VerticalCardsAdapter;
import com.dravivik.model.Comics;
import com.dravivik.model.ComicsHeader;
import com.dravivik.model.ModelSearch;
import com.dravivik.model.ModelSend;
import com.dravivik.model.ModelSilderList;
import com.dravivik.model.ModelUpdate;
import com.dravivik.preference.Preference;
import com.dravivik.ui.CartActivity;
import com.dravivik.ui.LookInsideWebView;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.ViewAllActivity;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.DividerItemDecoration;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SubscriptionDialogHandler;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.listeners.PlayListClickListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the card adapter, the slider and nested adapters, the search suggestion
 * adapter and the subscription dialog handler, so clicks in those lists come back to the methods
 * below. Request code 114 is used for every screen it opens, and onActivityResult handles only
 * that code.
 */
public class HomeFragment extends BaseFragment implements OnItemOptionClickListener, OnResultListener,
        PlayListClickListener, SearchAdapter.OnSearchItem, AdapterNewHome.OnItemClickListener, AdapterNestedList.OnItemClickListener {

    /**
     * Holds the top-level slider list. adapterNotify fills it from sliderList, and
     * setNestedAdapter and the back button toggle it against the nested list.
     */
    @BindView(R.id.new_recycler_view)
    public RecyclerView new_recycler_view;

    /**
     * Holds the children of a nested slider, filled from nestedList by setNestedAdapter.
     */
    @BindView(R.id.new_recycler_is_nested)
    public RecyclerView new_recycler_is_nested;

    /**
     * Shows verticalData as grouped cards through VerticalCardsAdapter, with a divider inset by
     * R.dimen.twenty.
     */
    @BindView(R.id.vertical_recyclerview)
    public RecyclerView vertical_recyclerview;

    /**
     * Label and image of the first landing tile. The three tiles read keys name1 to name3 and
     * image1 to image3 from the default PowerPreference file.
     */
    @BindView(R.id.txtOne)
    public TextView txtOne;
    @BindView(R.id.ivFirst)
    public ImageView ivFirst;

    @BindView(R.id.txtTwo)
    public TextView txtTwo;
    @BindView(R.id.ivSecond)
    public ImageView ivSecond;

    @BindView(R.id.txtThree)
    public TextView txtThree;
    @BindView(R.id.ivThird)
    public ImageView ivThird;

    /**
     * Its visibility doubles as a mode flag. While it is visible getAllProducts returns without
     * loading, and querySearch and searchIte hide it before searching.
     */
    @BindView(R.id.landingOptions)
    public LinearLayout landingOptions;
    /**
     * Shows the server suggestions held in list, or the filtered list1 once the query is longer
     * than three characters.
     */
    @BindView(R.id.searchRecylerView)
    public RecyclerView recyclerViewSearch;
    @BindView(R.id.relative)
    public RelativeLayout relative;

    /**
     * Wraps the nested section. Tile clicks hide it and a non-empty nested response shows it.
     */
    @BindView(R.id.llNested)
    LinearLayout llNested;

    /**
     * Shown by setAdapter only when verticalData is empty.
     */
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    /**
     * Visible only while Preference.UserDetail.getIsDraviVikPro() returns true, checked again on
     * every onResume.
     */
    @BindView(R.id.shopInStockImg)
    RelativeLayout shopInStockImg;

    /**
     * Hidden when the view is created and shown with the nested list. Its click returns to the
     * top-level slider list.
     */
    @BindView(R.id.ivBackBack)
    ImageView ivBack;

    /**
     * Built once per view with the searchType current at that moment, which is "" because no tile
     * has been clicked yet. Each cart call also passes the current searchType.
     */
    private SubscriptionDialogHandler dialogHandler;
    private VerticalCardsAdapter adapter;
    private FragmentManager fragmentManager;
    /**
     * One dialog shared by every request here. Callers show it before a call, and the callbacks
     * hide or dismiss it on their response and failure paths.
     */
    private Dialog progressDialog;
    /**
     * Empty until a tile click sets it to "2" or "1", matching the value written with
     * Preference.setType.
     */
    String searchType = "";
    String searchText = "";
    /**
     * Sent as sliderType by GetAllProducts. It is 0 after the first tile or a search, and
     * PRODUCT_TYPE.getType(PRODUCT_TYPE.MagentoList) after the second tile.
     */
    private int SliderType;
    SearchAdapter notificationAdapter;
    /**
     * searchId and searchName hold the current search selection. onSearch and querySearch set them
     * and slider clicks clear them. GetAllProductsNew reads both, and onSuccess reads searchName.
     */
    String searchId;
    String searchName;
    /**
     * The locally filtered suggestions. filter replaces this field with a new list, so nothing
     * else should keep a reference to the old one.
     */
    List<ModelSearch.DataDTO.ItemsDTO> list1 = new ArrayList<>();
    /**
     * Set to 1 while suggestions come straight from the server list and to 2 once a local filter
     * ran. onSearch reads it to decide which list the clicked index refers to.
     */
    int check = 0;
    /**
     * Shared by reference with VerticalCardsAdapter, so the AsyncTasks clear and refill it in
     * place rather than reassigning it.
     */
    private List<ComicsHeader> verticalData = new ArrayList<>();
    /**
     * Server suggestions from callSearchApi. The same instance is passed to notificationAdapter,
     * so refilling it in place updates the adapter's data.
     */
    private List<ModelSearch.DataDTO.ItemsDTO> list = new ArrayList<>();
    /**
     * Index of the last card whose option was clicked. While it is not -1, setAdapter refreshes
     * only that row instead of the whole list.
     */
    int position = -1;
    /**
     * sliderList holds top-level sliders from callNewApi and nestedList holds the children from
     * callIsNestedApi. Click handlers index into them by adapter position.
     */
    ArrayList<ModelSilderList.DataDTO.SliderListDTO> sliderList = new ArrayList<>();
    ArrayList<ModelSilderList.DataDTO.SliderListDTO> nestedList = new ArrayList<>();
    /**
     * The InStock value (0 or 1) of the last callNewApi, reused by callIsNestedApi so children are
     * fetched for the same tile.
     */
    int current;

    public HomeFragment() {
    }

    /**
     * Static, so its value is shared by every instance. It is handed to VerticalCardsAdapter when
     * the view is created.
     */
    public static int isApiCall = -1;
    public static int isDetails = 0;
    /**
     * Records which slider list was last on screen: 1 for the top-level list, 2 for the nested
     * list, 0 before either. hideList restores the matching RecyclerView.
     */
    int isCurrentrecycler = 0;

    /**
     * The argument goes only to the BaseFragment constructor.
     */
    public HomeFragment(String searchName) {
        super(searchName);
    }

    /**
     * The view comes from BaseFragment.onCreateView, and ButterKnife must bind it before any
     * annotated field is used, so binding comes first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        progressDialog = AppUtills.show_ProgressDialog(getActivity());
        // The host must be an AppCompatActivity, because both this cast and the dialog handler
        // depend on it.
        fragmentManager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
        dialogHandler = new SubscriptionDialogHandler((AppCompatActivity) getActivity(), progressDialog, this, searchType);
        // Clearing first keeps a recreated view from doubling the cards. The list starts from the
        // last headers cached in AppController, so cards show before any reload.
        verticalData.clear();
        verticalData.addAll(AppController.getDataInstance().comicsHeaders);

        vertical_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new VerticalCardsAdapter(getActivity(), verticalData, true, this, this, searchName, searchId, isApiCall);

        // The theme's listDivider drawable is read once, and the TypedArray is recycled right
        // after reading it.
        final TypedArray styledAttributes = getActivity().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = styledAttributes.getDrawable(0);
        int inset = getResources().getDimensionPixelSize(R.dimen.twenty);
        int inset2 = getResources().getDimensionPixelSize(R.dimen.five);
        styledAttributes.recycle();
        DividerItemDecoration ent = new DividerItemDecoration(divider);
        ent.setMargin(inset);
        vertical_recyclerview.addItemDecoration(ent);

        vertical_recyclerview.setAdapter(adapter);
        txtOne.setText(PowerPreference.getDefaultFile().getString("name1"));
        txtTwo.setText(PowerPreference.getDefaultFile().getString("name2"));
        txtThree.setText(PowerPreference.getDefaultFile().getString("name3"));
        Log.e("image--1", PowerPreference.getDefaultFile().getString("image1") + "");
        Glide.with(getActivity()).load(PowerPreference.getDefaultFile().getString("image1")).into(ivFirst);
        Glide.with(getActivity()).load(PowerPreference.getDefaultFile().getString("image2")).into(ivSecond);
        Glide.with(getActivity()).load(PowerPreference.getDefaultFile().getString("image3")).into(ivThird);
        ivBack.setVisibility(View.GONE);
        // The adapter wraps list itself, so callSearchApi can refill list and then notify without
        // building a new adapter.
        notificationAdapter = new SearchAdapter(getActivity(), this, list);
        LinearLayoutManager mLayoutManagerOne = new LinearLayoutManager(getActivity());
        recyclerViewSearch.setLayoutManager(mLayoutManagerOne);
        recyclerViewSearch.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSearch.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        recyclerViewSearch.setAdapter(notificationAdapter);
        // Clearing the flag here keeps a change recorded before this view from causing a reload on
        // the first onResume by itself.
        AppController.getDataInstance().isPreItemModified = false;
        Log.e("searchId", searchId + "");
        // The stored isCheck value picks the search setup. "2" shows the suggestion popup, "1"
        // turns search on, and any other value turns it off.
        String isCheck = PowerPreference.getDefaultFile().getString("isCheck");

        if (isCheck.equalsIgnoreCase("2")) {
            showSearch();
        } else if (isCheck.equalsIgnoreCase("1")) {
            Preference.setIsSearch(true);
        } else {
            Preference.setIsSearch(false);
        }
        // Runs on each view creation. The update sheet appears only if the server returns a
        // non-empty message.
        callUpdateTextApi();
        // Leaving the nested list hides the search action and sets isCurrentrecycler to 1, so
        // hideList restores the top-level list. It then swaps the nested views out.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationActivity.action_search.setVisible(false);
                isCurrentrecycler = 1;
                relative.setVisibility(View.GONE);
                new_recycler_is_nested.setVisibility(View.GONE);
                new_recycler_view.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Reports the user id and installed version. versionName stays "" if the package lookup fails,
     * and the request is still sent.
     */
    private void callUpdateTextApi() {
        JsonObject payload = new JsonObject();
        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        payload.addProperty("UserId", Preference.UserDetail.getUserId());
        payload.addProperty("Device", "AndroidApp");
        payload.addProperty("InstalledVersion", versionName);
        Call<ModelUpdate> updateCall = ApiInterfaceProvider.getInstance(FacebookSdk.getApplicationContext()).getApiInterface().saveUpate(payload);
        Log.e("jobj", payload + "");
        updateCall.enqueue(new Callback<ModelUpdate>() {
            @Override
            public void onResponse(Call<ModelUpdate> call, Response<ModelUpdate> response) {
                // responceHandler.handleResp decides from the code and success flag whether the
                // body is used. Only a status of success with a non-empty updateMsg opens the
                // sheet, and a failed call shows nothing.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("respose-->", response.body().status + "");
                        if (response.body().status.equalsIgnoreCase("success") && !TextUtils.isEmpty(response.body().data.updateMsg)) {
                            Log.e("message", response.body().data.updateMsg + "");
                            showUpdate(response.body().data.updateMsg);

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ModelUpdate> call, Throwable error) {

            }
        });
    }

    /**
     * The message is HTML rendered in a WebView at 100% text zoom, so the system text size setting
     * does not scale it.
     */
    private void showUpdate(String message) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getLayoutInflater().inflate(R.layout.popup_update, null);
        ImageView btnClose = sheetView.findViewById(R.id.ivClose);
        WebView txtMessage = sheetView.findViewById(R.id.txtMessage);
        txtMessage.loadData(message, "text/html", "UTF-8");
        txtMessage.getSettings().setTextZoom(100);
        bottomSheetDialog.setContentView(sheetView);
        // Not cancelable, so back and outside taps are ignored and only the close icon dismisses
        // the sheet. It opens collapsed with a peek height of 900 pixels.
        bottomSheetDialog.setCancelable(false);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBehavior.setPeekHeight(900);
        mBehavior.setSkipCollapsed(false);
        bottomSheetDialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Asks whether to turn on search suggestions, using the stored title and message. The dialog
     * cannot be cancelled, so it closes only after the server accepts an answer.
     */
    private void showSearch() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
        View mView = layoutInflaterAndroid.inflate(R.layout.popup_search_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.myDialog);
        builder.setView(mView);
        builder.setCancelable(false);
        final AppCompatButton btnClose = mView.findViewById(R.id.btnClose);
        final AppCompatButton btnYes = mView.findViewById(R.id.btnYes);
        final TextView title = mView.findViewById(R.id.title);
        final TextView descrption = mView.findViewById(R.id.descrption);
        final ProgressBar progressSearch = mView.findViewById(R.id.progressSearch);
        final LinearLayout llBtn = mView.findViewById(R.id.llBtn);
        title.setText(PowerPreference.getDefaultFile().getString("title"));
        descrption.setText(PowerPreference.getDefaultFile().getString("message"));
        final AlertDialog alertDialogCongratulations = builder.create();
        alertDialogCongratulations.show();
        // Set after show so the dialog spans the full screen width and wraps its content height.
        alertDialogCongratulations.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Declining sends IsSearchSuggestion false. The buttons are swapped for a spinner so the
        // choice cannot be sent twice while the call runs.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressSearch.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.GONE);
                JsonObject payload = new JsonObject();
                String versionName = "";
                try {
                    PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
                    versionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                payload.addProperty("UserId", Preference.UserDetail.getUserId());
                payload.addProperty("device", "AndroidApp");
                payload.addProperty("InstalledVersion", versionName);
                payload.addProperty("DeviceId", Preference.getGCMDeviceId());
                payload.addProperty("IsSearchSuggestion", false);
                Call<ModelSend> searchPopupResponse = ApiInterfaceProvider.getInstance(getActivity()).getApiInterface().updateSuggestion(payload);
                Log.e("jobj", payload + "");
                searchPopupResponse.enqueue(new Callback<ModelSend>() {

                    @Override
                    public void onResponse(Call<ModelSend> call, Response<ModelSend> response) {
                        // Buttons come back on every response, so the user can answer again when
                        // the status is not success. The dialog closes only on a success status.
                        progressSearch.setVisibility(View.GONE);
                        llBtn.setVisibility(View.VISIBLE);
                        if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {
                            if (response.body() != null) {
                                if (response.body().status.equalsIgnoreCase("success")) {
                                    Log.e("apiSuccess-->", "yes");
                                    alertDialogCongratulations.dismiss();
                                }
                            } else {
                                llBtn.setVisibility(View.VISIBLE);
                                Toast.makeText(FacebookSdk.getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    // A network failure restores the buttons and leaves the dialog open.
                    @Override
                    public void onFailure(Call<ModelSend> call, Throwable error) {
                        Log.e("response-->", error.getMessage() + "");
                        progressSearch.setVisibility(View.GONE);
                        llBtn.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // Accepting sends IsSearchSuggestion true and, on success, also stores setIsSearch(true)
        // locally, which declining leaves unchanged.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBtn.setVisibility(View.GONE);
                progressSearch.setVisibility(View.VISIBLE);
                JsonObject payload = new JsonObject();
                String versionName = "";
                try {
                    PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
                    versionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                payload.addProperty("UserId", Preference.UserDetail.getUserId());
                payload.addProperty("device", "AndroidApp");
                payload.addProperty("InstalledVersion", versionName);
                payload.addProperty("DeviceId", Preference.getGCMDeviceId());
                payload.addProperty("IsSearchSuggestion", true);
                Call<ModelSend> searchPopupResponse = ApiInterfaceProvider.getInstance(getActivity()).getApiInterface().updateSuggestion(payload);
                Log.e("jobj", payload + "");
                searchPopupResponse.enqueue(new Callback<ModelSend>() {

                    @Override
                    public void onResponse(Call<ModelSend> call, Response<ModelSend> response) {
                        progressSearch.setVisibility(View.GONE);
                        llBtn.setVisibility(View.VISIBLE);
                        if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {
                            if (response.body() != null) {
                                if (response.body().status.equalsIgnoreCase("success")) {
                                    Log.e("apiSuccess-->", "yes");
                                    alertDialogCongratulations.dismiss();
                                    Preference.setIsSearch(true);
                                }
                            } else {
                                llBtn.setVisibility(View.VISIBLE);
                                Toast.makeText(FacebookSdk.getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelSend> call, Throwable error) {
                        Log.e("response-->", error.getMessage() + "");
                        progressSearch.setVisibility(View.GONE);
                        llBtn.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    /**
     * Entry point for reloading cards. It refuses while the landing tiles are visible or without
     * network, then clears the two change flags and starts GetAllProducts with searchText and
     * playlistId as its two arguments. With isShowAlertIfNoDataFound true, a result lacking a
     * CurrentSelection header shows a no-records alert.
     */
    public void getAllProducts(String searchText, String playlistId, boolean isShowAlertIfNoDataFound) {
        Log.e("callThis", "yes");
        if (landingOptions.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!AppUtills.isNetworkAvailable(getActivity())) {
            AppUtills.alertDialog(getActivity(), Preference.getInternet());
            return;
        }

        AppController.getDataInstance().isPreItemModified = false;
        AppController.getDataInstance().isPreferenceChanged = false;
        new GetAllProducts(isShowAlertIfNoDataFound).execute(searchText, playlistId);
    }

    /**
     * A PlayList header opens ViewAllActivity only when its title is Event, ignoring case, and any
     * other header always opens it. Type, SubType and storyId come from the first item, which
     * exists because fillData never adds a header for an empty array.
     */
    @Override
    public void onItemClick(int position) {
        if (verticalData.get(position).getType() == PRODUCT_TYPE.PlayList) {
            if (!verticalData.get(position).getTitle().equalsIgnoreCase("Event")) return;
            // Returns once detached, since both the intent and isSearchViewOpen need the activity.
            if (getActivity() == null)
                return;
            ((NavigationActivity) getActivity()).isSearchViewOpen();
            startActivityForResult(new Intent(getActivity(), ViewAllActivity.class)
                    .putExtra("searchId", searchId)
                    .putExtra("searchText", searchName)
                    .putExtra("title", verticalData.get(position).getTitle())
                    .putExtra("type", verticalData.get(position).getComicsWrappers().get(0).getType())
                    .putExtra("SubType", verticalData.get(position).getComicsWrappers().get(0).getSubType())
                    .putExtra("storyId", verticalData.get(position).getComicsWrappers().get(0).getStoryId())
                    , 114);
            return;
        }

        if (getActivity() == null)
            return;
        ((NavigationActivity) getActivity()).isSearchViewOpen();
        startActivityForResult(new Intent(getActivity(), ViewAllActivity.class)
                .putExtra("searchId", searchId)
                .putExtra("searchText", searchName)
                .putExtra("title", verticalData.get(position).getTitle())
                .putExtra("type", verticalData.get(position).getComicsWrappers().get(0).getType())
                .putExtra("SubType", verticalData.get(position).getComicsWrappers().get(0).getSubType())
                .putExtra("storyId", verticalData.get(position).getComicsWrappers().get(0).getStoryId())
                , 114);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from screens opened with 114 that return RESULT_OK and carry an Id extra
        // change the bottom navigation selection. R.id.home is the fallback if the extra is not an
        // int.
        if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            // The try covers the cast to NavigationActivity and the navigation update, and any
            // exception is only logged.
            try {
                if (data.hasExtra("Id"))
                    ((NavigationActivity) getActivity()).bottom_navigation.setSelectedItemId(data.getIntExtra("Id", R.id.home));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Storing position lets setAdapter refresh only this row on the next reload.
     */
    @Override
    public void onOptionClick(ITEM_SUB_OPTION option, Comics comics, int position) {
        this.position = position;
        switch (option) {
            // SUBSCRIPTION and CART both go to addItemToCart, differing only in the boolean flag.
            // Both pass the searchType of the current tile.
            case SUBSCRIPTION:
                Log.e("ifClick", "yes");
                dialogHandler.addItemToCart(comics, true, searchType);
                break;
            case CART:
                Log.e("ifClick", "two");
                dialogHandler.addItemToCart(comics, false, searchType);
                break;
            case EMAIL:
                MessageEmailDialog messageEmailDialog = new MessageEmailDialog();
                messageEmailDialog.setListener(comics.getFullTitle());
                messageEmailDialog.show(fragmentManager.beginTransaction(), "dialog_email");
                break;
            // A PDF preview opens in LookInsideWebView and breaks early. Otherwise the image
            // preview dialog gets the item's images, id and marketing id.
            case PREVIEW:
                if (comics.getIsPreviewPDF()) {
                    startActivity(new Intent(getActivity(), LookInsideWebView.class)
                            .putExtra("PdfUrl", comics.getPreviewPDFPath()));
                    break;
                }
                PreviewDialog previewDialog = new PreviewDialog();
                previewDialog.setImages(true, comics.getPreviewImages(), comics.getId(), comics.getMarketingId());
                previewDialog.show(fragmentManager.beginTransaction(), "dialog_preview");
                break;
        }
    }

    /**
     * Reloads all cards with no search text or playlist, showing an alert if no CurrentSelection
     * header comes back.
     */
    public void refreshData() {
        getAllProducts("", "", true);
    }

    /**
     * Handles a submitted query. An empty query brings the landing tiles back, and any other query
     * opens ViewAllActivity for that text. Example: with Preference.getType() "1" and query "cat",
     * it sends type 112, SubType 112 and InStock 1. With any other type value it sends type 6 and
     * InStock 0.
     */
    public void querySearch(String query) {
        if (landingOptions.getVisibility() == View.VISIBLE) {
            SliderType = 0;
            landingOptions.setVisibility(View.GONE);
        }
        if (query.equalsIgnoreCase("")) {
            Log.e("callThis", "yes1");
            landingOptions.setVisibility(View.VISIBLE);
        } else {
            int inStock = 0;
            int type;
            searchId = "";
            searchName = query;
            recyclerViewSearch.setVisibility(View.GONE);
            if (Preference.getType().equalsIgnoreCase("1")) {
                type = 112;
                inStock = 1;
            } else {
                type = 6;
            }
            Log.e("inStock", Preference.getType() + "");
            searchId = "";
            searchName = query;
            recyclerViewSearch.setVisibility(View.GONE);
            ((NavigationActivity) getActivity()).isSearchViewOpen();
            startActivityForResult(new Intent(getActivity(), ViewAllActivity.class)
                    .putExtra("searchId", searchId)
                    .putExtra("searchText", searchName)
                    .putExtra("title", searchName)
                    .putExtra("type", type)
                    .putExtra("SubType", 112)
                    .putExtra("storyId", "")
                    .putExtra("InStock", inStock), 114);
        }
    }

    /**
     * Closes the search list and brings back whichever slider list isCurrentrecycler names. The
     * landing tiles return only when the stored type is "0", which asideImgClick writes. Both
     * suggestion lists are emptied.
     */
    public void hideList() {
        if (isCurrentrecycler == 1) {
            new_recycler_view.setVisibility(View.VISIBLE);
        }
        if (isCurrentrecycler == 2) {
            new_recycler_is_nested.setVisibility(View.VISIBLE);
        }
        recyclerViewSearch.setVisibility(View.GONE);
        if (Preference.getType().equalsIgnoreCase("0")) {
            landingOptions.setVisibility(View.VISIBLE);
            Log.e("callThis", "yes3");
        } else {
            landingOptions.setVisibility(View.GONE);
        }
        list1.clear();
        list.clear();

    }

    /**
     * Type-ahead keyed on query length. For "ab" (length 2) it clears and hides suggestions and
     * both slider lists. For "abc" (length 3) it sets check to 1 and fetches from the server. For
     * "abcd" (length 4 or more) it sets check to 2 and filters locally over whatever list holds
     * from the last fetch, so no request is sent past three characters.
     */
    public void searchIte(String query) {
        if (query.length() <= 2) {
            recyclerViewSearch.setVisibility(View.GONE);
            list1.clear();
            list.clear();
            notificationAdapter.notifyDataSetChanged();
            check = 1;
            new_recycler_is_nested.setVisibility(View.GONE);
            new_recycler_view.setVisibility(View.GONE);
        } else {
            if (query.length() <= 3) {
                new_recycler_is_nested.setVisibility(View.GONE);
                new_recycler_view.setVisibility(View.GONE);
                check = 1;
                searchText = query;
                if (landingOptions.getVisibility() == View.VISIBLE) {
                    SliderType = 0;
                    landingOptions.setVisibility(View.GONE);
                }
                if (!query.equalsIgnoreCase("")) {
                    list1.clear();
                    // Every callSearchApi callback hides the dialog again.
                    progressDialog.show();
                    callSearchApi(searchText);
                }
            } else {
                new_recycler_is_nested.setVisibility(View.GONE);
                new_recycler_view.setVisibility(View.GONE);
                if (query.length() <= 2) {
                    check = 1;
                    recyclerViewSearch.setVisibility(View.GONE);
                    list1.clear();
                    list.clear();
                    notificationAdapter.notifyDataSetChanged();
                } else {
                    check = 2;
                    filter(query);
                }

            }

        }
    }

    /**
     * Keeps the items whose label contains the query, ignoring case. For example, query "an" keeps
     * "Plan" and "Anchor" but drops "Pin". The result goes to the adapter through filterList, and
     * list itself is left untouched so later edits can filter it again.
     */
    private void filter(String newText) {
        list1 = new ArrayList<>();
        Log.e("filterList", list.size() + "");
        //looping through existing elements
        for (ModelSearch.DataDTO.ItemsDTO s : list) {
            //if the existing elements contains the search input
            if (s.label.toLowerCase().contains(newText.toLowerCase())) {
                //adding the element to filtered list
                list1.add(s);
            }
        }
        Log.e("localFilterSearch", list1 + "");
        notificationAdapter.filterList(list1);

    }

    /**
     * Fetches suggestions for the 3-character prefix. Type is 112 when the stored type is "1" and
     * 6 otherwise, while SearchType carries the stored type string itself.
     */
    private void callSearchApi(String searchText) {
        int type = 6;
        if (Preference.getType().equalsIgnoreCase("1")) {
            type = 112;
        }
        String getType = Preference.getType();
        Log.e("getType", getType + "");
        JsonObject payload = new JsonObject();
        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        payload.addProperty("UserId", Preference.UserDetail.getUserId());
        payload.addProperty("device", "AndroidApp");
        payload.addProperty("InstalledVersion", versionName);
        payload.addProperty("DeviceId", Preference.getGCMDeviceId());
        payload.addProperty("SearchType", getType);
        payload.addProperty("SearchText", searchText);
        payload.addProperty("Type", type);
        payload.addProperty("SubType", 112);
        Call<ModelSearch> searchCall = ApiInterfaceProvider.getInstance(getActivity()).getApiInterface().searchItem(payload);
        Log.e("cooodee-->", payload + "");
        searchCall.enqueue(new Callback<ModelSearch>() {
            @Override
            public void onResponse(Call<ModelSearch> call, Response<ModelSearch> response) {
                // The dialog is hidden on every response path and on failure.
                progressDialog.hide();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("status-->", response.body().status + "");
                        if (response.body().status.equalsIgnoreCase("success")) {
                            Log.e("searchResult", response.body().data.items.size() + "");
                            // list is refilled in place because notificationAdapter holds this
                            // instance. An empty result hides the suggestion view, while a
                            // non-success status leaves the view as it was.
                            list.clear();
                            list.addAll(response.body().data.items);
                            if (list.size() > 0) {
                                progressDialog.hide();
                                recyclerViewSearch.setVisibility(View.VISIBLE);
                                notificationAdapter.listAfter(list);
                                notificationAdapter.notifyDataSetChanged();
                            } else {
                                progressDialog.hide();
                                recyclerViewSearch.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // A missing body shows the HTTP message as a toast.
                        progressDialog.hide();
                        Toast.makeText(FacebookSdk.getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelSearch> call, Throwable error) {
                Log.e("response-->", call.request().body() + "");
                progressDialog.hide();
            }
        });
    }

    private void setSearchAdapter() {
        recyclerViewSearch.setVisibility(View.VISIBLE);
        SearchAdapter mAdapterD = new SearchAdapter(getActivity(), this, list);
        LinearLayoutManager mLayoutManagerD = new LinearLayoutManager(getActivity());
        recyclerViewSearch.setLayoutManager(mLayoutManagerD);
        recyclerViewSearch.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSearch.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        mAdapterD.notifyDataSetChanged();
    }

    /**
     * Called through OnResultListener. Cards are reloaded only when no search term is active, and
     * without the no-records alert.
     */
    @Override
    public void onSuccess() {
        if (TextUtils.isEmpty(searchName))
            getAllProducts("", "", false);
    }

    /**
     * A playlist click reloads the cards filtered by that playlist id, with empty search text.
     */
    @Override
    public void onListItemClicked(String playlistID) {
        getAllProducts("", playlistID, false);
    }

    /**
     * Acts on a tapped suggestion. With check 2 the index refers to list1, and that item's val and
     * label drive GetAllProductsNew, which refills the cards here. Otherwise the index refers to
     * list, and ViewAllActivity opens with the same type rules as querySearch; stored type "1"
     * gives type 112 and InStock 1. The only guard is a non-empty list, so the index must come
     * from the list being shown.
     */
    @Override
    public void onSearch(int isPosition) {
        Log.e("listSize", list.size() + "");
        Log.e("listSize", list1.size() + "");
        int inStock = 0;
        if (check == 2) {
            Log.e("isCheck", "true");
            if (list1.size() > 0) {
                searchId = list1.get(isPosition).val;
                searchName = list1.get(isPosition).label;
                recyclerViewSearch.setVisibility(View.GONE);
                new GetAllProductsNew().execute();
            }
        } else {
            Log.e("isCheck", "false");
            if (list.size() > 0) {
                int type;
                if (Preference.getType().equalsIgnoreCase("1")) {
                    type = 112;
                    inStock = 1;
                } else {
                    type = 6;
                }
                Log.e("inStock", Preference.getType() + "");
                searchId = list.get(isPosition).val;
                searchName = list.get(isPosition).label;
                recyclerViewSearch.setVisibility(View.GONE);
                ((NavigationActivity) getActivity()).isSearchViewOpen();
                startActivityForResult(new Intent(getActivity(), ViewAllActivity.class)
                        .putExtra("searchId", searchId)
                        .putExtra("searchText", searchName)
                        .putExtra("title", searchName)
                        .putExtra("type", type)
                        .putExtra("SubType", 112)
                        .putExtra("storyId", "")
                        .putExtra("InStock", inStock), 114);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.home_fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
    }

    /**
     * Returns early once the fragment is detached.
     */
    private void setAdapter() {
        if (isDetached())
            return;
        no_text_found.setVisibility(verticalData.size() > 0 ? View.GONE : View.VISIBLE);
        // A stored option position limits the refresh to that row. With -1 the whole list is
        // redrawn.
        if (position != -1) adapter.setRefresh(position);
        else adapter.notifyDataSetChanged();
    }

    /**
     * The pro-only cart image and the adapter listener are reset on every resume. Any of the three
     * change flags triggers a reload, which getAllProducts still skips while the landing tiles are
     * visible, and only isStoreChanged is cleared here.
     */
    @Override
    public void onResume() {
        super.onResume();
        shopInStockImg.setVisibility(Preference.UserDetail.getIsDraviVikPro() ? View.VISIBLE : View.GONE);
        adapter.updateListener(this, true);

        if (AppController.getDataInstance().isStoreChanged
                || AppController.getDataInstance().isPreItemModified
                || AppController.getDataInstance().isAsideItemModified)
            getAllProducts("", "", false);
        AppController.getDataInstance().isStoreChanged = false;
    }

    /**
     * Writes stored type "0", the value that lets hideList show the landing tiles again. It then
     * opens CartActivity with request code 114 and a fade transition.
     */
    @OnClick(R.id.shopInStockImg)
    void asideImgClick() {
        recyclerViewSearch.setVisibility(View.GONE);
        Preference.setType("0");
        startActivityForResult(new Intent(FacebookSdk.getApplicationContext(), CartActivity.class), 114);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * First tile: sets stored type and searchType to "2", sets SliderType to 0 and clears
     * searchName, then fetches top-level sliders with InStock 0.
     */
    @OnClick(R.id.shopComingImg)
    void shopComingImgClick() {
        isCurrentrecycler = 1;
        recyclerViewSearch.setVisibility(View.GONE);
        SliderType = 0;
        landingOptions.setVisibility(View.GONE);
        searchType = "2";
        searchName = "";
        Preference.setType("2");
        progressDialog.show();
        llNested.setVisibility(View.GONE);
        callNewApi(0);
    }

    /**
     * Second tile: sets stored type and searchType to "1" and takes SliderType from MagentoList,
     * then fetches sliders with InStock 1. searchName is left as it was.
     */
    @OnClick(R.id.inStockImg)
    void inStockImgClick() {
        isCurrentrecycler = 1;
        recyclerViewSearch.setVisibility(View.GONE);
        SliderType = PRODUCT_TYPE.getType(PRODUCT_TYPE.MagentoList);
        landingOptions.setVisibility(View.GONE);
        searchType = "1";
        Preference.setType("1");
        progressDialog.show();
        llNested.setVisibility(View.GONE);
        callNewApi(1);
    }

    /**
     * Stores i in current so a later nested fetch uses the same InStock value. On a success status
     * with a non-empty sliderList, the list is replaced and a new adapter built. An empty list
     * keeps the previous sliders on screen.
     */
    private void callNewApi(int i) {
        current = i;
        JsonObject payload = new JsonObject();
        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        payload.addProperty("UserId", Preference.UserDetail.getUserId());
        payload.addProperty("Device", "AndroidApp");
        payload.addProperty("InstalledVersion", versionName);
        payload.addProperty("InStock", i);
        Call<ModelSilderList> versionCall = ApiInterfaceProvider.getInstance(FacebookSdk.getApplicationContext()).getApiInterface().getSliderList(payload);
        Log.e("jobj", payload + "");
        versionCall.enqueue(new Callback<ModelSilderList>() {
            @Override
            public void onResponse(Call<ModelSilderList> call, Response<ModelSilderList> response) {
                // The dialog is dismissed on every response whatever the status, and also on
                // failure.
                progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("respose-->", response.body().status + "");
                        if (response.body().status.equalsIgnoreCase("success")) {
                            progressDialog.dismiss();
                            if (response.body().data.sliderList.size() > 0) {
                                sliderList.clear();
                                sliderList.addAll(response.body().data.sliderList);
                                adapterNotify();

                            }
                        } else {
                            progressDialog.dismiss();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ModelSilderList> call, Throwable error) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Builds a fresh AdapterNewHome over sliderList on each call, so the list shows the latest
     * sliders without a notify call.
     */
    private void adapterNotify() {
        new_recycler_view.setVisibility(View.VISIBLE);
        AdapterNewHome customAdapter = new AdapterNewHome(getActivity(), sliderList, this);
        new_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        new_recycler_view.setItemAnimator(new DefaultItemAnimator());
        new_recycler_view.setAdapter(customAdapter);

    }

    /**
     * A nested slider fetches its children with its sliderTpye and CarouselId and shows the search
     * action. Any other slider clears the search selection and opens ViewAllActivity with its own
     * name, Type, sliderTpye, InStock and StoryId as a string.
     */
    @Override
    public void onIsNested(int position) {
        Log.e("isStcok", sliderList.get(position).InStock + "");
        if (sliderList.get(position).isNested) {
            progressDialog.show();
            NavigationActivity.action_search.setVisible(true);
            callIsNestedApi(sliderList.get(position).sliderTpye, sliderList.get(position).CarouselId);
        } else {
            searchId = "";
            searchName = "";
            ((NavigationActivity) getActivity()).isSearchViewOpen();
            startActivityForResult(new Intent(getActivity(), ViewAllActivity.class)
                    .putExtra("searchId", searchId)
                    .putExtra("searchText", searchName)
                    .putExtra("title", sliderList.get(position).sliderName)
                    .putExtra("type", sliderList.get(position).Type)
                    .putExtra("SubType", sliderList.get(position).sliderTpye)
                    .putExtra("storyId", sliderList.get(position).StoryId + "")
                    .putExtra("InStock", sliderList.get(position).InStock)
                    , 114);
        }
    }

    /**
     * Fetches the children of one slider, using current for InStock so they match the tile that
     * produced the parent list.
     */
    private void callIsNestedApi(int sliderTpye, String carouselId) {
        JsonObject payload = new JsonObject();
        String versionName = "";
        try {
            PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        payload.addProperty("UserId", Preference.UserDetail.getUserId());
        payload.addProperty("Device", "AndroidApp");
        payload.addProperty("InstalledVersion", versionName);
        payload.addProperty("InStock", current);
        payload.addProperty("CarouselId", carouselId);
        payload.addProperty("SliderType", sliderTpye);
        Call<ModelSilderList> versionCall = ApiInterfaceProvider.getInstance(FacebookSdk.getApplicationContext()).getApiInterface().getStoryByStoryId(payload);
        Log.e("jobj", payload + "");
        versionCall.enqueue(new Callback<ModelSilderList>() {
            @Override
            public void onResponse(Call<ModelSilderList> call, Response<ModelSilderList> response) {
                progressDialog.dismiss();
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), FacebookSdk.getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("respose-->", response.body().status + "");
                        if (response.body().status.equalsIgnoreCase("success")) {
                            progressDialog.dismiss();
                            // Only a non-empty child list switches the screen. isCurrentrecycler
                            // becomes 2 so hideList restores the nested view after a search.
                            if (response.body().data.sliderList.size() > 0) {
                                isCurrentrecycler = 2;
                                nestedList.clear();
                                nestedList.addAll(response.body().data.sliderList);
                                llNested.setVisibility(View.VISIBLE);
                                setNestedAdapter();

                            }
                        } else {
                            progressDialog.dismiss();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ModelSilderList> call, Throwable error) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Swaps the top-level list for the nested one and shows the back arrow that reverses the swap.
     */
    private void setNestedAdapter() {
        relative.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        new_recycler_view.setVisibility(View.GONE);
        new_recycler_is_nested.setVisibility(View.VISIBLE);
        AdapterNestedList customAdapter = new AdapterNestedList(getActivity(), nestedList, this);
        new_recycler_is_nested.setLayoutManager(new LinearLayoutManager(getActivity()));
        new_recycler_is_nested.setItemAnimator(new DefaultItemAnimator());
        new_recycler_is_nested.setAdapter(customAdapter);

    }

    /**
     * Opens ViewAllActivity for a nested item with the same extras as a non-nested slider,
     * clearing the search selection first.
     */
    @Override
    public void onsMoveViewAll(int position) {
        Log.e("storyId", nestedList.get(position).StoryId + "");
        Log.e("storyId", nestedList.get(position).Type + "");
        ((NavigationActivity) getActivity()).isSearchViewOpen();
        searchId = "";
        searchName = "";
        startActivityForResult(new Intent(getActivity(), ViewAllActivity.class)
                .putExtra("searchId", searchId)
                .putExtra("searchText", searchName)
                .putExtra("title", nestedList.get(position).sliderName)
                .putExtra("type", nestedList.get(position).Type)
                .putExtra("SubType", nestedList.get(position).sliderTpye)
                .putExtra("storyId", nestedList.get(position).StoryId + "")
                .putExtra("InStock", nestedList.get(position).InStock)
                , 114);
    }

    /**
     * Loads the grouped cards. args[0] is the search text and args[1] the playlist id, and
     * isToGetData asks for the no-records alert.
     */
    class GetAllProducts extends AsyncTask<String, Void, String> {
        boolean isToGetData;

        GetAllProducts(boolean isToGetData) {
            this.isToGetData = isToGetData;
        }

        /**
         * Shows the shared dialog unless another request already showed it.
         */
        protected void onPreExecute() {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        /**
         * Runs off the main thread and reads SliderType at that moment. An exception leaves the
         * result null, which onPostExecute handles like a network failure.
         */
        protected String doInBackground(String... args) {
            JSONObject jObj = new JSONObject();
            String finalResult = null;
            try {
                jObj.put("SearchText", args[0]);
                jObj.put("PlaylistId", args[1]);
                jObj.put("sliderType", SliderType);
                finalResult = WebServiceuUtil.callWebService(
                        WebServiceuUtil.ParseData2Send(jObj), "https://api.example/api/CustomerAppVersion7/GetAllBySliderTypeNew/", false);
                Log.e("final Result", "final result " + finalResult);
                return finalResult;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return finalResult;
        }

        protected void onPostExecute(String result) {
            // Closes the dialog and returns when the fragment is no longer attached, so no view is
            // touched once it is gone.
            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
            }
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("Status");
                    // Each key of Data maps to one array. verticalData is cleared first, and a key
                    // whose value is not an array is logged and skipped.
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        verticalData.clear();
                        for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            Log.e("key", "key " + key);
                            new Handler().post(new Runnable() {
                                public void run() {

                                }
                            });
                            try {
                                JSONArray home = data.getJSONArray(key);
                                Log.e("sizeOfData", home + "");
                                fillData(verticalData, data.getJSONArray(key));
                            } catch (JSONException ex) {
                                Log.e("JSONException>>>>", ex.getMessage() + "");
                                ex.printStackTrace();
                            }
                        }
                        // Example: with isToGetData true and every header of type PlayList, no
                        // CurrentSelection is found and the no-records alert shows.
                        if (isToGetData) {
                            boolean isCurrentSelectionFound = false;
                            for (ComicsHeader header : verticalData)
                                if (header.getType() == PRODUCT_TYPE.CurrentSelection) {
                                    isCurrentSelectionFound = true;
                                    break;
                                }
                            if (!isCurrentSelectionFound)
                                AppUtills.alertDialog(getActivity(), getString(R.string.no_record_found));
                        }
                        // The shared cache is replaced with the new headers, so a recreated view
                        // starts from them in onCreateView.
                        AppController.getDataInstance().comicsHeaders.clear();
                        AppController.getDataInstance().comicsHeaders.addAll(verticalData);

                        setAdapter();
                    } else {
                        // A non-success status shows the server's Message text. An exception while
                        // parsing only closes the dialog and logs.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ex.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // A null result shows the Preference.getInternet() text.
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        /**
         * Turns one array into at most one header. Gson parses the array into Comics, and the
         * first item supplies the title, SubType, type and nested flag. An empty array or a first
         * item without a header title adds nothing. Example: an array of three items whose first
         * has a title becomes one header holding all three.
         */
        private void fillData(List<ComicsHeader> headers, JSONArray home) {
            if (home.length() == 0) return;
            Log.e("home ar", "home ar " + home);
            try {
                ComicsHeader st = new ComicsHeader();
                List<Comics> comics = new Gson().fromJson(home.toString(), new TypeToken<List<Comics>>() {
                }.getType());
                if (comics.get(0).getHeaderTitle() == null || comics.get(0).getHeaderTitle().isEmpty()) return;
                Log.e("one--->", comics.get(0).getHeaderTitle() + "");
                Log.e("one--->", PRODUCT_TYPE.getType(comics.get(0).getType()) + "");
                Log.e("one--->", comics.get(0).isNested() + "");
                st.setTitle(comics.get(0).getHeaderTitle());
                st.setSubType(comics.get(0).getSubType());
                st.setType(PRODUCT_TYPE.getType(comics.get(0).getType()));
                st.setNested(comics.get(0).isNested());
                st.setComicsWrappers(comics);
                headers.add(st);
            } catch (JsonSyntaxException e) {
                // A JsonSyntaxException drops only this array, and the other keys are still
                // processed.
                Log.e("JsonSyntaxException>>>>", e.getMessage() + "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads cards for a chosen suggestion. It sends searchId, searchName and the stored type as
     * SearchItemId, SearchText and SearchType, and takes no arguments.
     */
    class GetAllProductsNew extends AsyncTask<String, Void, String> {
        /**
         * Unlike GetAllProducts, it shows the dialog without checking whether it is already
         * showing.
         */
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        protected String doInBackground(String... args) {
            String getType = Preference.getType();
            JSONObject jObj = new JSONObject();
            String finalResult = null;
            try {
                jObj.put("SearchItemId", searchId);
                jObj.put("SearchText", searchName);
                jObj.put("SearchType", getType);
                Log.e("doInBackground", jObj + "");
                finalResult = WebServiceuUtil.callWebService(
                        WebServiceuUtil.ParseData2Send(jObj), "https://api.example/api/CustomerAppVersion7/Search", false);
                Log.e("final Result", "final result " + finalResult);
                return finalResult;
            } catch (Exception ex) {
                Log.e("error0", ex.getMessage() + "");
                ex.printStackTrace();
            }
            return finalResult;
        }

        protected void onPostExecute(String result) {
            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
            }
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("Status");
                    // Handles the response the same way as GetAllProducts, except that no
                    // CurrentSelection check or no-records alert follows.
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject innerDAta = jsonObject.getJSONObject("Data");
                        Log.e("innerDAta", innerDAta + "");
                        verticalData.clear();
                        for (Iterator<String> iter = innerDAta.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            Log.e("key", "key " + key);
                            Log.e("verticalData", String.valueOf(verticalData));
                            Log.e("getJSONArray", innerDAta.getJSONArray(key) + "");
                            try {
                                fillData(verticalData, innerDAta.getJSONArray(key));
                            } catch (JSONException | JsonSyntaxException ex) {
                                // Parse errors from fillData reach this catch, because this copy
                                // of fillData has no try of its own. A bad array is skipped and
                                // the loop goes on.
                                ex.printStackTrace();
                                Log.e("error1", ex.getMessage() + "");
                            }
                        }
                        AppController.getDataInstance().comicsHeaders.clear();
                        AppController.getDataInstance().comicsHeaders.addAll(verticalData);
                        setAdapter();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error2", e.getMessage() + "");
                        }
                    }
                } catch (Exception ex) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("error3", ex.getMessage() + "");
                    ex.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        /**
         * Builds headers the same way as GetAllProducts.fillData, but a JsonSyntaxException
         * propagates to the caller's catch.
         */
        private void fillData(List<ComicsHeader> headers, JSONArray home) {
            if (home.length() == 0) return;
            Log.e("home ar", "home ar " + home);
            ComicsHeader st = new ComicsHeader();
            List<Comics> comics = new Gson().fromJson(home.toString(), new TypeToken<List<Comics>>() {
            }.getType());
            if (comics.get(0).getHeaderTitle() == null || comics.get(0).getHeaderTitle().isEmpty()) return;
            st.setTitle(comics.get(0).getHeaderTitle());
            st.setSubType(comics.get(0).getSubType());
            st.setType(PRODUCT_TYPE.getType(comics.get(0).getType()));
            st.setNested(comics.get(0).isNested());
            st.setComicsWrappers(comics);
            headers.add(st);
        }
    }
}
