/*
 * Callback that reports a scroll position as a single integer value.
 */
package com.dravivik.util.listeners;

public interface OnScrollPositionListener {
    void onScrollPosition(int position);
}
