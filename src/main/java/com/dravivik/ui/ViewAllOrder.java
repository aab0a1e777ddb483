/*
 * Shows a paged, two-column grid of items loaded from a web service, with a slide-in filter panel,
 * an optional search field and actions for cart, subscription, preview and email. Intent extras
 * fix the request type and ids. getData starts a ViewAllAsync, which builds a JSON request from
 * those extras, the current page and the filter selections read by getFilterData, then appends the
 * parsed page to the comics list that backs the adapter. The first tap on the filter icon runs
 * ViewAllAsyncGenre, which stores the filter lists in dataJson and hides empty rows; the filter
 * dialogs have nothing to show until that request succeeds. Each dropdown keeps its chosen list as
 * the view tag, and Go or Reset clears the grid and reloads from page 1 with those selections.
 */
package com.dravivik.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.ViewAllAdapterOrder;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.FilterDataDialog;
import com.dravivik.ui.fragment.MessageEmailDialog;
import com.dravivik.ui.fragment.PreviewDialog;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ENUM_FILTER_TYPE;
import com.dravivik.util.EndlessRecyclerViewScrollListener;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SubscriptionDialogHandler;
import com.dravivik.util.listeners.OnFilterDataSelectedListener;
import com.dravivik.util.listeners.OnItemOptionClickListenerTwo;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item, result, spinner and click listener interfaces so the adapter, the
 * subscription dialog handler and the filter fields can all call back into this activity.
 */
