/*
 * Two static Android helpers: one reports whether Google Play services are usable on this device,
 * the other hides the soft keyboard for an activity.
 */
package com.dravivik.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class UtilHelper {
    /**
     * Any status but SUCCESS counts as unavailable, including ones the user could resolve.
     */
    public static boolean isPlayServiceAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        // With nothing focused, a fresh View stands in so getWindowToken is never called on null.
        if (focusView == null) {
            focusView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
}
