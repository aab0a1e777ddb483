/*
 * Binds RewardsTabFragment's tabs and pager to its layout, and clears them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds RewardsTabFragment's tab strip and pager until unbind.
 */
public class RewardsTabFragment_ViewBinding implements Unbinder {
  private RewardsTabFragment target;

  public RewardsTabFragment_ViewBinding(RewardsTabFragment target, View source) {
    this.target = target;

    // The pager's id must resolve to the app's own CustomViewPager type. A plain ViewPager under
    // that id fails the cast.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    RewardsTabFragment target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both references are released so the tabs and pager can be freed with the view.
    target.tab_layout = null;
    target.pager = null;
  }
}
