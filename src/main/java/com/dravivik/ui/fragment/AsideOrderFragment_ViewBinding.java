/*
 * Binds AsideOrderFragment's lists, layouts and buttons and its proceed, add-address and expand
 * click handlers to its layout, and unwires them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Fills eleven view fields of the AsideOrderFragment passed in and wires four click handlers.
 * unbind clears the fields, then removes the handlers, and works once.
 */
public class AsideOrderFragment_ViewBinding implements Unbinder {
  private AsideOrderFragment target;

  /**
   * Each of these four references holds a view with a click handler, so unbind can remove the
   * listener after the target's fields are already null.
   */
  private View addShippingAddressView;

  private View btnAsideProceedView;

  private View shippingExpandLayoutView;

  private View supplyExpandLayoutView;

  /**
   * Takes the view to search explicitly, for example the fragment's inflated root; all ids below
   * must be inside it.
   */
  public AsideOrderFragment_ViewBinding(final AsideOrderFragment target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click method: found first, then cast, then
    // given a listener.
    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.horizental_recyclerview = Utils.findRequiredViewAsType(source, R.id.horizental_recyclerview, "field 'horizental_recyclerview'", RecyclerView.class);
    // The description names the field and the method, so the exception for a missing id names
    // both.
    view = Utils.findRequiredView(source, R.id.add_shipping_address, "field 'add_shipping_address' and method 'onShippingAddress'");
    // castView checks the type separately and throws an IllegalStateException if the view found is
    // not a Button.
    target.add_shipping_address = Utils.castView(view, R.id.add_shipping_address, "field 'add_shipping_address'", Button.class);
    addShippingAddressView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap calls onShippingAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onShippingAddress on the fragment, not on the view, so the fragment's view fields
        // must still be set when it runs.
        target.onShippingAddress();
      }
    });
    target.bottomLayout2 = Utils.findRequiredViewAsType(source, R.id.bottomLayout2, "field 'bottomLayout2'", LinearLayout.class);
    target.nodatafound = Utils.findRequiredViewAsType(source, R.id.nodatafound, "field 'nodatafound'", TextView.class);
    target.recycler_view_shipping = Utils.findRequiredViewAsType(source, R.id.recycler_view_shipping, "field 'recycler_view_shipping'", RecyclerView.class);
    target.supplierLayout = Utils.findRequiredViewAsType(source, R.id.supplierLayout, "field 'supplierLayout'", LinearLayout.class);
    target.shippingListLayout = Utils.findRequiredViewAsType(source, R.id.shippingListLayout, "field 'shippingListLayout'", LinearLayout.class);
    // The proceed button is found, cast and wired in the same order as the shipping-address button
    // above.
    view = Utils.findRequiredView(source, R.id.btn_aside_proceed, "field 'btn_aside_proceed' and method 'proceed'");
    target.btn_aside_proceed = Utils.castView(view, R.id.btn_aside_proceed, "field 'btn_aside_proceed'", Button.class);
    btnAsideProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // proceed runs through the same debounce, so a fast double tap on the button sends one
        // proceed.
        target.proceed();
      }
    });
    // shippingExpandLayout is a TextView used as a click target; a view of another type under this
    // id fails the cast.
    view = Utils.findRequiredView(source, R.id.shippingExpandLayout, "field 'shippingExpandLayout' and method 'expandShipping'");
    target.shippingExpandLayout = Utils.castView(view, R.id.shippingExpandLayout, "field 'shippingExpandLayout'", TextView.class);
    shippingExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandShipping();
      }
    });
    // The supply toggle is wired in the same way and calls expandSupply.
    view = Utils.findRequiredView(source, R.id.supplyExpandLayout, "field 'supplyExpandLayout' and method 'expandSupply'");
    target.supplyExpandLayout = Utils.castView(view, R.id.supplyExpandLayout, "field 'supplyExpandLayout'", TextView.class);
    supplyExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandSupply();
      }
    });
  }

  @Override
  public void unbind() {
    AsideOrderFragment target = this.target;
    // Only the first call passes; the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields set in the constructor are nulled here; a new field added above needs a
    // matching line here.
    target.recycler_view = null;
    target.horizental_recyclerview = null;
    target.add_shipping_address = null;
    target.bottomLayout2 = null;
    target.nodatafound = null;
    target.recycler_view_shipping = null;
    target.supplierLayout = null;
    target.shippingListLayout = null;
    target.btn_aside_proceed = null;
    target.shippingExpandLayout = null;
    target.supplyExpandLayout = null;

    // Removing each listener drops its hold on the fragment, which the anonymous listener captured
    // as target. A view kept after unbind then no longer keeps the fragment reachable.
    addShippingAddressView.setOnClickListener(null);
    addShippingAddressView = null;
    btnAsideProceedView.setOnClickListener(null);
    btnAsideProceedView = null;
    shippingExpandLayoutView.setOnClickListener(null);
    shippingExpandLayoutView = null;
    supplyExpandLayoutView.setOnClickListener(null);
    supplyExpandLayoutView = null;
  }
}
