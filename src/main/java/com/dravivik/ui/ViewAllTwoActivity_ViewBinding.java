/*
 * Connects a ViewAllTwoActivity to the views in its window. The constructor finds each view by
 * resource id, casts it to the field's type and stores it in the activity. It also attaches click
 * listeners that forward to five activity methods. Those five clicked views are also kept in this
 * object so that unbind can later remove their listeners. unbind runs once, after construction: it
 * nulls every activity field set here and every listener, and a second call throws.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class ViewAllTwoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ViewAllTwoActivity target;

  /**
   * Views that got click listeners, kept so unbind can clear them; btnGO and btnReset are held
   * only here because the activity has no field for them.
   */
  private View loadmoreClick;
  private View closeIconClick;
  private View spinnerDateClick;
  private View btnGoClick;
  private View btnResetClick;

  /**
   * Searches from the window's decor view, so lookups cover the whole activity window; the content
   * view must already be set, because every lookup below requires its view to exist.
   */
  public ViewAllTwoActivity_ViewBinding(ViewAllTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewAllTwoActivity_ViewBinding(final ViewAllTwoActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent or the view has the wrong type, the quoted description goes into the
    // exception message, which names the field that failed.
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.artistLayout, "field 'artistLayout'", LinearLayout.class);
    target.witerLayout = Utils.findRequiredViewAsType(source, R.id.witerLayout, "field 'witerLayout'", LinearLayout.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'", LinearLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisherLayout, "field 'publisherLayout'", LinearLayout.class);
    // One lookup serves both the field and the listener, so the click handler is attached to
    // exactly the view stored in loadmore.
    view = Utils.findRequiredView(source, R.id.loadmore, "field 'loadmore' and method 'loadMorre'");
    target.loadmore = Utils.castView(view, R.id.loadmore, "field 'loadmore'", TextView.class);
    loadmoreClick = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap calls loadMorre once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMorre();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon' and method 'closeFilter'");
    target.closeIcon = Utils.castView(view, R.id.closeIcon, "field 'closeIcon'", ImageButton.class);
    closeIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFilter();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.filteroptionLayout = Utils.findRequiredView(source, R.id.filteroptionLayout, "field 'filteroptionLayout'");
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.spinner_publisher = Utils.findRequiredViewAsType(source, R.id.spinner_publisher, "field 'spinner_publisher'", EditText.class);
    target.spinner_category = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinner_category'", EditText.class);
    target.spinner_brand = Utils.findRequiredViewAsType(source, R.id.spinner_brand, "field 'spinner_brand'", EditText.class);
    target.spinner_genre = Utils.findRequiredViewAsType(source, R.id.spinner_genre, "field 'spinner_genre'", EditText.class);
    view = Utils.findRequiredView(source, R.id.spinner_date, "field 'spinner_date' and method 'openDatePicker'");
    target.spinner_date = Utils.castView(view, R.id.spinner_date, "field 'spinner_date'", EditText.class);
    spinnerDateClick = view;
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
    // The field name and the id differ; renaming the layout id means changing R.id.gridview here,
    // not the field name.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerview'", RecyclerView.class);
    // Only the listener is wired for this button; the activity holds no reference to the button
    // itself.
    view = Utils.findRequiredView(source, R.id.btnGO, "method 'btnGoClicked'");
    btnGoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'reset'");
    btnResetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the activity's fields are reset.
    ViewAllTwoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity drop its references to the window's views once bindings are
    // cleared.
    target.dateLayout = null;
    target.artistLayout = null;
    target.witerLayout = null;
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
    target.spinner_date = null;
    target.spinner_artist = null;
    target.spinner_writer = null;
    target.spinner_order_status = null;
    target.spinner_subscriptionlist = null;
    target.orderStatusLayout = null;
    target.seriesLayout = null;
    target.recyclerview = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners also
    // drops those references to the activity.
    loadmoreClick.setOnClickListener(null);
    loadmoreClick = null;
    closeIconClick.setOnClickListener(null);
    closeIconClick = null;
    spinnerDateClick.setOnClickListener(null);
    spinnerDateClick = null;
    btnGoClick.setOnClickListener(null);
    btnGoClick = null;
    btnResetClick.setOnClickListener(null);
    btnResetClick = null;
  }
}
