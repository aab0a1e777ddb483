/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up each required view under
 * the given root, stores it in the fragment's fields, and attaches click handlers that forward to
 * the fragment's methods; unbind reverses all of it. The three clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners later. Construction must
 * happen after the layout exists, and unbind may be called only once per instance.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener; the two view fields below serve the same
   * purpose.
   */
  private View shopInStockImgView;

  private View asideImgView;

  private View shopComingImgView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is reported if the id is absent, so a layout missing this view fails
    // at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.shopInStockImg, "field 'shopInStockImg' and method 'inStockImgClick'");
    target.shopInStockImg = Utils.castView(view, R.id.shopInStockImg, "field 'shopInStockImg'", RelativeLayout.class);
    shopInStockImgView = view;
    // The debouncing listener drops taps that arrive before the next frame after a handled tap, so
    // a quick double tap calls inStockImgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inStockImgClick();
      }
    });
    target.vertical_recyclerview = Utils.findRequiredViewAsType(source, R.id.vertical_recyclerview, "field 'vertical_recyclerview'", RecyclerView.class);
    target.new_recycler_view = Utils.findRequiredViewAsType(source, R.id.new_recycler_view, "field 'new_recycler_view'", RecyclerView.class);
    target.new_recycler_is_nested = Utils.findRequiredViewAsType(source, R.id.new_recycler_is_nested, "field 'new_recycler_is_nested'", RecyclerView.class);
    target.llNested = Utils.findRequiredViewAsType(source, R.id.llNested, "field 'llNested'", LinearLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    // The field ivBack is bound to the view id ivBackBack, so renaming either side must keep this
    // pairing.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBackBack, "field 'ivBack'", ImageView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.landingOptions = Utils.findRequiredViewAsType(source, R.id.landingOptions, "field 'landingOptions'", LinearLayout.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.searchRecylerView, "field 'recyclerViewSearch'", RecyclerView.class);
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.ivSecond, "field 'ivSecond'", ImageView.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.ivThird, "field 'ivThird'", ImageView.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txtOne, "field 'txtOne'", TextView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", TextView.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txtThree, "field 'txtThree'", TextView.class);
    // asideImg and shopComingImg are bound for clicks only; the fragment gets no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.asideImg, "method 'asideImgClick'");
    asideImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.asideImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopComingImg, "method 'shopComingImgClick'");
    shopComingImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopComingImgClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of quietly touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referring to the fragment even though the field clearing
    // follows.
    this.target = null;

    target.shopInStockImg = null;
    target.vertical_recyclerview = null;
    target.new_recycler_view = null;
    target.new_recycler_is_nested = null;
    target.llNested = null;
    target.relative = null;
    target.ivBack = null;
    target.no_text_found = null;
    target.landingOptions = null;
    target.recyclerViewSearch = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.txtOne = null;
    target.txtTwo = null;
    target.txtThree = null;

    // Listeners are removed so the views stop holding the anonymous handlers, which capture the
    // fragment.
    shopInStockImgView.setOnClickListener(null);
    shopInStockImgView = null;
    asideImgView.setOnClickListener(null);
    asideImgView = null;
    shopComingImgView.setOnClickListener(null);
    shopComingImgView = null;
  }
}
