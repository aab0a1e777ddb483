/*
 * Connects PreOrderFragment's annotated fields and click method to views inside a given root view
 * using ButterKnife helpers, and undoes that in unbind. The constructor looks up each required
 * view by id, casts it, stores it in the fragment, and gives the place-order button a debouncing
 * listener that calls placeOrder; unbind clears them all.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class PreOrderFragment_ViewBinding implements Unbinder {
  private PreOrderFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnPlaceOrderView;

  public PreOrderFragment_ViewBinding(final PreOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btn_place_order' and method 'placeOrder'");
    target.btn_place_order = Utils.castView(view, R.id.btn_place_order, "field 'btn_place_order'", Button.class);
    btnPlaceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.placeOrder();
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.nodatafound = Utils.findRequiredViewAsType(source, R.id.nodatafound, "field 'nodatafound'", TextView.class);
  }

  @Override
  public void unbind() {
    PreOrderFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_place_order = null;
    target.recycler_view = null;
    target.nodatafound = null;

    btnPlaceOrderView.setOnClickListener(null);
    btnPlaceOrderView = null;
  }
}
