/*
 * Callback reporting a search row's position and the option chosen on it.
 */
package com.dravivik.util.listeners;

import com.dravivik.util.SEARCH_ITEM_OPTIONS;

public interface OnSearchOptionClickListener {
    void onOptionClick(int position, SEARCH_ITEM_OPTIONS option);
}
