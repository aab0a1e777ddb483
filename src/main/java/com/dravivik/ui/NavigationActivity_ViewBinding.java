/*
 * Binds NavigationActivity's toolbars, drawer, navigation views, app bar and pagers to its layout,
 * and clears them in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Fills thirteen view fields of the NavigationActivity passed in, all from the same source view,
 * and nulls each of them in unbind.
 */
public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's current content view.
    this(target, target.getWindow().getDecorView());
  }

  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    // The field name and the id differ here: searchtoolbar is filled from R.id.searchtoolbar1.
    // Renaming either side means editing this line, and a missing id throws an
    // IllegalStateException that names the field.
    target.searchtoolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar1, "field 'searchtoolbar'", Toolbar.class);
    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", BottomNavigationView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchBoxLayout = Utils.findRequiredViewAsType(source, R.id.searchBoxLayout, "field 'searchBoxLayout'", LinearLayout.class);
    target.collapse_toolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapse_toolbar'", CollapsingToolbarLayout.class);
    target.topLayout1 = Utils.findRequiredViewAsType(source, R.id.topLayout1, "field 'topLayout1'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // fragmentsPager must be a CustomViewPager in the layout; a plain ViewPager under this id
    // fails the type check with an IllegalStateException.
    target.fragmentsPager = Utils.findRequiredViewAsType(source, R.id.fragmentsPager, "field 'fragmentsPager'", CustomViewPager.class);
    target.toolbar_custom = Utils.findRequiredViewAsType(source, R.id.toolbar_custom, "field 'toolbar_custom'", Toolbar.class);
    // viewpager is a second, plain ViewPager with its own id, separate from fragmentsPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.homeOptionSlider = Utils.findRequiredViewAsType(source, R.id.homeOptionSlider, "field 'homeOptionSlider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationActivity target = this.target;
    // Only the first unbind gets past this check, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added above must be added here
    // too, or it keeps its view after unbind.
    target.searchtoolbar = null;
    target.bottom_navigation = null;
    target.drawer_layout = null;
    target.navigationView = null;
    target.toolbar = null;
    target.searchBoxLayout = null;
    target.collapse_toolbar = null;
    target.topLayout1 = null;
    target.appbar = null;
    target.fragmentsPager = null;
    target.toolbar_custom = null;
    target.viewpager = null;
    target.homeOptionSlider = null;
  }
}
