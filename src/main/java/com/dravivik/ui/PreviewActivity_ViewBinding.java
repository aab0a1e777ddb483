/*
 * Connects a PreviewActivity to its view tree using ButterKnife's Unbinder contract. The
 * constructor looks up every required view under a root view, casts it to the field's type and
 * stores it in the activity. For the load-more text, the close icon and the date field, it also
 * installs click handlers that call loadMorre, closeFilter and openDatePicker on the activity.
 * unbind must be called exactly once, after binding. It nulls every stored field and detaches the
 * three handlers.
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

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private PreviewActivity target;

  /**
   * Views that received click listeners are held here, apart from the activity's fields, so unbind
   * can still detach each listener after those fields have been nulled.
   */
  private View loadmoreClickView;

  private View closeIconClickView;

  private View spinnerDateClickView;

  /**
   * Binds under the window's decor view, so the activity's content view must already be set, or
   * every required lookup fails.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType searches the id under source and casts to the given class. A
    // missing id or a wrong view type throws with the quoted description, so the layout and the
    // field types must match.
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.artistLayout, "field 'artistLayout'", LinearLayout.class);
    target.witerLayout = Utils.findRequiredViewAsType(source, R.id.witerLayout, "field 'witerLayout'", LinearLayout.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'", LinearLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisherLayout, "field 'publisherLayout'", LinearLayout.class);
    // The lookup and the cast are split here because the uncast view is also needed to register
    // the click handler and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.loadmore, "field 'loadmore' and method 'loadMorre'");
    target.loadmore = Utils.castView(view, R.id.loadmore, "field 'loadmore'", TextView.class);
    loadmoreClickView = view;
    // The anonymous listener captures target, which keeps the activity reachable until unbind
    // removes it. The debouncing base class drops repeat clicks that arrive before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMorre();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon' and method 'closeFilter'");
    target.closeIcon = Utils.castView(view, R.id.closeIcon, "field 'closeIcon'", ImageButton.class);
    closeIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFilter();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.filteroptionLayout = Utils.findRequiredView(source, R.id.filteroptionLayout, "field 'filteroptionLayout'");
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.spinner_publisher = Utils.findRequiredViewAsType(source, R.id.spinner_publisher, "field 'spinner_publisher'", EditText.class);
    target.spinner_category = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinner_category'", EditText.class);
    target.spinner_brand = Utils.findRequiredViewAsType(source, R.id.spinner_brand, "field 'spinner_brand'", EditText.class);
    target.spinner_genre = Utils.findRequiredViewAsType(source, R.id.spinner_genre, "field 'spinner_genre'", EditText.class);
    view = Utils.findRequiredView(source, R.id.spinner_date, "field 'spinner_date' and method 'openDatePicker'");
    target.spinner_date = Utils.castView(view, R.id.spinner_date, "field 'spinner_date'", EditText.class);
    spinnerDateClickView = view;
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
    // The field named recyclerview is filled from the id gridview, so renaming either one means
    // changing this line.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared first, so a second unbind finds null and throws instead of clearing
    // the fields again.
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops each view's reference to its handler and, through the handler,
    // to the activity.
    loadmoreClickView.setOnClickListener(null);
    loadmoreClickView = null;
    closeIconClickView.setOnClickListener(null);
    closeIconClickView = null;
    spinnerDateClickView.setOnClickListener(null);
    spinnerDateClickView = null;
  }
}
