/*
 * Binds HelpManualsActivity's list, toolbar and empty text to its layout, and clears them in
 * unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class HelpManualsActivity_ViewBinding implements Unbinder {
  private HelpManualsActivity target;

  public HelpManualsActivity_ViewBinding(HelpManualsActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public HelpManualsActivity_ViewBinding(HelpManualsActivity target, View source) {
    this.target = target;

    // The list field is bound from the gridview id, so the layout's view with that id must be a
    // RecyclerView, or this throws.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpManualsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the guard above.
    this.target = null;

    // From here on the activity's view fields are null, so code that uses them must not run after
    // unbind.
    target.recyclerview = null;
    target.toolbar = null;
    target.no_text_found = null;
  }
}
