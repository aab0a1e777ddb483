/*
 * Single-method callback reporting the clicked item's integer position to its listener.
 */
package com.dravivik.util.listeners;

public interface OnItemClickedListener {
    void onItemClick(int position);
}
