/*
 * Binds NotificationDetail's web view and bottom navigation to its layout, and clears them in
 * unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Fills NotificationDetail's web view and bottom navigation fields; unbind nulls them and works
 * once per instance.
 */
public class NotificationDetail_ViewBinding implements Unbinder {
  private NotificationDetail target;

  public NotificationDetail_ViewBinding(NotificationDetail target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetail_ViewBinding(NotificationDetail target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The id is bottom_navigation1, not bottom_navigation; if the layout lacks it or the view is
    // not a BottomNavigationView, an IllegalStateException names the field.
    target.bottom_navigation1 = Utils.findRequiredViewAsType(source, R.id.bottom_navigation1, "field 'bottom_navigation1'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    NotificationDetail target = this.target;
    // A second call throws because the line below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bottom_navigation1 = null;
  }
}
