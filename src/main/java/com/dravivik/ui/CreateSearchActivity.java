/*
 * Builds or edits a saved search. SavedSearchListFragment opens it with "from" add or edit,
 * "catelog" 0 (current catalogue) or 1 (all catalogues) and, for an edit, the search's HubId and
 * CollectionName. It is the activity form of FilterFragment and works the same filter views the
 * same way: each tab shows one filter list (publishers, categories, brands, genres, artists,
 * writers, catalogues, new titles, variations) that GetAllFilters loads into AppController's data
 * instance, with an A-Z indexer and a name search; checked entries go into the data instance's
 * selected maps and each tab shows how many are checked. The four checkboxes are saved at once
 * through UpdateCheckBoxFilters. For an edit, GetAllFilters gives that search's picks, checks,
 * catalogue and conditions. The six filter tabs each have an AND/OR condition, set with the radio
 * group while the tab is shown. Apply sends the checked entries to GoWithFilters, then saves the
 * search under its name (SaveCollection) and closes the screen; pre-order and in-store send them
 * too and then show the items the search finds with InStock 0 or 1 (PreviewCollection) in
 * PreviewActivity; clear sends a cleared filter. comics holds the items PreviewActivity shows.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.model.FilterItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.FilterFragment;
import com.dravivik.util.AppUtills;
import com.dravivik.util.Constants;
import com.dravivik.util.parser.DataController;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate reads the intent extras, pairs the first six tabs with their AND/OR labels, tags each
 * count label and starts FiltersAndAutoComplete_Async. That task's result sets the checkboxes,
 * catalogue and conditions, then refills the lists through updateFilters. Showing a tab runs
 * showType, filterList and setSortkey, which keeps header one key per row of the new
 * Filter_Fragment_Adapter and alphabet one letter per indexer cell. Apply, pre-order and in-store
 * run GoWithFiltered_Request_Async and then CollectionAsync; clear runs the same request and then
 * clearSelection. The lists and selected maps belong to AppController's data instance and are
 * edited in place, not copied.
 */
