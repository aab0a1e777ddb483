/*
 * Shows the customer's order and subscription items in a two-column grid, with three tabs and a
 * slide-in filter panel. getData starts ViewAllAsync, which posts a JSON body built from whichType
 * and the current filter selections, then parses Data.AllList into the shared comics list behind
 * ViewAllAdapterNew. A first-call response is also stored in dataJson and used to hide filter
 * categories that have no entries. Each filter field is an EditText used as a dropdown: a tap
 * opens FilterDataDialog with lists from its tag or from dataJson, setData stores the chosen list
 * back in the tag, and getFilterData turns the checked ids into comma-separated request fields.
 * While filteroptionLayout is visible, back, menu, item and option taps close the panel instead of
 * acting.
 */
package com.dravivik.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.ViewAllAdapterNew;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.ActionBottomDialogFragment;
import com.dravivik.ui.fragment.FilterDataDialog;
import com.dravivik.ui.fragment.MessageEmailDialog;
import com.dravivik.ui.fragment.PreviewDialog;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ENUM_FILTER_TYPE;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SubscriptionDialogHandler;
import com.dravivik.util.listeners.OnFilterDataSelectedListener;
import com.dravivik.util.listeners.OnItemOptionClickListenerTwo;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for grid item taps, item option taps, cart and subscription results,
 * spinner selection and view clicks, so every callback shares the fields below.
 */
