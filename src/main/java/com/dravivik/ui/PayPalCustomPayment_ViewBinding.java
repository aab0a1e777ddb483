/*
 * Binds PayPalCustomPayment's web view and progress bar to its layout, and clears them in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Fills PayPalCustomPayment's web view and progress bar fields and nulls them in unbind, which may
 * run only once.
 */
public class PayPalCustomPayment_ViewBinding implements Unbinder {
  private PayPalCustomPayment target;

  public PayPalCustomPayment_ViewBinding(PayPalCustomPayment target) {
    // Looks under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayPalCustomPayment_ViewBinding(PayPalCustomPayment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Throws an IllegalStateException if the layout has no R.id.progress_bar or that view is not a
    // ProgressBar.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PayPalCustomPayment target = this.target;
    // Clearing target on the next line is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress_bar = null;
  }
}
