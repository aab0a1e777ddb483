/*
 * Connects a ProductDetailActivity to its view tree under ButterKnife's Unbinder contract. The
 * constructor finds each required view by id under a root view, casts it to the field's declared
 * type and assigns it into the activity. Five views also get click handlers that forward to
 * activity methods: the preview text, the quantity minus and plus controls, the status button and
 * the add-to-cart button. Those five views are also kept in this object. unbind, callable once,
 * nulls all activity fields and then detaches the five handlers.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomViewPager;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and a second unbind throws because of
   * that.
   */
  private ProductDetailActivity target;

  /**
   * These references exist only so unbind can remove listeners. Unlike the activity's fields, they
   * are not shared with the activity.
   */
  private View imgPreviewClickView;

  private View qtyMinusClickView;

  private View qtyPlusClickView;

  private View btnStatusClickView;

  private View btnAddtocartClickView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The decor view is used as the search root, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup that finds no view with this id, or a view of another type, throws at bind
    // time and names the field in its message.
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", LinearLayout.class);
    // The field and the click method share the name imgPreview. The description string records
    // both, so any error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.imgPreview, "field 'imgPreview' and method 'imgPreview'");
    target.imgPreview = Utils.castView(view, R.id.imgPreview, "field 'imgPreview'", TextView.class);
    imgPreviewClickView = view;
    // The handler keeps a final reference to the activity through target. The debouncing base
    // class drops rapid repeat taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPreview();
      }
    });
    target.txt_qty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txt_qty'", TextView.class);
    // Minus and plus are found, cast and wired separately. Each calls its own activity method, and
    // txt_qty is bound as a plain TextView with no handler.
    view = Utils.findRequiredView(source, R.id.qty_minus, "field 'qty_minus' and method 'decreaseQty'");
    target.qty_minus = Utils.castView(view, R.id.qty_minus, "field 'qty_minus'", TextView.class);
    qtyMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseQty();
      }
    });
    view = Utils.findRequiredView(source, R.id.qty_plus, "field 'qty_plus' and method 'increaseQty'");
    target.qty_plus = Utils.castView(view, R.id.qty_plus, "field 'qty_plus'", TextView.class);
    qtyPlusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseQty();
      }
    });
    target.page_count = Utils.findRequiredViewAsType(source, R.id.page_count, "field 'page_count'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
    target.pageCountLayout = Utils.findRequiredViewAsType(source, R.id.pageCountLayout, "field 'pageCountLayout'", LinearLayout.class);
    target.issue = Utils.findRequiredViewAsType(source, R.id.issue, "field 'issue'", TextView.class);
    // Cast to CustomViewPager, so the layout must declare that exact class, or a subclass of it,
    // for this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.selected_img_recyclerview = Utils.findRequiredViewAsType(source, R.id.selected_img_recyclerview, "field 'selected_img_recyclerview'", RecyclerView.class);
    target.fullTitle = Utils.findRequiredViewAsType(source, R.id.fullTitle, "field 'fullTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.releaseLayout = Utils.findRequiredViewAsType(source, R.id.releaseLayout, "field 'releaseLayout'", LinearLayout.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisherLayout, "field 'publisherLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'", LinearLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.qty_layout = Utils.findRequiredViewAsType(source, R.id.qty_layout, "field 'qty_layout'", LinearLayout.class);
    target.availabilityLayout = Utils.findRequiredViewAsType(source, R.id.availabilityLayout, "field 'availabilityLayout'", LinearLayout.class);
    target.availability = Utils.findRequiredViewAsType(source, R.id.availability, "field 'availability'", TextView.class);
    target.releaseDate = Utils.findRequiredViewAsType(source, R.id.releaseDate, "field 'releaseDate'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'artist'", TextView.class);
    target.coverartist = Utils.findRequiredViewAsType(source, R.id.coverartist, "field 'coverartist'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.artistLayout, "field 'artistLayout'", LinearLayout.class);
    target.coverartistLayout = Utils.findRequiredViewAsType(source, R.id.coverartistLayout, "field 'coverartistLayout'", LinearLayout.class);
    target.writerLayout = Utils.findRequiredViewAsType(source, R.id.writerLayout, "field 'writerLayout'", LinearLayout.class);
    // Tapping btn_status calls goToCart, while btn_addtocart below calls addToCart. The two
    // buttons lead to different actions.
    view = Utils.findRequiredView(source, R.id.btn_status, "field 'btn_status' and method 'goToCart'");
    target.btn_status = Utils.castView(view, R.id.btn_status, "field 'btn_status'", Button.class);
    btnStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addtocart, "field 'btn_addtocart' and method 'addToCart'");
    target.btn_addtocart = Utils.castView(view, R.id.btn_addtocart, "field 'btn_addtocart'", Button.class);
    btnAddtocartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing this.target before anything else makes a repeated unbind fail fast with
    // IllegalStateException.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in declaration order. The order has no effect, because no field is read
    // after it is cleared.
    target.descriptionLayout = null;
    target.imgPreview = null;
    target.txt_qty = null;
    target.qty_minus = null;
    target.qty_plus = null;
    target.page_count = null;
    target.priceLayout = null;
    target.pageCountLayout = null;
    target.issue = null;
    target.viewPager = null;
    target.selected_img_recyclerview = null;
    target.fullTitle = null;
    target.price = null;
    target.releaseLayout = null;
    target.brandLayout = null;
    target.publisherLayout = null;
    target.genreLayout = null;
    target.categoryLayout = null;
    target.qty_layout = null;
    target.availabilityLayout = null;
    target.availability = null;
    target.releaseDate = null;
    target.description = null;
    target.publisher = null;
    target.brand = null;
    target.genre = null;
    target.category = null;
    target.artist = null;
    target.coverartist = null;
    target.writer = null;
    target.artistLayout = null;
    target.coverartistLayout = null;
    target.writerLayout = null;
    target.btn_status = null;
    target.btn_addtocart = null;

    // Detaching each listener breaks the chain from the view to the handler to the activity. The
    // kept view fields are then cleared too.
    imgPreviewClickView.setOnClickListener(null);
    imgPreviewClickView = null;
    qtyMinusClickView.setOnClickListener(null);
    qtyMinusClickView = null;
    qtyPlusClickView.setOnClickListener(null);
    qtyPlusClickView = null;
    btnStatusClickView.setOnClickListener(null);
    btnStatusClickView = null;
    btnAddtocartClickView.setOnClickListener(null);
    btnAddtocartClickView = null;
  }
}
