/*
 * Callback pair for a header-item click and for a sub-option chosen on a Comics model.
 */
package com.dravivik.util.listeners;

import com.dravivik.model.Comics;
import com.dravivik.util.ITEM_SUB_OPTION;

public interface OnItemOptionClickListener {
    void onItemClick(int headerId);
    void onOptionClick(ITEM_SUB_OPTION value, Comics model, int comeFrom);
}
