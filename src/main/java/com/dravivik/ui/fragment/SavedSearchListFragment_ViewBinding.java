/*
 * Wires SavedSearchListFragment's view fields and its create-search click handler to views in a
 * given root, and unwires them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class SavedSearchListFragment_ViewBinding implements Unbinder {
  private SavedSearchListFragment target;

  private View createSearchBtnView;

  public SavedSearchListFragment_ViewBinding(final SavedSearchListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of the wrong type, naming the field in
    // the message.
    target.expandableListViewExample = Utils.findRequiredViewAsType(source, R.id.expandableListViewSample, "field 'expandableListViewExample'", ExpandableListView.class);
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.progress11, "field 'progressDialog'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.createSearchBtn, "method 'createSearch'");
    createSearchBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling createSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SavedSearchListFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListViewExample = null;
    target.progressDialog = null;

    // The listener is detached so the button no longer holds the fragment.
    createSearchBtnView.setOnClickListener(null);
    createSearchBtnView = null;
  }
}
