/*
 * Callback reporting the header identifier of a clicked playlist entry.
 */
package com.dravivik.util.listeners;

public interface PlayListClickListener {
    void onListItemClicked(String header_id);
}
