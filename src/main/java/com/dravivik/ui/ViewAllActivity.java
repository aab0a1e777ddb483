/*
 * Shows a paged two-column grid of catalog items fetched from a web service, with a slide-in
 * filter panel, a search bar with server suggestions, and cart, preview and email actions on each
 * item. Every list load goes through getData, which runs ViewAllAsync with Type, InStock and
 * SubType. That request also carries the page number, the search fields and the selections read
 * from the filter fields, and its items are appended to the comics list behind the grid. Fresh
 * loads clear comics and set PageNumber to 1 first, while scrolling to the end raises PageNumber
 * and appends the next page. Filter choices come from a separate filter-only request whose Data
 * object is kept in dataJson, and the chosen options are stored as tags on the filter fields.
 * Suggestions are fetched from the server at three typed characters and narrowed locally as the
 * user keeps typing.
 */
package com.dravivik.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.SearchAdapter;
import com.dravivik.adapter.ViewAllAdapterNew;
import com.dravivik.model.Comics;
import com.dravivik.model.ModelSearch;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.FilterDataDialog;
import com.dravivik.ui.fragment.MessageEmailDialog;
import com.dravivik.ui.fragment.PreviewDialog;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ENUM_FILTER_TYPE;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SubscriptionDialogHandler;
import com.dravivik.util.listeners.OnFilterDataSelectedListener;
import com.dravivik.util.listeners.OnItemOptionClickListenerTwo;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for adapter taps and item options, for cart results through onSuccess (it
 * is passed to SubscriptionDialogHandler as the result listener), for filter field clicks through
 * onClick, and for suggestion picks through onSearch.
 */
public class ViewAllActivity extends BaseActivity implements OnItemOptionClickListenerTwo, OnResultListener, AdapterView.OnItemSelectedListener, View.OnClickListener, SearchAdapter.OnSearchItem {

