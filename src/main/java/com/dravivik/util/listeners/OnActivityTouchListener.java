/*
 * Contract for passing a raw touch MotionEvent on to interested code.
 */
package com.dravivik.util.listeners;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    public void getTouchCoordinates(MotionEvent ev);
}
