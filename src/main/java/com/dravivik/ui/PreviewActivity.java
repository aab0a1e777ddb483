/*
 * Shows the comics held in CreateSearchActivity.comics as a two-column grid and routes each card's
 * actions: opening product details, adding to cart or to a subscription through
 * SubscriptionDialogHandler, previewing pages and emailing. A slide-in filter panel holds
 * read-only fields. Tapping a field opens FilterDataDialog with a FilterData list, taken first
 * from that field's tag and otherwise parsed from dataJson, and the dialog's selection is written
 * back as the field's text and tag. While the panel is visible, back, menu and grid taps only
 * close it, and the cart badge is refreshed on resume, after menu creation and on each success
 * callback.
 */
package com.dravivik.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.PreviewAdapter;
import com.dravivik.model.Comics;
import com.dravivik.ui.fragment.FilterDataDialog;
import com.dravivik.ui.fragment.MessageEmailDialog;
import com.dravivik.ui.fragment.PreviewDialog;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ENUM_FILTER_TYPE;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SubscriptionDialogHandler;
import com.dravivik.util.listeners.OnFilterDataSelectedListener;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for card taps and card options, cart results, spinner selection and the
 * filter field clicks.
 */
public class PreviewActivity extends BaseActivity implements OnItemOptionClickListener, OnResultListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    @BindView(R.id.gridview)
    RecyclerView recyclerview;
    /**
     * Source of the filter option arrays such as PublisherList and GenreList. openDialog does
     * nothing while it is null, and within this class it is assigned only through updateData.
     */
    JSONObject dataJson;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.closeIcon)
    ImageButton closeIcon;
    @BindView(R.id.filteroptionLayout)
    View filteroptionLayout;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.spinner_publisher)
    EditText spinner_publisher;
    @BindView(R.id.spinner_category)
    EditText spinner_category;
    @BindView(R.id.spinner_brand)
    EditText spinner_brand;
    @BindView(R.id.spinner_genre)
    EditText spinner_genre;
    @BindView(R.id.spinner_writer)
    EditText spinner_writer;
    @BindView(R.id.spinner_artist)
    EditText spinner_artist;
    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;
    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;
    @BindView(R.id.witerLayout)
    LinearLayout witerLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;
    @BindView(R.id.spinner_order_status)
    EditText spinner_order_status;
    @BindView(R.id.orderStatusLayout)
    LinearLayout orderStatusLayout;
    @BindView(R.id.spinner_subscriptionlist)
    EditText spinner_subscriptionlist;
    @BindView(R.id.seriesLayout)
    LinearLayout seriesLayout;
    @BindView(R.id.spinner_date)
    EditText spinner_date;
    @BindView(R.id.dateLayout)
    LinearLayout dateLayout;
    @BindView(R.id.loadmore)
    TextView loadmore;

    /**
     * CollectionId is forwarded to ProductDetailActivity on every card tap.
     */
    String CollectionId, storyId;
    private PreviewAdapter adapter;
    private DatePickerDialog fromDatePickerDialog;
    private FragmentManager fragmentManager;
    private Dialog progressDialog;
    /**
     * Adds items to the cart or subscription list. It is built with this activity as its
     * OnResultListener, so onSuccess can refresh the badge, and it is handed the same
     * progressDialog.
     */
    private SubscriptionDialogHandler dialogHandler;
    /**
     * Badge inside the cart menu item's action view. It stays null until onCreateOptionsMenu runs,
     * which is why setupBadge checks for null.
     */
    TextView textCartItemCount;

    int count = 0;

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.preview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        displayHome();

        // Everything below depends on the intent. With no intent, the adapter, grid and filter
        // field listeners are never set up.
        Intent intent = getIntent();
        if (intent == null) return;
        setTitle(intent.getStringExtra("title"));
        Log.e("comicssize", "" + CreateSearchActivity.comics.size());

        // Created once here and passed to SubscriptionDialogHandler below.
        progressDialog = AppUtills.show_ProgressDialog(this);
        loadmore.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        dialogHandler = new SubscriptionDialogHandler(this, progressDialog, this,"");


        // The adapter receives the static CreateSearchActivity.comics list itself, so a position
        // reported to onItemClick indexes the same list read there.
        adapter = new PreviewAdapter(this, CreateSearchActivity.comics, this);
        recyclerview.setHasFixedSize(true);
        // Two columns. setHasFixedSize tells RecyclerView that item changes do not resize the grid
        // view itself.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(adapter);

        // All filter fields share onClick, which maps the view id to an ENUM_FILTER_TYPE.
        // spinner_date is handled separately by openDatePicker.
        spinner_publisher.setOnClickListener(this);
        spinner_category.setOnClickListener(this);
        spinner_brand.setOnClickListener(this);
        spinner_genre.setOnClickListener(this);
        spinner_artist.setOnClickListener(this);
        spinner_writer.setOnClickListener(this);
        spinner_order_status.setOnClickListener(this);
        spinner_subscriptionlist.setOnClickListener(this);


    }


    @OnClick(R.id.spinner_date)
    void openDatePicker() {
        setDateTimeField();
    }

    /**
     * Back first collapses an open filter panel, and only a second press leaves the activity.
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
     * Recolours child 0 of the AdapterView, the view showing the current choice, to white on every
     * selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @OnClick(R.id.closeIcon)
    void closeFilter() {
        showAndHideFilters();
    }

    @OnClick(R.id.loadmore)
    void loadMorre() {
        loadmore.setVisibility(View.GONE);
    }


    private void notifyAdapter() {
    }

    /**
     * Applies a FilterDataDialog result to the matching field. The text becomes the comma-joined
     * checked names, or the type's hint when none are checked. The tag keeps the whole list, so
     * getKey can reopen the dialog with the same check states.
     */
    private void setData(ENUM_FILTER_TYPE type, List<FilterData> list) {
        String selectedNames = getSelectedNames(list);
        String data = selectedNames;
        if (TextUtils.isEmpty(data)) {
            data = getHint(type);
        }

        // With nothing checked the tag is cleared, so the next getKey call parses a fresh list
        // from dataJson instead of reusing this one.
        if (TextUtils.isEmpty(selectedNames)) {
            list = null;
        }

        // SUBSCRIPTION writes to spinner_subscriptionlist. A type with no case here leaves every
        // field unchanged.
        switch (type) {
            case PUBLISHER:
                spinner_publisher.setText(data);
                spinner_publisher.setTag(list);
                break;
            case SUBSCRIPTION:
                spinner_subscriptionlist.setText(data);
                spinner_subscriptionlist.setTag(list);
                break;
            case GENRE:
                spinner_genre.setText(data);
                spinner_genre.setTag(list);
                break;
            case BRAND:
                spinner_brand.setText(data);
                spinner_brand.setTag(list);
                break;
            case CATEGORY:
                spinner_category.setText(data);
                spinner_category.setTag(list);
                break;
            case WRITER:
                spinner_writer.setText(data);
                spinner_writer.setTag(list);
                break;
            case ARTIST:
                spinner_artist.setText(data);
                spinner_artist.setTag(list);
                break;
            case ORDERSTATUS:
                spinner_order_status.setText(data);
                spinner_order_status.setTag(list);
                break;
        }
    }

    /**
     * Placeholder shown when a field has no selection. Any type without a case gets an empty
     * string.
     */
    private String getHint(ENUM_FILTER_TYPE type) {
        switch (type) {
            case PUBLISHER:
                return getString(R.string.select_publisher);
            case SUBSCRIPTION:
                return getString(R.string.select_subscription1);
            case GENRE:
                return getString(R.string.select_genre);
            case BRAND:
                return getString(R.string.select_brand);
            case CATEGORY:
                return getString(R.string.select_category);
            case WRITER:
                return getString(R.string.select_writer);
            case ARTIST:
                return getString(R.string.select_artist);
            case ORDERSTATUS:
                return getString(R.string.select_order_status);
            default:
                return "";
        }
    }

    /**
     * Joins the names of checked items with commas. For example, A checked, B unchecked and C
     * checked gives "A,C". A null or empty list gives "".
     */
    private String getSelectedNames(List<FilterData> list) {
        if (list == null || list.size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (FilterData filterData : list) {
            if (filterData.isChecked()) {
                stringBuilder.append(filterData.getName());
                stringBuilder.append(",");
            }
        }
        // Removes the comma appended after the last checked name. With no checked items the
        // builder is empty and nothing is removed.
        if (stringBuilder.length() > 1 && stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();

    }

    /**
     * Same walk as getSelectedNames but collects getId values instead. For example, checked ids 4
     * and 9 give "4,9".
     */
    private String getSelectedValues(List<FilterData> list) {
        if (list == null || list.size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (FilterData filterData : list) {
            if (filterData.isChecked()) {
                stringBuilder.append(filterData.getId());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 1 && stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();

    }

    /**
     * ArrayAdapter over FilterData that renders each entry's name with R.layout.spinner_item. The
     * closed view and the drop-down row share getCustomView and differ only in horizontal padding.
     */
    class FliterSpinnerAdapter extends ArrayAdapter {

        List<FilterData> filterData;
        private Context context;

        public FliterSpinnerAdapter(Context ctx, int txtViewResourceId, List<FilterData> filterData) {
            super(ctx, txtViewResourceId, filterData);
            context = ctx;
            this.filterData = filterData;
        }

        @Override
        public int getCount() {
            return filterData.size();
        }

        @Override
        public FilterData getItem(int position) {
            return filterData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the row id rather than FilterData's own getId.
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView, so rows are not recycled.
         * The left padding is forced to 0 while the other sides keep the layout's values.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mySpinner = inflater.inflate(R.layout.spinner_item, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.text);
            main_text.setText(filterData.get(position).getName());
            mySpinner.setPadding(0, mySpinner.getPaddingTop(), mySpinner.getPaddingRight(), mySpinner.getPaddingBottom());
            return mySpinner;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View dropView = getCustomView(position, convertView, parent);
            // setPadding takes pixels, so this 15-pixel inset is not scaled by screen density.
            int padding = 15;
            dropView.setPadding(padding, dropView.getPaddingTop(), padding, dropView.getPaddingBottom());
            return dropView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View normalView = getCustomView(position, convertView, parent);
            return normalView;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_all, menu);

        // The cart item uses a custom action view, which does not pass taps to
        // onOptionsItemSelected by itself. The click listener below forwards them.
        final MenuItem menuItem = menu.findItem(R.id.cart);
        MenuItem menuItemFilter = menu.findItem(R.id.filter);
        // The filter entry from the view_all menu is hidden on this screen.
        menuItemFilter.setVisible(false);
        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // This is the first point at which textCartItemCount exists, so the badge is filled here
        // as well as in onResume.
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
        // While the panel is open, any menu item, the cart included, only closes the panel and the
        // event is consumed.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return true;
        }

        if (item.getItemId() == R.id.cart) {
            startActivity(new Intent(PreviewActivity.this, CartActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        } else if (item.getItemId() == R.id.filter) {
            showAndHideFilters();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupBadge();
    }

    /**
     * Hides the badge at zero. Otherwise it shows the count capped at 99, so 150 items show "99"
     * and 7 show "7". Visibility is set only when it differs from the wanted state.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spinner_publisher:
                openDialog(ENUM_FILTER_TYPE.PUBLISHER);
                break;

            case R.id.spinner_subscriptionlist:
                openDialog(ENUM_FILTER_TYPE.SUBSCRIPTION);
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

            case R.id.spinner_brand:
                openDialog(ENUM_FILTER_TYPE.BRAND);
                break;

            case R.id.spinner_category:
                openDialog(ENUM_FILTER_TYPE.CATEGORY);
                break;

            case R.id.spinner_order_status:
                openDialog(ENUM_FILTER_TYPE.ORDERSTATUS);
                break;
        }
    }

    /**
     * Sets the JSON from which getKey reads the option arrays.
     */
    private void updateData(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * Returns early when no filter JSON is loaded or the key's list cannot be obtained. Otherwise
     * the dialog's callback feeds setData, which stores the selection on the field.
     */
    private void openDialog(ENUM_FILTER_TYPE key) {
        if (dataJson == null) return;
        List<FilterData> fillterValues = getKey(key);
        if (fillterValues == null) return;
        FilterDataDialog dialog = new FilterDataDialog();
        dialog.setDataAndListener(key, fillterValues, new OnFilterDataSelectedListener() {
            @Override
            public void onSelectedData(ENUM_FILTER_TYPE type, List<FilterData> selectedData) {
                setData(type, selectedData);
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "filter_dialog");
    }

    /**
     * Returns a field's stored list when an earlier selection left one in its tag, so check marks
     * survive between openings. Otherwise it maps the type to its JSON array name and parses that
     * array.
     */
    private List<FilterData> getKey(ENUM_FILTER_TYPE key) {
        String jsonKey = "";
        switch (key) {
            case PUBLISHER:
                if (spinner_publisher != null && spinner_publisher.getTag() != null) {
                    return (List<FilterData>) spinner_publisher.getTag();
                }
                jsonKey = "PublisherList";
                break;
            case SUBSCRIPTION:
                if (spinner_subscriptionlist != null && spinner_subscriptionlist.getTag() != null) {
                    return (List<FilterData>) spinner_subscriptionlist.getTag();
                }
                jsonKey = "SubscriptionList";
                break;
            case GENRE:
                if (spinner_genre != null && spinner_genre.getTag() != null) {
                    return (List<FilterData>) spinner_genre.getTag();
                }
                jsonKey = "GenreList";
                break;
            case BRAND:
                if (spinner_brand != null && spinner_brand.getTag() != null) {
                    return (List<FilterData>) spinner_brand.getTag();
                }
                jsonKey = "BrandList";
                break;
            case CATEGORY:
                if (spinner_category != null && spinner_category.getTag() != null) {
                    return (List<FilterData>) spinner_category.getTag();
                }
                jsonKey = "CategoryList";
                break;
            case WRITER:
                if (spinner_writer != null && spinner_writer.getTag() != null) {
                    return (List<FilterData>) spinner_writer.getTag();
                }
                jsonKey = "WriterList";
                break;
            case ARTIST:
                if (spinner_artist != null && spinner_artist.getTag() != null) {
                    return (List<FilterData>) spinner_artist.getTag();
                }
                jsonKey = "ArtistList";
                break;
            case ORDERSTATUS:
                if (spinner_order_status != null && spinner_order_status.getTag() != null) {
                    return (List<FilterData>) spinner_order_status.getTag();
                }
                jsonKey = "StatusList";
                break;
        }
        // A type with no case leaves jsonKey empty and yields null.
        if (TextUtils.isEmpty(jsonKey)) return null;
        try {
            // A missing key makes getJSONArray throw JSONException. The exception is logged and
            // null is returned, so openDialog shows nothing.
            return getFilters(dataJson.getJSONArray(jsonKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gson maps each array element onto FilterData by field name. TypeToken keeps the
     * List<FilterData> element type that erasure would otherwise lose.
     */
    private List<FilterData> getFilters(JSONArray jsonArray) {
        List<FilterData> data = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FilterData>>() {
        }.getType());
        return data;
    }

    @Override
    public void onItemClick(int pos) {
        // A tap while the filters are open closes them instead of navigating.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }

        // InStock is read from the shared list at pos, and the Comics item from the adapter at the
        // same pos. AppUtills.putIntentData receives that item together with the intent.
        startActivity(AppUtills.putIntentData(new Intent(PreviewActivity.this, ProductDetailActivity.class)
                .putExtra("InStock", CreateSearchActivity.comics.get(pos).getInStock())
                .putExtra("CollectionId", CollectionId), adapter.getItem(pos)));
    }

    @Override
    public void onOptionClick(ITEM_SUB_OPTION option, Comics comics, int pos) {
        // Any card option tapped while the filters are open only closes the panel.
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            showAndHideFilters();
            return;
        }
        switch (option) {
            case SUBSCRIPTION:
                // For collections the stock value is copied into InStockType before adding. The
                // boolean argument is true for the subscription option and false for the plain
                // cart option.
                if (comics.getComictype() == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    comics.setInStockType(comics.getInStock());
                }
                dialogHandler.addItemToCart(comics, true,"");
                break;
            case CART:
                if (comics.getComictype() == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    comics.setInStockType(comics.getInStock());
                }
                dialogHandler.addItemToCart(comics, false,"");
                break;
            case PREVIEW:
                // PDF previews open in LookInsideWebView by path. Otherwise the preview images go
                // to PreviewDialog together with the item's id and marketing id.
                if (comics.getIsPreviewPDF()) {
                    startActivity(new Intent(this, LookInsideWebView.class).putExtra("PdfUrl", comics.getPreviewPDFPath()));
                } else {
                    PreviewDialog previewDialog = new PreviewDialog();
                    previewDialog.setImages(true, comics.getPreviewImages(), comics.getId(), comics.getMarketingId());
                    previewDialog.show(fragmentManager.beginTransaction(), "dialog_preview");
                }
                break;
            case EMAIL:
                MessageEmailDialog dialog = new MessageEmailDialog();
                // The email dialog is given only the comic's full title.
                dialog.setListener(comics.getFullTitle());
                dialog.show(fragmentManager.beginTransaction(), "dialog_email");
                break;
        }
    }

    /**
     * Callback from dialogHandler, which received this activity as its OnResultListener. It
     * redraws the badge with the current cart count.
     */
    @Override
    public void onSuccess() {
        setupBadge();
    }

    /**
     * Toggles the filter panel with a slide animation, using the panel's current visibility as the
     * state, so no separate flag is kept.
     */
    private void showAndHideFilters() {
        if (filteroptionLayout.getVisibility() == View.VISIBLE) {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(
                    PreviewActivity.this, R.anim.close_slider));

            // The view goes GONE right away, but a view with an attached animation is still drawn
            // by its parent, so the close slide still plays. clearAnimation after 500 ms then
            // detaches it.
            filteroptionLayout.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filteroptionLayout.clearAnimation();
                }
            }, 500);
        } else {
            filteroptionLayout.startAnimation(AnimationUtils.loadAnimation(
                    PreviewActivity.this, R.anim.open_slider));

            filteroptionLayout.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Opens a date picker starting on today and writes the chosen day into spinner_date as
     * dd/MM/yyyy. Any failure while building or showing the dialog is logged and the field stays
     * unchanged.
     */
    private void setDateTimeField() {
        try {
            Calendar newCalendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    // Starts from the epoch so the current time of day does not carry over. Only
                    // year, month and day are then set, and only those are formatted.
                    newDate.setTimeInMillis(0);
                    newDate.set(Calendar.YEAR, year);
                    // monthOfYear is zero-based like Calendar.MONTH, so index 2 is formatted as
                    // 03.
                    newDate.set(Calendar.MONTH, monthOfYear);
                    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(newDate.getTime());

                    spinner_date.setText(date);
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is one second before now, so past days are disabled while the current
            // day stays selectable.
            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
