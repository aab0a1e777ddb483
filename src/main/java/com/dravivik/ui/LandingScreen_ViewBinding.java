/*
 * ButterKnife binder for LandingScreen that finds the asideImg view under the given root and
 * attaches one debounced click listener. The listener runs the three handler methods in
 * declaration order, and unbind detaches it.
 */
package com.dravivik.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class LandingScreen_ViewBinding implements Unbinder {
  private LandingScreen target;

  private View view;

  public LandingScreen_ViewBinding(LandingScreen target, View source) {
    this.target = target;

    View view;
     view = Utils.findRequiredView(source, R.id.asideImg, "method 'asideImgClick', method 'inStockImgClick', and method 'shopComingImgClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.asideImgClick();
        target.inStockImgClick();
        target.shopComingImgClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
