/*
 * Binds RewardsTabActivity's pager and tabs to its layout, and clears them in unbind.
 */
package com.dravivik.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills RewardsTabActivity's pager and tab fields and clears them once in unbind.
 */
public class RewardsTabActivity_ViewBinding implements Unbinder {
  private RewardsTabActivity target;

  public RewardsTabActivity_ViewBinding(RewardsTabActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RewardsTabActivity_ViewBinding(RewardsTabActivity target, View source) {
    this.target = target;

    // The view under R.id.pager must be a CustomViewPager; a plain ViewPager fails the type check
    // with an IllegalStateException.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    // tab_layout must be a material TabLayout, checked the same way.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    RewardsTabActivity target = this.target;
    // A repeated unbind throws here, since target is cleared just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tab_layout = null;
  }
}