public class CreateSearchActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Items of the search being built, shown by PreviewActivity.
     */
    public static List<Comics> comics = new ArrayList<>();

    @BindView(R.id.btn_artist_condition)
    TextView btn_artist_condition;
    @BindView(R.id.btn_publisher_condition)
    TextView btn_publisher_condition;
    @BindView(R.id.btn_category_condition)
    TextView btn_category_condition;
    @BindView(R.id.btn_brand_condition)
    TextView btn_brand_condition;
    @BindView(R.id.btn_genre_condition)
    TextView btn_genre_condition;
    @BindView(R.id.btn_writer_condition)
    TextView btn_writer_condition;
    @BindView(R.id.listDataContainter)
    RelativeLayout listDataContainter;
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.indexer_layout)
    LinearLayout mIndexerLayout;
    @BindView(R.id.indexer_scrollView)
    ScrollView indexer_scrollView;
    @BindView(R.id.checkbox_new_hasone)
    CheckBox checkbox_new_hasone;
    @BindView(R.id.ivCheckOne)
    ImageView ivCheckOne;
    @BindView(R.id.ivCheckTwo)
    ImageView ivCheckTwo;
    @BindView(R.id.ivCheckThree)
    ImageView ivCheckThree;
    @BindView(R.id.ivCheckFour)
    ImageView ivCheckFour;
    @BindView(R.id.checkbox_openordervariant)
    CheckBox checkbox_openordervariant;
    @BindView(R.id.checkbox_incentivevariant)
    CheckBox checkbox_incentivevariant;
    @BindView(R.id.checkbox_latestItem)
    CheckBox checkbox_latestItem;
    @BindView(R.id.section_toast_layout)
    RelativeLayout mSectionToastLayout;
    @BindView(R.id.section_toast_text)
    TextView mSectionToastText;
    @BindView(R.id.apply)
    Button apply;
    @BindView(R.id.preOrder)
    Button preOrder;
    @BindView(R.id.currentCatlog)
    RadioButton currentCatlog;
    @BindView(R.id.allCatlog)
    RadioButton allCatlog;
    @BindView(R.id.inOrder)
    Button inOrder;
    @BindView(R.id.et_searchSaveName)
    EditText et_searchSaveName;
    @BindView(R.id.btn_clear_selected)
    Button btn_clear_selected;
    @BindView(R.id.previewContainer)
    ScrollView previewContainer;
    @BindView(R.id.tabScroll)
    HorizontalScrollView tabScroll;
    @BindView(R.id.allVariantContainer)
    LinearLayout allVariantContainer;
    @BindView(R.id.btn_publisher)
    LinearLayout btn_publisher;
    @BindView(R.id.btn_category)
    LinearLayout btn_category;
    @BindView(R.id.btn_catalog)
    Button btn_catalog;
    @BindView(R.id.btn_genre)
    LinearLayout btn_genre;
    @BindView(R.id.btn_artist)
    LinearLayout btn_artist;
    @BindView(R.id.btn_brand)
    LinearLayout btn_brand;
    @BindView(R.id.btn_writer)
    LinearLayout btn_writer;
    @BindView(R.id.categoreisText)
    TextView categoreisText;
    @BindView(R.id.brandText)
    TextView brandText;
    @BindView(R.id.genreText)
    TextView genreText;
    @BindView(R.id.writerText)
    TextView writerText;
    @BindView(R.id.artistText)
    TextView artistText;
    @BindView(R.id.publisherText)
    TextView publisherText;
    @BindView(R.id.newhasoneText)
    CheckBox newhasoneText;
    @BindView(R.id.openordervariantText)
    CheckBox openordervariantText;
    @BindView(R.id.incentive_variantsText)
    CheckBox incentive_variantsText;
    @BindView(R.id.latestitems_colonText)
    CheckBox latestitems_colonText;
    @BindView(R.id.btn_allVariants)
    TextView btn_allVariants;
    @BindView(R.id.collectionPreview)
    TextView collectionPreview;
    @BindView(R.id.radioGrp)
    RadioGroup radioGrp;
    @BindView(R.id.radio_and)
    RadioButton radio_and;
    @BindView(R.id.radio_or)
    RadioButton radio_or;
    @BindView(R.id.btn_new_title)
    Button btn_new_title;
    @BindView(R.id.btn_variation)
    Button btn_variation;
    @BindView(R.id.btn_playlist)
    Button btn_playlist;
    @BindView(R.id.index_filter_list)
    ListView index_filter_list;
    @BindView(R.id.llInculde)
    LinearLayout llInculde;
    @BindView(R.id.llOrder)
    LinearLayout llOrder;
    @BindView(R.id.llIncentive)
    LinearLayout llIncentive;
    @BindView(R.id.llLAtest)
    LinearLayout llLAtest;
    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;
    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;
    @BindView(R.id.writerLayout)
    LinearLayout writerLayout;
    @BindView(R.id.genereLayout)
    LinearLayout genereLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    // Filter type of the shown tab, named as the FilterFragment types.
    String Type = "FilterPublishers";
    /**
     * The list of the tab shown, whatever its type; it is the data instance's own list, not a
     * copy, so moving checked entries to its top reorders the shared list.
     */
    List<FilterItem> FilterPublishers_List = new ArrayList<>();
    /**
     * Replaced by a new adapter on every filterList call.
     */
    Filter_Fragment_Adapter filter_Fragment_Adapter;
    InputMethodManager imm;
    /**
     * One dialog shared by all four request tasks; each shows it before its request, and whichever
     * finishes first dismisses it.
     */
    Dialog progressDialog;
    /**
     * Letters of the A-Z index, in first-seen order, one per indexer cell; replaced by setSortkey.
     */
    private ArrayList<String> alphabet = new ArrayList<>();
    /**
     * One section key per row of the shown adapter (a letter, # or *); replaced by setSortkey
     * together with alphabet.
     */
    private ArrayList<String> header = new ArrayList<>();
    /**
     * Order matters: the first six pair by index with the condition labels in onCreate, and
     * selectTab clears the selection of every entry, including the clear button.
     */
    private View[] tabs;
    // HubId of the search being edited, empty for a new one.
    private String HubId;
    // Set once GetAllFilters has filled the lists, so an empty tab does not load them again.
    private boolean isFilterLoaded = false;
    /**
     * True while updateCheckBoxData sets the checkboxes from the server, so those changes are not
     * sent back through UpdateCheckBoxPreference.
     */
    private boolean isManuallySet = false;
    // The tab shown, and the AND/OR condition label of each filter tab (tagged with its list name).
    private View selectedTab;
    private Map<View, TextView> conditionOf = new HashMap<>();

    @Override
    int layout() {
        return R.layout.create_search_activity;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        setTitle(getString(R.string.filters));
        // With no HubId extra the field is empty, and that empty value is what the filters request
        // and the save send.
        HubId = getIntent().hasExtra("HubId") ? getIntent().getStringExtra("HubId") : "";
        // A missing name leaves the field empty.
        et_searchSaveName.setText(getIntent().getStringExtra("CollectionName"));
        // Null-safe: only the extra "1" picks all catalogues; a missing or other value checks the
        // current catalogue.
        allCatlog.setChecked("1".equals(getIntent().getStringExtra("catelog")));
        currentCatlog.setChecked(!allCatlog.isChecked());

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once here and reused by every request task.
        progressDialog = AppUtills.show_ProgressDialog(this);
        // Keeps the keyboard from opening over the filter lists when the screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tabs = new View[]{btn_publisher, btn_category, btn_brand, btn_genre, btn_artist, btn_writer,
                btn_catalog, btn_new_title, btn_variation, btn_playlist, btn_clear_selected};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        // These names are the keys of the Conditions object read in updateSearchData and written
        // in CollectionAsync; each label carries its name as its tag.
        String[] lists = {"Publisher", "Categories", "Brands", "Genres", "Artists", "Writer"};
        TextView[] conditions = {btn_publisher_condition, btn_category_condition, btn_brand_condition,
                btn_genre_condition, btn_artist_condition, btn_writer_condition};
        for (int i = 0; i < lists.length; i++) {
            conditions[i].setTag(lists[i]);
            // Only these six tabs get an entry, and that is how selectTab decides whether to show
            // the radio group.
            conditionOf.put(tabs[i], conditions[i]);
        }
        radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a filter tab has a label. When selectTab itself calls check, this writes
                // back the value the label already held.
                if (conditionOf.containsKey(selectedTab))
                    conditionOf.get(selectedTab).setText(checkedId == R.id.radio_or ? "OR" : "AND");
            }
        });
        // Each count label keeps its plain text as its tag; getCheckedUpdate adds the count to it.
        for (TextView label : new TextView[]{publisherText, categoreisText, brandText, genreText, artistText,
                writerText, btn_catalog, btn_new_title, btn_variation, btn_playlist}) {
            // Must run before the first getCheckedUpdate, which overwrites the text; for example,
            // a label reading Brands gets the tag "Brands " and later shows "Brands (2)".
            label.setTag(label.getText().toString().trim() + " ");
        }
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds the shown list and its index from the current tab's
                // list.
                filterList(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // All four checkboxes share onCheckedChanged, which tells them apart by id.
        checkbox_new_hasone.setOnCheckedChangeListener(this);
        checkbox_openordervariant.setOnCheckedChangeListener(this);
        checkbox_incentivevariant.setOnCheckedChangeListener(this);
        checkbox_latestItem.setOnCheckedChangeListener(this);
        mIndexerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no letters, touches are swallowed and nothing scrolls.
                if (alphabet.isEmpty())
                    return true;
                // The indexer is split into equal bands, one per letter, as setAlaphaBatIndex lays
                // them out; for example, 4 letters on a 400-pixel strip and a touch at y 250 give
                // 250 / 400 / 0.25 = 2.5, which is band 2, the third letter.
                float section = 1 / (float) alphabet.size();
                // Clamped to the first and last letter, since a dragging finger can report a y
                // above or below the strip.
                int sectionPosition = Math.max(0, Math.min(alphabet.size() - 1, (int) ((event.getY() / mIndexerLayout.getHeight()) / section)));
                String sectionName = alphabet.get(sectionPosition);
                // The first row with that key; max turns a -1 from indexOf into the top row.
                int position = Math.max(0, header.indexOf(sectionName));
                index_filter_list.setSelection(position);
                // The floating letter shows while the finger is down or moving, and hides on lift
                // or cancel; returning true keeps the move events coming.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    mSectionToastLayout.setVisibility(View.VISIBLE);
                    mSectionToastText.setText(sectionName);
                } else {
                    mSectionToastLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Shows counts from whatever the shared maps hold before the load replaces them.
        getCheckedUpdate();
        // Loaded each time, for the checks and for the picks of the search being edited.
        loadFilters();
    }

    @OnClick(R.id.apply)
    void applyFilter() {
        goWithFilters(false, null);
    }

    @OnClick(R.id.preOrder)
    void preOrderFilter() {
        goWithFilters(false, 0);
    }

    @OnClick(R.id.inOrder)
    void inOrderFilter() {
        goWithFilters(false, 1);
    }

    /**
     * inStock null closes the screen after the request; 0 or 1 then open the items of this search
     * for pre-order or in store.
     */
    private void goWithFilters(boolean isClear, Integer inStock) {
        // Without a network nothing is sent and an alert shows instead.
        if (AppUtills.isNetworkAvailable(this))
            new GoWithFiltered_Request_Async(inStock).execute(isClear);
        else
            AppUtills.alertDialog(this, Preference.getInternet());
    }

    private void loadFilters() {
        if (AppUtills.isNetworkAvailable(this))
            new FiltersAndAutoComplete_Async().execute();
        else
            AppUtills.alertDialog(this, Preference.getInternet());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publisher:
                showType("FilterPublishers", v);
                break;
            case R.id.btn_category:
                showType("FilterCategory", v);
                break;
            case R.id.btn_brand:
                showType("FiltersBrands", v);
                break;
            case R.id.btn_genre:
                showType("FilterGenres", v);
                break;
            case R.id.btn_artist:
                showType("FilterArtists", v);
                break;
            case R.id.btn_writer:
                showType("FilterWriter", v);
                break;
            case R.id.btn_catalog:
                showType("FilterCatalogues", v);
                break;
            case R.id.btn_new_title:
                showType("FiltersTitle", v);
                break;
            case R.id.btn_variation:
                showType("FiltersVariation", v);
                break;
            case R.id.btn_playlist:
                // Only highlights this tab and hides the radio group; Type and the list shown stay
                // those of the previous tab.
                selectTab(v);
                break;
            case R.id.btn_clear_selected:
                // Sends a cleared filter; the selections are reset locally only after the server
                // reports success.
                goWithFilters(true, null);
                break;
        }
    }

    /**
     * Shows the list of a filter type with its checked entries on top, filtered by the search text.
     */
    private void showType(String type, View tab) {
        // Type steers selectedOf in filterList and in every adapter row, so it is set before
        // anything is drawn.
        Type = type;
        imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
        mIndexerLayout.setVisibility(isIndexed(type) ? View.VISIBLE : View.GONE);
        selectTab(tab);
        FilterPublishers_List = listOf(type);
        // An empty list before the first load starts a load instead; when it ends, updateFilters
        // shows the publishers, not this type. After a load, an empty list just shows no rows.
        if (FilterPublishers_List.size() == 0 && !isFilterLoaded) {
            loadFilters();
            return;
        }
        // The list is sorted and then reordered in place, so the shared list itself ends with its
        // checked entries first.
        FilterFragment.sort_filter_list(FilterPublishers_List);
        getListofChecked(FilterPublishers_List, selectedOf(type));
        // Applies the current search text, so the filter carries over between tabs.
        filterList(et_filter.getText().toString());
    }

    private void selectTab(View tab) {
        for (View view : tabs) {
            view.setSelected(view == tab);
        }
        // The radio group shows and sets the condition of a filter tab.
        selectedTab = tab;
        // The AND/OR group shows only for the six filter tabs, set to the tab's stored label: OR
        // if it reads OR, otherwise AND.
        radioGrp.setVisibility(conditionOf.containsKey(tab) ? View.VISIBLE : View.GONE);
        if (conditionOf.containsKey(tab))
            radioGrp.check("OR".equals(conditionOf.get(tab).getText().toString()) ? R.id.radio_or : R.id.radio_and);
    }

    // Catalogues, new titles and variations are short lists without the A-Z index.
    private boolean isIndexed(String type) {
        return !type.equals("FilterCatalogues") && !type.equals("FiltersTitle") && !type.equals("FiltersVariation");
    }

    /**
     * Returns the data instance's lists themselves, so callers edit shared state.
     */
    private List<FilterItem> listOf(String type) {
        DataController data = AppController.getDataInstance();
        switch (type) {
            case "FilterCategory":
                return data.mCategories;
            case "FiltersBrands":
                return data.mBrands;
            case "FilterGenres":
                return data.mGenre;
            case "FilterArtists":
                return data.mArtists;
            case "FilterWriter":
                return data.mWriter;
            case "FilterCatalogues":
                return data.mCatalog;
            case "FiltersTitle":
                return data.mTitle;
            case "FiltersVariation":
                return data.mVariation;
            // Any other type, FilterPublishers included, maps to the publishers.
            default:
                return data.mPublisher;
        }
    }

    private HashMap<String, FilterItem> selectedOf(String type) {
        DataController data = AppController.getDataInstance();
        switch (type) {
            case "FilterCategory":
                return data.selectedFilterCategory;
            case "FiltersBrands":
                return data.selectedFiltersBrands;
            case "FilterGenres":
                return data.selectedFilterGenres;
            case "FilterArtists":
                return data.selectedFilterArtists;
            case "FilterWriter":
                return data.selectedFilterWriter;
            case "FilterCatalogues":
                return data.selectedFilterCatalogues;
            case "FiltersTitle":
                return data.selectedtitle;
            case "FiltersVariation":
                return data.selectedvariant;
            // Same fallback as listOf: any other type gets the publishers' map.
            default:
                return data.selectedFilterPublishers;
        }
    }

    /**
     * Shows the entries of the current list whose name holds the text, case-insensitively.
     */
    private void filterList(String text) {
        // A fresh list in the current list's order, so the checked-first order from showType
        // carries over and the source list stays whole.
        List<FilterItem> shown = new ArrayList<>();
        for (FilterItem item : FilterPublishers_List) {
            // For example, "bat" matches "Batman"; an empty text keeps every entry.
            if (item.getName().toLowerCase().contains(text.toLowerCase()))
                shown.add(item);
        }
        // Keys are worked out on the shown list, so header lines up with this adapter's rows.
        setSortkey(shown, selectedOf(Type));
        filter_Fragment_Adapter = new Filter_Fragment_Adapter(shown);
        index_filter_list.setAdapter(filter_Fragment_Adapter);
        index_filter_list.setFastScrollEnabled(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made by updateCheckBoxData are not sent back.
        if (isManuallySet) {
            return;
        }
        // An unknown id would leave the type empty; only the four boxes are registered here.
        String type = "";
        switch (buttonView.getId()) {
            case R.id.checkbox_new_hasone:
                type = "New1";
                break;
            case R.id.checkbox_openordervariant:
                type = "OpenOrderVariants";
                break;
            case R.id.checkbox_incentivevariant:
                type = "IncentiveVariants";
                break;
            case R.id.checkbox_latestItem:
                type = "LatestItems";
                break;
        }
        // Sends the new state as the text true or false, with the checkbox's filter name; each tap
        // is its own request.
        new UpdateCheckBoxPreference().execute(String.valueOf(isChecked), type);
    }

    public class Filter_Fragment_Adapter extends BaseAdapter {
        List<FilterItem> hashMapArrayList;

        Filter_Fragment_Adapter(List<FilterItem> filter_HashMapArrayList) {
            this.hashMapArrayList = filter_HashMapArrayList;
        }

        @Override
        public int getCount() {
            return hashMapArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return hashMapArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.filter_fragment_adapter, parent, false);
            CheckBox checkBox_filter = v.findViewById(R.id.checkBox_filter);
            TextView sort_key = v.findViewById(R.id.sort_key);
            LinearLayout sort_key_layout = v.findViewById(R.id.sort_key_layout);
            final FilterItem item = hashMapArrayList.get(position);
            // The selected map of the current Type, looked up at bind time.
            final HashMap<String, FilterItem> selected = selectedOf(Type);
            checkBox_filter.setText(item.getName());
            // Checked state comes from the selected map by id, not from the item's own flag.
            checkBox_filter.setChecked(selected.containsKey(item.getId()));
            checkBox_filter.setFocusable(false);
            // header must hold one key per row of this adapter, which filterList's call to
            // setSortkey ensures; keys *, *, A, A, B show a key above rows 0, 2 and 4, and the
            // three unindexed types show none.
            sort_key.setText(header.get(position));
            // The key shows above the first entry of each section only.
            sort_key_layout.setVisibility(isIndexed(Type) && (position == 0 || !header.get(position).equals(header.get(position - 1)))
                    ? View.VISIBLE : View.GONE);
            // Attached after setChecked, so setting the initial state above does not fire it.
            checkBox_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both the item's flag and the shared map change; the map is what the counts,
                    // the requests and later binds read.
                    item.setChecked(isChecked);
                    if (isChecked)
                        selected.put(item.getId(), item);
                    else
                        selected.remove(item.getId());
                    // Only the counts update here; the row stays in place until the list is shown
                    // again.
                    getCheckedUpdate();
                }
            });
            return v;
        }
    }

    // ======================= Loading All Filters From The Server

    class FiltersAndAutoComplete_Async extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Shown only if not already up, since another task may have shown it.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res = null;
            JSONObject json_log_resp = new JSONObject();
            try {
                json_log_resp.put("CustomerId", "" + Preference.UserDetail.getUserId());
                json_log_resp.put("Type", "");
                // Empty for a new search; for an edit it names the saved search.
                json_log_resp.put("HubId", HubId);
                res = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(json_log_resp),
                        "https://api.storefront.example/api/CustomerAppVersion7/GetAllFilters/", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Null on any failure; onPostExecute turns that into an alert.
            return res;
        }

        @Override
        protected void onPostExecute(String final_result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // No UI work once the activity is finishing.
            if (isFinishing())
                return;
            if (final_result == null) {
                AppUtills.alertDialog(CreateSearchActivity.this, Preference.getInternet());
                return;
            }
            try {
                JSONObject json_res = new JSONObject(final_result);
                // Status is compared case-insensitively; any other value shows the server's
                // Message.
                if (json_res.getString("Status").equalsIgnoreCase("success")) {
                    JSONObject jsonObject = json_res.getJSONObject("Data");
                    // Order matters: the conditions must be set before updateFilters, whose
                    // showType selects the publisher tab and checks the radio button from that
                    // tab's condition label.
                    updateCheckBoxData(jsonObject);
                    updateSearchData(jsonObject);
                    updateFilters(jsonObject);
                } else {
                    AppUtills.alertDialog(CreateSearchActivity.this, json_res.getString("Message"));
                }
            } catch (Exception e) {
                // Malformed JSON or a missing key ends here with the generic alert.
                e.printStackTrace();
                AppUtills.alertDialog(CreateSearchActivity.this, Preference.getInternet());
            }
        }
    }

    private void updateCheckBoxData(JSONObject jsonObject) {
        isManuallySet = true;
        try {
            // getBoolean throws on a missing or non-boolean key, leaving that box and the ones
            // after it as they were.
            checkbox_new_hasone.setChecked(jsonObject.getBoolean("New1"));
            checkbox_openordervariant.setChecked(jsonObject.getBoolean("OpenOrderVariants"));
            checkbox_incentivevariant.setChecked(jsonObject.getBoolean("IncentiveVariants"));
            checkbox_latestItem.setChecked(jsonObject.getBoolean("LatestItems"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The flag clears 500 ms later on the main thread, so a tap by the user within that time
        // is not sent either.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isManuallySet = false;
            }
        }, 500);
    }

    /*
     * The catalogue and the conditions of the search being edited.
     */
    private void updateSearchData(JSONObject jsonObject) {
        if (jsonObject.has("SearchFrom")) {
            // SearchFrom 1 means all catalogues; any other value means the current one.
            allCatlog.setChecked(jsonObject.optInt("SearchFrom") == 1);
            currentCatlog.setChecked(!allCatlog.isChecked());
        }
        JSONObject conditions = jsonObject.optJSONObject("Conditions");
        // Each label reads the key named by its tag, or AND when that key is missing; without a
        // Conditions object the labels keep their text.
        if (conditions != null)
            for (TextView label : conditionOf.values())
                label.setText(conditions.optString((String) label.getTag(), "AND"));
    }

    /*
     * Refills every list from the response, with a single Yes entry for new titles and
     * variations, and shows the publishers.
     */
    private void updateFilters(JSONObject jsonObject) {
        // Empties every list and every selected map before refilling, so picks from an earlier
        // load do not carry over.
        clearAllListData();

        // New titles and variations each have one fixed entry, id 1 named Yes, checked through
        // their selected maps like any other entry.
        FilterItem filterItem = new FilterItem();
        filterItem.setId("1");
        filterItem.setName("Yes");
        filterItem.setTypeFor("New Title");
        filterItem.setSelected(false);
        AppController.getDataInstance().mTitle.add(filterItem);

        FilterItem filterItem1 = new FilterItem();
        filterItem1.setId("1");
        filterItem1.setName("Yes");
        filterItem1.setTypeFor("Variation");
        filterItem1.setSelected(false);
        AppController.getDataInstance().mVariation.add(filterItem1);

        // Each call reads the response under the given key; the names are the same as the
        // condition tags set in onCreate.
        FilterFragment.fillData("Categories", jsonObject);
        FilterFragment.fillData("Brands", jsonObject);
        FilterFragment.fillData("Genres", jsonObject);
        FilterFragment.fillData("Publisher", jsonObject);
        FilterFragment.fillData("Artists", jsonObject);
        FilterFragment.fillData("Writer", jsonObject);

        // Set before showType, so an empty publisher list does not start another load.
        isFilterLoaded = true;
        showType("FilterPublishers", btn_publisher);
        getCheckedUpdate();
    }

    private void clearAllListData() {
        DataController data = AppController.getDataInstance();
        data.mPublisher.clear();
        data.mBrands.clear();
        data.mCatalog.clear();
        data.mArtists.clear();
        data.mCategories.clear();
        data.mWriter.clear();
        data.mGenre.clear();
        // The playlist list and its map are cleared as well.
        data.mPlayList.clear();
        data.mTitle.clear();
        data.mVariation.clear();
        clearSelectedData();
    }

    private void clearSelectedData() {
        DataController data = AppController.getDataInstance();
        data.selectedFilterArtists.clear();
        data.selectedFilterCatalogues.clear();
        data.selectedFilterCategory.clear();
        data.selectedFilterGenres.clear();
        data.selectedFilterPublishers.clear();
        data.selectedFiltersBrands.clear();
        data.selectedFilterWriter.clear();
        data.selectedPlayList.clear();
        data.selectedtitle.clear();
        data.selectedvariant.clear();
    }

    class GoWithFiltered_Request_Async extends AsyncTask<Boolean, String, String> {
        /**
         * Taken from execute's argument in doInBackground and read again in onPostExecute.
         */
        private boolean isClear;
        private Integer inStock;

        GoWithFiltered_Request_Async(Integer inStock) {
            this.inStock = inStock;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Boolean... isClear) {
            String res = null;
            JSONArray jsonArray = new JSONArray();
            try {
                // Only the first argument counts.
                this.isClear = isClear[0];
                // Only six maps are sent: publishers, categories, genres, artists, writers and
                // brands; catalogue, new-title and variation picks are not part of this request.
                if (!this.isClear) {
                    DataController data = AppController.getDataInstance();
                    FilterFragment.makeFilterRequest(jsonArray, data.selectedFilterPublishers);
                    FilterFragment.makeFilterRequest(jsonArray, data.selectedFilterCategory);
                    FilterFragment.makeFilterRequest(jsonArray, data.selectedFilterGenres);
                    FilterFragment.makeFilterRequest(jsonArray, data.selectedFilterArtists);
                    FilterFragment.makeFilterRequest(jsonArray, data.selectedFilterWriter);
                    FilterFragment.makeFilterRequest(jsonArray, data.selectedFiltersBrands);
                }
                // An empty array means nothing was picked or a clear was asked for; it is replaced
                // by one cleared record, so the server always gets at least one entry.
                if (jsonArray.length() == 0) {
                    jsonArray.put(getClearedJson());
                }
                String request = jsonArray.toString();
                Log.e("request", "request " + request);
                res = WebServiceuUtil.callWebService(request,
                        "https://api.storefront.example/api/CustomerAppVersion7/GoWithFilters/", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return res;
        }

        private JSONObject getClearedJson() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserId", Preference.UserDetail.getUserId());
            jsonObject.put("IsClear", true);
            // Id is the fixed NonSubscriptionId from Constants, and TypeFor is left empty.
            jsonObject.put("Id", Constants.NonSubscriptionId);
            jsonObject.put("TypeFor", "");
            return jsonObject;
        }

        @Override
        protected void onPostExecute(String final_result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (isFinishing())
                return;
            try {
                // A null result makes the JSONObject constructor throw, and the catch turns that
                // into the no-internet alert.
                JSONObject object = new JSONObject(final_result);
                if (object.getString("Status").equalsIgnoreCase("success")) {
                    // On success, a clear resets the picks here; otherwise the flow goes on to
                    // save or preview with the same inStock.
                    if (isClear)
                        clearSelection();
                    else
                        performFilter(inStock);
                } else {
                    AppUtills.alertDialog(CreateSearchActivity.this, object.getString("Message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtills.alertDialog(CreateSearchActivity.this, getString(R.string.no_internet));
            }
        }
    }

    /*
     * When we clear all selected filters: reset the selections and show the publisher list again.
     */
    private void clearSelection() {
        // The lists stay loaded; only the picks are dropped.
        clearSelectedData();
        showType("FilterPublishers", btn_publisher);
        // Runs after showType, which deselects every tab including this button, so the clear
        // button stays highlighted.
        btn_clear_selected.setSelected(true);
        getCheckedUpdate();
    }

    private void performFilter(Integer inStock) {
        new CollectionAsync(inStock).execute();
    }

    /**
     * Saves the search of the form (SaveCollection) and closes the screen, or, with inStock 0 or
     * 1, shows the items it finds for pre-order or in store (PreviewCollection) in PreviewActivity.
     */
    class CollectionAsync extends AsyncTask<Void, Void, String> {
        private Integer inStock;
        /**
         * Built in onPreExecute, on the main thread, because it reads the form's views;
         * doInBackground only sends it.
         */
        private JSONObject json = new JSONObject();

        CollectionAsync(Integer inStock) {
            this.inStock = inStock;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
            try {
                json.put("HubId", HubId);
                // The trimmed name is saved, and is also used as the preview's title.
                json.put("Name", et_searchSaveName.getText().toString().trim());
                // 1 for all catalogues and 0 for the current one, as updateSearchData reads it
                // back.
                json.put("SearchFrom", allCatlog.isChecked() ? 1 : 0);
                // One entry per condition label, keyed by its tag, for example Publisher AND and
                // Brands OR.
                JSONObject conditions = new JSONObject();
                for (TextView label : conditionOf.values())
                    conditions.put((String) label.getTag(), label.getText().toString());
                json.put("Conditions", conditions);
                json.put("New1", checkbox_new_hasone.isChecked());
                json.put("OpenOrderVariants", checkbox_openordervariant.isChecked());
                json.put("IncentiveVariants", checkbox_incentivevariant.isChecked());
                json.put("LatestItems", checkbox_latestItem.isChecked());
                // InStock is sent only for a preview; a save leaves it out.
                if (inStock != null)
                    json.put("InStock", inStock);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Without inStock the search is saved; with 0 or 1 its items are asked for.
            return WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(json), "https://backend.example/api/"
                    + "CustomerAppVersion7/" + (inStock == null ? "SaveCollection/" : "PreviewCollection/"), false);
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // No UI work once the activity is finishing.
            if (isFinishing())
                return;
            try {
                JSONObject object = new JSONObject(result);
                // A status other than success shows the server's Message and keeps the screen
                // open.
                if (!object.getString("Status").equalsIgnoreCase("success")) {
                    AppUtills.alertDialog(CreateSearchActivity.this, object.getString("Message"));
                } else if (inStock == null) {
                    finish();
                } else {
                    // comics is static and shared with PreviewActivity, so it is refilled from the
                    // Data.AllList array, parsed by Gson, before that screen starts.
                    comics.clear();
                    comics.addAll(new Gson().<List<Comics>>fromJson(object.getJSONObject("Data").getJSONArray("AllList").toString(),
                            new TypeToken<List<Comics>>() {
                            }.getType()));
                    // The search name goes as the preview's title, and this screen stays open
                    // beneath it.
                    startActivity(new Intent(CreateSearchActivity.this, PreviewActivity.class)
                            .putExtra("title", et_searchSaveName.getText().toString().trim()));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtills.alertDialog(CreateSearchActivity.this, getString(R.string.no_internet));
            }
        }
    }

    /**
     * To show the checked count in the tabs.
     */
    public void getCheckedUpdate() {
        DataController data = AppController.getDataInstance();
        // Each count is the size of a shared selected map, so picks restored by the load are
        // counted too.
        setCount(publisherText, data.selectedFilterPublishers.size());
        setCount(artistText, data.selectedFilterArtists.size());
        setCount(btn_catalog, data.selectedFilterCatalogues.size());
        setCount(categoreisText, data.selectedFilterCategory.size());
        setCount(genreText, data.selectedFilterGenres.size());
        setCount(brandText, data.selectedFiltersBrands.size());
        setCount(writerText, data.selectedFilterWriter.size());
        setCount(btn_new_title, data.selectedtitle.size());
        setCount(btn_variation, data.selectedvariant.size());
        setCount(btn_playlist, data.selectedPlayList.size());
    }

    private void setCount(TextView label, int count) {
        // For example, the tag "Brands " and a count of 2 give "Brands (2)"; repeated calls never
        // stack counts, since each starts from the tag.
        label.setText(label.getTag() + "(" + count + ")");
    }

    /**
     * For filter alphabet indexing: the section key of each entry (its upper-case initial, # for
     * others, * for checked entries, which come first) and the index letters.
     */
    public void setSortkey(List<FilterItem> list, HashMap<String, FilterItem> selectedsMap) {
        alphabet = new ArrayList<>();
        header = new ArrayList<>();
        for (FilterItem item : list) {
            // The upper-cased first character, or empty for an empty name.
            String sortString = item.getName().length() > 0 ? item.getName().substring(0, 1).toUpperCase() : "";
            // Checked entries get the key * and add no index letter.
            if (selectedsMap.containsKey(item.getId())) {
                header.add("*");
            } else {
                // For example, "batman" gives B, while "300" or "école" give #; an empty name gets
                // # in header but adds no letter.
                String key = sortString.matches("[A-Z]") ? sortString : "#";
                header.add(key);
                if (sortString.length() > 0 && !alphabet.contains(key))
                    alphabet.add(key);
            }
        }
        // For moving checked items on top
        int j = 0;
        // Moves each * to the front and keeps the others in order, as getListofChecked does to the
        // list: A, *, B, * becomes *, *, A, B.
        for (int i = 0; i < header.size(); i++) {
            if (header.get(i).contains("*")) {
                header.add(j, "*");
                header.remove(i + 1);
                j = j + 1;
            }
        }
        // The old letters are removed before the new ones are added.
        mIndexerLayout.removeAllViews();
        setAlaphaBatIndex();
    }

    public void setAlaphaBatIndex() {
        for (int i = 0; i < alphabet.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText("" + alphabet.get(i));
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.text_color_red));
            tv.setGravity(Gravity.CENTER);
            // Zero height with weight 1 gives every letter an equal share of the strip, which the
            // touch handler's band arithmetic relies on.
            tv.setLayoutParams(new LinearLayout.LayoutParams(50, 0, 1.0f));
            tv.setPadding(4, 0, 2, 0);
            mIndexerLayout.addView(tv);
        }
    }

    /**
     * Moves the checked items to the top of the list.
     */
    public void getListofChecked(List<FilterItem> list, HashMap<String, FilterItem> selectedsMap) {
        // j marks where the next checked entry goes, just after the ones already moved.
        int j = 0;
        for (int i = 0; i < list.size(); i++) {
            if (selectedsMap.containsKey(list.get(i).getId())) {
                // Inserting at j shifts the entry at i to i + 1, which remove then drops, so the
                // size stays the same: x, y*, z, w* becomes y, w, x, z.
                list.add(j, list.get(i));
                list.remove(i + 1);
                j = j + 1;
            }
        }
    }

    class UpdateCheckBoxPreference extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shown even if already up; the dialog is shared, so whichever task finishes first
            // dismisses it.
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            JSONObject jsonObject = new JSONObject();
            try {
                // Status carries the new checked state as the text true or false, and TypeFor
                // carries the checkbox's filter name.
                jsonObject.put("Status", params[0]);
                jsonObject.put("TypeFor", params[1]);
                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject),
                        "https://api.storefront.example/api/CustomerAppVersion7/UpdateCheckBoxFilters/", false);
                Log.e("final Result", "final result " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (isFinishing())
                return;
            // A null result means the request failed, so an alert shows and the box keeps its new
            // state.
            if (s == null) {
                AppUtills.alertDialog(CreateSearchActivity.this, getString(R.string.no_internet));
                return;
            }
            try {
                JSONObject object = new JSONObject(s);
                // On success the data instance's isPreferenceChanged flag is raised; on failure
                // the server's Message is shown and the box stays as tapped.
                if (object.getString("Status").equalsIgnoreCase("success"))
                    AppController.getDataInstance().isPreferenceChanged = true;
                else
                    AppUtills.alertDialog(CreateSearchActivity.this, object.getString("Message"));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtills.alertDialog(CreateSearchActivity.this, getString(R.string.no_internet));
            }
        }
    }
}
