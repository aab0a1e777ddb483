/*
 * Lets the user choose product filters by category (publisher, brand, category, genre, artist,
 * writer, catalogue, new title, variation) from sorted, searchable checkbox lists with a letter
 * index strip, and sends those choices to a web service. The category lists and selection maps
 * live in the app-wide AppController data instance, and this fragment aliases most of them, so
 * ticking a row writes straight into the shared maps. On first visibility it either reuses cached
 * lists or runs FiltersAndAutoComplete_Async, whose response rebuilds every list and sets the four
 * toggle checkboxes. Apply and Clear run GoWithFiltered_Request_Async, which on success either
 * empties the selections or hands control to the home page. Each toggle change is posted on its
 * own by UpdateCheckBoxPreference.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.FilterItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.util.AppUtills;
import com.dravivik.util.Constants;
import com.dravivik.util.parser.WebServiceuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click and checked-change listeners itself, so one onClick serves every category
 * button plus the clear button, and one onCheckedChanged serves the four toggle checkboxes; both
 * tell their sources apart by view id.
 */
public class FilterFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "FilterFragment";

    String PlayListId = "";
    // Filter List.
    public static List<FilterItem> FilterPublishers_List = new ArrayList<FilterItem>();
    public static boolean isFilterd_List = false;
    private boolean isFilterRunning = false;
    private boolean isOrderHistoryRunning = false;


    int oldprogress = 0;

    public static SharedPreferences shref_pref_FilterPublishers;


    /**
     * Distinct index labels for the list on screen, in the order they are first met while walking
     * the sorted rows: uppercase A–Z letters of unselected rows, plus "#" for rows whose name does
     * not start with one. setSortkey rebuilds it and setAlaphaBatIndex draws one TextView per
     * entry, so the touch handler's position math depends on its size.
     */
    private ArrayList<String> alphabet;

    // Filter category buttons
    @BindView(R.id.btn_publisher)
    Button btn_publisher;
    @BindView(R.id.btn_catalog)
    Button btn_catalog;
    @BindView(R.id.btn_clear_selected)
    Button btn_clear_selected;
    @BindView(R.id.btn_writer)
    Button btn_writer;
    @BindView(R.id.btn_new_title)
    Button btn_new_title;
    @BindView(R.id.btn_brand)
    Button btn_brand;
    @BindView(R.id.btn_category)
    Button btn_category;
    @BindView(R.id.btn_genre)
    Button btn_genre;
    @BindView(R.id.btn_artist)
    Button btn_artist;
    @BindView(R.id.btn_variation)
    Button btn_variation;
    @BindView(R.id.btn_playlist)
    Button btn_playlist;

    /**
     * Search box; every text change runs the current adapter's name filter with the whole text.
     */
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.index_filter_list)
    ListView index_filter_list;
    /**
     * Vertical strip of letter TextViews. A touch anywhere on it picks a letter by height and
     * scrolls the list to that letter's first row.
     */
    @BindView(R.id.indexer_layout)
    LinearLayout mIndexerLayout;
    @BindView(R.id.indexer_scrollView)
    ScrollView indexer_scrollView;
    /**
     * Overlay that shows the letter under the finger while the index strip is pressed or dragged,
     * and is hidden on release.
     */
    @BindView(R.id.section_toast_layout)
    RelativeLayout mSectionToastLayout;
    @BindView(R.id.section_toast_text)
    TextView mSectionToastText;
    int page_no = 0;
    /**
     * Four toggle checkboxes whose state is loaded from the server response and whose changes are
     * sent back one at a time; see onCheckedChanged and updateCheckBoxData.
     */
    @BindView(R.id.checkbox_new_hasone)
    CheckBox checkbox_new_hasone;
    @BindView(R.id.checkbox_openordervariant)
    CheckBox checkbox_openordervariant;
    @BindView(R.id.checkbox_incentivevariant)
    CheckBox checkbox_incentivevariant;
    @BindView(R.id.checkbox_latestItem)
    CheckBox checkbox_latestItem;
    /**
     * Key for the category on screen: FilterPublishers, FilterCategory, FilterCatalogues,
     * FilterGenres, FilterArtists, FilterWriter, FiltersBrands, FiltersTitle or FiltersVariation.
     * The adapter's drawing and its checkbox listener both switch on it, so it must be set before
     * a new adapter is attached and must match the list that adapter holds.
     */
    String Type = "";
    String Search_Text = "";
    /**
     * Adapter for the visible category. It is null until the first list is shown, which is why the
     * search watcher checks it, and onClick replaces it on every category switch.
     */
    Filter_Fragment_Adapter filter_Fragment_Adapter;
    // Need to Hide Keyboard of Search.
    InputMethodManager imm;
    @BindView(R.id.apply)
    Button apply;
    private int lastSelectedPosition = -1;
    public static boolean boolean_new_title = false;
    public static boolean boolean_variation = false;

    /**
     * Button captions without the count suffix, captured once in initializeFirstTime with a
     * trailing space. getCheckedUpdate appends "(n)" to these, so the live button text, which
     * already carries an old count, is never read back.
     */
    String btn_publisher_text;
    String btn_brand_text;
    String btn_new_title_text;
    String btn_variation_text;
    String btn_catalog_text;
    String btn_genre_text;
    String btn_writer_text;
    String btn_artist_text;
    String btn_category_text;
    String btn_playlist_text;

    /**
     * Per-row section key, parallel to the list on screen: "*" for selected rows, otherwise the
     * uppercase first letter or "#". getView shows a section label only where the key differs from
     * the row above, and the index strip jumps to the first row whose key equals the touched
     * letter.
     */
    ArrayList<String> header;

    // Dialog
    Dialog progressDialog;


    /**
     * Selected items per category, keyed by item id so a repeated id counts once. After
     * initializeFirstTime every one of these except selectedFilterPlaylist is the same map object
     * AppController holds, so edits here are seen app-wide, and the button counts are their sizes.
     */
    HashMap<String, FilterItem> selectedFilterPublishers;
    HashMap<String, FilterItem> selectedFilterCategory;
    HashMap<String, FilterItem> selectedFilterCatalogues;
    HashMap<String, FilterItem> selectedFilterGenres;
    HashMap<String, FilterItem> selectedFilterArtists;
    HashMap<String, FilterItem> selectedFilterWriter;
    HashMap<String, FilterItem> selectedFiltersBrands;
    HashMap<String, FilterItem> selectedFilterTile;
    HashMap<String, FilterItem> selectedFilterVariation;
    HashMap<String, FilterItem> selectedFilterPlaylist;


    /**
     * Set after initializeFirstTime has run so that setup, and the network fetch it may start,
     * happens once per fragment instance.
     */
    private boolean isFirstVisible;

    String LastOrderVal = "1900-01-01 00:00:00.000";

    /**
     * Public no-argument constructor, needed because the Android framework recreates fragments
     * reflectively.
     */
    public FilterFragment() {
    }

    public FilterFragment (String restoreId) {
        super(restoreId);
    }


    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume, not only the first, so the activity title shows the filters string
     * whenever this fragment comes back to the front.
     */
    @Override
    public
    void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.filters));

    }

    /**
     * Defers setup until the fragment is first shown to the user. initializeFirstTime reads
     * rootView and the bound views, so it relies on onCreateView having run before the first
     * visible hint arrives; the flag is set only after the call returns.
     */
    @Override
    public
    void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirstVisible) {
                initializeFirstTime();
                isFirstVisible = true;
            }
        }
    }

    /**
     * Root view returned by BaseFragment; initializeFirstTime looks the index views up inside it.
     */
    private View rootView;

    /**
     * Takes the view from BaseFragment and then wires listeners onto the bound views, so view
     * binding must already be done inside the super call. Any exception during wiring is printed
     * and the view is still returned, leaving the screen without the listeners that come after the
     * failing step.
     */
    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        try {

            // The keyboard is hidden twice over, through the input method manager and by forcing
            // the window's soft input mode to always hidden, so the search box does not bring up
            // the keyboard when the screen opens.
            imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // A dialog is created here up front. The async tasks show it, and some of them set the
            // field to null after dismissing, after which the next such task creates a fresh one.
            progressDialog = AppUtills.show_ProgressDialog(getActivity());
            imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
            getActivity()
                    .getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Runs the adapter's Filter on every keystroke with the whole current text. Before any
            // list has an adapter the text is ignored, and a category switch builds a new adapter,
            // so text already typed is not reapplied to the new list until it changes again.
            et_filter.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (filter_Fragment_Adapter != null) {
                        filter_Fragment_Adapter.getFilter().filter(s.toString());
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
            // Toggle listeners are attached once per view creation. updateCheckBoxData later sets
            // these boxes under the isManuallySet guard so server values are not echoed back to
            // the server.
            addListenerCheckBox();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * All four toggles route to this fragment's onCheckedChanged, which maps each view id to the
     * TypeFor string it sends.
     */
    private void addListenerCheckBox () {
        checkbox_new_hasone.setOnCheckedChangeListener(this);
        checkbox_openordervariant.setOnCheckedChangeListener(this);
        checkbox_incentivevariant.setOnCheckedChangeListener(this);
        checkbox_latestItem.setOnCheckedChangeListener(this);
    }

    // ============================= First Time When The Fragment Becomes Visible
    // ========================================

    private
    void initializeFirstTime() {
        // These fresh maps are placeholders: the assignments further down replace all of them
        // except the playlist map with the shared AppController maps, so only
        // selectedFilterPlaylist stays local to this fragment.
        selectedFilterPublishers = new HashMap<>();
        selectedFilterCategory = new HashMap<>();
        selectedFilterCatalogues = new HashMap<>();
        selectedFilterGenres = new HashMap<>();
        selectedFilterArtists = new HashMap<>();
        selectedFilterWriter = new HashMap<>();
        selectedFiltersBrands = new HashMap<>();
        selectedFilterTile = new HashMap<>();
        selectedFilterVariation = new HashMap<>();
        selectedFilterPlaylist = new HashMap<>();

        // Publisher is the starting category, matching the Type set below; across this class
        // exactly one category button is highlighted after each switch.
        btn_publisher.setSelected(true);
        btn_catalog.setSelected(false);
        btn_writer.setSelected(false);
        btn_new_title.setSelected(false);
        btn_playlist.setSelected(false);
        btn_brand.setSelected(false);
        btn_category.setSelected(false);
        btn_genre.setSelected(false);
        btn_artist.setSelected(false);
        btn_variation.setSelected(false);
        btn_clear_selected.setSelected(false);
        btn_publisher.setOnClickListener(this);
        btn_brand.setOnClickListener(this);
        btn_new_title.setOnClickListener(this);
        btn_variation.setOnClickListener(this);

        btn_catalog.setOnClickListener(this);
        btn_genre.setOnClickListener(this);
        btn_writer.setOnClickListener(this);
        btn_artist.setOnClickListener(this);
        btn_playlist.setOnClickListener(this);
        btn_category.setOnClickListener(this);
        btn_clear_selected.setOnClickListener(this);

        // Captions are saved once, trimmed and followed by one space, before getCheckedUpdate
        // first appends counts; for example a caption "Genre" is stored as "Genre " and shown as
        // "Genre (2)" with two genres selected.
        btn_publisher_text = btn_publisher.getText().toString().trim() + " ";

        btn_brand_text = btn_brand.getText().toString().trim() + " ";
        btn_new_title_text = btn_new_title.getText().toString().trim() + " ";
        btn_variation_text = btn_variation.getText().toString().trim() + " ";
        btn_catalog_text = btn_catalog.getText().toString().trim() + " ";
        btn_genre_text = btn_genre.getText().toString().trim() + " ";
        btn_writer_text = btn_writer.getText().toString().trim() + " ";
        btn_artist_text = btn_artist.getText().toString().trim() + " ";
        btn_category_text = btn_category.getText().toString().trim() + " ";
        btn_playlist_text = btn_playlist.getText().toString().trim() + " ";

        // Indexing
        mIndexerLayout = (LinearLayout) rootView.findViewById(R.id.indexer_layout);
        // The index strip, its overlay and the overlay text are looked up in rootView and stored
        // in the same fields the binding uses.
        mSectionToastLayout = (RelativeLayout) rootView.findViewById(R.id.section_toast_layout);
        mSectionToastText = (TextView) rootView.findViewById(R.id.section_toast_text);

        // Aliases the shared selection maps. From here on the adapter's put and remove calls edit
        // AppController's maps directly, which is how GoWithFiltered_Request_Async and
        // clearSelection reach the same selections.
        Type = "FilterPublishers";
        selectedFilterPublishers = AppController.getDataInstance().selectedFilterPublishers;
        selectedFilterArtists = AppController.getDataInstance().selectedFilterArtists;
        selectedFilterCatalogues = AppController.getDataInstance().selectedFilterCatalogues;
        selectedFilterCategory = AppController.getDataInstance().selectedFilterCategory;
        selectedFilterGenres = AppController.getDataInstance().selectedFilterGenres;
        selectedFiltersBrands = AppController.getDataInstance().selectedFiltersBrands;
        selectedFilterWriter = AppController.getDataInstance().selectedFilterWriter;
        selectedFilterTile = AppController.getDataInstance().selectedtitle;
        selectedFilterVariation = AppController.getDataInstance().selectedvariant;
        // Shows the counts of the restored selections on the buttons before any list is loaded.
        getCheckedUpdate();

        // No need to call API again.
        if (AppController.getDataInstance().mPublisher.size() != 0 && AppController.getDataInstance().mBrands.size() != 0
                && AppController.getDataInstance().mCategories.size() != 0
                && AppController.getDataInstance().mArtists.size() != 0
                && AppController.getDataInstance().mWriter.size() != 0
                && AppController.getDataInstance().mGenre.size() != 0) {
            // Cache hit: the six server-filled lists are non-empty, so the publisher list is built
            // without a request. The catalogue, title and variation lists are not part of this
            // check; when one of those is empty its button starts a fetch of its own.
            oncreateContent();
        } else {
            // Cache miss: a full fetch runs, and its onPostExecute rebuilds every list and then
            // calls oncreateContent. Without a network only the alert is shown and the list stays
            // empty.
            if (AppUtills.isNetworkAvailable(getActivity())) {
                try {
                    FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                            Type, Search_Text);
                    filtersAndAutoComplete_Async.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {
                    AppUtills.alertDialog(getActivity(), Preference.getInternet());
                }
            }
        }
    }

    /**
     * Bound to the apply button through ButterKnife. Passing false makes the task send the current
     * selections and, on success, hand over to the home page via performFilter.
     */
    @OnClick(R.id.apply)
    void applyFilter () {
        if (AppUtills.isNetworkAvailable(getActivity())) {
            new GoWithFiltered_Request_Async ().execute( false );
        } else
            AppUtills.alertDialog(getActivity(), Preference.getInternet());
    }

    // ======================== Creating Activity Content If Comes first time
    // ===============================

    public
    void oncreateContent() {
        // Points FilterPublishers_List at the shared publisher list and sorts it in place, then
        // builds headers and moves selected rows to the top. setSortkey must run on the sorted
        // order, because it repeats getListofChecked's reordering on its own header list and the
        // two must line up row for row.
        sort_filter_list(FilterPublishers_List = AppController.getDataInstance().mPublisher);
        setSortkey(FilterPublishers_List, selectedFilterPublishers);
        getListofChecked(FilterPublishers_List, selectedFilterPublishers);
        getCheckedUpdate();

        // Maps a touch on the index strip to a letter. Each letter view takes an equal weight
        // share of the strip's height, so the letter index is y / height * alphabet size; for
        // example height 1000 px, 20 letters and a touch at y 430 give 0.43 * 20 = 8.6, truncated
        // to 8, the ninth letter.
        mIndexerLayout.setOnTouchListener(new LinearLayout.OnTouchListener () {

            @Override
            public
            boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                float h = mIndexerLayout.getHeight();
                // With an empty alphabet this is 1 / 0, which for floats is infinity, so
                // sectionPosition becomes 0 and sectionName stays empty.
                float section = 1 / (float) alphabet.size();

                int sectionPosition = (int) ((y / h) / section);
                Log.v("sectionPosition", "" + sectionPosition);
                String sectionName = "";
                // A touch above the strip gives a negative value and is pinned to 0; one below it
                // is capped at the alphabet size, and a value equal to the size falls through to
                // the last letter.
                if (sectionPosition < 0) {
                    sectionPosition = 0;
                } else if (sectionPosition > alphabet.size()) {
                    sectionPosition = alphabet.size();
                }
                Log.v("sectionPosition", "" + sectionPosition);
                if (sectionPosition < alphabet.size()) {
                    sectionName = alphabet.get(sectionPosition) + "";
                } else if (sectionPosition > 0) {
                    sectionName = alphabet.get(sectionPosition - 1) + "";

                }

                int lastItem = lastSelectedPosition;
                TextView last = (TextView) mIndexerLayout.getChildAt(sectionPosition);
                int position = 0;
                // Finds the first row whose header equals the letter, ignoring case. If none
                // matches, position stays 0 and the list jumps to its top. Selected rows carry
                // "*", which is never an alphabet entry, so they are never the target.
                for (int i = 0; i < header.size(); i++) {
                    if (header.get(i).equalsIgnoreCase(sectionName)) {
                        position = i;
                        break;
                    }
                }
                index_filter_list.setSelection(position);

                // Down and move show the overlay with the letter; up and any other action hide it.
                // Every path returns true, so the strip keeps receiving the rest of the gesture.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mSectionToastLayout.setVisibility(View.VISIBLE);
                        mSectionToastText.setText(sectionName);
                        return true;
                    case MotionEvent.ACTION_UP:

                        mSectionToastLayout.setVisibility(View.GONE);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mSectionToastLayout.setVisibility(View.VISIBLE);
                        mSectionToastText.setText(sectionName);
                        return true;
                }

                mSectionToastLayout.setVisibility(View.GONE);
                return true;
            }
        });

        // When the publisher list is still empty here, for example after a response with no
        // publishers, another full fetch starts if the network is available; otherwise only the
        // alert is shown.
        if (FilterPublishers_List.size() == 0) {
            if (AppUtills.isNetworkAvailable(getActivity())) {
                FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                        Type, Search_Text);
                filtersAndAutoComplete_Async.execute();
            } else {
                if (getActivity() != null) {
                    AppUtills.alertDialog(getActivity(), Preference.getInternet());
                }
            }

        } else {
            // The first call creates and attaches the adapter; later calls keep the existing
            // adapter and only refresh it. That adapter still holds whichever list it was built
            // with, so this refresh shows publishers only if it was built for them.
            if (filter_Fragment_Adapter == null) {
                filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                index_filter_list.setAdapter(filter_Fragment_Adapter);
            } else
                filter_Fragment_Adapter.notifyDataSetChanged();

            index_filter_list.setFastScrollEnabled(true);
        }

    }

    /**
     * Supplies this screen's layout resource id through the BaseFragment override.
     */
    @Override
    public int layout () {
        return R.layout.filter_fragment;
    }

    /**
     * Every category case follows one path: set Type, reset page_no, show or hide the letter
     * strip, point FilterPublishers_List at the shared AppController list, then either fetch when
     * that list is empty or sort, build headers, move selected rows first and attach a new
     * adapter, and finally highlight only the pressed button.
     */
    @Override
    public
    void onClick(View v) {
        switch (v.getId()) {

            // Variation, title and catalogue hide the letter strip, and getView hides their
            // section labels too, since their rows are not grouped by letter.
            case R.id.btn_variation:
                Type = "FiltersVariation";
                page_no = 0;
                Log.v("FilterFragment",
                        "mVariation size..." + AppController.getDataInstance().mVariation.size());
                mIndexerLayout.setVisibility(View.GONE);
                FilterPublishers_List = AppController.getDataInstance().mVariation;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                // A fetch started from here reloads every category; its onPostExecute resets Type
                // to FilterPublishers and highlights publisher, so the user ends on the publisher
                // list rather than the category pressed, even though the button highlighted below
                // is the pressed one until then.
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterVariation);
                    getListofChecked(FilterPublishers_List, selectedFilterVariation);
                    // A new adapter is built on each switch so that its allItems, the base of the
                    // search filter, is this category's list and not the previous one.
                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }


                btn_variation.setSelected(true);
                btn_catalog.setSelected(false);
                btn_writer.setSelected(false);
                btn_new_title.setSelected(false);
                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_artist.setSelected(false);
                btn_genre.setSelected(false);
                btn_category.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;

            // Same path as variation, over the single "Yes" item that updateFilters places in
            // mTitle.
            case R.id.btn_new_title:
                Type = "FiltersTitle";
                page_no = 0;
                Log.v("FilterFragment", "mTitle size..." + AppController.getDataInstance().mTitle.size());
                mIndexerLayout.setVisibility(View.GONE);
                FilterPublishers_List = AppController.getDataInstance().mTitle;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterTile);
                    getListofChecked(FilterPublishers_List, selectedFilterTile);
                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }

                btn_new_title.setSelected(true);
                btn_catalog.setSelected(false);
                btn_writer.setSelected(false);
                btn_variation.setSelected(false);
                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_artist.setSelected(false);
                btn_genre.setSelected(false);
                btn_category.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;

            // Clear sends one cleared record to the server; the local selections are emptied by
            // clearSelection only after a success reply.
            case R.id.btn_clear_selected:
                if (AppUtills.isNetworkAvailable(getActivity())) {
                    new GoWithFiltered_Request_Async().execute(true);
                } else
                    AppUtills.alertDialog(getActivity(), Preference.getInternet());

                break;
            // Publisher, category, brand, catalogue, genre and writer also close the keyboard
            // before switching; variation, title and artist do not.
            case R.id.btn_publisher:
                Type = "FilterPublishers";
                imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                page_no = 0;
                Log.v("FilterFragment", "mPublisher size..." + AppController.getDataInstance().mPublisher.size());
                mIndexerLayout.setVisibility(View.VISIBLE);
                FilterPublishers_List = AppController.getDataInstance().mPublisher;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                Log.v("FilterFragment", "FilterPublishers_List" + AppController.getDataInstance().mPublisher.size());
                // setSortkey runs here on the list before sorting and again after sorting below;
                // the second call's header and alphabet are the ones the adapter and the strip
                // use. On an empty list it leaves both empty and removes the old letters.
                setSortkey(FilterPublishers_List, selectedFilterPublishers);
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterPublishers);
                    getListofChecked(FilterPublishers_List, selectedFilterPublishers);

                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }
                btn_publisher.setSelected(true);
                btn_brand.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);
                btn_catalog.setSelected(false);
                btn_genre.setSelected(false);
                btn_writer.setSelected(false);
                btn_category.setSelected(false);
                btn_artist.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;

            case R.id.btn_category:
                Type = "FilterCategory";
                imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                page_no = 0;

                // The letter strip is shown for categories, and the alphabet setSortkey builds
                // below fills it.
                mIndexerLayout.setVisibility(View.VISIBLE);
                Log.v("FilterFragment", "mSupplier size..." + AppController.getDataInstance().mCategories.size());
                FilterPublishers_List = AppController.getDataInstance().mCategories;
                Log.v("FilterFragment", "FiltermCategories_List" + FilterPublishers_List.size());
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterCategory);
                    getListofChecked(FilterPublishers_List, selectedFilterCategory);

                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }

                btn_category.setSelected(true);
                btn_catalog.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);
                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_writer.setSelected(false);
                btn_genre.setSelected(false);
                btn_artist.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);


                break;

            case R.id.btn_brand:
                imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // Brands follow the same path; the selected brand map drives both the "*" headers
                // and which rows are moved to the top.
                Type = "FiltersBrands";
                page_no = 0;

                mIndexerLayout.setVisibility(View.VISIBLE);
                FilterPublishers_List = AppController.getDataInstance().mBrands;
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFiltersBrands);
                    getListofChecked(FilterPublishers_List, selectedFiltersBrands);
                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);
                }

                btn_brand.setSelected(true);
                btn_catalog.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);
                btn_publisher.setSelected(false);
                btn_genre.setSelected(false);
                btn_writer.setSelected(false);
                btn_category.setSelected(false);
                btn_artist.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;

            case R.id.btn_catalog:
                imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                Type = "FilterCatalogues";
                page_no = 0;

                // Catalogue rows are plain checkboxes: the strip is hidden here and getView hides
                // every section label for this Type.
                mIndexerLayout.setVisibility(View.GONE);
                Log.v("FilterFragment", "mCatalog size..." + AppController.getDataInstance().mCatalog.size());
                FilterPublishers_List = AppController.getDataInstance().mCatalog;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterCatalogues);
                    getListofChecked(FilterPublishers_List, selectedFilterCatalogues);

                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }

                btn_catalog.setSelected(true);
                btn_brand.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);
                btn_publisher.setSelected(false);
                btn_genre.setSelected(false);
                btn_writer.setSelected(false);
                btn_category.setSelected(false);
                btn_artist.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);

                break;

            case R.id.btn_genre:
                Type = "FilterGenres";
                imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                page_no = 0;

                // Genres show the letter strip; its letters come only from unselected genres,
                // because selected ones get "*" instead.
                mIndexerLayout.setVisibility(View.VISIBLE);
                Log.v("FilterFragment", "mGenre size..." + AppController.getDataInstance().mGenre.size());
                FilterPublishers_List = AppController.getDataInstance().mGenre;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterGenres);
                    getListofChecked(FilterPublishers_List, selectedFilterGenres);

                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }


                btn_genre.setSelected(true);
                btn_catalog.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);

                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_writer.setSelected(false);
                btn_category.setSelected(false);
                btn_artist.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;

            case R.id.btn_artist:
                Type = "FilterArtists";
                page_no = 0;
                Log.v("FilterFragment", "mArtists size..." + AppController.getDataInstance().mArtists.size());
                mIndexerLayout.setVisibility(View.VISIBLE);
                // Artists follow the same path, but unlike most other cases the keyboard is left
                // as it is.
                FilterPublishers_List = AppController.getDataInstance().mArtists;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterArtists);
                    getListofChecked(FilterPublishers_List, selectedFilterArtists);
                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }

                btn_artist.setSelected(true);
                btn_catalog.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);
                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_category.setSelected(false);
                btn_genre.setSelected(false);
                btn_writer.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;

            case R.id.btn_writer:
                Type = "FilterWriter";
                imm.hideSoftInputFromWindow(et_filter.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                page_no = 0;
                mIndexerLayout.setVisibility(View.VISIBLE);

                Log.v("FilterFragment", "mWriter size..." + AppController.getDataInstance().mWriter.size());
                // Writers follow the same path as publishers, with their own selection map.
                FilterPublishers_List = AppController.getDataInstance().mWriter;
                Log.v("FilterFragment", "FilterPublishers_List" + FilterPublishers_List.size());
                if (FilterPublishers_List.size() == 0) {
                    if (AppUtills.isNetworkAvailable(getActivity())) {
                        FiltersAndAutoComplete_Async filtersAndAutoComplete_Async = new FiltersAndAutoComplete_Async(
                                Type, Search_Text);
                        filtersAndAutoComplete_Async.execute();
                    } else {
                        if (getActivity() != null) {
                            AppUtills.alertDialog(getActivity(), Preference.getInternet());
                        }
                    }

                } else {
                    sort_filter_list(FilterPublishers_List);
                    setSortkey(FilterPublishers_List, selectedFilterWriter);
                    getListofChecked(FilterPublishers_List, selectedFilterWriter);
                    filter_Fragment_Adapter = new Filter_Fragment_Adapter(FilterPublishers_List);
                    filter_Fragment_Adapter.notifyDataSetChanged();
                    index_filter_list.setAdapter(filter_Fragment_Adapter);
                    index_filter_list.setFastScrollEnabled(true);

                }

                btn_writer.setSelected(true);
                btn_catalog.setSelected(false);
                btn_new_title.setSelected(false);
                btn_variation.setSelected(false);
                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_category.setSelected(false);
                btn_genre.setSelected(false);
                btn_artist.setSelected(false);
                btn_playlist.setSelected(false);
                btn_clear_selected.setSelected(false);
                break;
            // Playlist only moves the highlight: Type, the list and the adapter stay as they were,
            // so the rows on screen still belong to the previous category.
            case R.id.btn_playlist:
                btn_playlist.setSelected(true);
                btn_catalog.setSelected(false);
                btn_writer.setSelected(false);
                btn_new_title.setSelected(false);
                btn_publisher.setSelected(false);
                btn_brand.setSelected(false);
                btn_artist.setSelected(false);
                btn_genre.setSelected(false);
                btn_category.setSelected(false);
                btn_variation.setSelected(false);
                btn_clear_selected.setSelected(false);

        }
    }

    /**
     * Posts a change of one of the four toggles to the server. While updateCheckBoxData applies
     * server values isManuallySet is true and the change is ignored, so loading state does not
     * produce update requests. The box's id picks the TypeFor string sent along with "true" or
     * "false"; for example ticking the latest-items box sends Status "true" and TypeFor
     * LatestItems.
     */
    @Override
    public
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isManuallySet) {
            return;
        }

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

        new UpdateCheckBoxPreference ().execute( String.valueOf( isChecked ), type );

    }


    /**
     * List adapter for one category. It holds allItems, the full list the search runs over, and
     * hashMapArrayList, the rows shown, which the filter replaces with a new list of matches; both
     * start as the same shared list object. Row state is read from the fragment's selection map
     * for the current Type, and ticking a row writes back to that map.
     */
    public
    class Filter_Fragment_Adapter extends BaseAdapter implements Filterable {

        /**
         * Rows currently shown; equals allItems until a search publishes results, and getCount and
         * getView both read it.
         */
        List<FilterItem> hashMapArrayList = new ArrayList<> ();
        List<FilterItem> allItems;
        LayoutInflater inflater = null;
        Holder holder;
        protected final static String TAG = "Filter_Fragment_Adapter";

        private AlphabetIndexer mIndexer;

        public
        Filter_Fragment_Adapter(List<FilterItem> filter_HashMapArrayList) {
            this.hashMapArrayList = filter_HashMapArrayList;
            this.allItems = filter_HashMapArrayList;

            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Counts the displayed rows, so after a search it is the number of matches rather than the
         * category size.
         */
        @Override
        public
        int getCount() {
            return hashMapArrayList.size();
        }

        @Override
        public
        Object getItem(int position) {
            return null;
        }

        /**
         * Ids are row positions, so they change whenever the list is sorted, reordered or
         * filtered.
         */
        @Override
        public
        long getItemId(int position) {
            return position;
        }

        class Holder {
            CheckBox checkBox_filter;
            LinearLayout sort_key_layout;
            TextView sort_key;

        }

        // ================= Get View Method
        // ===================================================

        @Override
        public
        View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not used, so each row gets a
            // new checkbox with no earlier listener attached to it.
            View v = null;
            try {
                holder = new Holder();
                v = inflater.inflate(R.layout.filter_fragment_adapter, parent, false);

                holder = new Holder();
                holder.checkBox_filter = (CheckBox) v.findViewById(R.id.checkBox_filter);
                holder.sort_key = (TextView) v.findViewById(R.id.sort_key);
                holder.sort_key_layout = (LinearLayout) v.findViewById(R.id.sort_key_layout);
                v.setTag(holder);

                try {
                    holder.checkBox_filter.setText(hashMapArrayList.get(position).getName());

                    holder.checkBox_filter.setVisibility(View.VISIBLE);

                    // The checkbox is ticked when the row's id is in the current category's
                    // selection map. These calls run before the listener below is attached, so
                    // drawing a row never changes a map.
                    switch (Type) {
                        case "FilterPublishers":
                            holder.sort_key_layout.setVisibility(View.VISIBLE);
                            if (selectedFilterPublishers.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;

                        case "FilterCategory":
                            holder.sort_key_layout.setVisibility(View.VISIBLE);
                            if (selectedFilterCategory.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;

                        case "FilterCatalogues":
                            holder.sort_key_layout.setVisibility(View.GONE);
                            if (selectedFilterCatalogues.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;

                        case "FilterGenres":
                            holder.sort_key_layout.setVisibility(View.VISIBLE);
                            if (selectedFilterGenres.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;

                        case "FilterArtists":
                            holder.sort_key_layout.setVisibility(View.VISIBLE);
                            if (selectedFilterArtists.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;

                        case "FilterWriter":
                            holder.sort_key_layout.setVisibility(View.VISIBLE);
                            if (selectedFilterWriter.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;

                        case "FiltersBrands":
                            holder.sort_key_layout.setVisibility(View.VISIBLE);
                            if (selectedFiltersBrands.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;
                        case "FiltersTitle":
                            holder.sort_key_layout.setVisibility(View.GONE);
                            if (selectedFilterTile.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;
                        case "FiltersVariation":
                            holder.sort_key_layout.setVisibility(View.GONE);
                            if (selectedFilterVariation.containsKey(hashMapArrayList.get(position).getId())) {
                                holder.checkBox_filter.setChecked(true);
                            }
                            break;
                        case "FiltersPlaylist":
                            holder.checkBox_filter.setButtonDrawable(null);
                            holder.sort_key_layout.setVisibility(View.VISIBLE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checkbox is made non-focusable so it does not take focus from the list, and
                // its row position is stored as its tag.
                holder.checkBox_filter.setFocusable(false);
                holder.checkBox_filter.setTag(position);

                // header is indexed by row position; a row shows its section label only when its
                // key differs from the row above, so keys A, A, B show labels on rows 0 and 2 and
                // hide it on row 1.
                holder.sort_key.setText(header.get(position));
                holder.sort_key_layout.setVisibility(View.VISIBLE);

                if (position != 0) {
                    if (header.get(position).equals(header.get(position - 1))) {
                        holder.sort_key_layout.setVisibility(View.GONE);
                    } else {
                        holder.sort_key_layout.setVisibility(View.VISIBLE);
                    }

                }

                // These three Types never show section labels, whatever the key comparison above
                // decided.
                if (Type.equalsIgnoreCase("FilterCatalogues")) {
                    holder.sort_key_layout.setVisibility(View.GONE);
                }


                if (Type.equalsIgnoreCase("FiltersTitle")) {
                    holder.sort_key_layout.setVisibility(View.GONE);
                }

                if (Type.equalsIgnoreCase("FiltersVariation")) {
                    holder.sort_key_layout.setVisibility(View.GONE);
                }


                // Ticking adds the row's item to the current Type's map under its id and marks the
                // item checked, which makeFilterRequest requires when it builds the request;
                // unticking only removes the map entry. Each branch ends with getCheckedUpdate so
                // the button count follows the map size. Type is read when the box changes, not
                // when the row was drawn.
                holder.checkBox_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener () {

                    @Override
                    public
                    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        try {

                            switch (Type) {
                                case "FilterCatalogues": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterCatalogues.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterCatalogues.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }
                                break;

                                case "FiltersBrands": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFiltersBrands.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFiltersBrands.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }

                                break;

                                case "FilterCategory": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterCategory.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterCategory.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }

                                break;

                                case "FilterArtists": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterArtists.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterArtists.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }
                                break;

                                case "FilterGenres": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterGenres.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterGenres.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }

                                break;

                                case "FilterWriter": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterWriter.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterWriter.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }

                                break;

                                case "FilterPublishers": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterPublishers.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterPublishers.remove(hashMapArrayList.get(position).getId());

                                    }
                                    getCheckedUpdate();
                                }
                                break;

                                case "FiltersPlaylist": {
                                    getCheckedUpdate();
                                }
                                break;

                                case "FiltersTitle": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterTile.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterTile.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();

                                }
                                break;

                                case "FiltersVariation": {
                                    if (((CheckBox) buttonView).isChecked()) {
                                        buttonView.setChecked(isChecked);
                                        hashMapArrayList.get(position).setChecked(isChecked);
                                        selectedFilterVariation.put(hashMapArrayList.get(position).getId(),
                                                hashMapArrayList.get(position));
                                    } else {
                                        buttonView.setChecked(isChecked);
                                        selectedFilterVariation.remove(hashMapArrayList.get(position).getId());
                                    }
                                    getCheckedUpdate();
                                }
                                break;
                            }// end of switch
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        public
        void setIndexer(AlphabetIndexer indexer) {
            mIndexer = indexer;
        }

        /**
         * Case-insensitive substring search by name over allItems. The Android Filter runs
         * performFiltering on a worker thread and publishResults on the UI thread. An empty search
         * text matches every item, which restores the full list.
         */
        Filter myFilter = new Filter () {
            @Override
            public
            void publishResults(CharSequence constraint, FilterResults results) {

                // A null values field keeps the rows already shown. A search with zero matches
                // sets an empty list and invalidates the view instead of refreshing it.
                if (results.values != null) {
                    hashMapArrayList = (List<FilterItem>) results.values;
                }
                if (results.count > 0) {

                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }

            @Override
            public
            FilterResults performFiltering(CharSequence constraint) {
                FilterResults Filter_Fragment_Adapterresults = new FilterResults();
                List<FilterItem> FilteredArrayNames = new ArrayList<> ();

                // No constraint or no source list gives results with null values and a count of
                // zero.
                if (constraint == null || allItems  == null) {
                    return Filter_Fragment_Adapterresults;
                }

                int length = allItems.size();
                int i = 0;
                while (i < length) {
                    FilterItem item = allItems.get(i);
                    // Both sides are lowercased, so searching "sky" matches a name "Blue Sky";
                    // item names must be non-null here.
                    if ((item.getName().toLowerCase()).contains(constraint
                            .toString().toLowerCase())) {
                        FilteredArrayNames.add(item);
                    }

                    i++;
                }
                // set the Filtered result to return
                Filter_Fragment_Adapterresults.values = FilteredArrayNames;

                Filter_Fragment_Adapterresults.count = FilteredArrayNames
                        .size();
                Log.i("Filtering", "Filter result count size"
                        + Filter_Fragment_Adapterresults.count);
                return Filter_Fragment_Adapterresults;
            }
        };

        public
        Filter getFilter() {
            return myFilter;
        }

    }

    // ======================= Loading All Filters From The Server
    // =================================================

    class FiltersAndAutoComplete_Async extends AsyncTask<Void, Integer, String> {
        String req_type;
        String Search_Text;

        FiltersAndAutoComplete_Async(String Type, String Search_Text) {
            this.req_type = Type;
            this.Search_Text = Search_Text;

        }

        /**
         * Shows the shared progress dialog, creating a new one when an earlier task has dismissed
         * and nulled the field.
         */
        @Override
        protected
        void onPreExecute() {
            isFilterRunning = true;
            Log.v("FilterFragment", " GetMyOrder_Request_Async onPreExecute selected_position ");
            try {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();

                    }
                } else {
                    progressDialog = AppUtills.show_ProgressDialog(getActivity());
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Sends the customer id and an empty Type to the all-filters endpoint, the same body for
         * every caller. Any exception during the call returns null, which onPostExecute reports as
         * a network problem.
         */
        @Override
        protected
        String doInBackground(Void... params) {

            String res = null;
            JSONObject json_log_resp = new JSONObject();

            try {

                json_log_resp.put("CustomerId", "" + Preference.UserDetail.getUserId());
                json_log_resp.put("Type", "");
                res = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(json_log_resp),
                        "https://api.storefront.example/api/CustomerAppVersion7/GetAllFilters/", false);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            return res;
        }

        /**
         * Dismisses and nulls the dialog first. A Status of success, in any letter case, passes
         * the Data object to updateCheckBoxData and then to updateFilters; any other status shows
         * the server's Message. A parse error or a missing field lands in the catch, which shows
         * the generic internet alert.
         */
        @Override
        protected
        void onPostExecute(String final_result) {

            if (final_result != null) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    JSONObject json_res = new JSONObject(final_result);
                    if (json_res.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = json_res.getJSONObject("Data");

                        //CheckBox
                        updateCheckBoxData(jsonObject);

                        //Filter option
                        updateFilters(jsonObject);

                    } else {

                        AppUtills.alertDialog(FilterFragment.this.getActivity(),
                                json_res.getString("Message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (getActivity() != null) {
                        AppUtills.alertDialog(FilterFragment.this.getActivity(), Preference.getInternet());
                    }
                    Log.v("FilterFragment", Preference.getInternet());
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (getActivity() != null) {
                    AppUtills.alertDialog(FilterFragment.this.getActivity(), Preference.getInternet());
                }
            }
        }
    }

    // Update Checkbox Data
    private boolean isManuallySet = false;

    /**
     * Applies the server's four toggle values. isManuallySet is raised first so the
     * onCheckedChanged calls that setChecked makes synchronously do not post those values back; a
     * Handler built on the calling thread, here the UI thread of onPostExecute, lowers it 500 ms
     * later. A missing or non-boolean key stops at that box, leaves later boxes unchanged and
     * lowers the flag at once.
     */
    private
    void updateCheckBoxData(JSONObject jsonObject) {

        isManuallySet = true;

        try {
            checkbox_new_hasone.setChecked(jsonObject.getBoolean("New1"));
            checkbox_openordervariant.setChecked(jsonObject.getBoolean("OpenOrderVariants"));
            checkbox_incentivevariant.setChecked(jsonObject.getBoolean("IncentiveVariants"));
            checkbox_latestItem.setChecked(jsonObject.getBoolean("LatestItems"));
        } catch (JSONException e) {
            e.printStackTrace();
            isManuallySet = false;
        }

        // While the flag stays up, a real toggle by the user within those 500 ms is ignored as
        // well and is not sent.
        new Handler().postDelayed( new Runnable () {
            @Override
            public
            void run() {
                isManuallySet = false;
            }
        }, 500);

    }


    /*
  * Update Filter Option
  * Need Data filled in Quick blocks with New Arrival and Variation
  * Select Publisher and show its list
  * */

    private
    void updateFilters(JSONObject jsonObject) {

        // Rebuilds all category data from the response: clearAllListData empties every shared list
        // and map, title and variation get one synthetic item each, fillData refills six
        // categories, and the screen switches to publisher through oncreateContent. A null Data
        // object leaves everything as it was; other exceptions are printed and skip the remaining
        // steps.
        if (jsonObject == null)
            return;

        try {

            //Need to reset all data
            clearAllListData();

            // Title and variation are yes/no filters: each list holds one item with id "1" named
            // "Yes", whose checked state comes only from the user, since fillData does not fill
            // these two.
            FilterItem filterItem = new FilterItem();
            filterItem.setId("1");
            filterItem.setName("Yes");
            filterItem.setTypeFor( "New Title" );
            filterItem.setSelected(false);
            AppController.getDataInstance().mTitle.add( filterItem );

            FilterItem filterItem1 = new FilterItem();
            filterItem1.setId("1");
            filterItem1.setName("Yes");
            filterItem1.setTypeFor("Variation");
            filterItem1.setSelected(false);
            AppController.getDataInstance().mVariation.add( filterItem1 );

            // Each key fills its own list and map, so the order of these calls does not matter. A
            // key absent from Data, or holding an empty array, leaves that category empty.
            fillData( "Categories", jsonObject );
            fillData( "Brands", jsonObject );
            fillData( "Genres", jsonObject );
            fillData( "Publisher", jsonObject );
            fillData( "Artists", jsonObject );
            fillData( "Writer", jsonObject );

            // Whatever category was showing before the fetch, the screen returns to publisher,
            // with only its button highlighted.
            Type = "FilterPublishers";
            btn_publisher.setSelected(true);
            btn_brand.setSelected(false);
            btn_new_title.setSelected(false);
            btn_variation.setSelected(false);
            btn_catalog.setSelected(false);
            btn_genre.setSelected(false);
            btn_writer.setSelected(false);
            btn_category.setSelected(false);
            btn_artist.setSelected(false);
            btn_playlist.setSelected(false);
            btn_clear_selected.setSelected(false);
            oncreateContent();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private
    void clearAllListData() {

        // The local maps alias AppController's, except the playlist selections, so most of these
        // clears reach the same map objects as the AppController block below; clearing both also
        // empties the separate local playlist map.
        selectedFilterPublishers.clear();
        selectedFilterCategory.clear();
        selectedFilterCatalogues.clear();
        selectedFilterGenres.clear();
        selectedFilterArtists.clear();
        selectedFilterWriter.clear();
        selectedFiltersBrands.clear();
        selectedFilterTile.clear();
        selectedFilterVariation.clear();
        selectedFilterPlaylist.clear();

        // Lists are cleared in place rather than replaced, so FilterPublishers_List and any
        // adapter holding one of them see an empty list until fillData adds to that same object.
        AppController.getDataInstance().mPublisher.clear();
        AppController.getDataInstance().mBrands.clear();
        AppController.getDataInstance().mCatalog.clear();
        AppController.getDataInstance().mArtists.clear();
        AppController.getDataInstance().mCategories.clear();
        AppController.getDataInstance().mWriter.clear();
        AppController.getDataInstance().mGenre.clear();
        AppController.getDataInstance().mPlayList.clear();
        AppController.getDataInstance().mTitle.clear();
        AppController.getDataInstance().mVariation.clear();
        AppController.getDataInstance().selectedFilterArtists.clear();
        AppController.getDataInstance().selectedFilterCatalogues.clear();
        AppController.getDataInstance().selectedFilterCategory.clear();
        AppController.getDataInstance().selectedFilterGenres.clear();
        AppController.getDataInstance().selectedFilterPublishers.clear();
        AppController.getDataInstance().selectedFiltersBrands.clear();
        AppController.getDataInstance().selectedFilterWriter.clear();
        AppController.getDataInstance().selectedPlayList.clear();
        AppController.getDataInstance().selectedtitle.clear();
        AppController.getDataInstance().selectedvariant.clear();
    }

    /* Create List and put in HashMap
     * Fill All data into Quick Blocks data structure
     *
     * */
    public static
    void fillData(String item, JSONObject jsonObject) {

        // Static and writing only to AppController. For a key such as "Genres", every array
        // element must carry Id, HasSubscriptions, Name, TypeFor, IsClear and IsSelected; IsClear
        // is stored through setSelected and IsSelected through setChecked.
        if (jsonObject == null)
            return;

        try {

            // getJSONArray throws when the key is absent or not an array; the catch then leaves
            // the method with nothing added for that category.
            JSONArray jsonArray = jsonObject.getJSONArray(item);
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }

            int length = jsonArray.length();
            // Items are gathered in local containers and reach the shared ones only after the
            // whole array parsed, so one malformed element leaves the category untouched instead
            // of half-filled.
            List<FilterItem> list = new ArrayList<> (length);
            HashMap<String, FilterItem> selectedItemArray = new HashMap<> ();

            for (int i = 0; i < length; i++) {

                FilterItem filterItem = new FilterItem();
                filterItem.setId(jsonArray.getJSONObject(i).getString("Id"));
                filterItem.setHasSubscriptions(jsonArray.getJSONObject(i).getBoolean("HasSubscriptions"));
                filterItem.setName(jsonArray.getJSONObject(i).getString("Name"));
                filterItem.setTypeFor(jsonArray.getJSONObject(i).getString("TypeFor"));
                filterItem.setSelected(jsonArray.getJSONObject(i).getBoolean("IsClear"));
                list.add(filterItem);

                //Whether selected
                if (jsonArray.getJSONObject(i).getBoolean("IsSelected")) {
                    // Items the server marks selected are checked and go into the selection map
                    // under their id; for a repeated id the later item replaces the earlier.
                    filterItem.setChecked(true);
                    selectedItemArray.put(filterItem.getId(), filterItem);
                }

            }

            // Only these six keys are stored; any other key parses and is then dropped. addAll and
            // putAll append to whatever the shared containers already hold, which is why
            // updateFilters clears them first.
            switch (item) {

                case "Publisher":
                    AppController.getDataInstance().mPublisher.addAll(list);
                    AppController.getDataInstance().selectedFilterPublishers.putAll(selectedItemArray);

                    break;

                case "Brands":
                    AppController.getDataInstance().mBrands.addAll(list);
                    AppController.getDataInstance().selectedFiltersBrands.putAll(selectedItemArray);

                    break;

                case "Categories":
                    AppController.getDataInstance().mCategories.addAll(list);
                    AppController.getDataInstance().selectedFilterCategory.putAll(selectedItemArray);

                    break;

                case "Genres":
                    AppController.getDataInstance().mGenre.addAll(list);
                    AppController.getDataInstance().selectedFilterGenres.putAll(selectedItemArray);
                    break;

                case "Artists":

                    AppController.getDataInstance().mArtists.addAll(list);
                    AppController.getDataInstance().selectedFilterArtists.putAll(selectedItemArray);
                    break;

                case "Writer":
                    AppController.getDataInstance().mWriter.addAll(list);
                    AppController.getDataInstance().selectedFilterWriter.putAll(selectedItemArray);
                    break;



            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // ============================================================================================================
    // =================================================== Making Request
    // ==============================================

    private
    String[] setListPreferncesmake(HashMap<String, Boolean> map) {
        String res[] = new String[map.size()];
        ArrayList<String> strings_list = new ArrayList<> ();
        try {
            if (map.size() > 0) {
                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                    if (entry.getValue()) {
                        strings_list.add("" + entry.getKey().toString());
                    }
                }
            }

            if (strings_list.size() > 0) {
                res = new String[strings_list.size()];
                for (int i = 0; i < strings_list.size(); i++) {
                    res[i] = strings_list.get(i).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }


    /*
    * Make Request Get Filtered Data
    * This Data is for selected Checkbox
    * IsClear : false
    * Id : item id
    * TypeFor : Genres
    * */

    public static
    void makeFilterRequest(JSONArray jsonArray, HashMap<String, FilterItem> selectedFilter) {

        // Appends one JSON record per checked item in the map: UserId, IsClear false, the map key
        // as Id and the item's TypeFor. Entries whose item is not checked are skipped, and an
        // empty map adds nothing; for example two checked genres add two records, each with the
        // TypeFor that item received from the server.
        if (selectedFilter.size() == 0) {
            return;
        }

        for (Map.Entry<String, FilterItem> entry : selectedFilter.entrySet()) {

            FilterItem filterItem = entry.getValue();

            if (filterItem.isChecked()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserId", Preference.UserDetail.getUserId());
                    jsonObject.put("IsClear", false);
                    jsonObject.put( "Id", entry.getKey() );
                    jsonObject.put( "TypeFor", filterItem.getTypeFor() );
                    jsonArray.put( jsonObject );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ==================================== Async Task

    /*
    * Post TO Api request
    * */

    class GoWithFiltered_Request_Async extends AsyncTask<Boolean, String, String> {
        /**
         * Copied from the execute argument in doInBackground and read in onPostExecute to choose
         * between clearSelection and performFilter.
         */
        private boolean isClear;

        /**
         * Shows the shared dialog, creating a new one if an earlier task dismissed and nulled the
         * field.
         */
        @Override
        protected
        void onPreExecute() {
            Log.v("FilterFragment", " GoWithFiltered_Request_Async onPreExecute selected_position ");
            try {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();

                    }
                } else {
                    progressDialog = AppUtills.show_ProgressDialog(getActivity());
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds the request as a JSON array. Clear sends a single cleared record; apply collects
         * the checked items of the publisher, category, genre, artist, writer and brand maps in
         * that order. Any exception returns null.
         */
        @Override
        protected
        String doInBackground(Boolean... isClear) {
            String res = null;

            JSONArray jsonArray = new JSONArray();

            try {
                this.isClear = isClear[0];

                if (isClear[0]) {
                    jsonArray.put(getClearedJson());
                } else {

                    makeFilterRequest(jsonArray, selectedFilterPublishers);
                    makeFilterRequest(jsonArray, selectedFilterCategory);
                    makeFilterRequest(jsonArray, selectedFilterGenres);
                    makeFilterRequest(jsonArray, selectedFilterArtists);
                    makeFilterRequest(jsonArray, selectedFilterWriter);
                    makeFilterRequest(jsonArray, selectedFiltersBrands);
                }


                // An apply with nothing checked also sends the single cleared record, so the
                // server receives the same body as for Clear, while onPostExecute still treats it
                // as an apply and calls performFilter.
                if (jsonArray.length() == 0) {
                    jsonArray.put(getClearedJson());
                }

                String request = jsonArray.toString();
                Log.e("request", "request " + request);
                res = WebServiceuUtil.callWebService(request,
                        "https://api.storefront.example/api/CustomerAppVersion7/GoWithFilters/", false);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            return res;
        }

        /**
         * Record with IsClear true, an empty TypeFor and Constants.NonSubscriptionId as Id, used
         * both by Clear and by an apply with no checked items.
         */
        private
        JSONObject getClearedJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put( "UserId", Preference.UserDetail.getUserId() );
                jsonObject.put( "IsClear", true );
                jsonObject.put( "Id", Constants.NonSubscriptionId );
                jsonObject.put( "TypeFor", "" );

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        /**
         * Dismisses and nulls the dialog, then on a success Status clears the selections or hands
         * over to the home page. Any other status shows the server message, and a null or
         * unparsable reply shows the no-internet string.
         */
        @Override
        protected
        void onPostExecute(String final_result) {

            if (final_result != null) {
                try {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    JSONObject object = new JSONObject(final_result);
                    if (object.getString("Status").equalsIgnoreCase("success")) {
                        if (isClear)
                            clearSelection();
                        else
                            performFilter();


                    } else {
                        AppUtills.alertDialog(getActivity(), object.getString("Message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        AppUtills.alertDialog(getActivity(), getResources().getString(
                                R.string.no_internet));
                    }
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (getActivity() != null) {
                    AppUtills.alertDialog(getActivity(), getResources().getString(
                            R.string.no_internet));
                }
            }

        }
    }

    /*
    * When we Clear all Selected Filter.
    * Reset the selections and show the publisher list again
    *
    * */

    private
    void clearSelection() {
        // Empties the shared selection maps, which the fragment's maps alias apart from the
        // playlist one, so the button counts and row ticks follow. It then taps publisher in code
        // so onClick rebuilds the publisher list with nothing moved to the top.
        AppController.getDataInstance().selectedFilterArtists.clear();
        AppController.getDataInstance().selectedFilterCatalogues.clear();
        AppController.getDataInstance().selectedFilterCategory.clear();
        AppController.getDataInstance().selectedFilterGenres.clear();
        AppController.getDataInstance().selectedFilterPublishers.clear();
        AppController.getDataInstance().selectedFiltersBrands.clear();
        AppController.getDataInstance().selectedFilterWriter.clear();
        AppController.getDataInstance().selectedPlayList.clear();
        AppController.getDataInstance().selectedtitle.clear();
        AppController.getDataInstance().selectedvariant.clear();
        btn_clear_selected.setSelected(true);
        btn_brand.setSelected(false);
        btn_new_title.setSelected(false);
        btn_variation.setSelected(false);
        btn_catalog.setSelected(false);
        btn_genre.setSelected(false);
        btn_writer.setSelected(false);
        btn_category.setSelected(false);
        btn_artist.setSelected(false);
        btn_playlist.setSelected(false);
        btn_publisher.setSelected(true);
        // performClick runs onClick synchronously, which also sets the clear button's highlight,
        // set just above, back to false. getCheckedUpdate then shows zero counts; the playlist
        // count is the mPlayList size and is not reset here.
        btn_publisher.performClick();
        getCheckedUpdate();
    }

    private
    void performFilter() {

        // A reply can arrive after the fragment is detached; then there is no activity to hand
        // over to and nothing is done.
        if (!isAdded()) {
            return;
        }
        // Requires the host to be a NavigationActivity. When its first page is a HomeFragment it
        // switches to page 0 and asks that fragment to refresh; otherwise a successful apply
        // changes nothing on screen.
        NavigationActivity activity = (NavigationActivity) getActivity();
        Fragment fragment = activity.getSelectedItem( 0 );
        if (fragment instanceof HomeFragment) {
            activity.changePage( 0 );
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.refreshData();

        }
    }

    class PlayList_Request_Async extends AsyncTask<String, String, String> {
        String PlayListId = "";

        @Override
        protected
        void onPreExecute() {
            try {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();

                    }
                } else {
                    progressDialog = AppUtills.show_ProgressDialog(getActivity());
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected
        String doInBackground(String... params) {
            String res = null;
            JSONObject json_log_resp = new JSONObject();

            return res;
        }

        @Override
        protected
        void onPostExecute(String final_result) {
            if (final_result != null) {
                try {
                    JSONObject json_res = new JSONObject(final_result);
                    if (json_res.getString("status").equalsIgnoreCase("success")) {
                        if (PlayListId.equals(""))
                            new FiltersAndAutoComplete_Async(Type, Search_Text).execute();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {
                    AppUtills.alertDialog(getActivity(), getResources().getString(
                            R.string.no_internet));
                }
            }

        }
    }

    /**
     * To show the item count in blocks
     */
    public
    void getCheckedUpdate() {

        // Each button reads its saved caption plus the selection count in parentheses; a saved
        // "Brand " with three brands selected reads "Brand (3)". initializeFirstTime must have
        // saved the captions and assigned the maps first. Playlist shows the size of mPlayList
        // rather than a selection map.
        btn_publisher.setText(btn_publisher_text + "(" + selectedFilterPublishers.size() + ")");
        btn_artist.setText(btn_artist_text + "(" + selectedFilterArtists.size() + ")");
        btn_catalog.setText(btn_catalog_text + "(" + selectedFilterCatalogues.size() + ")");
        btn_category.setText(btn_category_text + "(" + selectedFilterCategory.size() + ")");
        btn_genre.setText(btn_genre_text + "(" + selectedFilterGenres.size() + ")");
        btn_brand.setText(btn_brand_text + "(" + selectedFiltersBrands.size() + ")");
        btn_writer.setText(btn_writer_text + "(" + selectedFilterWriter.size() + ")");
        btn_new_title.setText(btn_new_title_text + "(" + selectedFilterTile.size() + ")");
        btn_variation.setText(btn_variation_text + "(" + selectedFilterVariation.size() + ")");
        btn_playlist.setText(btn_playlist_text + "(" + AppController.getDataInstance().mPlayList.size() + ")");
    }


    /**
     * For Filer Alphabet indexing
     */
    public
    void setSortkey(List<FilterItem> list, HashMap<String, FilterItem> selectedsMap) {
        // Builds header, one entry per row in list order, and alphabet, then redraws the index
        // strip. Rows in selectedsMap get "*", the others their uppercase first letter when it is
        // A–Z, or "#" otherwise, empty names included. Only letters of unselected rows reach the
        // alphabet.
        alphabet = new ArrayList<> ();
        int j = 0;
        header = new ArrayList<> ();
        if (list.size() != 0) {

            for (int i = 0; i < list.size(); i++) {
                String sortString = list.get(i).getName();

                // This first test only acts on empty names, giving them "*" or "#"; non-empty
                // names are handled by the block below, so every row adds exactly one entry. Names
                // must be non-null.
                if (sortString.length() > 0 && !sortString.equals("") && sortString != null) {

                } else {
                    if (selectedsMap.containsKey(list.get(i).getId())) {
                        header.add("*");
                    } else {
                        header.add("#");
                    }
                }

                if (sortString.length() != 0) {
                    // For example "apple" gives "A" and "3D" gives "#"; "Écran" uppercases to a
                    // letter outside [A-Z] and also gives "#".
                    sortString = sortString.substring(0, 1).toUpperCase();
                    if (selectedsMap.containsKey(list.get(i).getId())) {
                        header.add("*");
                    } else if (sortString.matches("[A-Z]")) {
                        header.add(sortString);
                        if (!alphabet.contains(sortString)) {
                            alphabet.add(sortString);
                        }
                    } else {
                        header.add("#");
                        if (!alphabet.contains("#")) {
                            alphabet.add("#");
                        }

                    }

                }
            }
        }
        // For move checked items on top
        j = 0;
        // Moves every "*" to the front while keeping the order of the others, as getListofChecked
        // does for the rows. Each "*" found at i is inserted at j, which shifts it to i + 1, and
        // that copy is removed; [A, *, B, *] becomes [*, A, B, *] and then [*, *, A, B].
        for (int i = 0; i < header.size(); i++) {

            if (header.get(i).contains("*")) {
                header.add(j, "*");
                header.remove(i + 1);
                j = j + 1;

            }
        }

        // Old letter views are removed before the new ones are added, so switching category does
        // not stack strips.
        mIndexerLayout.removeAllViews();
        setAlaphaBatIndex();
    }

    /**
     * Builds the alphabet index views
     */

    public
    void setAlaphaBatIndex() {
        // Adds one TextView per alphabet entry. The touch handler's y / height * count math relies
        // on every letter getting an equal share of the strip's height.
        for (int i = 0; i < alphabet.size(); i++) {
            TextView tv = new TextView(getActivity());
            tv.setText("" + alphabet.get(i));
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.text_color_red));
            tv.setGravity(Gravity.CENTER);

            // Height 0 with weight 1 splits the strip's height evenly among the letters; the width
            // of 50 and the padding are in pixels, while setTextSize above is in sp.
            tv.setLayoutParams(new LinearLayout.LayoutParams(50, 0, 1.0f));
            tv.setPadding(4, 0, 2, 0);
            mIndexerLayout.addView(tv);

        }

    }

    /**
     * To sort the list
     */
    public static
    void sort_filter_list(List<FilterItem> list) {
        // Sorts in place by lowercased name. The list is a shared AppController list, so the order
        // persists across visits. Collections.sort is stable, so names equal apart from case keep
        // their earlier order. Names must be non-null.
        Collections.sort(list, new Comparator<FilterItem>() {
            @Override
            public int compare(FilterItem lhs, FilterItem rhs) {
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });
    }

    /**
     * Moves the checked items to the top of the list
     */
    public
    void getListofChecked(List<FilterItem> list, HashMap<String, FilterItem> selectedsMap) {

        // Moves rows whose id is in selectedsMap to the top, keeping the relative order of both
        // groups. For a selected row at i, the add at j shifts it to i + 1 and that copy is
        // removed; every call here passes FilterPublishers_List as list, so both act on one list.
        // [A, x, B, y] with x and y selected becomes [x, A, B, y] and then [x, y, A, B].
        int j = 0;

        for (int i = 0; i < list.size(); i++) {

            if (selectedsMap.containsKey(list.get(i).getId())) {
                list.add(j, list.get(i));
                FilterPublishers_List.remove(i + 1);
                j = j + 1;
            }
        }

    }


    class UpdateCheckBoxPreference extends AsyncTask<String, Void, String> {

        /**
         * Shows the dialog only if the field still holds one; after another task has dismissed and
         * nulled it, this task runs without a dialog.
         */
        @Override
        protected
        void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        /**
         * params[0] is "true" or "false" and params[1] the TypeFor key, both from
         * onCheckedChanged. An exception leaves the result null, which onPostExecute reports as no
         * internet.
         */
        @Override
        protected
        String doInBackground(String... params) {

            String result = null;

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("Status", params[0]);
                jsonObject.put("TypeFor", params[1]);
                String request = WebServiceuUtil.ParseData2Send(jsonObject);
                result = WebServiceuUtil.callWebService(request,
                        "https://api.storefront.example/api/CustomerAppVersion7/UpdateCheckBoxFilters/", false );
                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The dialog is dismissed but kept in the field, so it can be shown again. The checkbox
         * keeps the state the user gave it even when the server reports failure; only the server's
         * Message is shown then.
         */
        @Override
        protected
        void onPostExecute(String s) {

            if (s != null) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {

                    JSONObject object = new JSONObject(s);
                    if (object.getString("Status").equalsIgnoreCase(
                            "success")) {
                        // Success only raises AppController's isPreferenceChanged flag; no list or
                        // selection here is changed.
                        AppController.getDataInstance().isPreferenceChanged = true;
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(getActivity(), object.getString("Message").toString());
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
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(getActivity(), getResources().getString(R.string.no_internet));
            }

        }
    }
}
