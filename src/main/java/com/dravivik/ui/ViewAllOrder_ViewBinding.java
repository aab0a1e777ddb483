/*
 * Connects ViewAllOrder to its layout by finding each view by id under one root, assigning it to
 * an order-screen field, and attaching debounced click listeners for load more, close filter, date
 * picking, go and reset. Unlike the activity binder above, it looks up no search list and no
 * filter progress bar, and it binds btnBack just after the close icon. unbind() clears the fields
 * and listeners and may succeed only once.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ViewAllOrder_ViewBinding implements Unbinder {
  /**
   * The order screen being bound. It becomes null in unbind(), which marks the binder as spent.
   */
  private ViewAllOrder target;

  /**
   * These references to the five clickable views exist so their listeners can be removed later.
   * Two of them, btnGO and btnReset, are reachable nowhere else.
   */
  private View loadmoreView;
  private View closeIconView;
  private View spinnerDateView;
  private View btnGoView;
  private View btnResetView;

  /**
   * Uses the window's decor view as the search root, so it must run after the order screen's
   * layout is set.
   */
  public ViewAllOrder_ViewBinding(ViewAllOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding stops at the first id that is missing or of the wrong class. The lookups above that
   * point have already been written to target.
   */
  public ViewAllOrder_ViewBinding(final ViewAllOrder target, View source) {
    this.target = target;

    View view;
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.bottom_navigation1 = Utils.findRequiredViewAsType(source, R.id.bottom_navigation1, "field 'bottom_navigation1'", BottomNavigationView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.artistLayout, "field 'artistLayout'", LinearLayout.class);
    target.witerLayout = Utils.findRequiredViewAsType(source, R.id.witerLayout, "field 'witerLayout'", LinearLayout.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'", LinearLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisherLayout, "field 'publisherLayout'", LinearLayout.class);
    // One lookup supplies both the listener target and, after the cast to TextView, the loadmore
    // field.
    view = Utils.findRequiredView(source, R.id.loadmore, "field 'loadmore' and method 'loadMorre'");
    target.loadmore = Utils.castView(view, R.id.loadmore, "field 'loadmore'", TextView.class);
    loadmoreView = view;
    // The listener calls back into the captured target. Debouncing ignores rapid repeat clicks, so
    // one burst of taps loads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMorre();
      }
    });
    target.progressMore = Utils.findRequiredViewAsType(source, R.id.progressMore, "field 'progressMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon' and method 'closeFilter'");
    target.closeIcon = Utils.castView(view, R.id.closeIcon, "field 'closeIcon'", ImageButton.class);
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFilter();
      }
    });
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    // No class is checked here; whatever view carries this id is stored.
    target.filteroptionLayout = Utils.findRequiredView(source, R.id.filteroptionLayout, "field 'filteroptionLayout'");
    // The cart count field is filled from the view whose id is cart_badge.
    target.textCartItemCount = Utils.findRequiredViewAsType(source, R.id.cart_badge, "field 'textCartItemCount'", TextView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.spinner_publisher = Utils.findRequiredViewAsType(source, R.id.spinner_publisher, "field 'spinner_publisher'", EditText.class);
    target.spinner_category = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinner_category'", EditText.class);
    target.spinner_brand = Utils.findRequiredViewAsType(source, R.id.spinner_brand, "field 'spinner_brand'", EditText.class);
    target.spinner_genre = Utils.findRequiredViewAsType(source, R.id.spinner_genre, "field 'spinner_genre'", EditText.class);
    // The date field doubles as a button: tapping it calls openDatePicker rather than only
    // focusing the text.
    view = Utils.findRequiredView(source, R.id.spinner_date, "field 'spinner_date' and method 'openDatePicker'");
    target.spinner_date = Utils.castView(view, R.id.spinner_date, "field 'spinner_date'", EditText.class);
    spinnerDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDatePicker();
      }
    });
    target.spinner_artist = Utils.findRequiredViewAsType(source, R.id.spinner_artist, "field 'spinner_artist'", EditText.class);
    target.spinner_writer = Utils.findRequiredViewAsType(source, R.id.spinner_writer, "field 'spinner_writer'", EditText.class);
    target.spinner_order_status = Utils.findRequiredViewAsType(source, R.id.spinner_order_status, "field 'spinner_order_status'", EditText.class);
    target.spinner_subscriptionlist = Utils.findRequiredViewAsType(source, R.id.spinner_subscriptionlist, "field 'spinner_subscriptionlist'", EditText.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.orderStatusLayout, "field 'orderStatusLayout'", LinearLayout.class);
    target.seriesLayout = Utils.findRequiredViewAsType(source, R.id.seriesLayout, "field 'seriesLayout'", LinearLayout.class);
    // The view with id gridview becomes the recyclerview field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerview'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.frameCart = Utils.findRequiredViewAsType(source, R.id.frameCart, "field 'frameCart'", FrameLayout.class);
    // The description mentions only the method, because no field receives this button.
    view = Utils.findRequiredView(source, R.id.btnGO, "method 'btnGoClicked'");
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'reset'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets every field be cleared after the binder has already marked itself
    // unbound.
    ViewAllOrder target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is reset to null so the order screen stops referencing its layout.
    target.dateLayout = null;
    target.bottom_navigation1 = null;
    target.artistLayout = null;
    target.witerLayout = null;
    target.brandLayout = null;
    target.genreLayout = null;
    target.categoryLayout = null;
    target.publisherLayout = null;
    target.loadmore = null;
    target.progressMore = null;
    target.closeIcon = null;
    target.btnBack = null;
    target.filteroptionLayout = null;
    target.textCartItemCount = null;
    target.no_text_found = null;
    target.spinner_publisher = null;
    target.spinner_category = null;
    target.spinner_brand = null;
    target.spinner_genre = null;
    target.spinner_date = null;
    target.spinner_artist = null;
    target.spinner_writer = null;
    target.spinner_order_status = null;
    target.spinner_subscriptionlist = null;
    target.orderStatusLayout = null;
    target.seriesLayout = null;
    target.recyclerview = null;
    target.ivSearch = null;
    target.ivClose = null;
    target.ivFilter = null;
    target.llSearch = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.tvTitle = null;
    target.frameCart = null;

    // Detaching the listeners releases the captured target from the views. Each saved view is then
    // dropped.
    loadmoreView.setOnClickListener(null);
    loadmoreView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    spinnerDateView.setOnClickListener(null);
    spinnerDateView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
