/*
 * Fills the five view fields of PreOrderActivity by looking up each id and casting it to the
 * field's type, then sets them back to null on unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class PreOrderActivity_ViewBinding implements Unbinder {
  private PreOrderActivity target;

  public PreOrderActivity_ViewBinding(PreOrderActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PreOrderActivity_ViewBinding(PreOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type; the quoted field
    // name appears in that error.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.select_store = Utils.findRequiredViewAsType(source, R.id.select_store, "field 'select_store'", Spinner.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreOrderActivity target = this.target;
    // Unbinding works once: target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.rootLayout = null;
    target.no_text_found = null;
    target.select_store = null;
    target.storeLayout = null;
  }
}
