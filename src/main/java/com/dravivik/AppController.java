/*
 * Holds process-wide handles for the app: onCreate stores this Application in a static field,
 * takes the DataController singleton and opens two private SharedPreferences files. Until onCreate
 * has run, the static getters and both preference getters return null. A helper applies one
 * visibility value to any number of views.
 */
package com.dravivik;

import android.content.SharedPreferences;
import android.view.View;

import androidx.multidex.MultiDexApplication;

import com.dravivik.util.parser.DataController;

public class AppController extends MultiDexApplication {
    private final String DEFAULT_PREF = "default_pref";
    private final String LOCALE_PREF = "locale_pref";
    private static AppController instance;
    private static DataController dataInstance;
    private SharedPreferences default_prefs;
    private SharedPreferences locale_prefs;

    public static AppController getInstance() {
        return instance;
    }

    public static DataController getDataInstance() {
        return dataInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dataInstance = DataController.getInstance();
        initializePref();
    }

    private void initializePref() {
        default_prefs = getSharedPreferences(DEFAULT_PREF, MODE_PRIVATE);
        locale_prefs = getSharedPreferences(LOCALE_PREF, MODE_PRIVATE);
    }

    public SharedPreferences getDefaultPreference() {
        return default_prefs;
    }

    public SharedPreferences getLocalePreference() {
        return locale_prefs;
    }

    /**
     * Applies the same visibility to each view in argument order; called with no views, it does
     * nothing.
     */
    public void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }


}
