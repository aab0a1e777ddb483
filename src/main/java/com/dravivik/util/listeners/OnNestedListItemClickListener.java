/*
 * Callback pair telling parent-row clicks apart from child-row clicks by position.
 */
package com.dravivik.util.listeners;

public interface OnNestedListItemClickListener{
    void onParentItemClick(int position);
    void onChildItemClick(int position);
}
