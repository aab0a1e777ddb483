/*
 * Stand-in for the PowerPreference library (not served): the app's default preference file, kept
 * in the application's default SharedPreferences. The app never initialises the library, so the
 * application context is taken from the running ActivityThread.
 */
package com.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PowerPreference {

    public static PreferenceFile getDefaultFile() {
        Context context = currentApplication();
        return new PreferenceFile(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("PowerPreference: no running application", e);
        }
    }

    public static class PreferenceFile {
        private final SharedPreferences preferences;

        PreferenceFile(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void setString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String getString(String key) {
            return preferences.getString(key, "");
        }

        public void setBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key) {
            return preferences.getBoolean(key, false);
        }
    }
}
