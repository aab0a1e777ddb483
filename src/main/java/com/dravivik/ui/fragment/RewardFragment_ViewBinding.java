/*
 * Binds RewardFragment's balance, store picker, list and empty text views to its layout, and clears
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
 * Assigns all six of RewardFragment's view fields from the inflated layout in one pass, and takes
 * them back in unbind.
 */
public class RewardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null as the mark that it has already run.
   */
  private RewardFragment target;

  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    this.target = target;

    // The binding order has no effect. Each field is looked up on its own, and the first id that
    // is missing or has the wrong type stops construction with an IllegalStateException naming
    // that field.
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balanceLayout, "field 'balanceLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.select_store = Utils.findRequiredViewAsType(source, R.id.select_store, "field 'select_store'", Spinner.class);
    // The balance text is bound like the rest and is required, so the layout must contain the
    // balancetoredeem id.
    target.balancetoredeem = Utils.findRequiredViewAsType(source, R.id.balancetoredeem, "field 'balancetoredeem'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardFragment target = this.target;
    // A second unbind call is a lifecycle error and is reported instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment does not keep views alive
    // after its view is destroyed.
    target.balanceLayout = null;
    target.rootLayout = null;
    target.no_text_found = null;
    target.recycler_view = null;
    target.select_store = null;
    target.balancetoredeem = null;
  }
}