public class ViewAllOrder extends BaseActivity implements OnItemOptionClickListenerTwo, OnResultListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.bottom_navigation1)
    BottomNavigationView bottom_navigation1;

    @BindView(R.id.cart_badge)
    TextView textCartItemCount;

    @BindView(R.id.frameCart)
    FrameLayout frameCart;
    @BindView(R.id.loadmore)
    TextView loadmore;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.no_text_found)
    TextView no_text_found;

    @BindView(R.id.progressMore)
    ProgressBar progressMore;

    @BindView(R.id.gridview)
    RecyclerView recyclerview;
    /**
     * Search state sent with every list request; searchId goes out as SearchItemId only when
     * non-empty, and searchText goes out as SearchText even when empty.
     */
    String searchId;
    String searchText;
    String storyId;
    String CollectionId;
    /**
     * Read once from the intent and passed to every request task as params[0], params[1] and
     * params[2], in that order.
     */
    private int Type, SubType, InStock;
    /**
     * Backing list handed to the adapter in onCreate; it is only cleared and appended to in place,
     * and the adapter is notified after each change.
     */
    private List<Comics> comics = new ArrayList<>();
    int count = 0;

    /**
     * The visibility of this panel is the open or closed state of the filters, and several
     * handlers check it first so that a tap closes the panel instead of acting.
     */
    @BindView(R.id.filteroptionLayout)
    View filteroptionLayout;

    /**
     * Each of these EditTexts acts as a dropdown: its text is either the hint string or the
     * comma-joined names picked in the filter dialog, and its tag holds the picked
     * List<FilterData>, or null when nothing is picked.
     */
    @BindView(R.id.spinner_publisher)
    EditText spinner_publisher;


    @BindView(R.id.spinner_category)
    EditText spinner_category;

    @BindView(R.id.spinner_brand)
    EditText spinner_brand;

    @BindView(R.id.spinner_writer)
    EditText spinner_writer;

    @BindView(R.id.spinner_genre)
    EditText spinner_genre;

    @BindView(R.id.spinner_artist)
    EditText spinner_artist;
    /**
     * Holds either the select_date hint or a date in dd/MM/yyyy form; getFilterData sends the text
     * itself as DueDate, so no tag is used for it.
     */
    @BindView(R.id.spinner_date)
    EditText spinner_date;

    @BindView(R.id.spinner_subscriptionlist)
    EditText spinner_subscriptionlist;

    @BindView(R.id.spinner_order_status)
    EditText spinner_order_status;

    /**
     * The visibility of these row layouts decides whether getFilterData sends their selection;
     * fillDropDowns hides rows whose list from the server is empty.
     */
    @BindView(R.id.orderStatusLayout)
    LinearLayout orderStatusLayout;

    @BindView(R.id.seriesLayout)
    LinearLayout seriesLayout;

    @BindView(R.id.closeIcon)
    ImageButton closeIcon;

    @BindView(R.id.dateLayout)
    LinearLayout dateLayout;

    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.witerLayout)
    LinearLayout witerLayout;
    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;
    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;

    /**
     * Rebuilt on every tap of the date row by setDateTimeField.
     */
    private DatePickerDialog fromDatePickerDialog;

    String subScrptionId;
    /**
     * Created in onCreate and shared with the SubscriptionDialogHandler; the result paths below
     * dismiss it only when it is showing.
     */
    private Dialog progressDialog;
    private ViewAllAdapterOrder adapter;
    /**
     * Most recently started page load, kept so Go and Reset can cancel it before reloading; a
     * cancelled AsyncTask does not run onPostExecute, so its page is not appended to the cleared
     * list.
     */
    private ViewAllAsync viewAllTask;

    /**
     * PageNumber is 1-based. Total starts at Integer.MAX_VALUE so scrolling can ask for more pages
     * before the first response arrives, and then holds TotalPages from the latest response.
     */
    Integer PageNumber = 1, Total = Integer.MAX_VALUE;
    /**
     * Passed unchanged to the adapter's constructor.
     */
    String whichType = "normal";
    /**
     * Static, so the values are shared by every instance. apiCall equal to 1 makes the next
     * onResume reload from page 1; myCheck is the grid position of the item last sent to the cart,
     * which onSuccess reads back.
     */
    public static int apiCall = 0, myCheck = 0;
    /**
     * Built with this activity as its context and as a listener; a successful add reaches
     * onSuccess below.
     */
    private SubscriptionDialogHandler dialogHandler;
    LinearLayoutManager mLayoutManager;
    private FragmentManager fragmentManager;

    /**
     * Builds the grid, reads the request parameters from the intent, wires every listener and
     * starts the first page load with IsFirstCall set to true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent nothing below runs, so no views, listeners or data load are set up.
        if (intent == null)
            return;

        // A missing "title" extra gives null, which shows as empty text.
        tvTitle.setText(intent.getStringExtra("title"));

        // The progress dialog must exist before the dialog handler is built, because the handler
        // receives the same dialog.
        progressDialog = AppUtills.show_ProgressDialog(this);
        bottom_navigation1.setVisibility(View.GONE);
        loadmore.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        dialogHandler = new SubscriptionDialogHandler(this, progressDialog, this, "");
        // Two columns; the same manager instance is passed to the endless scroll listener so it
        // can measure how far the grid has been scrolled.
        mLayoutManager = new GridLayoutManager(this, 2);
        adapter = new ViewAllAdapterOrder(this, comics, this, whichType);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);


        // Missing extras fall back to 0 or an empty string, so each request always carries these
        // keys with a defined value.
        Type = intent.getIntExtra("type", 0);
        SubType = intent.getIntExtra("SubType", 0);
        InStock = intent != null && intent.hasExtra("InStock") ? intent.getIntExtra("InStock", 0) : 0;
        storyId = intent != null && intent.hasExtra("storyId") ? intent.getStringExtra("storyId") : "";
        CollectionId = intent != null && intent.hasExtra("CollectionId") ? intent.getStringExtra("CollectionId") : "";
        searchId = intent != null && intent.hasExtra("searchId") ? intent.getStringExtra("searchId") : "";
        searchText = intent != null && intent.hasExtra("searchText") ? intent.getStringExtra("searchText") : "";
        subScrptionId = intent != null && intent.hasExtra("subScrptionId") ? intent.getStringExtra("subScrptionId") : "";
        Log.e("searchId-->", "" + searchId);

        // The subscription filter row is offered only for OrderHistory and MagentoList, and the
        // order status row only for OrderHistory; getFilterData sends these two filters under the
        // same type conditions.
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory || PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
            seriesLayout.setVisibility(View.VISIBLE);
        } else {
            seriesLayout.setVisibility(View.GONE);
        }
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
            orderStatusLayout.setVisibility(View.VISIBLE);
        } else {
            orderStatusLayout.setVisibility(View.GONE);
        }



        btnBack.setOnClickListener(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Every dropdown field routes to onClick(View), which opens the filter dialog for the
        // matching type; the date field is handled separately through the dateLayout click
        // binding.
        spinner_publisher.setOnClickListener(this);
        spinner_category.setOnClickListener(this);
        spinner_brand.setOnClickListener(this);
        spinner_genre.setOnClickListener(this);
        spinner_artist.setOnClickListener(this);
        spinner_writer.setOnClickListener(this);
        spinner_order_status.setOnClickListener(this);
        spinner_subscriptionlist.setOnClickListener(this);


        // The grid does not take part in nested scrolling with a parent.
        recyclerview.setNestedScrollingEnabled(false);

        frameCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Requests the next page whenever the scroll listener reports the end of the list.
        // Example: after the first response sets Total to 3, PageNumber goes 1→2 and 2→3, and then
        // 3 < 3 fails, so no further request is made.
        recyclerview.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // With a single page, PageNumber 1 is not less than Total 1, so no extra load
                // starts; both branches apply the same PageNumber < Total check.
                if (Total == 1) {
                    if (PageNumber < Total) {
                        PageNumber++;
                        getData(false);
                        Log.e("isCalling", "1");
                    }
                } else if (PageNumber < Total) {
                    PageNumber++;
                    Log.e("isCalling", "2");
                    getData(false);
                }
            }
        });
        // Initial load; IsFirstCall is true only here, on the search close, on the search submit
        // and in the onResume reload.
        getData(true);
        Log.e("isCalling", "3");

        // The first tap runs a filter-only request that fills dataJson and opens the panel when it
        // succeeds; later taps only toggle the panel. If that request fails, isFilterApi stays
        // false and the next tap tries again.
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFilterApi) {
                    new ViewAllAsyncGenre(true).execute(Type, InStock, SubType);
                } else {

                    Log.e("dataSone", dataJson.toString() + "");

                    showAndHideFilters();

                }

            }
        });

        // The search icon is hidden, so the search field opens only if something else makes the
        // icon visible.
        ivSearch.setVisibility(View.GONE);

        // Swaps the header title for the search field, focuses it and asks for the soft keyboard.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSearch.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                etSearch.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Clears both search values and reloads from page 1, then restores the header and hides
        // the keyboard.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchId = "";
                searchText = "";
                PageNumber = 1;
                no_text_found.setVisibility(View.GONE);
                // The list is cleared before the request starts, so the new results replace the
                // old ones instead of being appended to them.
                comics.clear();
                getData(true);
                llSearch.setVisibility(View.VISIBLE);
                etSearch.setText("");
                rlSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                etSearch.clearFocus();
            }
        });

        // Handles only the Done action; any other editor action returns false so the default
        // handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {

                    String isText = etSearch.getText().toString();
                    if (Preference.getIsSearch()) {
                        if (!TextUtils.isEmpty(isText)) {
                            if (isText.length() >= 3) {
                            }
                        }
                    } else {
                        // A typed query becomes free-text search: any item id from an earlier
                        // search is dropped, and paging restarts at 1 on an empty list.
                        searchId = "";
                        searchText = isText;
                        PageNumber = 1;
                        comics.clear();
                        getData(true);
                    }

                    // The keyboard is hidden and focus cleared in both branches, and returning
                    // true consumes the Done action.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    etSearch.clearFocus();
                    return true;
                }

                return false;
            }

        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Preference.getIsSearch()) {
                    Log.e("isSeearch2", "" + Preference.getIsSearch());
                    if (s.length() >= 3) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Bound to the whole date row, so a tap anywhere in it opens the picker.
     */
    @OnClick(R.id.dateLayout)
    void openDatePicker() {
        setDateTimeField();
    }


    /**
     * The first back press closes an open filter panel; otherwise apiCall is cleared so a pending
     * reload flag does not carry over, and the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
        } else {
            apiCall = 0;
            super.onBackPressed();
        }

    }


    /**
     * Overrides of BaseActivity members: this screen is not full screen and uses view_all_activity
     * as its layout.
     */
    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.view_all_activity;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Without a network connection an alert is shown and no task starts. Otherwise each call
     * creates a new ViewAllAsync and keeps it in viewAllTask.
     */
    private void getData(boolean isFirstCall) {
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, getString(R.string.no_internet));
            return;
        }
        // Type, InStock and SubType become params[0], params[1] and params[2] of doInBackground.
        viewAllTask = new ViewAllAsync(isFirstCall);
        viewAllTask.execute(Type, InStock, SubType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads one page of results for the current parameters, appends it to comics and updates
     * Total.
     */
    class ViewAllAsync extends AsyncTask<Integer, Void, String> {
        /**
         * Sent to the server as IsFirstCall; it does not change how the response is handled here.
         */
        private boolean IsFirstCall;

        ViewAllAsync(boolean isFirstCall) {
            IsFirstCall = isFirstCall;
        }

        @Override
        protected void onPreExecute() {
            // Only the small inline progress bar is shown for page loads, not the blocking dialog.
            progressMore.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(Integer... params) {
            Log.e("apiCallingTime", "1");
            JSONObject sendData = new JSONObject();
            String searchResult = null;
            try {


                // Only Collection requests carry CollectionId and the InStock flag; every other
                // type carries StoryId instead.
                sendData.put("SearchText", searchText);

                if (params[0] == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    sendData.put("CollectionId", CollectionId);
                    sendData.put("InStock", params[1]);
                } else {
                    sendData.put("StoryId", storyId);
                }
                sendData.put("Type", params[0]);
                sendData.put("SubType", params[2]);
                // SubscriptionId from the intent is put here first; for OrderHistory and
                // MagentoList, getFilterData then overwrites it with the selected subscriptions or
                // an empty string.
                sendData.put("IsFirstCall", IsFirstCall);
                sendData.put("SubscriptionId", subScrptionId);
                // Carries the page number as it stands when the task runs, after onLoadMore has
                // already incremented it.
                sendData.putOpt("pageNum", PageNumber);
                if (!TextUtils.isEmpty(searchId)) {
                    sendData.put("SearchItemId", searchId);
                }

                Log.e("sendData", "" + sendData);
                // Adds the current filter selections to the same JSON object before it is sent.
                getFilterData(sendData);


                searchResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(sendData), "https://api.shop-backend.example/api/CustomerAppVersion7/ViewAllNew/", false);
                Log.e("final Result", "final result " + searchResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return searchResult;
        }


        @Override
        protected void onPostExecute(String result) {
            progressMore.setVisibility(View.GONE);


            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The status comparison ignores case, so "Success" and "SUCCESS" both count.
                    if (obj.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = obj.getJSONObject("Data");
                        // Read from every page response, so a change in the page count on the
                        // server also changes where scrolling stops.
                        Total = jsonObject.getInt("TotalPages");
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("AllList");
                            Gson gson = new Gson();
                            final List<Comics> data = gson.fromJson(jsonArray.toString(), new TypeToken<List<Comics>>() {
                            }.getType());
                            Log.e("comicsSize", comics.size() + "");
                            // New items are appended, which is why every fresh search or filter
                            // clears comics before calling getData.
                            comics.addAll(data);
                            // Called only when AllList parsed, so the empty-state views are
                            // refreshed after the list has grown.
                            fillData(jsonArray, obj.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyAdapter();
                        }

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressMore.setVisibility(View.GONE);
                        try {
                            AppUtills.alertDialog(ViewAllOrder.this, obj.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error-->1", e.getMessage() + "");
                        }
                    }

                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressMore.setVisibility(View.GONE);
                    Log.e("error-->", e.getMessage() + "");
                    e.printStackTrace();
                }
            } else {
                // A null result means the request threw or returned nothing, so the stored
                // internet message is shown.
                AppUtills.alertDialog(ViewAllOrder.this, Preference.getInternet());
            }

        }

        /**
         * Refreshes the adapter and the empty state from the size of the whole list, not of this
         * page; the arguments do not affect the result.
         */
        private void fillData(JSONArray jsonArray, String message) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            adapter.notifyDataSetChanged();

            // Example: if page 1 returned 10 items and page 2 returns none, the size is still 10,
            // so the grid stays visible and the empty text stays hidden.
            recyclerview.setVisibility(comics.size() == 0 ? View.GONE : View.VISIBLE);
            no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * The close icon toggles the panel, which is open whenever the icon can be tapped.
     */
    @OnClick(R.id.closeIcon)
    void closeFilter() {
        showAndHideFilters();
    }


    /**
     * Applies the filters: closes the panel first, then after 500 ms cancels any running load,
     * empties the grid and asks for page 1 again with IsFirstCall set to false.
     */
    @OnClick(R.id.btGo)
    void btnGoClicked() {
        try {
            showAndHideFilters();
            // The 500 ms delay matches the delay showAndHideFilters uses to clear the closing
            // animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 0;
                    if (viewAllTask != null) {
                        // cancel(false) does not interrupt a request already in progress, but it
                        // stops that task's onPostExecute from appending to the cleared list.
                        viewAllTask.cancel(false);
                    }
                    // The selections are not passed along; getFilterData reads them back from the
                    // views when the new request is built.
                    comics.clear();
                    adapter.notifyDataSetChanged();
                    PageNumber = 1;
                    getData(false);
                    Log.e("isCalling", "4");
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every selection, then reloads page 1 the same way as Go.
     */
    @OnClick(R.id.reset)
    void reset() {

        // With null tags, getFilterData sends empty strings and getKey parses fresh, unchecked
        // lists from dataJson the next time a dialog opens.
        spinner_publisher.setTag(null);
        spinner_category.setTag(null);
        spinner_brand.setTag(null);
        spinner_genre.setTag(null);
        spinner_artist.setTag(null);
        spinner_writer.setTag(null);
        spinner_order_status.setTag(null);
        spinner_subscriptionlist.setTag(null);
        spinner_date.setTag(null);

        // The hint text is restored as well, because getFilterData also compares the label text
        // with the hint before sending a filter.
        spinner_publisher.setText(getString(R.string.select_publisher));
        spinner_category.setText(getString(R.string.select_category));
        spinner_brand.setText(getString(R.string.select_brand));
        spinner_genre.setText(getString(R.string.select_genre));
        spinner_artist.setText(getString(R.string.select_artist));
        spinner_writer.setText(getString(R.string.select_writer));
        spinner_order_status.setText(getString(R.string.select_order_status));
        spinner_subscriptionlist.setText(getString(R.string.select_subscription1));
        spinner_date.setText(getString(R.string.select_date));
        // Closes the panel before the delayed reload, as Go does.
        showAndHideFilters();

        // Same reset-and-reload sequence as in btnGoClicked, with the same 500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
                if (viewAllTask != null) {
                    viewAllTask.cancel(false);
                }
                comics.clear();
                adapter.notifyDataSetChanged();
                PageNumber = 1;
                getData(false);
                Log.e("isCalling", "5");
            }
        }, 500);

    }

    /**
     * While the filter panel is open, a tap on an item only closes the panel. Otherwise the tapped
     * item is opened in ProductDetailActivity.
     */
    @Override
    public void onItemClick(int position) {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
        } else {
            Comics temp = adapter.getItem(position);

            // InStock and CollectionId from this screen's intent are passed on along with the item
            // data that AppUtills adds.
            startActivity(AppUtills.putIntentData(new Intent(ViewAllOrder.this, ProductDetailActivity.class).putExtra("InStock", InStock)
                    .putExtra("CollectionId", CollectionId), temp));
        }
    }

    /**
     * Only hides the load-more label; paging itself is driven by the scroll listener.
     */
    @OnClick(R.id.loadmore)
    void loadMorre() {
        loadmore.setVisibility(View.GONE);
    }

    /**
     * Maps each dropdown field to its filter type; views with other ids do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinner_publisher:
                openDialog(ENUM_FILTER_TYPE.PUBLISHER);
                break;
            case R.id.spinner_category:
                openDialog(ENUM_FILTER_TYPE.CATEGORY);
                break;
            case R.id.spinner_brand:
                openDialog(ENUM_FILTER_TYPE.BRAND);
                break;
            case R.id.spinner_genre:
                openDialog(ENUM_FILTER_TYPE.GENRE);
                break;
            case R.id.spinner_artist:
                openDialog(ENUM_FILTER_TYPE.ARTIST);
                break;
            case R.id.spinner_writer:
                openDialog(ENUM_FILTER_TYPE.WRITER);
                break;
            case R.id.spinner_order_status:
                openDialog(ENUM_FILTER_TYPE.ORDERSTATUS);
                break;
            case R.id.spinner_subscriptionlist:
                openDialog(ENUM_FILTER_TYPE.SUBSCRIPTION);
                break;
        }

    }

    /**
     * The Data object from the filter-only response, stored by updateData. It stays null until the
     * first successful ViewAllAsyncGenre call, and openDialog does nothing while it is null.
     */
    JSONObject dataJson;

    /**
     * Opens the multi-select dialog for one filter type, showing either the earlier selection or a
     * fresh list from dataJson.
     */
    private void openDialog(ENUM_FILTER_TYPE TYPE) {
        if (dataJson == null) {
            return;
        }

        // Null means the list key is missing from dataJson or the type is not handled, and no
        // dialog is shown.
        List<FilterData> data = getKey(TYPE);
        if (data == null) {
            return;
        }

        FilterDataDialog dialog = new FilterDataDialog();
        // The dialog's result goes to setData, which updates the label and stores the list as the
        // field's tag.
        dialog.setDataAndListener(TYPE, data, new OnFilterDataSelectedListener() {
            @Override
            public void onSelectedData(ENUM_FILTER_TYPE TYPE, List<FilterData> data) {
                setData(TYPE, data);
            }
        });
        // Shown through a fragment transaction with a tag, so it is managed by the
        // FragmentManager.
        dialog.show(fragmentManager.beginTransaction(), "filter_dialog");
    }

    /**
     * Returns the list a dropdown already holds in its tag, so a reopened dialog keeps its earlier
     * checks; otherwise it parses the matching array from dataJson, for example "PublisherList"
     * for PUBLISHER.
     */
    private List<FilterData> getKey(ENUM_FILTER_TYPE type) {
        String key = "";
        switch (type) {
            case PUBLISHER:
                if (spinner_publisher != null && spinner_publisher.getTag() != null) {
                    return (List<FilterData>) spinner_publisher.getTag();
                }
                key = "PublisherList";
                break;
            case CATEGORY:
                if (spinner_category != null && spinner_category.getTag() != null) {
                    return (List<FilterData>) spinner_category.getTag();
                }
                key = "CategoryList";
                break;
            case BRAND:
                if (spinner_brand != null && spinner_brand.getTag() != null) {
                    return (List<FilterData>) spinner_brand.getTag();
                }
                key = "BrandList";
                break;
            case GENRE:
                if (spinner_genre != null && spinner_genre.getTag() != null) {
                    return (List<FilterData>) spinner_genre.getTag();
                }
                key = "GenreList";
                break;
            case ARTIST:
                if (spinner_artist != null && spinner_artist.getTag() != null) {
                    return (List<FilterData>) spinner_artist.getTag();
                }
                key = "ArtistList";
                break;
            case WRITER:
                if (spinner_writer != null && spinner_writer.getTag() != null) {
                    return (List<FilterData>) spinner_writer.getTag();
                }
                key = "WriterList";
                break;
            case ORDERSTATUS:
                if (spinner_order_status != null && spinner_order_status.getTag() != null) {
                    return (List<FilterData>) spinner_order_status.getTag();
                }
                key = "StatusList";
                break;
            case SUBSCRIPTION:
                if (spinner_subscriptionlist != null && spinner_subscriptionlist.getTag() != null) {
                    return (List<FilterData>) spinner_subscriptionlist.getTag();
                }
                key = "SubscriptionList";
                break;
        }

        // An enum value not listed in the switch leaves key empty and yields null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // A key missing from the response throws JSONException, which is logged, and null is
        // returned.
        try {
            return getFilters(dataJson.getJSONArray(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates one dropdown after the dialog closes. Example: if Marvel and DC are checked, the
     * label becomes "Marvel,DC" and the tag keeps the list; if nothing is checked, the label goes
     * back to the hint and the tag becomes null.
     */
    private void setData(ENUM_FILTER_TYPE type, List<FilterData> data) {
        String selectedName = getSelectedNames(data);
        // The hint fallback keeps the label equal to the hint string, which getFilterData treats
        // as meaning no filter.
        String selectedHint = TextUtils.isEmpty(selectedName) ? getHint(type) : selectedName;
        // A list with nothing checked is dropped, so the next dialog starts from a fresh parse of
        // dataJson.
        data = TextUtils.isEmpty(selectedName) ? null : data;

        switch (type) {
            case PUBLISHER:
                spinner_publisher.setText(selectedHint);
                spinner_publisher.setTag(data);
                break;
            case CATEGORY:
                spinner_category.setText(selectedHint);
                spinner_category.setTag(data);
                break;
            case BRAND:
                spinner_brand.setText(selectedHint);
                spinner_brand.setTag(data);
                break;
            case GENRE:
                spinner_genre.setText(selectedHint);
                spinner_genre.setTag(data);
                break;
            case ARTIST:
                spinner_artist.setText(selectedHint);
                spinner_artist.setTag(data);
                break;
            case WRITER:
                spinner_writer.setText(selectedHint);
                spinner_writer.setTag(data);
                break;
            case ORDERSTATUS:
                spinner_order_status.setText(selectedHint);
                spinner_order_status.setTag(data);
                break;
            case SUBSCRIPTION:
                spinner_subscriptionlist.setText(selectedHint);
                spinner_subscriptionlist.setTag(data);
                break;

        }
    }

    /**
     * Returns the placeholder label for each filter type, or an empty string for a type not listed
     * here.
     */
    private String getHint(ENUM_FILTER_TYPE type) {
        switch (type) {
            case PUBLISHER:
                return getString(R.string.select_publisher);
            case CATEGORY:
                return getString(R.string.select_category);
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
        }
        return "";
    }

    /*
     * Filter Implimentation
     * */

    boolean isFilterApi = false;

    /**
     * Handles the action buttons on a grid item. While the filter panel is open, any action only
     * closes the panel.
     */
    @Override
    public void onOptionClick(ITEM_SUB_OPTION option, Comics comic, int position) {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }
        switch (option) {
            case SUBSCRIPTION:
                // The position is saved so onSuccess can mark the same row once the handler
                // reports that the add worked.
                myCheck = position;
                // For Collection lists, the item takes on this screen's InStock value before it is
                // added.
                if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    comic.setInStockType(InStock);
                }
                // Subscription and cart share the handler call; the boolean argument is true for a
                // subscription and false for a plain cart add.
                dialogHandler.addItemToCart(comic, true, "");
                break;
            case CART:
                myCheck = position;
                Log.e("myCheck", myCheck + "");
                Log.e("position", position + "");
                if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    comic.setInStockType(InStock);
                }
                dialogHandler.addItemToCart(comic, false, "");
                break;
            case PREVIEW:
                // Items with a preview PDF open its path in a web view; all other items show their
                // preview images in a dialog.
                if (comic.getIsPreviewPDF()) {
                    startActivity(new Intent(ViewAllOrder.this, LookInsideWebView.class).putExtra("PdfUrl", comic.getPreviewPDFPath()));
                    return;
                }
                PreviewDialog dialog = new PreviewDialog();
                dialog.setImages(true, comic.getPreviewImages(), comic.getId(), comic.getMarketingId());
                dialog.show(fragmentManager.beginTransaction(), "dialog_preview");
                break;
            case EMAIL:
                MessageEmailDialog mdialog = new MessageEmailDialog();
                mdialog.setListener(comic.getFullTitle());
                mdialog.show(fragmentManager.beginTransaction(), "dialog_email");
                break;
        }
    }

    /**
     * Called after a successful add: marks the row at myCheck as added and in the cart, redraws
     * only that row and refreshes the cart badge.
     */
    @Override
    public void onSuccess() {
        Log.e("onSucess", "yes");
        // myCheck is the grid position saved in onOptionClick, so it refers to whichever item is
        // at that position when the result comes back.
        comics.get(myCheck).setAdd(true);
        comics.get(myCheck).setItemExistInCart(1);
        adapter.notifyItemChanged(myCheck);
        setupBadge();
    }

    /**
     * While the filter panel is open, any menu item only closes it. Otherwise the cart item opens
     * the cart, the filter item toggles the panel, and anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return true;
        } else {
            if (item.getItemId() == R.id.cart) {
                startActivity(new Intent(ViewAllOrder.this, CartActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;
            } else if (item.getItemId() == R.id.filter) {
                showAndHideFilters();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the badge when the cart count is zero, and otherwise shows the count capped for
     * display; visibility is changed only when it differs.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (AppController.getDataInstance().getCount() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // Example: a count of 7 shows "7", and a count of 150 shows "99".
                textCartItemCount.setText(String.valueOf(Math.min(AppController.getDataInstance().getCount(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    /**
     * Refreshes the cart badge each time the screen comes back, and reloads from page 1 when
     * apiCall was set to 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupBadge();
        Log.e("isCallApi", "yes");
        Log.e("isCallApi", apiCall + "");

        // The flag is reset after the reload starts, so the reload happens only once.
        if (apiCall == 1) {
            PageNumber = 1;
            comics.clear();
            getData(true);
            Log.e("isCalling", "6");

            apiCall = 0;
        }


    }

    /**
     * Adds each filter to the request. A filter is sent only when its row is visible, its label is
     * not the hint and its tag is set; the value is the checked ids joined with commas, for
     * example "4,9", and an empty string otherwise.
     */
    private void getFilterData(JSONObject sendData) {

        try {
            sendData.put("PublisherId",
                    publisherLayout.getVisibility() == View.VISIBLE &&
                            !spinner_publisher.getText().toString().trim().equals(getString(R.string.select_publisher)) && spinner_publisher.getTag() != null
                            ? getSelectedValues((List<FilterData>) spinner_publisher.getTag()) : "");
            sendData.put("CategoryId",
                    categoryLayout.getVisibility() == View.VISIBLE &&
                            !spinner_category.getText().toString().trim().equals(getString(R.string.select_category)) && spinner_category.getTag() != null
                            ? getSelectedValues((List<FilterData>) spinner_category.getTag()) : "");

            sendData.put("BrandId",
                    brandLayout.getVisibility() == View.VISIBLE &&
                            !spinner_brand.getText().toString().trim().equals(getString(R.string.select_brand)) && spinner_brand.getTag() != null
                            ? getSelectedValues((List<FilterData>) spinner_brand.getTag()) : "");
            sendData.put("ArtistId",
                    artistLayout.getVisibility() == View.VISIBLE &&
                            !spinner_artist.getText().toString().trim().equals(getString(R.string.select_artist)) && spinner_artist.getTag() != null
                            ? getSelectedValues((List<FilterData>) spinner_artist.getTag()) : "");
            sendData.put("WriterId",
                    witerLayout.getVisibility() == View.VISIBLE &&
                            !spinner_writer.getText().toString().trim().equals(getString(R.string.select_writer)) && spinner_writer.getTag() != null
                            ? getSelectedValues((List<FilterData>) spinner_writer.getTag()) : "");
            sendData.put("GenreId", genreLayout.getVisibility() == View.VISIBLE &&
                    !spinner_genre.getText().toString().trim().equals(getString(R.string.select_genre)) && spinner_genre.getTag() != null
                    ? getSelectedValues((List<FilterData>) spinner_genre.getTag()) : "");
            // The date is sent as the label text in dd/MM/yyyy form, or as an empty string while
            // the hint is showing.
            sendData.put("DueDate", spinner_date.getText().toString().equals(getString(R.string.select_date)) ? "" : spinner_date.getText().toString());

            // For OrderHistory this adds OrderStatus and replaces the SubscriptionId put earlier;
            // for MagentoList only SubscriptionId is replaced; other types keep the intent's
            // subscription id.
            if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
                sendData.put("OrderStatus", orderStatusLayout.getVisibility() == View.VISIBLE &&
                        !spinner_order_status.getText().toString().trim().equals(getString(R.string.select_order_status)) && spinner_order_status.getTag() != null
                        ? getSelectedValues((List<FilterData>) spinner_order_status.getTag()) : "");

                sendData.put("SubscriptionId", seriesLayout.getVisibility() == View.VISIBLE &&
                        !spinner_subscriptionlist.getText().toString().trim().equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null
                        ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            } else if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
                sendData.put("SubscriptionId", seriesLayout.getVisibility() == View.VISIBLE &&
                        !spinner_subscriptionlist.getText().toString().trim().equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null
                        ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles the filter panel with a slide animation. The visibility changes at once, so
     * visibility checks elsewhere see the new state right away.
     */
    private void showAndHideFilters() {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.close_slider));
            filteroptionLayout.setVisibility(View.GONE);
            // The closing animation is cleared 500 ms later, once it has had time to play on the
            // hidden panel.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filteroptionLayout.clearAnimation();
                }
            }, 500);
        } else {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.open_slider));
            filteroptionLayout.setVisibility(View.VISIBLE);
        }
    }


    class ViewAllAsyncTwo extends AsyncTask<Integer, Void, String> {
        private boolean IsFirstCall;

        ViewAllAsyncTwo(boolean isFirstCall) {
            IsFirstCall = isFirstCall;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }


        @Override
        protected String doInBackground(Integer... params) {

            JSONObject sendData = new JSONObject();
            String searchResult = null;
            try {


                sendData.put("SearchText", searchText);

                if (params[0] == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    sendData.put("CollectionId", CollectionId);
                    sendData.put("InStock", params[1]);
                } else {
                    sendData.put("StoryId", storyId);
                }
                sendData.put("Type", params[0]);
                sendData.put("SubType", params[2]);
                sendData.put("IsFirstCall", IsFirstCall);
                sendData.putOpt("pageNum", PageNumber);
                if (!TextUtils.isEmpty(searchId)) {
                    sendData.put("SearchItemId", searchId);
                }

                Log.e("sendData", "" + sendData);
                getFilterData(sendData);


                searchResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(sendData), "https://api.shop-backend.example/api/CustomerAppVersion7/ViewAllNew/", false);
                Log.e("final Result", "final result " + searchResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return searchResult;
        }


        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String requestStatus = null;

                    requestStatus = obj.getString("Status");

                    Log.e("requestStatus", obj.getString("Message") + "");

                    if (requestStatus.equalsIgnoreCase("success")) {

                        JSONObject jsonObject = obj.getJSONObject("Data");
                        Total = jsonObject.getInt("PageSize");
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("AllList");
                            fillData(jsonArray, obj.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyAdapter();
                        }
                        notifyAdapter();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        try {
                            AppUtills.alertDialog(ViewAllOrder.this, obj.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                AppUtills.alertDialog(ViewAllOrder.this, Preference.getInternet());
            }

        }

        private void fillData(JSONArray jsonArray, String message) {
            Gson gson = new Gson();
            final List<Comics> data = gson.fromJson(jsonArray.toString(), new TypeToken<List<Comics>>() {
            }.getType());

            comics.addAll(data);

            if (jsonArray.length() == 0) {
                recyclerview.setVisibility(View.GONE);
                no_text_found.setVisibility(View.VISIBLE);
                no_text_found.setText(message);
            } else {
                adapter.notifyDataSetChanged();
                recyclerview.setVisibility(comics.size() == 0 ? View.GONE : View.VISIBLE);
                no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);
            }


        }

    }

    /**
     * Sends the same request as ViewAllAsync plus LoadFilterOnly, only to get the filter lists. It
     * does not change comics, PageNumber or Total.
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
        protected String doInBackground(Integer... params) {
            Log.e("apiCallingTime", "1");
            JSONObject sendData = new JSONObject();
            String searchResult = null;
            try {


                sendData.put("SearchText", searchText);

                if (params[0] == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    sendData.put("CollectionId", CollectionId);
                    sendData.put("InStock", params[1]);
                } else {
                    sendData.put("StoryId", storyId);
                }
                sendData.put("Type", params[0]);
                sendData.put("SubType", params[2]);
                sendData.put("IsFirstCall", IsFirstCall);
                sendData.put("SubscriptionId", subScrptionId);
                sendData.putOpt("pageNum", PageNumber);
                // Asks the server for the filter lists for the current type, search and
                // selections.
                sendData.put("LoadFilterOnly", true);
                if (!TextUtils.isEmpty(searchId)) {
                    sendData.put("SearchItemId", searchId);
                }

                Log.e("sendData", "" + sendData);
                getFilterData(sendData);


                searchResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(sendData), "https://api.shop-backend.example/api/CustomerAppVersion7/ViewAllNew/", false);
                Log.e("final Result", "final result " + searchResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return searchResult;
        }


        @Override
        protected void onPostExecute(String result) {
            progressMore.setVisibility(View.GONE);


            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = obj.getJSONObject("Data");
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("AllList");
                            Gson gson = new Gson();
                            final List<Comics> data = gson.fromJson(jsonArray.toString(), new TypeToken<List<Comics>>() {
                            }.getType());
                            Log.e("comicsSize", comics.size() + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only the filter-icon call passes true here, so a successful call stores
                        // the lists, hides empty rows, opens the panel and sets isFilterApi so
                        // later taps do not send this request again.
                        if (IsFirstCall) {
                            isFilterApi = true;
                            // Must run before any dropdown is tapped, because openDialog and
                            // getKey read the lists from dataJson.
                            updateData(jsonObject);
                            fillDropDowns(jsonObject);
                            showAndHideFilters();
                        }

                    } else {
                        // A non-success status closes the progress UI and shows the server
                        // Message; isFilterApi stays false, so the next filter tap tries again.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressMore.setVisibility(View.GONE);
                        try {
                            AppUtills.alertDialog(ViewAllOrder.this, obj.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error-->1", e.getMessage() + "");
                        }
                    }

                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressMore.setVisibility(View.GONE);
                    Log.e("error-->", e.getMessage() + "");
                    e.printStackTrace();
                }
            } else {
                // A null result shows the no-connection alert, the same as the page loader.
                AppUtills.alertDialog(ViewAllOrder.this, Preference.getInternet());
            }

        }

        private void fillData(JSONArray jsonArray, String message) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            adapter.notifyDataSetChanged();

            Log.e("no_text_found", "" + message);
            no_text_found.setText(message);

            recyclerview.setVisibility(comics.size() == 0 ? View.GONE : View.VISIBLE);
            no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);

        }

    }

    /**
     * Stores the Data object that getKey later reads the filter arrays from.
     */
    private void updateData(JSONObject dataJson) {
        this.dataJson = dataJson;
    }


    /**
     * Hides each filter row whose list is missing or empty in the response. It only hides rows and
     * never shows them again, and it runs only when the filter-only request succeeds with
     * IsFirstCall set.
     */
    private void fillDropDowns(JSONObject dataJson) {

        List<FilterData> filterData = null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray("PublisherList");
            filterData = getFilters(jsonArray);
            Log.e("filterData", filterData.size() + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Either a missing key (filterData left null by the catch) or an empty array hides the
        // row, so getFilterData stops sending that filter.
        if (filterData == null || filterData.size() <= 0) {
            publisherLayout.setVisibility(View.GONE);
        }


        filterData = null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray("CategoryList");
            filterData = getFilters(jsonArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (filterData == null || filterData.size() <= 0) {
            categoryLayout.setVisibility(View.GONE);
        }

        filterData = null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray("BrandList");
            filterData = getFilters(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (filterData == null || filterData.size() <= 0) {
            brandLayout.setVisibility(View.GONE);
        }

        filterData = null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray("GenreList");
            filterData = getFilters(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (filterData == null || filterData.size() <= 0) {
            genreLayout.setVisibility(View.GONE);
        }

        filterData = null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray("ArtistList");
            filterData = getFilters(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (filterData == null || filterData.size() <= 0) {
            artistLayout.setVisibility(View.GONE);
        }

        filterData = null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray("WriterList");
            filterData = getFilters(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (filterData == null || filterData.size() <= 0) {
            witerLayout.setVisibility(View.GONE);
        }

        // The status list is checked only for OrderHistory, the only type whose status row
        // onCreate makes visible.
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
            filterData = null;
            try {
                JSONArray jsonArray = dataJson.getJSONArray("StatusList");
                filterData = getFilters(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (filterData == null || filterData.size() <= 0) {
                orderStatusLayout.setVisibility(View.GONE);
            }
        }

        // The subscription list is checked for the same two types that onCreate shows the
        // subscription row for.
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory || PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
            filterData = null;
            try {
                JSONArray jsonArray = dataJson.getJSONArray("SubscriptionList");
                filterData = getFilters(jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (filterData == null || filterData.size() <= 0) {
                seriesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gson builds new FilterData objects on each call, so checks made on an earlier list do not
     * carry over to a fresh parse.
     */
    private List<FilterData> getFilters(JSONArray jsonArray) {
        Gson gson = new Gson();
        return gson.fromJson(jsonArray.toString(), new TypeToken<List<FilterData>>() {
        }.getType());
    }





    /**
     * Joins the names of the checked entries with commas. Example: entries A (checked), B
     * (unchecked) and C (checked) give "A,C"; an empty or null list, or one with nothing checked,
     * gives "".
     */
    private String getSelectedNames(List<FilterData> filterDataList) {

        if (filterDataList == null || filterDataList.size() == 0)
            return "";

        StringBuilder sb = new StringBuilder();

        for (FilterData filterData : filterDataList) {
            if (filterData.isChecked()) {
                sb.append(filterData.getName());
                sb.append(",");

            }
        }
        // Removes the comma left after the last name.
        if (sb.length() > 1 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Same join as getSelectedNames but over ids, which is the form the request uses. Example:
     * checked ids 4 and 9 give "4,9".
     */
    private String getSelectedValues(List<FilterData> filterDataList) {

        if (filterDataList == null || filterDataList.size() == 0)
            return "";

        StringBuilder sb = new StringBuilder();

        for (FilterData filterData : filterDataList) {
            if (filterData.isChecked()) {
                sb.append(filterData.getId());
                sb.append(",");

            }
        }
        if (sb.length() > 1 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Opens a date picker set to today and writes the chosen day into the date field as
     * dd/MM/yyyy; any exception while building or showing it is printed.
     */
    private void setDateTimeField() {

        try {
            Calendar newCalendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();


                    // Starting from epoch time zeroes the time-of-day fields, so only the chosen
                    // year, month and day are formatted.
                    newDate.setTimeInMillis(0);
                    newDate.set(Calendar.YEAR, year);
                    newDate.set(Calendar.MONTH, monthOfYear);
                    newDate.set(Calendar.DATE, dayOfMonth);


                    // monthOfYear counts from 0, and the MM pattern prints it as 1-based. Example:
                    // day 7 with month 0 prints as "07/01/" followed by the four-digit year.
                    final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

                    String getStartDate = dateFormatter.format(newDate.getTime());
                    spinner_date.setText(getStartDate);

                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            // The minimum is one second before now, so past days cannot be picked while today
            // stays selectable.
            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            fromDatePickerDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void notifyAdapter() {
    }


}
