/*
 * Binds the five layout views that LayAwayFragment declares with view annotations, looking each
 * one up under the given root and casting it to the field's type. unbind clears those fields
 * again. No click handlers are attached, so unbind only has fields to reset, and it may run once.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class LayAwayFragment_ViewBinding implements Unbinder {
  private LayAwayFragment target;

  public LayAwayFragment_ViewBinding(LayAwayFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or holds a view of another type.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.select_store = Utils.findRequiredViewAsType(source, R.id.select_store, "field 'select_store'", Spinner.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LayAwayFragment target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.no_text_found = null;
    target.rootLayout = null;
    target.select_store = null;
    target.storeLayout = null;
  }
}
