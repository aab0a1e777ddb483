/*
 * Callback reporting the integer position whose amount item was clicked.
 */
package com.dravivik.util.listeners;

public interface OnItemClickListener {
    void onItemClickAmount(int pos);
}
