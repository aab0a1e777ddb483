/*
 * Callback reporting which list position's cross icon was clicked.
 */
package com.dravivik.util.listeners;

public interface OnCrossIconClickListener {
    void onCrossClickListener(int position);
}
