/*
 * Binds NotificationFragment's list, scroll view, progress, empty text and select-all box to its
 * layout, and clears them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Holds the view references for a NotificationFragment from construction until unbind; the
 * fragment's fields stay set only while this object exists.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type; a missing id or a
    // wrong type throws at once, with the quoted field name in the message. So after construction
    // the fragment never holds a null or mistyped view.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.idNestedSV = Utils.findRequiredViewAsType(source, R.id.idNestedSV, "field 'idNestedSV'", NestedScrollView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws here instead of running again on a fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets a destroyed layout's views be freed while the fragment object
    // lives on.
    target.checkBox = null;
    target.idNestedSV = null;
    target.recycler_view = null;
    target.no_text_found = null;
    target.progress = null;
  }
}
