/*
 * Binds CartActivity's progress bar, tab pager and bottom navigation to its layout, and clears them
 * in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Butter Knife binding that looks up the progress bar, the CustomViewPager, the tab strip and the
 * bottom navigation and writes them into the activity's fields. It searches the activity's decor
 * view unless another root is passed. unbind nulls all four fields along with its own target.
 */
public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is absent from source or of another
    // type, so the layout must hold all four views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.bottom_navigation1 = Utils.findRequiredViewAsType(source, R.id.bottom_navigation1, "field 'bottom_navigation1'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // Clearing target first makes any later unbind throw, so bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.pager = null;
    target.tab_layout = null;
    target.bottom_navigation1 = null;
  }
}
