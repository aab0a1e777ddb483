/*
 * Binds RewardActivity's six annotated view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches any given root. A second unbind call throws, because the first one
 * clears the target reference before nulling the fields.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when its id is missing or the view has another
    // type, so the layout must contain all six views.
    target.balancetoredeem = Utils.findRequiredViewAsType(source, R.id.balancetoredeem, "field 'balancetoredeem'", TextView.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balanceLayout, "field 'balanceLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.select_store = Utils.findRequiredViewAsType(source, R.id.select_store, "field 'select_store'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.balancetoredeem = null;
    target.balanceLayout = null;
    target.rootLayout = null;
    target.recycler_view = null;
    target.no_text_found = null;
    target.select_store = null;
  }
}
