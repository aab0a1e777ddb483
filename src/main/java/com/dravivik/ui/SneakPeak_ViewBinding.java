/*
 * Binds SneakPeak's list to its layout, and clears it in unbind.
 */
package com.dravivik.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Fills SneakPeak's one list field and nulls it in unbind, which works once.
 */
public class SneakPeak_ViewBinding implements Unbinder {
  private SneakPeak target;

  public SneakPeak_ViewBinding(SneakPeak target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SneakPeak_ViewBinding(SneakPeak target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if R.id.recycler_view is missing or is not
    // a RecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SneakPeak target = this.target;
    // A second call throws, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
