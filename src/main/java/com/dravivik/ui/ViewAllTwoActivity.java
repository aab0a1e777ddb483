/*
 * Shows a two-column grid of comics loaded from a web service, with a slide-in filter panel whose
 * choices come from the same response. onCreate reads the launch extras into fields, builds the
 * adapter over the shared comics list and calls getData, which runs ViewAllAsync: the request body
 * is built on a background thread, and the JSON reply is parsed on the UI thread into comics. On
 * the first call only, the reply's Data object is kept in dataJson and used to hide filter rows
 * that have no options. Filter choices live as List<FilterData> tags on the EditText fields:
 * openDialog reads them through getKey, setData writes them back, and getFilterData turns them
 * into comma-joined ids for the next request. Item taps, option buttons, menu items and the back
 * key all close the filter panel first when it is open, and do nothing else on that press.
 */
package com.dravivik.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the adapter's item and option taps, for the result callback of
 * SubscriptionDialogHandler, and for clicks on the filter fields, so every user action comes back
 * into this class.
 */
public class ViewAllTwoActivity extends BaseActivity implements
        OnItemOptionClickListenerTwo, OnResultListener,
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Read from the "CollectionId" extra, sent in every request body and forwarded to
     * ProductDetailActivity when an item is opened.
     */
    String CollectionId;
    /**
     * Holds the "storyId" extra, or an empty string when the launching intent does not carry it.
     */
    String storyId;
    /**
     * Bound in onCreateOptionsMenu, so it stays null until the menu exists; setupBadge checks for
     * that null before touching it.
     */
    TextView textCartItemCount;
    @BindView(R.id.gridview)
    RecyclerView recyclerview;
    @BindView(R.id.loadmore)
    TextView loadmore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ViewAllAdapterNew adapter;
    /**
     * Raw "type" extra, 0 when absent; PRODUCT_TYPE.getType(Type) decides which filter rows are
     * shown, which rows fillDropDowns checks and which extra ids getFilterData sends.
     */
    private int Type;
    /**
     * "InStock" extra, 0 when absent; it is sent in the request, forwarded to the detail screen
     * and copied onto a comic before it is added to the cart for Collection lists.
     */
    private int InStock;
    private int SubType;
    /**
     * The same list instance is handed to the adapter in onCreate and refilled in place by
     * fillData, so it must be cleared and refilled rather than reassigned, or the adapter would
     * keep showing the old list.
     */
    private List<Comics> comics = new ArrayList<Comics>();

    /**
     * Set back to 0 before each filtered reload started from the Go and Reset buttons.
     */
    int count = 0;
    /**
     * Passed to the adapter constructor in onCreate.
     */
    String whichType = "normal";

    @BindView(R.id.filteroptionLayout)
    View filteroptionLayout;

    @BindView(R.id.closeIcon)
    ImageButton closeIcon;

    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;
    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;
    @BindView(R.id.witerLayout)
    LinearLayout witerLayout;
    @BindView(R.id.orderStatusLayout)
    LinearLayout orderStatusLayout;
    @BindView(R.id.seriesLayout)
    LinearLayout seriesLayout;
    @BindView(R.id.dateLayout)
    LinearLayout dateLayout;
    /**
     * Data object from the first successful response; while it is null, openDialog returns at
     * once, so tapping a filter field before the first load opens nothing.
     */
    JSONObject dataJson;
    private FragmentManager fragmentManager;
    /**
     * Created once in onCreate and shared by ViewAllAsync and SubscriptionDialogHandler, so either
     * of them may show or dismiss it.
     */
    private Dialog progressDialog;
    private SubscriptionDialogHandler dialogHandler;
    @BindView(R.id.no_text_found)
    TextView no_text_found;

    @BindView(R.id.spinner_publisher)
    EditText spinner_publisher;
    @BindView(R.id.spinner_category)
    EditText spinner_category;
    @BindView(R.id.spinner_brand)
    EditText spinner_brand;
    @BindView(R.id.spinner_artist)
    EditText spinner_artist;
    @BindView(R.id.spinner_genre)
    EditText spinner_genre;
    @BindView(R.id.spinner_writer)
    EditText spinner_writer;
    @BindView(R.id.spinner_order_status)
    EditText spinner_order_status;
    @BindView(R.id.spinner_subscriptionlist)
    EditText spinner_subscriptionlist;
    /**
     * Shows the date picked in setDateTimeField; reset puts the hint text back and clears its tag.
     */
    @BindView(R.id.spinner_date)
    EditText spinner_date;

    @OnClick(R.id.spinner_date)
    void openDatePicker() {
        // Opens the picker on every tap, creating a new dialog each time.
        setDateTimeField();
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.view_all_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar must be set as the action bar before displayHome and setTitle so that both
        // apply to it.
        setSupportActionBar(toolbar);
        displayHome();

        // All extras are read before the adapter and the first request are built, because the
        // request body uses CollectionId and InStock and the row visibility uses Type.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            setTitle(title);
            Type = intent.getIntExtra("type", 0);
            InStock = intent.getIntExtra("InStock", 0);
            CollectionId = intent.getStringExtra("CollectionId");
            Log.e("InStock",""+InStock);
            Log.e("CollectionId",""+CollectionId);
            SubType = intent.getIntExtra("SubType", 0);
            // storyId falls back to an empty string when the extra is missing.
            storyId = intent != null && intent.hasExtra("storyId") ? intent
                    .getStringExtra("storyId") : "";
        }
        // The progress dialog is made before SubscriptionDialogHandler because the handler takes
        // it in its constructor.
        progressDialog = AppUtills.show_ProgressDialog(this);
        loadmore.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        dialogHandler = new SubscriptionDialogHandler(this, progressDialog, this, "");
        adapter = new ViewAllAdapterNew(this, comics, this,
                whichType);
        // Grid of two columns; every item goes to onItemClick or onOptionClick, because the
        // activity is passed to the adapter as its listener.
        recyclerview.setHasFixedSize(true);
        recyclerview
                .setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(adapter);
        // The series row shows only for OrderHistory and MagentoList, and the order status row
        // only for OrderHistory; fillDropDowns may later hide these rows but never shows them
        // again, and getFilterData skips a hidden row.
        seriesLayout.setVisibility((PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) ||
                (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) ? View.VISIBLE : View.GONE);
        orderStatusLayout.setVisibility((PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) ?
                View.VISIBLE : View.GONE);


        // This is the only call with true, so only the first reply sets dataJson and prunes the
        // filter rows; later reloads keep the filter options from that first reply.
        getData(true);

        // The eight filter fields all go to onClick, which picks the dialog type by view id; the
        // date field is wired through @OnClick instead.
        spinner_publisher.setOnClickListener(this);
        spinner_category.setOnClickListener(this);
        spinner_brand.setOnClickListener(this);
        spinner_genre.setOnClickListener(this);
        spinner_artist.setOnClickListener(this);
        spinner_writer.setOnClickListener(this);
        spinner_order_status.setOnClickListener(this);
        spinner_subscriptionlist.setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open filter panel; a second press leaves the screen.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getData(boolean IsFirstCall) {
        // With no network an alert is shown and no request is sent, so the current list stays on
        // screen unchanged.
        if (!AppUtills.isNetworkAvailable(ViewAllTwoActivity.this)) {
            AppUtills.alertDialog(ViewAllTwoActivity.this,
                    getString(R.string.no_internet));
            return;
        }
        // A new task is created on every call because an AsyncTask instance may be executed only
        // once.
        ViewAllAsync async = new ViewAllAsync(IsFirstCall);
        async.execute(Type, InStock, SubType);

    }

    @OnClick(R.id.closeIcon)
    void closeFilter() {
        showAndHideFilters();
    }

    @OnClick(R.id.btnGo)
    void btnGoClicked() {
        try {
            // The panel starts closing at once, and the reload is posted 500 ms later; the request
            // then picks up the choices stored in the field tags.
            showAndHideFilters();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 0;
                    getData(false);
                }
            }, 500);

        } catch (Exception e) {
            // Any exception while closing the panel or posting the reload is only logged, so no
            // reload happens.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.reset)
    void reset() {
        // Tags are cleared first, so getKey falls back to the full lists in dataJson and
        // getFilterData sends empty ids.
        spinner_publisher.setTag(null);
        spinner_category.setTag(null);
        spinner_brand.setTag(null);
        spinner_genre.setTag(null);
        spinner_artist.setTag(null);
        spinner_writer.setTag(null);
        spinner_order_status.setTag(null);
        spinner_subscriptionlist.setTag(null);
        spinner_date.setTag(null);
        // Hint texts are restored because getFilterData also treats a field whose text equals its
        // hint as having no choice.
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
        // The reload is posted 500 ms after the panel starts closing, with false, so the filter
        // rows and dataJson are kept.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
                getData(false);
            }
        }, 500);
    }

    @Override
    public void onItemClick(int position) {
        // While the panel is open, a tap on a grid item only closes the panel and does not open
        // the item.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
        } else {
            // The local comics variable hides the list field; it is the single item at the tapped
            // position.
            Comics comics = adapter.getItem(position);
            Intent intent = new Intent(this, ProductDetailActivity.class)
                  .putExtra("InStock", InStock)
                    .putExtra("CollectionId",CollectionId);

            // putIntentData returns the intent it fills, so the result is assigned back before
            // startActivity.
            intent = AppUtills.putIntentData(intent, comics);
            startActivity(intent);
        }
    }


    @OnClick(R.id.loadmore)
    void loadMorre() {

        // Only hides the load-more label, which onCreate already hides.
        loadmore.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Maps each filter field id to its ENUM_FILTER_TYPE; clicks from other views fall to the
        // default case and are ignored.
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
            case R.id.spinner_artist:
                openDialog(ENUM_FILTER_TYPE.ARTIST);
                break;
            case R.id.spinner_genre:
                openDialog(ENUM_FILTER_TYPE.GENRE);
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
            default:
                break;
        }
    }

    private void openDialog(ENUM_FILTER_TYPE type) {
        // No dialog is opened before the first successful reply has set dataJson.
        if (dataJson == null) {
            return;
        }
        List<FilterData> dataList = getKey(type);
        // getKey returns null when the list key is missing from dataJson or the type has no key,
        // and then no dialog is shown.
        if (dataList == null) return;
        FilterDataDialog dialog = new FilterDataDialog();
        dialog.setDataAndListener(type, dataList, new OnFilterDataSelectedListener() {
            @Override
            public void onSelectedData(ENUM_FILTER_TYPE type, List<FilterData> data) {
                // The dialog hands back the whole list with its checked flags, and setData stores
                // it on the matching field.
                setData(type, data);
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "filter_dialog");
    }

    // Returns the list already kept on the field, otherwise the full list from the server data.
    private List<FilterData> getKey(ENUM_FILTER_TYPE type) {
        // When a field has no tag, a fresh list is parsed from dataJson, so each open without an
        // earlier choice starts from the server's own check states; a missing key throws
        // JSONException, which is logged and gives null.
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
            case WRITER:
                if (spinner_writer != null && spinner_writer.getTag() != null) {
                    return (List<FilterData>) spinner_writer.getTag();
                }
                key = "WriterList";
                break;
            case ARTIST:
                if (spinner_artist != null && spinner_artist.getTag() != null) {
                    return (List<FilterData>) spinner_artist.getTag();
                }
                key = "ArtistList";
                break;
            case GENRE:
                if (spinner_genre != null && spinner_genre.getTag() != null) {
                    return (List<FilterData>) spinner_genre.getTag();
                }
                key = "GenreList";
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
        if (TextUtils.isEmpty(key)) return null;
        try {
            return getFilters(dataJson.getJSONArray(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setData(ENUM_FILTER_TYPE type, List<FilterData> data) {
        // For example, a list of three entries where only "A" and "C" are checked gives the text
        // "A,C", while the tag keeps all three entries with their flags.
        String name = getSelectedNames(data);
        String contentHint = "";
        if (TextUtils.isEmpty(name)) {
            contentHint = getHint(type);
        } else {
            contentHint = name;
        }
        // With nothing checked the tag is cleared, so the next open parses a fresh list and the
        // next request sends an empty id for this filter.
        if (TextUtils.isEmpty(name)) data = null;
        switch (type) {
            case PUBLISHER:
                spinner_publisher.setText(contentHint);
                spinner_publisher.setTag(data);
                break;
            case CATEGORY:
                spinner_category.setText(contentHint);
                spinner_category.setTag(data);
                break;
            case BRAND:
                spinner_brand.setText(contentHint);
                spinner_brand.setTag(data);
                break;
            case WRITER:
                spinner_writer.setText(contentHint);
                spinner_writer.setTag(data);
                break;
            case ARTIST:
                spinner_artist.setText(contentHint);
                spinner_artist.setTag(data);
                break;
            case GENRE:
                spinner_genre.setText(contentHint);
                spinner_genre.setTag(data);
                break;
            case ORDERSTATUS:
                spinner_order_status.setText(contentHint);
                spinner_order_status.setTag(data);
                break;
            case SUBSCRIPTION:
                spinner_subscriptionlist.setText(contentHint);
                spinner_subscriptionlist.setTag(data);
                break;
        }
    }

    private String getHint(ENUM_FILTER_TYPE type) {
        switch (type) {
            case PUBLISHER:
                return getString(R.string.select_publisher);
            case CATEGORY:
                return getString(R.string.select_category);
            case BRAND:
                return getString(R.string.select_brand);
            case WRITER:
                return  getString(R.string.select_writer);
            case ARTIST:
                return getString(R.string.select_artist);
            case GENRE:
                return getString(R.string.select_genre);
            case ORDERSTATUS:
                return getString(R.string.select_order_status);
            case SUBSCRIPTION:
                return getString(R.string.select_subscription1);
        }

        // Types with no case here get an empty hint.
        return "";
    }

    /**
     * Takes the type codes as Integer params and yields the raw reply body, or null when building
     * or sending the request fails.
     */
    class ViewAllAsync extends AsyncTask<Integer, Void, String> {
        /**
         * Decides whether onPostExecute stores dataJson and prunes the filter rows; only the first
         * load from onCreate passes true.
         */
        private boolean IsFirstCall;

        ViewAllAsync(boolean IsFirstCall) {
            this.IsFirstCall = IsFirstCall;
        }

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before the request, showing the shared progress dialog.
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Stays null when any step below throws, and onPostExecute then shows the
            // Preference.getInternet() message.
            String finalResult = null;
            JSONObject detailsobject = new JSONObject();
            String method_name = "http://api.example/api/CustomerAppVersion7/ViewAllNew/";
            try {
                // The installed versionName is read from the package manager and sent as
                // InstalledVersion.
                PackageInfo _info = AppController.getInstance()
                        .getPackageManager()
                        .getPackageInfo(
                                AppController.getInstance()
                                        .getPackageName(), 0);
                String versionName = _info.versionName;
                // The six filter id keys are first set to empty strings; getFilterData then
                // overwrites each of them from the filter fields.
                detailsobject.put("SearchText", "");
                detailsobject.put("CollectionId", CollectionId);
                detailsobject.put("InStock", InStock);
                detailsobject.put("Type", 107);
                detailsobject.put("SubType", 0);
                detailsobject.put("PublisherId", "");
                detailsobject.put("CategoryId", "");
                detailsobject.put("BrandId", "");
                detailsobject.put("ArtistId", "");
                detailsobject.put("WriterId", "");
                detailsobject.put("GenreId", "");
                detailsobject.put("InstalledVersion",versionName);
                detailsobject.put("device","AndroidApp");
                detailsobject.put("UserId", Preference.UserDetail.getUserId());
                detailsobject.put("DeviceId", Preference.getGCMDeviceId());
                detailsobject.put("IsFirstCall", true);

                // Must run after the defaults above, so that chosen filter ids replace the empty
                // values.
                getFilterData(detailsobject);

                Log.e("sendServerData", "" + detailsobject);

                // The body is encoded by ParseData2Send and posted by callWebService; the reply
                // string is what onPostExecute parses.
                String sendServerData = WebServiceuUtil.ParseData2Send(detailsobject);
                finalResult = WebServiceuUtil.callWebService(sendServerData,
                        method_name, false);
                Log.e("final Result", "final result " + finalResult);
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
                e.printStackTrace();
            }

            return finalResult;
        }

        @Override
        protected void onPostExecute(String result) {


            // The progress dialog is dismissed before any branch, so alerts and the list are not
            // hidden behind it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("result", "" + result);
            if (result != null) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // A missing "Status" key throws and is caught by the outer catch, which leaves
                    // the list unchanged.
                    String requestStatus = jsonObject.getString("Status");
                    Log.e("requestStatus", "" + requestStatus);
                    // The status is compared without regard to case, so "Success" and "SUCCESS"
                    // also count.
                    if (requestStatus.equalsIgnoreCase("success")) {

                        JSONObject data = jsonObject.getJSONObject("Data");
                        try {
                            // A missing "AllList" array or "Message" string throws JSONException
                            // here, and the list is then emptied.
                            fillData(data.getJSONArray("AllList"), jsonObject.getString("Message"));
                        } catch (JSONException e) {
                            Log.e("requestStatus", "" + e.getMessage());
                            e.printStackTrace();
                            comics.clear();
                            notifyAdapter();
                        }
                        // On the first load dataJson is set and the rows pruned even when fillData
                        // failed, as long as "Data" was present.
                        if (IsFirstCall) {
                            updateData(data);
                            fillDropDowns(data);
                        }

                        notifyAdapter();
                    } else {
                        Log.e("else", "yes");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // For a status other than success, the server's "Message" is shown in
                            // an alert and the current list stays as it is.
                            AppUtills.alertDialog(ViewAllTwoActivity.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            Log.e("elseeeee", "" + e.getMessage());
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    // Parse errors, including a Gson error thrown out of fillData, end here; they
                    // are logged and the dialog is closed.
                    Log.e("Exceptionelseeeee", "" + e.getMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {

                // A null body, from a failed request or an exception in doInBackground, gives the
                // alert text from Preference.getInternet().
                AppUtills.alertDialog(ViewAllTwoActivity.this,
                        Preference.getInternet());
            }
        }

        private void fillData(JSONArray jsonArray, String message) {
            // Clearing comes first, so the earlier items are gone even when the parse below
            // throws.
            comics.clear();
            // An empty array hides the grid and shows the server message in no_text_found, then
            // returns without parsing.
            if (jsonArray.length() == 0) {
                recyclerview.setVisibility(View.GONE);
                no_text_found.setVisibility(View.VISIBLE);
                no_text_found.setText(message);
                return;
            }
            // Gson maps each array element to a Comics object; a bad element throws
            // JsonSyntaxException, which is not a JSONException, so it reaches onPostExecute's
            // outer catch.
            List<Comics> comics1 = new Gson().fromJson(
                    jsonArray.toString(),
                    new TypeToken<List<Comics>>() {
                    }.getType());
            comics.addAll(comics1);
            adapter.notifyDataSetChanged();
            // The grid and the empty text are set both ways here, so a grid hidden by an earlier
            // empty reply shows again when items arrive.
            recyclerview.setVisibility(comics.size() == 0 ? View.GONE : View.VISIBLE);
            no_text_found.setVisibility(comics.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onOptionClick(ITEM_SUB_OPTION option, Comics comic, int position) {
        // While the panel is open, an option button only closes it and runs no action.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
        } else {
            switch (option) {
                case SUBSCRIPTION:
                    // The raw Type int is compared with the code for Collection; only then is
                    // InStock copied onto the comic before it goes to the cart.
                    if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                        comic.setInStockType(InStock);
                    }
                    // true asks the handler for a subscription add; the CART case passes false.
                    dialogHandler.addItemToCart(comic, true, "");
                    break;
                case CART:
                    if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                        comic.setInStockType(InStock);
                    }
                    dialogHandler.addItemToCart(comic, false, "");
                    break;
                case PREVIEW:
                    // A preview PDF opens in LookInsideWebView; otherwise the preview images are
                    // shown in a dialog with the comic's id and marketing id.
                    if (comic.getIsPreviewPDF()) {
                        startActivity(new Intent(this, LookInsideWebView.class)
                                .putExtra("PdfUrl", comic.getPreviewPDFPath()));
                    } else {
                        PreviewDialog dialog = new PreviewDialog();
                        dialog.setImages(true, comic.getPreviewImages(),
                                comic.getId(), comic.getMarketingId());
                        dialog.show(fragmentManager.beginTransaction(),
                                "dialog_preview");
                    }
                    break;
                case EMAIL:
                    MessageEmailDialog messageDialog = new MessageEmailDialog();
                    // The email dialog gets the comic's full title.
                    messageDialog.setListener(comic.getFullTitle());
                    messageDialog.show(fragmentManager.beginTransaction(),
                            "dialog_email");
                    break;
            }

        }
    }

    @Override
    public void onSuccess() {
        // Called back through SubscriptionDialogHandler after a cart or subscription action; it
        // reloads the list with false so the filter rows stay as they are, and refreshes the
        // badge.
        getData(false);
        setupBadge();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_all, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        // The search item is hidden and collapsed, so the screen has no search in its action bar.
        item.setVisible(false);
        SearchView searchView = (SearchView) item.getActionView();
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
            item.collapseActionView();
        }
        final MenuItem menuItem = menu.findItem(R.id.cart);

        // The cart item uses a custom action view, and taps on such a view do not reach
        // onOptionsItemSelected by themselves; the listener below forwards them.
        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView
                .findViewById(R.id.cart_badge);

        // The badge can only be filled once the menu exists, because textCartItemCount is found
        // here.
        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While the panel is open, any menu item just closes it and the event counts as handled.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return true;
        }
        if (item.getItemId() == R.id.cart) {
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        // The filter item toggles the panel open and closed.
        if (item.getItemId() == R.id.filter) {
            showAndHideFilters();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupBadge() {

        // Does nothing until onCreateOptionsMenu has found the badge view.
        if (textCartItemCount != null) {
            if (AppController.getDataInstance().getCount() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // The number shown is capped at 99: a count of 7 shows "7", and a count of 150
                // shows "99".
                textCartItemCount.setText(String.valueOf(Math.min(AppController.getDataInstance().getCount(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every return to the screen, because the cart count may have
        // changed elsewhere.
        setupBadge();
        // The list is reloaded only when either modified flag is set; the flags are read here but
        // not cleared.
        if (AppController.getDataInstance().isPreItemModified || AppController.getDataInstance().isAsideItemModified) {
            getData(false);
        }
    }

    private void showAndHideFilters() {
        // The visibility changes right after the animation starts, so the rest of the code sees
        // the new state at once.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.close_slider));
            filteroptionLayout.setVisibility(View.GONE);
            // 500 ms after closing, the close animation is cleared from the view.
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

    private void updateData(JSONObject data) {
        dataJson = data;
    }

    private void getFilterData(JSONObject detailsobject) {
        try {
            // Each id is sent only when its row is visible, its text is not the hint and its tag
            // is set; otherwise an empty string is sent, for example "3,8" when ids 3 and 8 are
            // checked in the publisher list.
            detailsobject.put("PublisherId", (publisherLayout.getVisibility() == View.VISIBLE && !spinner_publisher.getText().toString().trim().equals(getString(R.string.select_publisher)) && spinner_publisher.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_publisher.getTag()) : "");
            detailsobject.put("CategoryId", (categoryLayout.getVisibility() == View.VISIBLE && !spinner_category.getText().toString().trim().equals(getString(R.string.select_category)) && spinner_category.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_category.getTag()) : "");
            detailsobject.put("BrandId", (brandLayout.getVisibility() == View.VISIBLE && !spinner_brand.getText().toString().trim().equals(getString(R.string.select_brand)) && spinner_brand.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_brand.getTag()) : "");
            detailsobject.put("ArtistId", (artistLayout.getVisibility() == View.VISIBLE && !spinner_artist.getText().toString().trim().equals(getString(R.string.select_artist)) && spinner_artist.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_artist.getTag()) : "");
            detailsobject.put("WriterId", (witerLayout.getVisibility() == View.VISIBLE && !spinner_writer.getText().toString().trim().equals(getString(R.string.select_writer)) && spinner_writer.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_writer.getTag()) : "");
            detailsobject.put("GenreId", (genreLayout.getVisibility() == View.VISIBLE && !spinner_genre.getText().toString().trim().equals(getString(R.string.select_genre)) && spinner_genre.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_genre.getTag()) : "");
            // OrderStatus is sent only for OrderHistory, and SubscriptionId for both OrderHistory
            // and MagentoList, matching the rows shown in onCreate.
            if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
                detailsobject.put("OrderStatus", (orderStatusLayout.getVisibility() == View.VISIBLE && !spinner_order_status.getText().toString().trim().equals(getString(R.string.select_order_status)) && spinner_order_status.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_order_status.getTag()) : "");
                detailsobject.put("SubscriptionId", (seriesLayout.getVisibility() == View.VISIBLE && !spinner_subscriptionlist.getText().toString().trim().equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            } else if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
                detailsobject.put("SubscriptionId", (seriesLayout.getVisibility() == View.VISIBLE && !spinner_subscriptionlist.getText().toString().trim().equals(getString(R.string.select_subscription1)) && spinner_subscriptionlist.getTag() != null) ? getSelectedValues((List<FilterData>) spinner_subscriptionlist.getTag()) : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getSelectedNames(List<FilterData> dataList) {
        // A null or empty list gives an empty string, which setData reads as no choice.
        if (dataList == null || dataList.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (FilterData data : dataList) {
            if (data.isChecked()) {
                builder.append(data.getName()).append(",");
            }
        }
        // Removes the trailing comma: checked names "A" and "B" build "A,B," and return "A,B".
        if (builder.length() > 1) {
            char ch = builder.charAt(builder.length() - 1);
            if (ch == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder.toString();
    }

    private String getSelectedValues(List<FilterData> dataList) {
        // Joins the ids of checked entries with commas in list order; nothing checked gives an
        // empty string.
        if (dataList == null || dataList.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (FilterData data : dataList) {
            if (data.isChecked()) {
                builder.append(data.getId()).append(",");
            }
        }
        // The trailing comma is removed, so ids 4 and 9 build "4,9," and return "4,9".
        if (builder.length() > 1) {
            char ch = builder.charAt(builder.length() - 1);
            if (ch == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder.toString();
    }

    private List<FilterData> getFilters(JSONArray object) {
        Gson gson = new Gson();
        // Each call builds new FilterData objects from the array, so lists returned from here
        // never share state with a field's stored tag.
        return gson.fromJson(object.toString(), new TypeToken<List<FilterData>>(){}.getType());
    }

    private void fillDropDowns(JSONObject data) {
        // Each filter list is parsed in turn, and the matching row is hidden when the result is
        // null or empty; this only hides rows and never shows them.
        List<FilterData> dataList = null;

        try {
            dataList = getFilters(data.getJSONArray("PublisherList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            publisherLayout.setVisibility(View.GONE);
        }
        dataList = null;
        try {
            dataList = getFilters(data.getJSONArray("CategoryList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            categoryLayout.setVisibility(View.GONE);
        }
        dataList = null;
        try {
            dataList = getFilters(data.getJSONArray("BrandList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            brandLayout.setVisibility(View.GONE);
        }
        dataList = null;
        try {
            dataList = getFilters(data.getJSONArray("GenreList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            genreLayout.setVisibility(View.GONE);
        }
        dataList = null;
        try {
            dataList = getFilters(data.getJSONArray("ArtistList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            artistLayout.setVisibility(View.GONE);
        }
        dataList = null;
        try {
            dataList = getFilters(data.getJSONArray("WriterList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            witerLayout.setVisibility(View.GONE);
        }
        // The status list is checked only for OrderHistory, the only type whose status row is
        // shown.
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory) {
            dataList = null;
            try {
                dataList = getFilters(data.getJSONArray("StatusList"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dataList == null || dataList.size() <= 0) {
                orderStatusLayout.setVisibility(View.GONE);
            }
        }
        // The subscription list is checked for the same two types that show the series row in
        // onCreate.
        if (PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.OrderHistory
                || PRODUCT_TYPE.getType(Type) == PRODUCT_TYPE.MagentoList) {
            dataList = null;
            try {
                dataList = getFilters(data.getJSONArray("SubscriptionList"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dataList == null || dataList.size() <= 0) {
                seriesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept as a field and replaced by a new dialog on each call to setDateTimeField.
     */
    private DatePickerDialog fromDatePickerDialog;

    private void setDateTimeField() {
        try {
            // The picker opens on the current day.
            Calendar newCalendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            // The time is reset to the epoch before year, month and day are set,
                            // so no time of day from the current moment is carried over.
                            newDate.setTimeInMillis(0);
                            newDate.set(Calendar.YEAR, year);
                            newDate.set(Calendar.MONTH, monthOfYear);
                            newDate.set(Calendar.DATE, dayOfMonth);
                            // monthOfYear is zero-based, so day 5 with monthOfYear 0 formats as
                            // "05/01/" followed by the year; the text is set on spinner_date only,
                            // with no tag.
                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                    "dd/MM/yyyy");
                            String forUI = dateFormat.format(newDate
                                    .getTime());
                            spinner_date.setText(forUI);
                        }
                    },
                    newCalendar.get(Calendar.YEAR),
                    newCalendar.get(Calendar.MONTH),
                    newCalendar.get(Calendar.DAY_OF_MONTH));
            // The lowest date allowed is one second before now, so past days cannot be picked.
            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyAdapter() {

    }

}