    /**
     * Items handed to ViewAllAdapterNew. Each successful page response is appended here, and every
     * fresh load clears it first. onItemClick and onSuccess index it by adapter position, so it
     * must stay in step with what the grid shows.
     */
    private List<Comics> comics = new ArrayList<>();
    private ViewAllAdapterNew adapter;
    private DatePickerDialog fromDatePickerDialog;
    private FragmentManager fragmentManager;
    private Dialog progressDialog;
    /**
     * Read from the intent in onCreate and passed to both request tasks as execute parameters, in
     * the order Type, InStock, SubType.
     */
    private int Type;
    private int InStock;
    private int SubType;
    @BindView(R.id.gridview)
    RecyclerView recyclerview;
    /**
     * The "0" default is replaced in onCreate by the storyId extra, or by "" when that extra is
     * absent.
     */
    String storyId = "0";
    /**
     * Static, so it is shared by every instance of this screen. onResume reloads the list from
     * page 1 when it is 1 and then sets it back to 0. onCreate and onBackPressed also reset it to
     * 0.
     */
    public static int apiCall;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.frameCart)
    FrameLayout frameCart;
    @BindView(R.id.cart_badge)
    TextView textCartItemCount;
    @BindView(R.id.loadmore)
    TextView loadmore;
    @BindView(R.id.progressMore)
    ProgressBar progressMore;
    /**
     * The filter fields are EditTexts used only as tap targets. Each one's tag holds the
     * List<FilterData> returned by its last dialog, or null when nothing is selected. getKey,
     * setData, getFilterData and reset all depend on that tag rule.
     */
    @BindView(R.id.spinner_category)
    EditText spinner_category;
    @BindView(R.id.spinner_brand)
    EditText spinner_brand;
    @BindView(R.id.spinner_publisher)
    EditText spinner_publisher;
    @BindView(R.id.spinner_writer)
    EditText spinner_writer;
    @BindView(R.id.spinner_artist)
    EditText spinner_artist;
    @BindView(R.id.spinner_genre)
    EditText spinner_genre;
    @BindView(R.id.spinner_subscriptionlist)
    EditText spinner_subscriptionlist;
    @BindView(R.id.spinner_date)
    EditText spinner_date;

    @BindView(R.id.orderStatusLayout)
    LinearLayout orderStatusLayout;
    @BindView(R.id.spinner_order_status)
    EditText spinner_order_status;
    /**
     * Sent in both requests only when Type is Collection, and always forwarded to the product
     * detail screen.
     */
    String CollectionId;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.progressFilter)
    ProgressBar progressFilter;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.dateLayout)
    LinearLayout dateLayout;
    @BindView(R.id.witerLayout)
    LinearLayout witerLayout;
    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;
    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;
    @BindView(R.id.seriesLayout)
    LinearLayout seriesLayout;
    @BindView(R.id.closeIcon)
    ImageButton closeIcon;
    /**
     * PageNumber is the 1-based page to request next. Total is the TotalPages value from the last
     * successful list response. Total starts at Integer.MAX_VALUE, so no page limit applies until
     * the first response arrives.
     */
    Integer PageNumber = 1;
    /**
     * The most recent list task. getData cancels it before starting a new one, so only one list
     * response is appended at a time.
     */
    private ViewAllAsync viewAllTask;
    Integer Total = Integer.MAX_VALUE;
    /**
     * Passed unchanged to ViewAllAdapterNew when it is created.
     */
    String whichType = "normal";
    LinearLayoutManager mLayoutManager;
    String isApiCall = "0";
    /**
     * Sent as ThemeId in both the list request and the filter-only request.
     */
    String ThemeId = "";
    @BindView(R.id.btnBack)
    ImageView btnBack;
    /**
     * Each flag makes the first open of its filter wait 2000 ms behind progressFilter and is
     * cleared when that delayed open runs; later opens are immediate. isCategory gates the
     * subscription field, not the category field, which always opens at once.
     */
    boolean isBrand = true, isCategory = true, isGenre = true, isArtist = true, isWriter = true, isStatus = true;
    /**
     * Stays false until a filter-only request succeeds. After that, the filter button only toggles
     * the panel and reuses dataJson without a new request.
     */
    boolean isFilterApi = false;
    /**
     * The Data object of the filter-only response. getKey reads option arrays such as
     * "CategoryList" from it whenever a field has no stored selection.
     */
    JSONObject dataJson;
    @BindView(R.id.filteroptionLayout)
    View filteroptionLayout;
    /**
     * The position of the last tapped item, or -1. After the next list load, fillData scrolls the
     * grid to it and resets it to -1.
     */
    private int isClick = -1;
    /**
     * Holds the val of the picked suggestion and is sent as SearchItemId only when it is not
     * empty. searchText is sent as SearchText on every request.
     */
    String searchId;
    String searchText;
    /**
     * When it equals "search" (case-insensitive), both search entry points are hidden.
     */
    String from;
    @BindView(R.id.bottom_navigation1)
    BottomNavigationView bottom_navigation1;
    /**
     * Created in onCreate with the progress dialog, and it adds items to the cart when a cart or
     * subscription option is tapped.
     */
    private SubscriptionDialogHandler dialogHandler;


    @BindView(R.id.searchRecylerView)
    public RecyclerView recyclerViewSearch;

    SearchAdapter notificationAdapter;
    /**
     * list holds the suggestions from the last server search. list1 is the subset whose labels
     * contain the current query, which filter() rebuilds and hands to the suggestion adapter.
     */
    List<ModelSearch.DataDTO.ItemsDTO> list1 = new ArrayList<>();
    private List<ModelSearch.DataDTO.ItemsDTO> list = new ArrayList<>();
    /**
     * 1 while the suggestion adapter shows the server results in list, 2 after filter() has
     * switched it to list1. onSearch uses it to index the same list the user tapped.
     */
    int check = 0;
    /**
     * Static. It holds the grid position of the item last sent to the cart, so that onSuccess can
     * mark that row once the cart call reports back.
     */
    public static int myCheck;

    @Override
    int layout() {
        return R.layout.view_all_activity;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        // With no intent, setup stops here: no listeners or adapters are attached and no data is
        // loaded.
        if (mIntent == null) {
            return;
        }

        tvTitle.setText(mIntent.getStringExtra("title"));
        progressDialog = AppUtills.show_ProgressDialog(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadmore.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        // Must follow the creation of progressDialog, because the handler receives that dialog.
        dialogHandler = new SubscriptionDialogHandler(this, progressDialog, this, "");
        // Two columns. The scroll listener below casts this manager to LinearLayoutManager, which
        // works because GridLayoutManager extends it.
        mLayoutManager = new GridLayoutManager(this, 2);
        adapter = new ViewAllAdapterNew(this, comics, this, whichType);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);
        Type = mIntent.getIntExtra("type", 0);
        SubType = mIntent.getIntExtra("SubType", 0);
        // Each missing extra falls back to 0 or "". Because of this, from is never null for the
        // equalsIgnoreCase checks below and in onCreateOptionsMenu.
        InStock = mIntent != null && mIntent.hasExtra("InStock") ? mIntent.getIntExtra("InStock", 0) : 0;
        storyId = mIntent != null && mIntent.hasExtra("storyId") ? mIntent.getStringExtra("storyId") : "";
        CollectionId = mIntent != null && mIntent.hasExtra("CollectionId") ? mIntent.getStringExtra("CollectionId") : "";
        searchId = mIntent != null && mIntent.hasExtra("searchId") ? mIntent.getStringExtra("searchId") : "";
        searchText = mIntent != null && mIntent.hasExtra("searchText") ? mIntent.getStringExtra("searchText") : "";
        from = mIntent != null && mIntent.hasExtra("from") ? mIntent.getStringExtra("from") : "";
        Log.e("searchId-->", "" + Type);
        Log.e("searchId-->", "" + SubType);
        Log.e("searchId-->", "" + from);
        ThemeId = mIntent != null && mIntent.hasExtra("ThemeId") ? mIntent.getStringExtra("ThemeId") : "";
        // These visibility rules match getFilterData: order status is sent only for OrderHistory,
        // and subscription only for OrderHistory or MagentoList. A hidden section is also left out
        // of the request.
        seriesLayout.setVisibility(PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory
                || PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList ? View.VISIBLE : View.GONE);
        orderStatusLayout.setVisibility(PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory
                ? View.VISIBLE : View.GONE);
        if (from.equalsIgnoreCase("search")) {
            ivSearch.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.VISIBLE);
        }
        // These fields go through onClick(View). spinner_date is wired separately through @OnClick
        // to the date picker.
        spinner_publisher.setOnClickListener(this);
        spinner_category.setOnClickListener(this);
        spinner_brand.setOnClickListener(this);
        spinner_genre.setOnClickListener(this);
        spinner_artist.setOnClickListener(this);
        spinner_writer.setOnClickListener(this);
        spinner_order_status.setOnClickListener(this);
        spinner_subscriptionlist.setOnClickListener(this);
        recyclerview.setNestedScrollingEnabled(false);


        frameCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sends a filter-only request with IsFirstCall true. On success,
                // that request opens the panel itself. Once isFilterApi is set, taps only toggle
                // the panel.
                if (!isFilterApi) {
                    new ViewAllAsyncGenre(true).execute(Type, InStock, SubType);
                } else {
                    Log.e("dataSone", "" + dataJson.toString());
                    showAndHideFilters();
                }
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title row for the search row, then focuses the field and asks for the
                // soft keyboard.
                llSearch.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both search fields, reloads page 1 without a search, and restores the
                // title row.
                searchId = "";
                searchText = "";
                PageNumber = 1;
                no_text_found.setVisibility(View.GONE);
                comics.clear();
                getData(true);
                llSearch.setVisibility(View.VISIBLE);
                etSearch.setText("");
                rlSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                etSearch.clearFocus();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning false for other actions lets the
                // system process them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String querySearch = etSearch.getText().toString();
                    // In suggestion mode, Done starts a search only for text longer than 3
                    // characters. In the other mode, any text, including an empty one, becomes
                    // searchText and triggers a reload from page 1.
                    if (Preference.getIsSearch()) {
                        if (!TextUtils.isEmpty(querySearch)) {
                            if (querySearch.length() > 3) {
                                callSearch(querySearch);
                            }
                        }
                    } else {
                        searchId = "";
                        searchText = querySearch;
                        PageNumber = 1;
                        comics.clear();
                        getData(true);
                    }
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    etSearch.clearFocus();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes are ignored unless suggestion mode is on. From 3 characters, searchIte
                // fetches or narrows suggestions; shorter text hides the suggestion list.
                if (Preference.getIsSearch()) {
                    Log.e("isSeearch2", "" + Preference.getIsSearch());
                    if (s.length() > 2) {
                        searchIte(s.toString());
                    } else {
                        hideList();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // progressMore is visible from a task's onPreExecute until its onPostExecute, so
                // it guards against starting a second page while one is loading. A page is loaded
                // only when the last completely visible item is the last item in comics.
                if (mLayoutManager != null && !comics.isEmpty() && progressMore.getVisibility() != View.VISIBLE
                        && mLayoutManager.findLastCompletelyVisibleItemPosition() == comics.size() - 1) {
                    // Both branches behave the same. For example, with Total 3 and PageNumber 1,
                    // reaching the end loads page 2, then page 3. After that, 3 < 3 is false and
                    // paging stops.
                    if (Total == 1) {
                        if (PageNumber < Total) {
                            PageNumber++;
                            getData(false);
                            Log.e("isCalling", "1");

                        }
                    } else {
                        if (PageNumber < Total) {
                            PageNumber++;
                            getData(false);
                            Log.e("isCalling", "1");
                            Log.e("PageNumber", "1" + PageNumber);
                            Log.e("PageNumber", "" + Total);
                        }
                    }


                }
            }
        });

        // The suggestion list shares the screen with the grid. callSearchApi and hideList switch
        // which of the two is visible.
        notificationAdapter = new SearchAdapter(getApplicationContext(), this, list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewSearch.setLayoutManager(mLayoutManager);
        recyclerViewSearch.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSearch.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        recyclerViewSearch.setAdapter(notificationAdapter);
        // The first load uses IsFirstCall true. apiCall is then cleared so the first onResume does
        // not load the list again.
        getData(true);
        apiCall = 0;
        Log.e("isCalling", "3");
    }

    /**
     * Length guard in front of querySearch: a query of 4 or more characters runs a full search,
     * and shorter queries do nothing.
     */
    public void callSearch(String querySearch) {
        if (querySearch.length() > 3) {
            querySearch(querySearch);
        }
    }

    @OnClick(R.id.spinner_date)
    void openDatePicker() {
        setDateTimeField();
    }

    /**
     * A back press while the filter panel is open only closes the panel. Otherwise apiCall is
     * cleared before the screen is left.
     */
    @Override
    public void onBackPressed() {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }
        apiCall = 0;
        super.onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Every list load comes through here. With no network, the user gets an alert and the current
     * list and task stay as they are. Callers reset PageNumber and clear comics themselves before
     * a fresh load.
     */
    private void getData(boolean isFirstCall) {
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, getString(R.string.no_internet));
            return;
        }
        recyclerview.setVisibility(View.VISIBLE);
        if (viewAllTask != null) {
            // cancel(false) does not interrupt a request already running, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so the old task's items are never appended.
            viewAllTask.cancel(false);
        }
        viewAllTask = new ViewAllAsync(isFirstCall);
        viewAllTask.execute(Type, InStock, SubType);
    }


    /**
     * Fetches one page of items. onPostExecute appends the page to comics, updates Total and
     * refreshes the grid.
     */
    class ViewAllAsync extends AsyncTask<Integer, Void, String> {
        private boolean IsFirstCall;


        ViewAllAsync(boolean isFirstCall) {
            IsFirstCall = isFirstCall;
        }

        @Override
        protected void onPreExecute() {
            // Showing progressMore here is what blocks the scroll listener from requesting another
            // page until this one finishes.
            progressMore.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = null;


            Log.e("apiCallingTime", "1");
            JSONObject object = new JSONObject();
            try {
                // For Collection lists, the request also identifies the collection.
                if (integers[0] == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    object.put("CollectionId", CollectionId);
                    object.put("InStock", integers[1]);
                }
                object.put("InStock", InStock);
                object.put("Type", Type);
                object.put("SubType", integers[2]);
                // true for the first load and for search or reset reloads started through
                // getData(true); false for paging and for applying filters.
                object.put("IsFirstCall", IsFirstCall);
                object.put("ThemeId", ThemeId);
                object.put("SliderType", 104);
                object.put("IsClearFilter", "");
                object.put("StoryId", storyId);
                object.put("SearchText", searchText);
                object.putOpt("pageNum", PageNumber);
                // A suggestion id is sent only when one was picked; free-text searches rely on
                // SearchText alone.
                if (!TextUtils.isEmpty(searchId)) {
                    object.put("SearchItemId", searchId);
                }

                // Adds the current filter selections as comma-separated ids, or "" for each filter
                // that is not in use.
                getFilterData(object);
                Log.e("sendData", "" + object);

                String sendData = WebServiceuUtil.ParseData2Send(object);
                String url = "https://catalog-api.example/api/CustomerAppVersion7/ViewAllNew/";
                result = WebServiceuUtil.callWebService(sendData, url, false);

                Log.e("final Result", "final result " + result);
            } catch (Exception ex) {
                Log.e("error-->", "" + ex.getMessage());
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, and hides progressMore first, so paging is allowed again
            // whatever the outcome.
            progressMore.setVisibility(View.GONE);
            if (result != null) {
                try {

                    JSONObject jsonObject1 = new JSONObject(result);

                    Log.e("result-->", "" + result);
                    // Items and page count are read only when Status equals "success"
                    // (case-insensitive). Any other status shows the response Message in an alert.
                    if (jsonObject1.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("Data");
                        Log.e("jsonObject", "" + jsonObject);
                        // Updated on every successful page, so a later response can raise or lower
                        // the paging limit.
                        Total = jsonObject.getInt("TotalPages");
                        try {
                            JSONArray categoryNames = jsonObject.getJSONArray("AllList");
                            // The AllList array is parsed into Comics with Gson and appended, not
                            // replaced. Fresh loads work only because their callers clear comics
                            // before calling getData.
                            List<Comics> categorieList = new Gson().fromJson(categoryNames.toString(),
                                    new TypeToken<List<Comics>>() {
                                    }.getType());
                            comics.addAll(categorieList);
                            Log.e("comicsSize", "" + comics.size());
                            // The response Message is shown only when the whole accumulated list
                            // is empty, not when only this page is empty.
                            if (comics.size() > 0) {
                                no_text_found.setVisibility(View.GONE);
                                no_text_found.setText("");
                            } else {
                                no_text_found.setVisibility(View.VISIBLE);
                                no_text_found.setText(jsonObject1.getString("Message"));
                            }
                            fillData(categoryNames, jsonObject1.getString("Message"));
                        } catch (JSONException e) {
                            Log.e("errorList", "" + e.getMessage());
                            e.printStackTrace();
                            notifyAdapter();
                        }

                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        progressMore.setVisibility(View.GONE);
                        try {
                            AppUtills.alertDialog(ViewAllActivity.this, jsonObject1.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error-->1", "" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // A malformed response, or a missing Status or Data, lands here. The progress
                    // indicators are closed and the error is only logged.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    progressMore.setVisibility(View.GONE);
                    Log.e("error-->", "" + e.getMessage());
                    e.printStackTrace();
                }
            } else {

                AppUtills.alertDialog(ViewAllActivity.this, Preference.getInternet());
            }
        }


        /**
         * Closes the progress dialog, refreshes the whole adapter, and hides the grid when comics
         * is empty. When an item was tapped before this load, it scrolls back to that position and
         * clears isClick.
         */
        private void fillData(JSONArray CategoriesCount, String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (isClick != -1) {
                adapter.notifyDataSetChanged();
                // The jump followed by the smooth scroll puts the view at the tapped position even
                // when it is far from the current scroll offset.
                recyclerview.scrollToPosition(isClick);
                recyclerview.smoothScrollToPosition(isClick);
                isClick = -1;
            } else {
                adapter.notifyDataSetChanged();
            }

            Log.e("no_text_found", "" + msg);
            recyclerview.setVisibility(comics.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fetches only the filter options (LoadFilterOnly true) for the current list. When started
     * with IsFirstCall true, it stores the Data object in dataJson, hides filter sections with no
     * options, and opens the filter panel.
     */
    class ViewAllAsyncGenre extends AsyncTask<Integer, Void, String> {
        private boolean IsFirstCall;


        ViewAllAsyncGenre(boolean isFirstCall) {
            IsFirstCall = isFirstCall;
        }

        @Override
        protected void onPreExecute() {
            progressMore.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = null;

            Log.e("apiCallingTime", "1");
            JSONObject object = new JSONObject();
            try {
                // The body differs from the list request: StoryId is sent only for non-Collection
                // types, Type comes from the execute parameter, and SliderType and IsClearFilter
                // are not sent.
                object.put("SearchText", searchText);
                if (integers[0] == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    object.put("CollectionId", CollectionId);
                    object.put("InStock", integers[1]);
                } else {
                    object.put("StoryId", storyId);
                }
                object.put("Type", integers[0]);
                object.put("SubType", integers[2]);
                object.put("IsFirstCall", IsFirstCall);
                object.put("LoadFilterOnly", true);
                object.put("ThemeId", ThemeId);
                object.putOpt("pageNum", PageNumber);
                if (!TextUtils.isEmpty(searchId)) {
                    object.put("SearchItemId", searchId);
                }
                getFilterData(object);
                Log.e("sendData", "" + object);

                String sendData = WebServiceuUtil.ParseData2Send(object);
                String url = "https://catalog-api.example/api/CustomerAppVersion7/ViewAllNew/";
                result = WebServiceuUtil.callWebService(sendData, url, false);

                Log.e("final Result", "final result " + result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressMore.setVisibility(View.GONE);
            if (result != null) {
                try {

                    JSONObject jsonObject1 = new JSONObject(result);

                    Log.e("result-->", "" + result);
                    if (jsonObject1.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("Data");
                        Log.e("jsonObject", "" + jsonObject);
                        try {
                            JSONArray categoryNames = jsonObject.getJSONArray("AllList");
                            List<Comics> categorieList = new Gson().fromJson(categoryNames.toString(),
                                    new TypeToken<List<Comics>>() {
                                    }.getType());
                        } catch (JSONException e) {
                            Log.e("errorList", "" + e.getMessage());
                            e.printStackTrace();
                        }
                        // The filter button always passes true here, so a successful response
                        // always opens the panel. Setting isFilterApi makes later taps reuse
                        // dataJson instead of sending another request.
                        if (IsFirstCall) {
                            Log.e("icCallThis", "1");
                            isFilterApi = true;
                            updateData(jsonObject);
                            fillDropDowns(jsonObject);
                            showAndHideFilters();
                        }

                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        progressMore.setVisibility(View.GONE);
                        try {
                            AppUtills.alertDialog(ViewAllActivity.this, jsonObject1.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error-->1", "" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    progressMore.setVisibility(View.GONE);
                    Log.e("error-->", "" + e.getMessage());
                    e.printStackTrace();
                }
            } else {

                AppUtills.alertDialog(ViewAllActivity.this, Preference.getInternet());
            }
        }


        private void fillData(JSONArray CategoriesCount, String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            adapter.notifyDataSetChanged();
            Log.e("no_text_found", "" + msg);
            no_text_found.setText(msg);
            recyclerview.setVisibility(comics.size() == 0 ? View.GONE : View.VISIBLE);
            no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.closeIcon)
    void closeFilter() {
        showAndHideFilters();
    }

    @OnClick(R.id.btnGo)
    void btnGoClicked() {
        try {
            showAndHideFilters();
            // The reload waits 500 ms, the same delay showAndHideFilters uses before clearing the
            // close animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 0;
                    comics.clear();
                    PageNumber = 1;
                    getData(false);
                    Log.e("isCalling", "4");
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.reset)
    void reset() {
        spinner_publisher.setTag(null);
        spinner_category.setTag(null);
        spinner_brand.setTag(null);
        spinner_genre.setTag(null);
        spinner_artist.setTag(null);
        spinner_writer.setTag(null);
        spinner_order_status.setTag(null);
        spinner_subscriptionlist.setTag(null);
        spinner_date.setTag(null);
        spinner_publisher.setText(getString(R.string.select_publisher));
        spinner_category.setText(getString(R.string.select_category));
        spinner_brand.setText(getString(R.string.select_brand));
        spinner_genre.setText(getString(R.string.select_genre));
        spinner_artist.setText(getString(R.string.select_artist));
        spinner_writer.setText(getString(R.string.select_writer));
        spinner_order_status.setText(getString(R.string.select_order_status));
        spinner_subscriptionlist.setText(getString(R.string.select_subscription1));
        spinner_date.setText(getString(R.string.select_date));
        showAndHideFilters();
        // After the panel closes, the list is cleared and reloaded from page 1 with no filters,
        // using IsFirstCall false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
                comics.clear();
                PageNumber = 1;
                getData(false);
                Log.e("isCalling", "5");
            }
        }, 500);
    }

    @Override
    public void onItemClick(int pos) {
        this.isClick = pos;
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }
        startActivity(AppUtills.putIntentData(new Intent(this, ProductDetailActivity.class)
                        .putExtra("InStock", InStock)
                        .putExtra("CollectionId", CollectionId),
                adapter.getItem(pos)));
    }

    int count = 0;

    @OnClick(R.id.loadmore)
    void loadMorre() {
        loadmore.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinner_category:
                openDialog(ENUM_FILTER_TYPE.CATEGORY);
                break;
            case R.id.spinner_publisher:
                openDialog(ENUM_FILTER_TYPE.PUBLISHER);
                break;
            case R.id.spinner_brand:
                if (isBrand) {
                    progressFilter.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressFilter.setVisibility(View.GONE);
                            openDialog(ENUM_FILTER_TYPE.BRAND);
                            isBrand = false;
                        }
                    }, 2000);
                } else {
                    progressFilter.setVisibility(View.GONE);
                    openDialog(ENUM_FILTER_TYPE.BRAND);
                }
                break;
            case R.id.spinner_genre:
                if (isGenre) {
                    progressFilter.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressFilter.setVisibility(View.GONE);
                            openDialog(ENUM_FILTER_TYPE.GENRE);
                            isGenre = false;
                        }
                    }, 2000);
                } else {
                    progressFilter.setVisibility(View.GONE);
                    openDialog(ENUM_FILTER_TYPE.GENRE);
                }
                break;
            case R.id.spinner_artist:
                if (isArtist) {
                    progressFilter.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressFilter.setVisibility(View.GONE);
                            openDialog(ENUM_FILTER_TYPE.ARTIST);
                            isArtist = false;
                        }
                    }, 2000);
                } else {
                    progressFilter.setVisibility(View.GONE);
                    openDialog(ENUM_FILTER_TYPE.ARTIST);
                }

                break;
            case R.id.spinner_writer:
                if (isWriter) {
                    progressFilter.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressFilter.setVisibility(View.GONE);
                            openDialog(ENUM_FILTER_TYPE.WRITER);
                            isWriter = false;
                        }
                    }, 2000);
                } else {
                    progressFilter.setVisibility(View.GONE);
                    openDialog(ENUM_FILTER_TYPE.WRITER);
                }

                break;
            case R.id.spinner_order_status:
                if (isStatus) {
                    progressFilter.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressFilter.setVisibility(View.GONE);
                            openDialog(ENUM_FILTER_TYPE.ORDERSTATUS);
                            isStatus = false;
                        }
                    }, 2000);
                } else {
                    progressFilter.setVisibility(View.GONE);
                    openDialog(ENUM_FILTER_TYPE.ORDERSTATUS);
                }

                break;
            case R.id.spinner_subscriptionlist:
                // The subscription field is gated by isCategory.
                if (isCategory) {
                    progressFilter.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressFilter.setVisibility(View.GONE);
                            openDialog(ENUM_FILTER_TYPE.SUBSCRIPTION);
                            isCategory = false;
                        }
                    }, 2000);
                } else {
                    progressFilter.setVisibility(View.GONE);
                    openDialog(ENUM_FILTER_TYPE.SUBSCRIPTION);
                }
                break;
        }
    }

    /**
     * Does nothing until a filter-only request has filled dataJson, or when getKey finds no option
     * list. The dialog receives the saved selection, when there is one, so earlier choices appear
     * checked. Its result goes through setData.
     */
    private void openDialog(ENUM_FILTER_TYPE type) {
        Log.e("WhichType", "" + type);
        // Before the filter button has been used successfully, taps on filter fields are ignored.
        if (dataJson == null) return;
        List<FilterData> data = getKey(type);
        if (data == null) return;
        Log.e("dataJson-->", "" + dataJson);
        Log.e("data-->", "" + data);
        FilterDataDialog dialog = new FilterDataDialog();
        dialog.setDataAndListener(type, data, new OnFilterDataSelectedListener() {
            @Override
            public void onSelectedData(ENUM_FILTER_TYPE type, List<FilterData> selectedData) {
                setData(type, selectedData);
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "filter_dialog");
    }

    /**
     * Returns the field's saved List<FilterData>, checked flags included, when the field has one.
     * Otherwise it parses the matching array from dataJson, for example BRAND reads "BrandList".
     * It returns null for a missing array or an unhandled type.
     */
    private List<FilterData> getKey(ENUM_FILTER_TYPE type) {
        String key = "";
        switch (type) {
            case CATEGORY:
                if (spinner_category != null && spinner_category.getTag() != null)
                    return (List<FilterData>) spinner_category.getTag();
                key = "CategoryList";
                break;
            case PUBLISHER:
                if (spinner_publisher != null && spinner_publisher.getTag() != null)
                    return (List<FilterData>) spinner_publisher.getTag();
                key = "PublisherList";
                break;
            case BRAND:
                if (spinner_brand != null && spinner_brand.getTag() != null)
                    return (List<FilterData>) spinner_brand.getTag();
                key = "BrandList";
                break;
            case GENRE:
                if (spinner_genre != null && spinner_genre.getTag() != null)
                    return (List<FilterData>) spinner_genre.getTag();
                key = "GenreList";
                break;
            case ARTIST:
                if (spinner_artist != null && spinner_artist.getTag() != null)
                    return (List<FilterData>) spinner_artist.getTag();
                key = "ArtistList";
                break;
            case WRITER:
                if (spinner_writer != null && spinner_writer.getTag() != null)
                    return (List<FilterData>) spinner_writer.getTag();
                key = "WriterList";
                break;
            case ORDERSTATUS:
                if (spinner_order_status != null && spinner_order_status.getTag() != null)
                    return (List<FilterData>) spinner_order_status.getTag();
                key = "StatusList";
                break;
            case SUBSCRIPTION:
                if (spinner_subscriptionlist != null && spinner_subscriptionlist.getTag() != null)
                    return (List<FilterData>) spinner_subscriptionlist.getTag();
                key = "SubscriptionList";
                break;
        }
        // An enum value without a case leaves key empty, which makes openDialog do nothing.
        if (TextUtils.isEmpty(key)) return null;
        try {
            return getFilters(dataJson.getJSONArray(key));
        } catch (JSONException e) {
            Log.e("error-->", "" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the dialog result to the matching field: the joined names of checked entries as text,
     * and the full list as tag. For example, checking "A" and "B" shows "A,B".
     */
    private void setData(ENUM_FILTER_TYPE type, List<FilterData> data) {
        String selectedNames = getSelectedNames(data);
        String name = TextUtils.isEmpty(selectedNames) ? getHint(type) : selectedNames;
        // With nothing checked, the hint is shown again and the tag is cleared. getFilterData then
        // sends "" and getKey goes back to dataJson.
        if (TextUtils.isEmpty(selectedNames)) data = null;
        switch (type) {
            case CATEGORY:
                spinner_category.setText(name);
                spinner_category.setTag(data);
                break;
            case PUBLISHER:
                spinner_publisher.setText(name);
                spinner_publisher.setTag(data);
                break;
            case BRAND:
                spinner_brand.setText(name);
                spinner_brand.setTag(data);
                break;
            case GENRE:
                spinner_genre.setText(name);
                spinner_genre.setTag(data);
                break;
            case ARTIST:
                spinner_artist.setText(name);
                spinner_artist.setTag(data);
                break;
            case WRITER:
                spinner_writer.setText(name);
                spinner_writer.setTag(data);
                break;
            case ORDERSTATUS:
                spinner_order_status.setText(name);
                spinner_order_status.setTag(data);
                break;
            case SUBSCRIPTION:
                spinner_subscriptionlist.setText(name);
                spinner_subscriptionlist.setTag(data);
                break;
        }
    }

    /**
     * Returns the placeholder text for each filter field, the same strings that reset writes and
     * that getFilterData treats as "no selection". Any other type gives "".
     */
    private String getHint(ENUM_FILTER_TYPE type) {
        switch (type) {
            case CATEGORY:
                return getString(R.string.select_category);
            case PUBLISHER:
                return getString(R.string.select_publisher);
            case BRAND:
                return getString(R.string.select_brand);
            case GENRE:
                return getString(R.string.select_genre);
            case ARTIST:
                return getString(R.string.select_artist);
            case WRITER:
                return getString(R.string.select_writer);
            case ORDERSTATUS:
                return getString(R.string.select_order_status);
            case SUBSCRIPTION:
                return getString(R.string.select_subscription1);
            default:
                return "";
        }
    }

    @Override
    public void onSearch(int position) {
        recyclerViewSearch.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // position refers to whatever list the suggestion adapter was showing: list1 after local
        // filtering (check 2), otherwise list.
        searchId = (check == 2 ? list1 : list).get(position).val;
        searchText = (check == 2 ? list1 : list).get(position).label;
        PageNumber = 1;
        comics.clear();
        getData(true);
        Log.e("isCalling", "6");
    }

    private void updateData(JSONObject jsonObject) {
        // Later filter dialogs read their options from this object whenever a field has no saved
        // selection.
        dataJson = jsonObject;
        Log.e("dataJson-->", "" + dataJson.toString());
    }

    private void getFilterData(JSONObject object) {
        // A filter is sent only when its section is visible, its text is not the hint, and its tag
        // is non-null. Its value is then the comma-joined ids of the checked entries; otherwise it
        // is "". For example, checked ids 5 and 9 give "5,9".
        try {
            object.put("PublisherId", publisherLayout.getVisibility() == View.VISIBLE
                    && !spinner_publisher.getText().toString().trim()
                    .equals(getString(R.string.select_publisher)) && spinner_publisher.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_publisher.getTag()) : "");

            object.put("CategoryId", categoryLayout.getVisibility() == View.VISIBLE
                    && !spinner_category.getText().toString().trim()
                    .equals(getString(R.string.select_category)) && spinner_category.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_category.getTag()) : "");

            object.put("BrandId", brandLayout.getVisibility() == View.VISIBLE
                    && !spinner_brand.getText().toString().trim()
                    .equals(getString(R.string.select_brand)) && spinner_brand.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_brand.getTag()) : "");

            object.put("ArtistId", artistLayout.getVisibility() == View.VISIBLE
                    && !spinner_artist.getText().toString().trim()
                    .equals(getString(R.string.select_artist)) && spinner_artist.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_artist.getTag()) : "");

            object.put("WriterId", witerLayout.getVisibility() == View.VISIBLE
                    && !spinner_writer.getText().toString().trim()
                    .equals(getString(R.string.select_writer)) && spinner_writer.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_writer.getTag()) : "");

            object.put("GenreId", genreLayout.getVisibility() == View.VISIBLE
                    && !spinner_genre.getText().toString().trim()
                    .equals(getString(R.string.select_genre)) && spinner_genre.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_genre.getTag()) : "");

            // The date has no tag. Any text other than the hint is sent as typed by the picker, in
            // dd/MM/yyyy form.
            object.put("DueDate", spinner_date.getText().toString().equals(getString(R.string.select_date)) ? "" : spinner_date.getText().toString());

            // OrderStatus is added only for OrderHistory, and SubscriptionId only for OrderHistory
            // or MagentoList; other types leave both keys out of the body.
            if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
                object.put("OrderStatus", orderStatusLayout.getVisibility() == View.VISIBLE
                        && !spinner_order_status.getText().toString().trim()
                        .equals(getString(R.string.select_order_status)) && spinner_order_status.getTag() != null
                        ? getSelectedValues((List<FilterData>) spinner_order_status.getTag()) : "");

                object.put("SubscriptionId", seriesLayout.getVisibility() == View.VISIBLE
                        && !spinner_subscriptionlist.getText().toString().trim()
                        .equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null
                        ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            } else if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
                object.put("SubscriptionId", seriesLayout.getVisibility() == View.VISIBLE
                        && !spinner_subscriptionlist.getText().toString().trim()
                        .equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null
                        ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String getSelectedNames(List<FilterData> data) {
        // Joins the names of checked entries with commas. A null or empty list, or a list with
        // nothing checked, gives "".
        if (data == null || data.size() == 0) return "";
        StringBuilder names = new StringBuilder();
        for (FilterData filter : data) {
            if (filter.isChecked()) {
                names.append(filter.getName());
                names.append(",");
            }
        }
        // Strips the comma left after the last name: "A,B," becomes "A,B".
        if (names.length() > 1) {
            if (names.charAt(names.length() - 1) == ',')
                names.deleteCharAt(names.length() - 1);
        }
        return names.toString();
    }

    private String getSelectedValues(List<FilterData> filters) {
        // Same joining rule as getSelectedNames, but with ids. getFilterData sends the result, for
        // example "5,9".
        if (filters == null || filters.size() == 0) return "";
        StringBuilder values = new StringBuilder();
        for (FilterData filter : filters) {
            if (filter.isChecked()) {
                values.append(filter.getId());
                values.append(",");
            }
        }
        if (values.length() > 1) {
            if (values.charAt(values.length() - 1) == ',')
                values.deleteCharAt(values.length() - 1);
        }
        return values.toString();
    }

    private List<FilterData> getFilters(JSONArray jsonArray) {
        // Parses a JSON array of filter options into FilterData objects with Gson.
        return new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FilterData>>() {
        }.getType());
    }

    private void fillDropDowns(JSONObject jsonObject) {
        // Hides each filter section whose option array is missing or empty. It only ever hides
        // sections, never shows them, and a hidden section is left out of every later request by
        // getFilterData.
        List<FilterData> data = null;
        try {
            data = getFilters(jsonObject.getJSONArray("PublisherList"));
            Log.e("publisherList", "" + jsonObject.getJSONArray("PublisherList"));
        } catch (JSONException e) {
            Log.e("isError", "1");
            e.printStackTrace();
        }
        // data starts as null, so a missing PublisherList also hides this section. The later
        // blocks reset data to null in their catch so that a previous list cannot hide or keep the
        // wrong section.
        if (data == null || data.size() <= 0) {
            publisherLayout.setVisibility(View.GONE);
        }
        try {
            data = getFilters(jsonObject.getJSONArray("CategoryList"));
        } catch (JSONException e) {
            Log.e("isError", "2");
            data = null;
            e.printStackTrace();
        }
        if (data == null || data.size() <= 0) {
            categoryLayout.setVisibility(View.GONE);
        }
        try {
            data = getFilters(jsonObject.getJSONArray("BrandList"));
        } catch (JSONException e) {
            Log.e("isError", "3");
            data = null;
            e.printStackTrace();
        }
        if (data == null || data.size() <= 0) {
            brandLayout.setVisibility(View.GONE);
        }
        try {
            data = getFilters(jsonObject.getJSONArray("GenreList"));
        } catch (JSONException e) {
            Log.e("isError", "4");
            data = null;
            e.printStackTrace();
        }
        if (data == null || data.size() <= 0) {
            genreLayout.setVisibility(View.GONE);
        }

        try {
            data = getFilters(jsonObject.getJSONArray("ArtistList"));
        } catch (JSONException e) {
            Log.e("isError", "5");
            data = null;
            e.printStackTrace();
        }
        if (data == null || data.size() <= 0) {
            artistLayout.setVisibility(View.GONE);
        }
        try {
            data = getFilters(jsonObject.getJSONArray("WriterList"));
        } catch (JSONException e) {
            Log.e("isError", "6");
            data = null;
            e.printStackTrace();
        }
        if (data == null || data.size() <= 0) {
            witerLayout.setVisibility(View.GONE);
        }

        // The status and subscription lists are checked only for the types whose sections onCreate
        // made visible.
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
            try {
                data = getFilters(jsonObject.getJSONArray("StatusList"));
            } catch (JSONException e) {
                Log.e("isError", "7");
                data = null;
                e.printStackTrace();
            }
            if (data == null || data.size() <= 0) {
                orderStatusLayout.setVisibility(View.GONE);
            }
        }
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory
                || PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
            try {
                data = getFilters(jsonObject.getJSONArray("SubscriptionList"));
            } catch (JSONException e) {
                Log.e("isError", "8");
                data = null;
                e.printStackTrace();
            }
            if (data == null || data.size() <= 0) {
                seriesLayout.setVisibility(View.GONE);
            }
        }
    }

    private void fillDropDownsGenre(JSONObject jsonObject) {
        // Applies the fillDropDowns rule to the genre section alone, hiding it when GenreList is
        // missing or empty.
        List<FilterData> data = null;
        try {
            data = getFilters(jsonObject.getJSONArray("GenreList"));
        } catch (JSONException e) {
            Log.e("dataJson-->", "" + data.size());
            e.printStackTrace();
        }
        if (data == null || data.size() <= 0) {
            genreLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onOptionClick(ITEM_SUB_OPTION type, Comics comics, int position) {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }
        switch (type) {
            case SUBSCRIPTION:
                myCheck = position;
                // For Collection lists, the item takes this screen's InStock before it goes to the
                // cart.
                if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    comics.setInStockType(InStock);
                }
                // The second argument is true for a subscription and false for a plain cart add;
                // the remaining handling is inside SubscriptionDialogHandler.
                dialogHandler.addItemToCart(comics, true, "");
                break;
            case CART:
                myCheck = position;
                Log.e("myCheck", "" + myCheck);
                Log.e("position", "" + position);
                if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    comics.setInStockType(InStock);
                }
                dialogHandler.addItemToCart(comics, false, "");
                break;
            case PREVIEW:
                // A PDF preview opens in LookInsideWebView. Otherwise the item's preview images
                // are shown in a dialog, together with its id and marketing id.
                if (comics.getIsPreviewPDF()) {
                    startActivity(new Intent(ViewAllActivity.this, LookInsideWebView.class).putExtra("PdfUrl", comics.getPreviewPDFPath()));
                } else {
                    PreviewDialog dialog = new PreviewDialog();
                    dialog.setImages(true, comics.getPreviewImages(), comics.getId(), comics.getMarketingId());
                    dialog.show(fragmentManager.beginTransaction(), "dialog_preview");
                }
                break;
            case EMAIL:
                MessageEmailDialog dialog = new MessageEmailDialog();
                dialog.setListener(comics.getFullTitle());
                dialog.show(fragmentManager.beginTransaction(), "dialog_email");
                break;
        }
    }

    @Override
    public void onSuccess() {
        Log.e("onSucess", "yes");
        comics.get(myCheck).setAdd(true);
        comics.get(myCheck).setItemExistInCart(1);
        adapter.notifyItemChanged(myCheck);
        setupBadge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_all, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (from.equalsIgnoreCase("search")) {
            searchItem.setVisible(false);
        } else {
            searchItem.setVisible(true);
        }
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search");
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Closing the SearchView drops any search and reloads page 1. Returning false
                // keeps the SearchView's own close behavior.
                searchId = "";
                searchText = "";
                PageNumber = 1;
                comics.clear();
                getData(true);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("isSeearch1", "" + Preference.getIsSearch());
                // In suggestion mode, only queries of 4 or more characters search, and focus is
                // cleared even when no search runs. In the other mode, any submitted query becomes
                // searchText and reloads page 1.
                if (Preference.getIsSearch()) {
                    if (!TextUtils.isEmpty(query)) {
                        if (query.length() > 3) {
                            callSearch(query);
                        }
                    }
                    searchView.clearFocus();
                } else {
                    searchId = "";
                    searchText = query;
                    PageNumber = 1;
                    comics.clear();
                    getData(true);
                }
                return true;
            }


            // Local copy inside the listener with the same length guard as the activity's
            // callSearch.
            public void callSearch(String query) {
                if (query.length() > 3) {
                    querySearch(query);
                }
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (Preference.getIsSearch()) {
                    Log.e("isSeearch2", "" + Preference.getIsSearch());
                    if (query.length() > 2) {
                        searchIte(query);
                    } else {
                        hideList();
                    }
                }
                return true;
            }
        });

        final MenuItem cartItem = menu.findItem(R.id.cart);
        View actionView = cartItem.getActionView();
        // Replaces the bound textCartItemCount with the badge inside the cart action view, so
        // setupBadge updates the menu badge from here on.
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom action view does not pass clicks to the menu, so the click is forwarded
                // to onOptionsItemSelected with the cart item.
                onOptionsItemSelected(cartItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public void querySearch(String querySearch) {
        // An empty query only logs. Any other text becomes a free-text search: the suggestion id
        // is dropped, the suggestions are hidden, and page 1 is reloaded.
        if (querySearch.equalsIgnoreCase("")) {
            Log.e("callThis", "yes1");
        } else {
            searchId = "";
            searchText = querySearch;
            recyclerViewSearch.setVisibility(View.GONE);
            PageNumber = 1;
            comics.clear();
            getData(true);
        }
    }

    private void hideList() {
        // Hides the suggestions and empties both suggestion lists. The grid ends up visible only
        // when Preference.getType() equals "0".
        recyclerViewSearch.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        if (Preference.getType().equalsIgnoreCase("0")) {
            recyclerview.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.GONE);
        }
        list1.clear();
        list.clear();
    }

    public void searchIte(String query) {
        // Picks the action by query length. Up to 2 characters clears the suggestions. Exactly 3
        // fetches them from the server with check 1. Longer text narrows list locally with check
        // 2. For example, "bat" calls the server, then "batm" keeps only the labels containing
        // "batm".
        Log.e("queryLenth", "" + query.length());
        if (query.length() <= 2) {
            recyclerViewSearch.setVisibility(View.GONE);
            list1.clear();
            list.clear();
            notificationAdapter.notifyDataSetChanged();
            check = 1;
        } else if (query.length() <= 3) {
            check = 1;
            if (!query.equalsIgnoreCase("")) {
                list1.clear();

                // The dialog is shown here and hidden again in every path of callSearchApi's
                // callbacks.
                progressDialog.show();
                callSearchApi(query);
            }
        } else if (query.length() <= 2) {
            check = 1;
            recyclerViewSearch.setVisibility(View.GONE);
            list1.clear();
            list.clear();
            notificationAdapter.notifyDataSetChanged();
        } else {
            check = 2;
            // Longer queries never call the server; they only filter what the 3-character search
            // returned.
            filter(query);
        }
    }

    private void setupBadge() {

        if (textCartItemCount != null) {
            if (AppController.getDataInstance().getCount() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(AppController.getDataInstance().getCount(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the badge every time the screen returns, since the cart count may have changed
        // elsewhere. When apiCall is 1, the list is reloaded from page 1 once and the flag is
        // cleared.
        super.onResume();
        setupBadge();
        if (apiCall == 1) {
            PageNumber = 1;
            comics.clear();
            getData(true);
            Log.e("isCalling", "6");
            apiCall = 0;
        }
    }

    private void showAndHideFilters() {
        // Toggles the filter panel with the open or close slide animation. On close, the view is
        // set to GONE right away and the animation is cleared 500 ms later.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(ViewAllActivity.this, R.anim.close_slider));
            filteroptionLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filteroptionLayout.clearAnimation();
                }
            }, 500);
        } else {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(ViewAllActivity.this, R.anim.open_slider));
            filteroptionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setDateTimeField() {
        // Opens a date picker that starts on today. The chosen date is written to spinner_date,
        // where getFilterData sends it as DueDate.
        try {
            final Calendar calendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {
                    Calendar newDate = Calendar.getInstance();
                    // Starting from time 0 and then setting only year, month and day means the
                    // formatted text depends only on the picked date. Month is zero-based in both
                    // the picker and Calendar, so no adjustment is needed.
                    newDate.setTimeInMillis(0);
                    newDate.set(Calendar.YEAR, year);
                    newDate.set(Calendar.MONTH, month);
                    newDate.set(Calendar.DATE, day);
                    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                    String formatted = format1.format(newDate.getTime());
                    spinner_date.setText(formatted);
                }

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                    .get(Calendar.DAY_OF_MONTH));
            // The minimum is one second before now, so today can still be chosen but earlier days
            // cannot.
            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            fromDatePickerDialog.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void callSearchApi(String searchQuery) {
        // Requests suggestions for a 3-character query, sending user, device, app version, search
        // type, Type and SubType. Retrofit delivers the callbacks on the main thread, so they can
        // update views directly.
        String getType = Preference.getType();
        Log.e("getType", "" + getType);
        JsonObject object = new JsonObject();
        PackageManager manager = AppController.getInstance().getPackageManager();
        String s = "";
        try {
            // If the version name cannot be read, the request still goes out with an empty
            // InstalledVersion.
            s = manager.getPackageInfo(
                    AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            s = "";
        }
        object.addProperty("UserId", Preference.UserDetail.getUserId());
        object.addProperty("device", "AndroidApp");
        object.addProperty("InstalledVersion", s);
        object.addProperty("DeviceId", Preference.getGCMDeviceId());
        object.addProperty("SearchType", getType);
        object.addProperty("SearchText", searchQuery);
        object.addProperty("Type", Type);
        object.addProperty("SubType", SubType);
        Log.e("cooodee-->", "" + object);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().searchItem(object).enqueue(new Callback<ModelSearch>() {
            @Override
            public void onResponse(Call<ModelSearch> call, Response<ModelSearch> response) {
                // called when got response from server
                progressDialog.hide();
                // Results are used only when responceHandler.handleResp accepts the status code.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null) {
                        Log.e("status-->", "" + response.body().status);
                        if (response.body().status.equalsIgnoreCase("success")) {
                            Log.e("listSize-->", "" + response.body().data.items.size());
                            // A successful response replaces list completely. When it has items,
                            // the suggestions take the grid's place. When it is empty, the
                            // suggestions stay hidden, and the grid keeps whatever visibility it
                            // had.
                            list.clear();
                            list.addAll(response.body().data.items);
                            if (list.size() > 0) {
                                recyclerview.setVisibility(View.GONE);
                                progressDialog.hide();
                                recyclerViewSearch.setVisibility(View.VISIBLE);
                                notificationAdapter.notifyDataSetChanged();
                            } else {
                                progressDialog.hide();
                                recyclerViewSearch.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

            }


            @Override
            public void onFailure(Call<ModelSearch> call, Throwable t) {
                // A failed call only logs and hides the progress dialog; the previous suggestions
                // stay as they were.
                Log.e("response-->", "" + call.request().body());
                // called when failed in api calling
                progressDialog.hide();
            }
        });
    }

    private void filter(String text) {
        //new array list that will hold the filtered data
        list1 = new ArrayList<>();
        Log.e("filterList", "" + list.size());
        //looping through existing elements
        for (ModelSearch.DataDTO.ItemsDTO s : list) {
            //if the existing elements contains the search input
            if (s.label.toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                list1.add(s);
            }
        }
        Log.e("localFilterSearch", "" + list1);
        //calling a method of the adapter class and passing the filtered list
        notificationAdapter.filterList(list1);
    }

    private void notifyAdapter() {
    }
}
