/*
 * Assigns PointsActivity's four view fields from views found by id, and sets them back to null on
 * unbind. Each lookup fails with the quoted field name if the view is missing or is of another
 * type.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class PointsActivity_ViewBinding implements Unbinder {
  private PointsActivity target;

  public PointsActivity_ViewBinding(PointsActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PointsActivity_ViewBinding(PointsActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.select_store = Utils.findRequiredViewAsType(source, R.id.select_store, "field 'select_store'", Spinner.class);
  }

  @Override
  public void unbind() {
    PointsActivity target = this.target;
    // unbind works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recycler_view = null;
    target.no_text_found = null;
    target.select_store = null;
  }
}
