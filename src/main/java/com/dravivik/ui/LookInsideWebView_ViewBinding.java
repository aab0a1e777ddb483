/*
 * Binds LookInsideWebView's web view, bottom navigation and PDF view to its layout, and clears them
 * in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Fills the three view fields of the LookInsideWebView passed in and nulls them again in unbind;
 * each instance can be unbound only once.
 */
public class LookInsideWebView_ViewBinding implements Unbinder {
  private LookInsideWebView target;

  public LookInsideWebView_ViewBinding(LookInsideWebView target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LookInsideWebView_ViewBinding(LookInsideWebView target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the layout has no R.id.webView or that
    // view is not a WebView; the other two lookups work the same way.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.bottom_navigation1 = Utils.findRequiredViewAsType(source, R.id.bottom_navigation1, "field 'bottom_navigation1'", BottomNavigationView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    LookInsideWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // running again.
    this.target = null;

    target.webView = null;
    target.bottom_navigation1 = null;
    target.pdfView = null;
  }
}
