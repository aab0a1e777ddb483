/*
 * Process-wide holder of shared app state: store contacts, notifications, comics headers, filter
 * option lists, the user's selected filters, several badge counters and change flags. Every screen
 * reaches the same object through getInstance, and all fields are public, so any class may read or
 * write them directly. clearData resets nearly all of it in one call, and getCount derives a
 * combined badge total from two of the counters.
 */
package com.dravivik.util.parser;

import com.dravivik.model.ComicsHeader;
import com.dravivik.model.Contact;
import com.dravivik.model.FilterItem;
import com.dravivik.model.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataController {
    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    private static DataController instance;
    public List<Contact> StoreList = new ArrayList<>();
    /**
     * Java initialises the counters without an explicit value to 0, so all of them begin at zero.
     */
    public int NotificationCount=0,CartCount,AsideCartCount,PreOrderCartCount,ChatCount,SavedSearchCount;
    /**
     * All flags begin false; any code may set them, and clearData puts them back to false.
     */
    public boolean isPreferenceChanged, isProfileUpdated, isStoreChanged, isDetailItemModified, isPreItemModified, isAsideItemModified;
    /**
     * The first call creates the instance; every later call returns that same object, so state
     * written by one screen is visible to all others.
     */
    public static DataController getInstance() {
        if (instance == null) {
            instance = new DataController();
        }
        return instance;
    }
    public List<Notification> notificationList = new ArrayList<>();
    public List<ComicsHeader> comicsHeaders = new ArrayList<>();
    public List<FilterItem> mPublisher = new ArrayList<>();
    public List<FilterItem> mBrands = new ArrayList<>();
    public List<FilterItem> mArtists = new ArrayList<>();
    public List<FilterItem> mWriter = new ArrayList<>();
    public List<FilterItem> mGenre = new ArrayList<>();
    public List<FilterItem> mPlayList = new ArrayList<>();
    public List<FilterItem> mCategories = new ArrayList<>();
    public List<FilterItem> mCatalog = new ArrayList<>();
    public List<FilterItem> mTitle = new ArrayList<>();
    public List<FilterItem> mVariation = new ArrayList<>();

    /**
     * Selected filters keyed by string; putting an existing key replaces its earlier FilterItem
     * rather than adding a duplicate.
     */
    public HashMap<String, FilterItem> selectedFilterPublishers = new HashMap<>();
    public HashMap<String, FilterItem> selectedFilterCategory = new HashMap<>();
    public HashMap<String, FilterItem> selectedFilterCatalogues = new HashMap<>();
    public HashMap<String, FilterItem> selectedFilterGenres = new HashMap<>();
    public HashMap<String, FilterItem> selectedFilterArtists = new HashMap<>();
    public HashMap<String, FilterItem> selectedFilterWriter = new HashMap<>();
    public HashMap<String, FilterItem> selectedFiltersBrands = new HashMap<>();
    public HashMap<String, FilterItem> selectedPlayList = new HashMap<>();
    public HashMap<String, FilterItem> selectedtitle = new HashMap<>();
    public HashMap<String, FilterItem> selectedvariant = new HashMap<>();

    /**
     * Private so that instances can only come from getInstance.
     */
    private DataController() {
    }


    /**
     * Empties every list and selection map and zeroes every counter and flag in place, keeping the
     * same collection objects; StoreList is not among the lists cleared.
     */
    public void clearData() {

        notificationList.clear();
        comicsHeaders.clear();
        mPublisher.clear();
        mBrands.clear();
        mArtists.clear();
        mWriter.clear();
        mGenre.clear();
        mPlayList.clear();
        mCategories.clear();
        mCatalog.clear();
        mTitle.clear();
        mVariation.clear();
        selectedFilterPublishers.clear();
        selectedFilterCategory.clear();
        selectedFilterCatalogues.clear();
        selectedFilterGenres.clear();
        selectedFilterArtists.clear();
        selectedFilterWriter.clear();
        selectedFiltersBrands.clear();
        selectedPlayList.clear();
        selectedtitle.clear();
        selectedvariant.clear();

        SavedSearchCount =0;
        ChatCount = 0;

        CartCount=0;
        AsideCartCount=0;
        PreOrderCartCount=0;
        NotificationCount=0;
        isPreferenceChanged =false;
        isProfileUpdated = false;
        isStoreChanged = false;
        isDetailItemModified =false;
        isPreItemModified = false;
        isAsideItemModified = false;
    }

    /**
     * Sums only the pre-order and aside counts, leaving CartCount out: with PreOrderCartCount 2
     * and AsideCartCount 3 it returns 5.
     */
    public int getCount() {
        return PreOrderCartCount+AsideCartCount;
    }
}