public class OrderHistory extends BaseActivity implements OnItemOptionClickListenerTwo, OnResultListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Changed by each tab handler in onClick and logged in fillDropDowns; the request body in
     * ViewAllAsync is chosen by whichType, not by this field.
     */
    PRODUCT_TYPE product_type = PRODUCT_TYPE.Subscription;

    /**
     * Result grid; fillData gives it a new two-column GridLayoutManager and a new adapter on each
     * non-empty response.
     */
    @BindView(R.id.gridview)
    RecyclerView recyclerview;

    /**
     * Hidden in onCreate and again by its own click handler, loadMorre.
     */
    @BindView(R.id.loadmore)
    TextView loadmore;

    /**
     * Each spinner_* EditText acts as a dropdown button: its text is either the hint string or the
     * joined names of the checked entries, and its tag holds the List<FilterData> last chosen, or
     * null when nothing is selected.
     */
    @BindView(R.id.spinner_order_status)
    EditText spinner_order_status;
    @BindView(R.id.spinner_subscriptionlist)
    EditText spinner_subscriptionlist;
    @BindView(R.id.spinner_brand)
    EditText spinner_brand;

    /**
     * Slide-in filter panel toggled by showAndHideFilters; its visibility is checked by most input
     * handlers before they do their usual action.
     */
    @BindView(R.id.filteroptionLayout)
    View filteroptionLayout;

    /**
     * Wraps spinner_date; shown in onCreate and for the order tab, hidden for the subscription
     * tab.
     */
    @BindView(R.id.dateLayout)
    LinearLayout dateLayout;

    @BindView(R.id.spinner_category)
    EditText spinner_category;

    @BindView(R.id.spinner_writer)
    EditText spinner_writer;

    /**
     * Wraps the subscription filter; getFilterData sends SubscriptionId only while this layout is
     * visible.
     */
    @BindView(R.id.seriesLayout)
    LinearLayout seriesLayout;

    @BindView(R.id.spinner_artist)
    EditText spinner_artist;

    @BindView(R.id.spinner_genre)
    EditText spinner_genre;

    @BindView(R.id.spinner_date)
    EditText spinner_date;

    /**
     * Label of the subscription filter, set once in onCreate.
     */
    @BindView(R.id.textSeries)
    TextView textSeries;

    @BindView(R.id.spinner_publisher)
    EditText spinner_publisher;

    /**
     * Shown during the 2000 ms wait before the first opening of some filter dialogs in onClick.
     */
    @BindView(R.id.progressFilter)
    ProgressBar progressFilter;

    /**
     * The three tab headers; the selected state marks the current tab, and each tab handler
     * returns early when its own tab is already selected.
     */
    @BindView(R.id.orderTab)
    TextView orderTab;
    @BindView(R.id.subscriptionTab)
    TextView subscriptionTab;
    @BindView(R.id.singleTab)
    TextView singleTab;


    @BindView(R.id.closeIcon)
    ImageButton closeIcon;

    @BindView(R.id.no_text_found)
    TextView no_text_found;

    /**
     * These wrappers are hidden by fillDropDowns when the matching list is missing or empty, and a
     * hidden wrapper makes getFilterData send an empty string for its field.
     */
    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;

    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;

    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;

    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;

    @BindView(R.id.witerLayout)
    LinearLayout witerLayout;

    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;

    @BindView(R.id.orderStatusLayout)
    LinearLayout orderStatusLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Visible while ViewAllAsyncGenre runs after a tap on the filter menu item; that task's
     * onPostExecute hides it.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar1;

    /**
     * Created once in onCreate, shared with SubscriptionDialogHandler, and shown and dismissed by
     * both async tasks.
     */
    private Dialog progressDialog;
    /**
     * Stays null until fillData builds one for the first non-empty result; notifyAdapter depends
     * on it being set.
     */
    private ViewAllAdapterNew adapter;
    /**
     * Backing list handed to every adapter that fillData creates; it is cleared and refilled in
     * place, so notifying the current adapter shows the new contents.
     */
    private List<Comics> comics = new ArrayList<>();
    /**
     * Set back to 0 before every reload that follows the Go or reset buttons.
     */
    int count = 0;
    private FragmentManager fragmentManager;
    /**
     * Built in onCreate with this activity as its result listener, so its cart results arrive in
     * onSuccess.
     */
    private SubscriptionDialogHandler dialogHandler;
    /**
     * Badge view inside the cart menu action; null until onCreateOptionsMenu runs, which is why
     * setupBadge checks it.
     */
    TextView textCartItemCount;

    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * BaseActivity hook that returns the layout resource; onCreate uses the bound views right
     * after super.onCreate, so they must be bound by then.
     */
    @Override
    int layout() {
        return R.layout.activity_orderhistory_tab;
    }

    /**
     * Picks the request Type and the onItemClick branch. Only a case-insensitive match of
     * yourCollection changes behaviour, so the starting value acts the same as normal.
     */
    String whichType = "noraml";
    /**
     * Data object from the last first-call response of either task; getKey reads filter lists from
     * it, and openDialog does nothing while it is null.
     */
    JSONObject dataJson;
    private DatePickerDialog fromDatePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        displayHome();
        // Returns before any view setup when the activity has no launching intent.
        if (getIntent() == null)
            return;
        // Title and progress dialog are set before dialogHandler is built, because the handler is
        // given the same dialog instance.
        getSupportActionBar().setTitle(getString(R.string.orderhistory));
        progressDialog = AppUtills.show_ProgressDialog(OrderHistory.this);
        loadmore.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        dialogHandler = new SubscriptionDialogHandler(this, progressDialog, this, "");
        textSeries.setText(getString(R.string.subscription));

        // Start state is the order tab: subscription and order-status filters and the date field
        // are visible.
        seriesLayout.setVisibility(View.VISIBLE);
        orderStatusLayout.setVisibility(View.VISIBLE);
        orderTab.setSelected(true);
        orderTab.setOnClickListener(this);
        subscriptionTab.setOnClickListener(this);
        singleTab.setOnClickListener(this);
        dateLayout.setVisibility(View.VISIBLE);
        // First load uses IsFirstCall true, so the response also fills dataJson and hides empty
        // filter categories. The listeners below are attached before the response can arrive,
        // because onPostExecute runs on the UI thread after onCreate returns.
        getData(true);

        spinner_publisher.setOnClickListener(this);
        spinner_category.setOnClickListener(this);
        spinner_brand.setOnClickListener(this);
        spinner_genre.setOnClickListener(this);
        spinner_artist.setOnClickListener(this);
        spinner_writer.setOnClickListener(this);
        spinner_order_status.setOnClickListener(this);
        spinner_subscriptionlist.setOnClickListener(this);

    }

    /**
     * Back first closes an open filter panel; only a second press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Spinner selection callback: recolours the first child of the AdapterView, the visible
     * selection, to white.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Starts a new ViewAllAsync when a network is available, else shows the no-internet alert and
     * leaves the grid as it is. IsFirstCall true also refreshes dataJson and the filter layouts;
     * false reloads only the items.
     */
    private void getData(boolean IsFirstCall) {

        if (AppUtills.isNetworkAvailable(this))
            new ViewAllAsync(IsFirstCall).execute();
        else {
            AppUtills.alertDialog(this, getString(R.string.no_internet));
        }

    }

    /**
     * Set true only after a successful first-call ViewAllAsyncGenre; until then the filter menu
     * item fetches filter lists instead of just toggling the panel.
     */
    boolean isFilterApi = false;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @OnClick(R.id.closeIcon)
    void closeFilter() {
        showAndHideFilters();
    }

    /**
     * Closes the panel, then reloads 500 ms later with IsFirstCall false, so the current
     * selections are applied and the filter lists already in dataJson are kept.
     */
    @OnClick(R.id.btnGO)
    void btnGoClicked() {
        try {
            showAndHideFilters();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 0;
                    getData(false);
                }
            }, 500);
        } catch (Exception vf) {
            // Errors while scheduling are only printed; no reload happens in that case.
            vf.printStackTrace();
        }
    }


    /**
     * Clears every tag and restores every hint, so getFilterData then sends empty strings for all
     * id fields and for DueDate. After toggling the panel it reloads after 500 ms with IsFirstCall
     * false.
     */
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
                getData(false);
            }
        }, 500);
    }

    /**
     * Taps are ignored or only close the panel while the filter panel is visible.
     */
    @Override
    public void onItemClick(int position) {
        // whichType, not the selected tab, chooses the branch: after the subscription tab it stays
        // yourCollection until the order tab changes it, including while the single tab is
        // selected.
        if (whichType.equalsIgnoreCase("yourCollection")) {
            Log.e("subscrtionId->", adapter.getItem(position).getSubscriptionHubId());
            // Items whose hub id equals the constant in this check open the product detail screen
            // via putIntentDataTwo; any other id opens ViewAllOrder for that subscription.
            if (adapter.getItem(position).getSubscriptionHubId().equalsIgnoreCase("" + "00000000-0000-0000-0000-000000000000")) {
                Log.e("print-->", "yes");
                if (filteroptionLayout.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    Intent intent = new Intent(OrderHistory.this, ProductDetailActivity.class);
                    startActivity(AppUtills.putIntentDataTwo(intent, adapter.getItem(position)));
                }
            } else {
                if (filteroptionLayout.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    // Both type and SubType extras carry getSubType; the search extras are sent
                    // empty and the title comes from the item's header title.
                    startActivity(new Intent(getApplicationContext(), ViewAllOrder.class)
                                    .putExtra("searchId", "")
                                    .putExtra("searchText", "")
                                    .putExtra("title", adapter.getItem(position).getHeaderTitle())
                                    .putExtra("type", adapter.getItem(position).getSubType())
                                    .putExtra("SubType", adapter.getItem(position).getSubType())
                                    .putExtra("storyId", adapter.getItem(position).getStoryId())
                                    .putExtra("subScrptionId", "" + adapter.getItem(position).getSubscriptionHubId()),
                            null);
                }
            }
        } else {
            // Here a visible panel is closed rather than the tap being ignored, as the collection
            // branch does.
            if (filteroptionLayout.getVisibility() == View.VISIBLE) {
                showAndHideFilters();
            } else {
                // Outside the subscription tab, items open the product detail screen using
                // putIntentData rather than putIntentDataTwo.
                if (!subscriptionTab.isSelected()) {
                    Log.e("print-->", "yes1");
                    if (filteroptionLayout.getVisibility() == View.VISIBLE) {
                        return;
                    } else {
                        Intent intent = new Intent(OrderHistory.this, ProductDetailActivity.class);

                        startActivity(AppUtills.putIntentData(intent, adapter.getItem(position)));
                    }
                } else {
                    ActionBottomDialogFragment addPhotoBottomDialogFragment =
                            ActionBottomDialogFragment.newInstance();
                    addPhotoBottomDialogFragment.setData(adapter.getItem(position));
                    addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                            "ActionBottomDialog");
                }
            }
        }


    }

    /**
     * Only hides the button; no further page is requested here.
     */
    @OnClick(R.id.loadmore)
    void loadMorre() {
        loadmore.setVisibility(View.GONE);
    }

    /**
     * Routes the filter fields to openDialog and the tabs to a reset and reload; any other view id
     * falls through without effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.spinner_artist: {
                // First tap on artist shows progressFilter, waits 2000 ms, then opens the dialog
                // and clears isArtist; later taps open the dialog at once. Brand, genre, order
                // status and writer follow the same pattern.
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
            }
            break;
            case R.id.spinner_brand: {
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
            }
            break;

            // Category, publisher and subscription always open their dialog at once, without the
            // first-tap delay.
            case R.id.spinner_category: {
                openDialog(ENUM_FILTER_TYPE.CATEGORY);
            }
            break;

            case R.id.spinner_genre: {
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
            }
            break;

            case R.id.spinner_order_status: {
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
            }
            break;

            case R.id.spinner_publisher: {
                openDialog(ENUM_FILTER_TYPE.PUBLISHER);
            }
            break;

            case R.id.spinner_subscriptionlist: {
                openDialog(ENUM_FILTER_TYPE.SUBSCRIPTION);
            }
            break;
            case R.id.spinner_writer: {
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
            }
            break;

            // Switching to subscriptions hides the date field, clears all filters, sets whichType
            // so the request uses Type 105, and reloads with IsFirstCall true to refresh the
            // filter lists.
            case R.id.subscriptionTab:
                if (subscriptionTab.isSelected())
                    return;
                spinner_date.setText(getString(R.string.select_date));
                dateLayout.setVisibility(View.GONE);
                product_type = PRODUCT_TYPE.Subscription;
                subscriptionTab.setSelected(true);
                singleTab.setSelected(false);
                orderTab.setSelected(false);
                sameFuncation();
                whichType = "yourCollection";
                getData(true);
                break;

            // Only product_type and the tab highlight change; whichType and the filter selections
            // stay as they were, so the request keeps the Type set by the previous tab.
            case R.id.singleTab:
                if (singleTab.isSelected())
                    return;
                spinner_date.setText(getString(R.string.select_date));
                product_type = PRODUCT_TYPE.OrderHistory;
                subscriptionTab.setSelected(false);
                singleTab.setSelected(true);
                orderTab.setSelected(false);
                getData(true);
                break;

            // Switching to orders shows the date field, sets whichType so the request uses Type
            // 10, clears all filters and reloads with IsFirstCall true.
            case R.id.orderTab:
                if (orderTab.isSelected())
                    return;
                dateLayout.setVisibility(View.VISIBLE);
                spinner_date.setText(getString(R.string.select_date));
                product_type = PRODUCT_TYPE.OnOrder;
                subscriptionTab.setSelected(false);
                singleTab.setSelected(false);
                orderTab.setSelected(true);
                whichType = "normal";
                sameFuncation();
                getData(true);
                break;
        }


    }

    /**
     * Same clearing as reset but without toggling the panel or reloading; the tab handlers call
     * getData themselves afterwards.
     */
    private void sameFuncation() {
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
    }


    /**
     * First-open flags for the delayed dialogs in onClick; each is cleared by its delayed Runnable
     * and never set back to true, so the delay happens once per activity instance.
     */
    boolean isBrand = true, isCategory = true, isGenre = true,
            isArtist = true, isWriter = true, isStatus = true;

    /**
     * Replaces the stored filter source; getKey still prefers a list already held in a field's tag
     * over this data.
     */
    private void updateData(JSONObject data) {
        dataJson = data;
    }

    /**
     * Adds the filter fields to the request body. An id field is non-empty only when its layout is
     * visible, its text is not the hint and its tag is set; for example, a publisher tag with
     * checked ids 7 and 9 gives PublisherId 7,9. DueDate is the dd/MM/yyyy text or empty when the
     * hint is shown.
     */
    private void getFilterData(JSONObject obj) {
        try {
            obj.put("DueDate", spinner_date.getText().toString().equals(getString(R.string.select_date)) ? "" : spinner_date.getText().toString());
            obj.put("PublisherId", publisherLayout.getVisibility() == View.VISIBLE && !spinner_publisher.getText().toString().trim().equals(getString(R.string.select_publisher)) && spinner_publisher.getTag() != null ? getSelectedValues((List<FilterData>) spinner_publisher.getTag()) : "");
            obj.put("CategoryId", categoryLayout.getVisibility() == View.VISIBLE && !spinner_category.getText().toString().trim().equals(getString(R.string.select_category)) && spinner_category.getTag() != null ? getSelectedValues((List<FilterData>) spinner_category.getTag()) : "");
            obj.put("BrandId", brandLayout.getVisibility() == View.VISIBLE && !spinner_brand.getText().toString().trim().equals(getString(R.string.select_brand)) && spinner_brand.getTag() != null ? getSelectedValues((List<FilterData>) spinner_brand.getTag()) : "");
            obj.put("ArtistId", artistLayout.getVisibility() == View.VISIBLE && !spinner_artist.getText().toString().trim().equals(getString(R.string.select_artist)) && spinner_artist.getTag() != null ? getSelectedValues((List<FilterData>) spinner_artist.getTag()) : "");
            obj.put("WriterId", witerLayout.getVisibility() == View.VISIBLE && !spinner_writer.getText().toString().trim().equals(getString(R.string.select_writer)) && spinner_writer.getTag() != null ? getSelectedValues((List<FilterData>) spinner_writer.getTag()) : "");
            obj.put("OrderStatus", orderStatusLayout.getVisibility() == View.VISIBLE && !spinner_order_status.getText().toString().trim().equals(getString(R.string.select_order_status)) && spinner_order_status.getTag() != null ? getSelectedValues((List<FilterData>) spinner_order_status.getTag()) : "");
            obj.put("SubscriptionId", seriesLayout.getVisibility() == View.VISIBLE && !spinner_subscriptionlist.getText().toString().trim().equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            obj.put("GenreId", genreLayout.getVisibility() == View.VISIBLE && !spinner_genre.getText().toString().trim().equals(getString(R.string.select_genre)) && spinner_genre.getTag() != null ? getSelectedValues((List<FilterData>) spinner_genre.getTag()) : "");
        } catch (JSONException e) {
            // A failing put is only printed; fields added before the failure stay in the body and
            // the request still goes out.
            e.printStackTrace();
        }
    }

    /**
     * Gson needs the TypeToken to keep the List<FilterData> element type. Each call builds fresh
     * objects, so checked states survive only through the lists kept in the view tags.
     */
    private List<FilterData> getFilters(JSONArray jsonArray) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<FilterData>>() {
        }.getType();
        List<FilterData> tasks = gson.fromJson(jsonArray.toString(), listType);
        return tasks;
    }

    /**
     * Hides the wrapper of each filter category whose list is missing or empty. It only hides
     * layouts; none are made visible again here.
     */
    private void fillDropDowns(JSONObject jsonObject) {
        try {
            // Reads WriterList once just to log its size; the real check for writers is further
            // down.
            JSONArray jsonArray = jsonObject.getJSONArray("WriterList");
            Log.e("writerListSize", "" + jsonArray.length());
        } catch (JSONException i) {
            i.printStackTrace();
        }

        List<FilterData> filteredData = null;

        try {
            filteredData = getFilters(jsonObject.getJSONArray("PublisherList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A size of zero and a null result from Gson are handled alike.
        if (filteredData == null || filteredData.size() <= 0)
            publisherLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("CategoryList"));
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
        }
        if (filteredData == null || filteredData.size() <= 0)
            categoryLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("BrandList"));
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
        }
        if (filteredData == null || filteredData.size() <= 0)
            brandLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("GenreList"));
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
        }
        if (filteredData == null || filteredData.size() <= 0)
            genreLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("ArtistList"));
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
        }
        if (filteredData == null || filteredData.size() <= 0)
            artistLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("WriterList"));
            Log.e("callFirst", "" + filteredData);
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
            Log.e("error->", "" + e.getMessage());
        }
        if (filteredData == null || filteredData.size() <= 0)
            witerLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("StatusList"));
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
        }
        if (filteredData == null || filteredData.size() <= 0)
            orderStatusLayout.setVisibility(View.GONE);

        try {
            filteredData = getFilters(jsonObject.getJSONArray("SubscriptionList"));
        } catch (JSONException e) {
            e.printStackTrace();
            filteredData = null;
        }
        if (filteredData == null || filteredData.size() <= 0)
            seriesLayout.setVisibility(View.GONE);

        Log.e("product_type", "" + product_type);

        switch (product_type) {
            case Subscription:
                break;
            case OnOrder:
                break;
            case OrderHistory:
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing until dataJson holds a first-call response, or when getKey finds no list. The
     * dialog's selection is sent back through setData for the same filter type.
     */
    private void openDialog(ENUM_FILTER_TYPE filterEnum) {
        if (dataJson == null)
            return;
        List<FilterData> filteredData = getKey(filterEnum);
        if (filteredData == null) {
            return;
        }
        FilterDataDialog dialog = new FilterDataDialog();
        dialog.setDataAndListener(filterEnum, filteredData, new OnFilterDataSelectedListener() {
            @Override
            public void onSelectedData(ENUM_FILTER_TYPE filterEnum, List<FilterData> filteredData) {
                setData(filterEnum, filteredData);
            }
        });
        // Shown with a new transaction from the activity's FragmentManager under the filter_dialog
        // tag.
        dialog.show(fragmentManager.beginTransaction(), "filter_dialog");
    }

    /**
     * Returns the list held in the field's tag when a choice was made before, so earlier checked
     * states reopen as they were; otherwise it parses the matching array from dataJson. A missing
     * key throws JSONException and yields null.
     */
    private List<FilterData> getKey(ENUM_FILTER_TYPE filterEnum) {
        String key = "";
        switch (filterEnum) {
            case PUBLISHER: {
                if (spinner_publisher != null && spinner_publisher.getTag() != null)
                    return (List<FilterData>) spinner_publisher.getTag();
                else
                    key = "PublisherList";
            }
            break;
            case SUBSCRIPTION: {
                if (spinner_subscriptionlist != null && spinner_subscriptionlist.getTag() != null)
                    return (List<FilterData>) spinner_subscriptionlist.getTag();
                else
                    key = "SubscriptionList";
            }
            break;
            case GENRE: {
                if (spinner_genre != null && spinner_genre.getTag() != null)
                    return (List<FilterData>) spinner_genre.getTag();
                else
                    key = "GenreList";
            }
            break;
            case BRAND: {
                if (spinner_brand != null && spinner_brand.getTag() != null)
                    return (List<FilterData>) spinner_brand.getTag();
                else
                    key = "BrandList";
            }
            break;
            case CATEGORY: {
                if (spinner_category != null && spinner_category.getTag() != null)
                    return (List<FilterData>) spinner_category.getTag();
                else
                    key = "CategoryList";
            }
            break;
            case WRITER: {
                if (spinner_writer != null && spinner_writer.getTag() != null)
                    return (List<FilterData>) spinner_writer.getTag();
                else
                    key = "WriterList";
            }
            break;
            case ARTIST: {
                if (spinner_artist != null && spinner_artist.getTag() != null)
                    return (List<FilterData>) spinner_artist.getTag();
                else
                    key = "ArtistList";
            }
            break;
            case ORDERSTATUS: {
                if (spinner_order_status != null && spinner_order_status.getTag() != null)
                    return (List<FilterData>) spinner_order_status.getTag();
                else
                    key = "StatusList";
            }
            break;
        }
        // key stays empty only for an enum value not handled above, for which no list is returned.
        if (TextUtils.isEmpty(key))
            return null;
        try {
            JSONArray jsonArray = dataJson.getJSONArray(key);
            List<FilterData> filteredData = getFilters(jsonArray);
            return filteredData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the joined names of the checked entries and keeps the whole list, checked and
     * unchecked, as the tag; for example, A and B checked gives the text A,B. With nothing checked
     * the hint returns and the tag is cleared, so the next open parses the list from dataJson
     * again.
     */
    private void setData(ENUM_FILTER_TYPE filterEnum, List<FilterData> filteredData) {
        String names = getSelectedNames(filteredData);
        String text = TextUtils.isEmpty(names) ? getHint(filterEnum) : names;
        if (TextUtils.isEmpty(names)) {
            filteredData = null;
        }
        switch (filterEnum) {
            case PUBLISHER: {
                spinner_publisher.setText(text);
                spinner_publisher.setTag(filteredData);
            }
            break;
            case SUBSCRIPTION: {
                spinner_subscriptionlist.setText(text);
                spinner_subscriptionlist.setTag(filteredData);
            }
            break;
            case GENRE: {
                spinner_genre.setText(text);
                spinner_genre.setTag(filteredData);
            }
            break;
            case BRAND: {
                spinner_brand.setText(text);
                spinner_brand.setTag(filteredData);
            }
            break;
            case CATEGORY: {
                spinner_category.setText(text);
                spinner_category.setTag(filteredData);
            }
            break;
            case WRITER: {
                spinner_writer.setText(text);
                spinner_writer.setTag(filteredData);
            }
            break;
            case ARTIST: {
                spinner_artist.setText(text);
                spinner_artist.setTag(filteredData);
            }
            break;
            case ORDERSTATUS: {
                spinner_order_status.setText(text);
                spinner_order_status.setTag(filteredData);
            }
            break;
        }
    }

    /**
     * Joins the names of checked entries with commas; an empty or null list gives an empty string.
     */
    private String getSelectedNames(List<FilterData> filteredData) {
        if (filteredData == null || filteredData.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (FilterData data : filteredData) {
            if (data.isChecked()) {
                builder.append(data.getName());
                builder.append(",");
            }
        }
        // The trailing comma is removed only when the builder holds more than one character.
        if (builder.length() > 1 && builder.charAt(builder.length() - 1) == ',')
            builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Maps each filter type to its hint string; any other value gives an empty string.
     */
    private String getHint(ENUM_FILTER_TYPE filterEnum) {
        switch (filterEnum) {
            case PUBLISHER: {
                return getString(R.string.select_publisher);
            }
            case SUBSCRIPTION: {
                return getString(R.string.select_subscription1);
            }
            case GENRE: {
                return getString(R.string.select_genre);
            }
            case BRAND: {
                return getString(R.string.select_brand);
            }
            case CATEGORY: {
                return getString(R.string.select_category);
            }
            case WRITER: {
                return getString(R.string.select_writer);
            }
            case ARTIST: {
                return getString(R.string.select_artist);
            }
            case ORDERSTATUS: {
                return getString(R.string.select_order_status);
            }
        }
        return "";
    }

    /**
     * Same joining as getSelectedNames but with ids: entries 3 checked, 5 unchecked and 8 checked
     * give 3,8. This string is what the request receives.
     */
    private String getSelectedValues(List<FilterData> filteredData) {
        if (filteredData == null || filteredData.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (FilterData data : filteredData) {
            if (data.isChecked()) {
                builder.append(data.getId());
                builder.append(",");
            }
        }
        if (builder.length() > 1 && builder.charAt(builder.length() - 1) == ',')
            builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Does nothing until adapter is set, which happens only in fillData for a non-empty result.
     */
    private void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Main load task: shows the progress dialog, posts the request built from whichType and the
     * filters, then fills the grid and, on a first call, the filter data.
     */
    class ViewAllAsync extends AsyncTask<Integer, Void, String> {
        private boolean IsFirstCall;

        ViewAllAsync(boolean IsFirstCall) {
            this.IsFirstCall = IsFirstCall;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();

        }

        /**
         * The body always carries an empty SearchText and SubscriptionForType; Type is 105 for
         * yourCollection and 10 otherwise.
         */
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject jobj = new JSONObject();
            String res = null;
            try {

                jobj.put("SearchText", "");
                if (whichType.equalsIgnoreCase("yourCollection")) {
                    jobj.put("Type", 105);
                } else {
                    jobj.put("Type", 10);
                }
                jobj.put("SubscriptionForType", "");
                jobj.put("IsFirstCall", IsFirstCall);
                Log.e("jobj-->", "" + jobj);
                // Filter values are read when the background work runs, so they reflect the views
                // at that moment.
                getFilterData(jobj);

                // Any exception while building or sending leaves res null, and onPostExecute then
                // shows the alert text from Preference.getInternet.
                res = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jobj), "https://api.shop.example/api/CustomerAppVersion7/ViewAllNew/", false);

                Log.e("final Result", "final result " + res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * On success the item list is updated first, and on a first call dataJson and the filter
         * layouts as well; any other Status shows the server's Message text in an alert.
         */
        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (s != null) {
                try {
                    JSONObject jObject = new JSONObject(s);
                    String status = jObject.getString("Status");
                    if (status.equalsIgnoreCase("success")) {
                        final JSONObject data = jObject.getJSONObject("Data");
                        try {
                            // A response without AllList empties the grid instead of keeping the
                            // previous items.
                            JSONArray ja = data.getJSONArray("AllList");
                            fillData(ja);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            comics.clear();
                            notifyAdapter();
                        }
                        if (IsFirstCall) {
                            updateData(data);
                            fillDropDowns(data);
                        }

                        Log.e("whichTypeCall", "" + whichType);
                        notifyAdapter();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            String MassageStr = jObject.getString("Message").toString();
                            AppUtills.alertDialog(OrderHistory.this, MassageStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }
            } else {
                AppUtills.alertDialog(OrderHistory.this, Preference.getInternet());
            }
        }


        /**
         * Clears comics first; an empty array returns before a new adapter is built, and the old
         * adapter still holds the same list, so the following notify shows an empty grid.
         */
        private void fillData(JSONArray jsonArray) {

            comics.clear();
            if (jsonArray.length() == 0) {
                no_text_found.setVisibility(View.VISIBLE);
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<Comics>>() {
            }.getType();
            List<Comics> subCats = gson.fromJson(jsonArray.toString(), type);
            comics.addAll(subCats);

            // A new adapter is made for each non-empty result with the current whichType and this
            // activity as its item and option listener.
            adapter = new ViewAllAdapterNew(OrderHistory.this, comics, OrderHistory.this, whichType);
            recyclerview.setHasFixedSize(true);
            recyclerview.setLayoutManager(new GridLayoutManager(OrderHistory.this, 2));
            recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Loads only the filter lists for the filter menu: the same body as ViewAllAsync plus
     * LoadFilterOnly true. On a successful first call it stores dataJson, hides empty categories,
     * sets isFilterApi and opens the panel.
     */
    class ViewAllAsyncGenre extends AsyncTask<Integer, Void, String> {
        private boolean IsFirstCall;

        ViewAllAsyncGenre(boolean IsFirstCall) {
            this.IsFirstCall = IsFirstCall;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject jobj = new JSONObject();
            String res = null;
            try {

                jobj.put("SearchText", "");
                if (whichType.equalsIgnoreCase("yourCollection")) {
                    jobj.put("Type", 105);
                } else {
                    jobj.put("Type", 10);
                }
                jobj.put("SubscriptionForType", "");
                jobj.put("LoadFilterOnly", true);
                jobj.put("IsFirstCall", IsFirstCall);
                Log.e("jobj-->", "" + jobj);
                getFilterData(jobj);

                res = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jobj), "https://api.shop.example/api/CustomerAppVersion7/ViewAllNew/", false);

                Log.e("final Result", "final result " + res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // progressBar1 was shown by onOptionsItemSelected before this task started, so it is
            // hidden whatever the outcome.
            progressBar1.setVisibility(View.GONE);
            if (s != null) {
                try {
                    JSONObject jObject = new JSONObject(s);
                    String status = jObject.getString("Status");
                    if (status.equalsIgnoreCase("success")) {
                        final JSONObject data = jObject.getJSONObject("Data");

                        Log.e("jsonObject-->", "" + data);

                        if (IsFirstCall) {
                            updateData(data);
                            fillDropDowns(data);
                            isFilterApi = true;
                            showAndHideFilters();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        progressBar1.setVisibility(View.GONE);
                        try {
                            String MassageStr = jObject.getString("Message").toString();
                            AppUtills.alertDialog(OrderHistory.this, MassageStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    progressBar1.setVisibility(View.GONE);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }
            } else {
                AppUtills.alertDialog(OrderHistory.this, Preference.getInternet());
            }
        }


        private void fillData(JSONArray jsonArray) {

            comics.clear();
            if (jsonArray.length() == 0) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<Comics>>() {
            }.getType();
            List<Comics> subCats = gson.fromJson(jsonArray.toString(), type);
            comics.addAll(subCats);

            adapter = new ViewAllAdapterNew(OrderHistory.this, comics, OrderHistory.this, whichType);
            recyclerview.setHasFixedSize(true);
            recyclerview.setLayoutManager(new GridLayoutManager(OrderHistory.this, 2));
            recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * ArrayAdapter over FilterData that shows each entry's name in the spinner_item layout.
     */
    class FliterSpinnerAdapter extends ArrayAdapter {
        private Context context;
        List<FilterData> filterData;

        public FliterSpinnerAdapter(Context applicationContext, int spinner_item, List<FilterData> filterData) {
            super(applicationContext, spinner_item, filterData);
            this.context = applicationContext;
            this.filterData = filterData;

        }

        @Override
        public int getCount() {
            return filterData.size();
        }

        @Override
        public FilterData getItem(int i) {
            return filterData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new spinner_item row and sets its left padding to 0, keeping the other
         * paddings from the layout.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View mySpinner = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.text);
            main_text.setText(filterData.get(position).getName());
            mySpinner.setPadding(0, mySpinner.getPaddingTop(), mySpinner.getPaddingRight(), mySpinner.getPaddingBottom());
            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            // Rows in the open dropdown get 15 px padding on the left and right, unlike the closed
            // view.
            view.setPadding(15, view.getPaddingTop(), 15, view.getPaddingBottom());
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }

    /**
     * Option taps only close the filter panel while it is visible. Preview opens LookInsideWebView
     * for a PDF, else a PreviewDialog with the item's images; email opens MessageEmailDialog with
     * the full title.
     */
    @Override
    public void onOptionClick(ITEM_SUB_OPTION option, Comics comicsModel, int position) {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }
        switch (option) {
            case PREVIEW: {
                if (comicsModel.getIsPreviewPDF()) {
                    startActivity(new Intent(this, LookInsideWebView.class).putExtra("PdfUrl", comicsModel.getPreviewPDFPath()));
                } else {
                    PreviewDialog dialog = new PreviewDialog();
                    dialog.setImages(true, comicsModel.getPreviewImages(), comicsModel.getId(), comicsModel.getMarketingId());
                    dialog.show(fragmentManager.beginTransaction(), "dialog_preview");
                }
            }
            break;
            case EMAIL: {
                MessageEmailDialog emailDialog = new MessageEmailDialog();
                emailDialog.setListener(comicsModel.getFullTitle());
                emailDialog.show(fragmentManager.beginTransaction(), "dialog_email");
            }
            break;
            case CART: {
                // Cart and subscription both go through addItemToCart; the boolean is false for a
                // cart add and true for a subscription.
                dialogHandler.addItemToCart(comicsModel, false, "");
            }
            break;
            case SUBSCRIPTION: {
                dialogHandler.addItemToCart(comicsModel, true, "");
            }
            break;
        }
    }

    /**
     * Result callback after a cart or subscription action: reloads the items without refreshing
     * filter lists, then updates the badge.
     */
    @Override
    public void onSuccess() {
        getData(false);
        setupBadge();
    }

    /**
     * The search item is hidden; the cart item uses a custom action view with a badge.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_all, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
        final SearchView actionView = (SearchView) menuItem.getActionView();
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
            menuItem.collapseActionView();
        }
        final MenuItem cartMenuItem = menu.findItem(R.id.cart);
        View actionView1 = cartMenuItem.getActionView();
        textCartItemCount = (TextView) actionView1.findViewById(R.id.cart_badge);
        setupBadge();
        // A custom action view does not trigger onOptionsItemSelected by itself, so its clicks are
        // forwarded by hand.
        actionView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(cartMenuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * While the panel is open, any menu item, including home, only closes it and is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return true;
        }

        if (item.getItemId() == R.id.cart) {
            startActivity(new Intent(this, CartActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        // The first tap fetches the filter lists with ViewAllAsyncGenre, which opens the panel
        // when done; later taps only toggle the panel.
        if (item.getItemId() == R.id.filter) {
            if (!isFilterApi) {
                progressBar1.setVisibility(View.VISIBLE);
                new ViewAllAsyncGenre(true).execute();
            } else
                showAndHideFilters();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the badge at a count of 0, otherwise shows the count capped at 99; for example, 150
     * items show 99. The visibility is only changed when it differs.
     */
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

    /**
     * The badge is refreshed on every return. A full reload with IsFirstCall true happens when
     * AppController reports modified pre or aside items.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupBadge();
        if (AppController.getDataInstance().isPreItemModified || AppController.getDataInstance().isAsideItemModified) {
            getData(true);
        }
    }

    /**
     * Closing plays close_slider and hides the panel at once, then clears the animation after 500
     * ms; opening plays open_slider and shows it.
     */
    private void showAndHideFilters() {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.close_slider));
            filteroptionLayout.setVisibility(View.GONE);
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

    @OnClick(R.id.spinner_date)
    void openDatePicker() {
        setDateTimeField();
    }

    /**
     * Opens a date picker on today's date; a chosen date is written to spinner_date as dd/MM/yyyy,
     * which getFilterData then sends as DueDate.
     */
    private void setDateTimeField() {
        try {
            Calendar newCalendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    // Time fields come from a fixed instant rather than now, so only the picked
                    // date varies; monthOfYear is zero-based, as Calendar.set expects.
                    newDate.setTimeInMillis(0);
                    newDate.set(year, monthOfYear, dayOfMonth);
                    String dateToStr = new SimpleDateFormat("dd/MM/yyyy").format(newDate.getTime());
                    spinner_date.setText(dateToStr);
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is one second before now, so today stays selectable while earlier days
            // are disabled.
            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            fromDatePickerDialog.show();

        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, and no picker
            // appears.
            e.printStackTrace();
        }
    }
}
