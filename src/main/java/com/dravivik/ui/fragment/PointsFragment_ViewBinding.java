/*
 * Binds PointsFragment's list, store picker, root layout and empty text to its layout, and clears
 * them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Keeps PointsFragment's four view fields bound to the inflated layout until unbind clears them.
 */
public class PointsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private PointsFragment target;

  public PointsFragment_ViewBinding(PointsFragment target, View source) {
    this.target = target;

    // Any missing id or wrong view type fails here with the field's name, so a layout change that
    // drops one of these views shows up as soon as the fragment binds.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.select_store = Utils.findRequiredViewAsType(source, R.id.select_store, "field 'select_store'", Spinner.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
  }

  @Override
  public void unbind() {
    PointsFragment target = this.target;
    // The target is cleared before the fields. Its local copy still lets them be nulled, and a
    // repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old view hierarchy be collected once the fragment's view is
    // gone.
    target.recycler_view = null;
    target.select_store = null;
    target.rootLayout = null;
    target.no_text_found = null;
  }
}
