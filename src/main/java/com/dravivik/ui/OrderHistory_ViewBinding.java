/*
 * Connects an OrderHistory screen's view fields and click methods to views found by id in a source
 * view, and later severs those links. The constructor looks up each view and assigns it into the
 * target's fields. For five clickable views it also installs a debounced listener that calls a
 * method on the target, and keeps those five views in this object's own fields. unbind may run
 * once after construction: it clears every target field, removes the five listeners and drops this
 * object's hold on the target.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class OrderHistory_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is the marker that the bindings were
   * already cleared.
   */
  private OrderHistory target;

  /**
   * Kept apart from the target's fields because unbind needs each clickable view to remove its
   * listener.
   */
  private View view7f0902d1;

  private View view7f0901ee;

  private View view7f0900f6;

  /**
   * The btnGO and btnReset views back only click methods, so this field and the next are the sole
   * references this class keeps to them.
   */
  private View view7f090092;

  private View view7f090095;

  public OrderHistory_ViewBinding(OrderHistory target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window; the content view must already be set, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException when the id is absent or the view has
   * another type, with the quoted description in the message. A layout that lacks any of these ids
   * fails here instead of leaving a null field for later code.
   */
  public OrderHistory_ViewBinding(final OrderHistory target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the lookup result long enough to
    // cast it into the target field, store it for unbind and attach the listener.
    View view;
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.artistLayout, "field 'artistLayout'", LinearLayout.class);
    target.witerLayout = Utils.findRequiredViewAsType(source, R.id.witerLayout, "field 'witerLayout'", LinearLayout.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    // The field name and the id differ here; the lookup goes by R.id.progressBar.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar1'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.spinner_date, "field 'spinner_date' and method 'openDatePicker'");
    target.spinner_date = Utils.castView(view, R.id.spinner_date, "field 'spinner_date'", EditText.class);
    view7f0902d1 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind sets the listener back to null. Because of debouncing, a second tap arriving before
    // clicks are re-enabled on the main thread does not reach openDatePicker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openDatePicker();
      }
    });
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'", LinearLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisherLayout, "field 'publisherLayout'", LinearLayout.class);
    // Same pattern as the date field: one lookup both fills target.loadmore and receives the click
    // method loadMorre.
    view = Utils.findRequiredView(source, R.id.loadmore, "field 'loadmore' and method 'loadMorre'");
    target.loadmore = Utils.castView(view, R.id.loadmore, "field 'loadmore'", TextView.class);
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loadMorre();
      }
    });
    // In this screen closeIcon must be an ImageButton, or the cast throws.
    view = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon' and method 'closeFilter'");
    target.closeIcon = Utils.castView(view, R.id.closeIcon, "field 'closeIcon'", ImageButton.class);
    view7f0900f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeFilter();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound without a type check, so filteroptionLayout receives whatever View carries this id.
    target.filteroptionLayout = Utils.findRequiredView(source, R.id.filteroptionLayout, "field 'filteroptionLayout'");
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.spinner_publisher = Utils.findRequiredViewAsType(source, R.id.spinner_publisher, "field 'spinner_publisher'", EditText.class);
    target.spinner_category = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinner_category'", EditText.class);
    target.spinner_brand = Utils.findRequiredViewAsType(source, R.id.spinner_brand, "field 'spinner_brand'", EditText.class);
    target.spinner_genre = Utils.findRequiredViewAsType(source, R.id.spinner_genre, "field 'spinner_genre'", EditText.class);
    target.spinner_artist = Utils.findRequiredViewAsType(source, R.id.spinner_artist, "field 'spinner_artist'", EditText.class);
    target.spinner_writer = Utils.findRequiredViewAsType(source, R.id.spinner_writer, "field 'spinner_writer'", EditText.class);
    target.spinner_order_status = Utils.findRequiredViewAsType(source, R.id.spinner_order_status, "field 'spinner_order_status'", EditText.class);
    target.spinner_subscriptionlist = Utils.findRequiredViewAsType(source, R.id.spinner_subscriptionlist, "field 'spinner_subscriptionlist'", EditText.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.orderStatusLayout, "field 'orderStatusLayout'", LinearLayout.class);
    target.seriesLayout = Utils.findRequiredViewAsType(source, R.id.seriesLayout, "field 'seriesLayout'", LinearLayout.class);
    // The target field recyclerview is filled from R.id.gridview; the view found there must be a
    // RecyclerView or the lookup throws.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerview'", RecyclerView.class);
    target.textSeries = Utils.findRequiredViewAsType(source, R.id.textSeries, "field 'textSeries'", TextView.class);
    target.subscriptionTab = Utils.findRequiredViewAsType(source, R.id.subscriptionTab, "field 'subscriptionTab'", TextView.class);
    target.singleTab = Utils.findRequiredViewAsType(source, R.id.singleTab, "field 'singleTab'", TextView.class);
    target.orderTab = Utils.findRequiredViewAsType(source, R.id.orderTab, "field 'orderTab'", TextView.class);
    target.progressFilter = Utils.findRequiredViewAsType(source, R.id.progressFilter, "field 'progressFilter'", ProgressBar.class);
    // No target field here; only the click method is bound, so the view reference lives solely in
    // view7f090092.
    view = Utils.findRequiredView(source, R.id.btnGO, "method 'btnGoClicked'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnGoClicked();
      }
    });
    // Like btnGO, only the method reset is bound, and the view is reachable here only through
    // view7f090095.
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'reset'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released; a
    // second unbind call then finds null and throws instead of repeating the work.
    OrderHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the views be collected even while the activity object lives
    // on. Code in OrderHistory that reads these fields after unbind sees null.
    target.artistLayout = null;
    target.witerLayout = null;
    target.dateLayout = null;
    target.progressBar1 = null;
    target.spinner_date = null;
    target.brandLayout = null;
    target.genreLayout = null;
    target.categoryLayout = null;
    target.publisherLayout = null;
    target.loadmore = null;
    target.closeIcon = null;
    target.toolbar = null;
    target.filteroptionLayout = null;
    target.no_text_found = null;
    target.spinner_publisher = null;
    target.spinner_category = null;
    target.spinner_brand = null;
    target.spinner_genre = null;
    target.spinner_artist = null;
    target.spinner_writer = null;
    target.spinner_order_status = null;
    target.spinner_subscriptionlist = null;
    target.orderStatusLayout = null;
    target.seriesLayout = null;
    target.recyclerview = null;
    target.textSeries = null;
    target.subscriptionTab = null;
    target.singleTab = null;
    target.orderTab = null;
    target.progressFilter = null;

    // Removing each listener breaks the link from the view back to the target held by the captured
    // listener. Each stored view is non-null here because the constructor assigned all five.
    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0900f6.setOnClickListener(null);
    view7f0900f6 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
