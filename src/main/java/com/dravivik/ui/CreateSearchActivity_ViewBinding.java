/*
 * Wires each view field of CreateSearchActivity to its view in the layout and hooks three buttons
 * to their filter methods, then undoes all of it on unbind. The two-argument constructor does
 * every lookup and stores each view directly into the target's fields. The one-argument form only
 * passes the activity's decor view as the root to search from. The apply, preOrder and inOrder
 * views are also kept in fields here, so unbind can still detach their click listeners after it
 * has cleared the target's fields. unbind may run once per binding; a second call throws.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class CreateSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private CreateSearchActivity target;

  /**
   * Same view object as target.apply, kept here because unbind nulls target.apply before it
   * removes this view's listener.
   */
  private View viewApply;

  /**
   * Holds the preOrder view for the same reason, so its listener can be removed after
   * target.preOrder is cleared.
   */
  private View viewPreOrder;

  /**
   * Holds the inOrder view so unbind can detach its listener after target.inOrder is cleared.
   */
  private View viewInOrder;

  /**
   * The search starts at the window's decor view, so the activity's content view must already be
   * set; otherwise the required lookups below find no ids and throw.
   */
  public CreateSearchActivity_ViewBinding(CreateSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException with the quoted description if the id is
   * absent from source or the view is not of the stated class. One layout mismatch therefore
   * aborts the binding partway through, and the fields assigned before it stay set.
   */
  public CreateSearchActivity_ViewBinding(final CreateSearchActivity target, View source) {
    this.target = target;

    // Scratch variable reused for the three click-bound views, each of which needs both a cast
    // field and a listener on the raw view.
    View view;
    target.btn_artist_condition = Utils.findRequiredViewAsType(source, R.id.btn_artist_condition, "field 'btn_artist_condition'", TextView.class);
    target.btn_publisher_condition = Utils.findRequiredViewAsType(source, R.id.btn_publisher_condition, "field 'btn_publisher_condition'", TextView.class);
    target.btn_category_condition = Utils.findRequiredViewAsType(source, R.id.btn_category_condition, "field 'btn_category_condition'", TextView.class);
    target.btn_brand_condition = Utils.findRequiredViewAsType(source, R.id.btn_brand_condition, "field 'btn_brand_condition'", TextView.class);
    target.btn_genre_condition = Utils.findRequiredViewAsType(source, R.id.btn_genre_condition, "field 'btn_genre_condition'", TextView.class);
    target.btn_writer_condition = Utils.findRequiredViewAsType(source, R.id.btn_writer_condition, "field 'btn_writer_condition'", TextView.class);
    target.listDataContainter = Utils.findRequiredViewAsType(source, R.id.listDataContainter, "field 'listDataContainter'", RelativeLayout.class);
    target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
    target.mIndexerLayout = Utils.findRequiredViewAsType(source, R.id.indexer_layout, "field 'mIndexerLayout'", LinearLayout.class);
    target.indexer_scrollView = Utils.findRequiredViewAsType(source, R.id.indexer_scrollView, "field 'indexer_scrollView'", ScrollView.class);
    target.checkbox_new_hasone = Utils.findRequiredViewAsType(source, R.id.checkbox_new_hasone, "field 'checkbox_new_hasone'", CheckBox.class);
    target.ivCheckOne = Utils.findRequiredViewAsType(source, R.id.ivCheckOne, "field 'ivCheckOne'", ImageView.class);
    target.ivCheckTwo = Utils.findRequiredViewAsType(source, R.id.ivCheckTwo, "field 'ivCheckTwo'", ImageView.class);
    target.ivCheckThree = Utils.findRequiredViewAsType(source, R.id.ivCheckThree, "field 'ivCheckThree'", ImageView.class);
    target.ivCheckFour = Utils.findRequiredViewAsType(source, R.id.ivCheckFour, "field 'ivCheckFour'", ImageView.class);
    target.checkbox_openordervariant = Utils.findRequiredViewAsType(source, R.id.checkbox_openordervariant, "field 'checkbox_openordervariant'", CheckBox.class);
    target.checkbox_incentivevariant = Utils.findRequiredViewAsType(source, R.id.checkbox_incentivevariant, "field 'checkbox_incentivevariant'", CheckBox.class);
    target.checkbox_latestItem = Utils.findRequiredViewAsType(source, R.id.checkbox_latestItem, "field 'checkbox_latestItem'", CheckBox.class);
    target.mSectionToastLayout = Utils.findRequiredViewAsType(source, R.id.section_toast_layout, "field 'mSectionToastLayout'", RelativeLayout.class);
    target.mSectionToastText = Utils.findRequiredViewAsType(source, R.id.section_toast_text, "field 'mSectionToastText'", TextView.class);
    // The lookup is split into findRequiredView and castView so the uncast view can take the
    // listener. The description names both the field and the method, so a missing id reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'applyFilter'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", Button.class);
    // Stored before the listener is attached so unbind can reach this view after target.apply is
    // nulled.
    viewApply = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables it after this one, so a fast double tap calls applyFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so this call does not
        // depend on this.target, which unbind sets to null.
        target.applyFilter();
      }
    });
    // Same split lookup, cast and debounced listener as for apply, this time routed to
    // preOrderFilter.
    view = Utils.findRequiredView(source, R.id.preOrder, "field 'preOrder' and method 'preOrderFilter'");
    target.preOrder = Utils.castView(view, R.id.preOrder, "field 'preOrder'", Button.class);
    viewPreOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preOrderFilter();
      }
    });
    target.currentCatlog = Utils.findRequiredViewAsType(source, R.id.currentCatlog, "field 'currentCatlog'", RadioButton.class);
    target.allCatlog = Utils.findRequiredViewAsType(source, R.id.allCatlog, "field 'allCatlog'", RadioButton.class);
    // Same pattern again, routed to inOrderFilter; the radio buttons above are plain lookups with
    // no listener.
    view = Utils.findRequiredView(source, R.id.inOrder, "field 'inOrder' and method 'inOrderFilter'");
    target.inOrder = Utils.castView(view, R.id.inOrder, "field 'inOrder'", Button.class);
    viewInOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inOrderFilter();
      }
    });
    target.et_searchSaveName = Utils.findRequiredViewAsType(source, R.id.et_searchSaveName, "field 'et_searchSaveName'", EditText.class);
    target.btn_clear_selected = Utils.findRequiredViewAsType(source, R.id.btn_clear_selected, "field 'btn_clear_selected'", Button.class);
    target.previewContainer = Utils.findRequiredViewAsType(source, R.id.previewContainer, "field 'previewContainer'", ScrollView.class);
    target.tabScroll = Utils.findRequiredViewAsType(source, R.id.tabScroll, "field 'tabScroll'", HorizontalScrollView.class);
    target.allVariantContainer = Utils.findRequiredViewAsType(source, R.id.allVariantContainer, "field 'allVariantContainer'", LinearLayout.class);
    target.btn_publisher = Utils.findRequiredViewAsType(source, R.id.btn_publisher, "field 'btn_publisher'", LinearLayout.class);
    target.btn_category = Utils.findRequiredViewAsType(source, R.id.btn_category, "field 'btn_category'", LinearLayout.class);
    target.btn_catalog = Utils.findRequiredViewAsType(source, R.id.btn_catalog, "field 'btn_catalog'", Button.class);
    target.btn_genre = Utils.findRequiredViewAsType(source, R.id.btn_genre, "field 'btn_genre'", LinearLayout.class);
    target.btn_artist = Utils.findRequiredViewAsType(source, R.id.btn_artist, "field 'btn_artist'", LinearLayout.class);
    target.btn_brand = Utils.findRequiredViewAsType(source, R.id.btn_brand, "field 'btn_brand'", LinearLayout.class);
    target.btn_writer = Utils.findRequiredViewAsType(source, R.id.btn_writer, "field 'btn_writer'", LinearLayout.class);
    target.categoreisText = Utils.findRequiredViewAsType(source, R.id.categoreisText, "field 'categoreisText'", TextView.class);
    target.brandText = Utils.findRequiredViewAsType(source, R.id.brandText, "field 'brandText'", TextView.class);
    target.genreText = Utils.findRequiredViewAsType(source, R.id.genreText, "field 'genreText'", TextView.class);
    target.writerText = Utils.findRequiredViewAsType(source, R.id.writerText, "field 'writerText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.artistText, "field 'artistText'", TextView.class);
    target.publisherText = Utils.findRequiredViewAsType(source, R.id.publisherText, "field 'publisherText'", TextView.class);
    // These four are bound as CheckBox, so the layout must declare each of these ids as a CheckBox
    // or a subclass of it, or castView throws.
    target.newhasoneText = Utils.findRequiredViewAsType(source, R.id.newhasoneText, "field 'newhasoneText'", CheckBox.class);
    target.openordervariantText = Utils.findRequiredViewAsType(source, R.id.openordervariantText, "field 'openordervariantText'", CheckBox.class);
    target.incentive_variantsText = Utils.findRequiredViewAsType(source, R.id.incentive_variantsText, "field 'incentive_variantsText'", CheckBox.class);
    target.latestitems_colonText = Utils.findRequiredViewAsType(source, R.id.latestitems_colonText, "field 'latestitems_colonText'", CheckBox.class);
    target.btn_allVariants = Utils.findRequiredViewAsType(source, R.id.btn_allVariants, "field 'btn_allVariants'", TextView.class);
    target.collectionPreview = Utils.findRequiredViewAsType(source, R.id.collectionPreview, "field 'collectionPreview'", TextView.class);
    // The group and its two buttons are bound separately; no listener is attached to either, so
    // any reaction to selection lives in the activity.
    target.radioGrp = Utils.findRequiredViewAsType(source, R.id.radioGrp, "field 'radioGrp'", RadioGroup.class);
    target.radio_and = Utils.findRequiredViewAsType(source, R.id.radio_and, "field 'radio_and'", RadioButton.class);
    target.radio_or = Utils.findRequiredViewAsType(source, R.id.radio_or, "field 'radio_or'", RadioButton.class);
    target.btn_new_title = Utils.findRequiredViewAsType(source, R.id.btn_new_title, "field 'btn_new_title'", Button.class);
    target.btn_variation = Utils.findRequiredViewAsType(source, R.id.btn_variation, "field 'btn_variation'", Button.class);
    target.btn_playlist = Utils.findRequiredViewAsType(source, R.id.btn_playlist, "field 'btn_playlist'", Button.class);
    target.index_filter_list = Utils.findRequiredViewAsType(source, R.id.index_filter_list, "field 'index_filter_list'", ListView.class);
    target.llInculde = Utils.findRequiredViewAsType(source, R.id.llInculde, "field 'llInculde'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.llOrder, "field 'llOrder'", LinearLayout.class);
    target.llIncentive = Utils.findRequiredViewAsType(source, R.id.llIncentive, "field 'llIncentive'", LinearLayout.class);
    target.llLAtest = Utils.findRequiredViewAsType(source, R.id.llLAtest, "field 'llLAtest'", LinearLayout.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisherLayout, "field 'publisherLayout'", LinearLayout.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.artistLayout, "field 'artistLayout'", LinearLayout.class);
    target.writerLayout = Utils.findRequiredViewAsType(source, R.id.writerLayout, "field 'writerLayout'", LinearLayout.class);
    target.genereLayout = Utils.findRequiredViewAsType(source, R.id.genereLayout, "field 'genereLayout'", LinearLayout.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set, in the same order, so the activity no longer holds its
   * views; after this returns, those fields are null and must not be read.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the local still reaches the
    // activity's fields.
    CreateSearchActivity target = this.target;
    // The field is null only after an earlier unbind, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.btn_artist_condition = null;
    target.btn_publisher_condition = null;
    target.btn_category_condition = null;
    target.btn_brand_condition = null;
    target.btn_genre_condition = null;
    target.btn_writer_condition = null;
    target.listDataContainter = null;
    target.et_filter = null;
    target.mIndexerLayout = null;
    target.indexer_scrollView = null;
    target.checkbox_new_hasone = null;
    target.ivCheckOne = null;
    target.ivCheckTwo = null;
    target.ivCheckThree = null;
    target.ivCheckFour = null;
    target.checkbox_openordervariant = null;
    target.checkbox_incentivevariant = null;
    target.checkbox_latestItem = null;
    target.mSectionToastLayout = null;
    target.mSectionToastText = null;
    target.apply = null;
    target.preOrder = null;
    target.currentCatlog = null;
    target.allCatlog = null;
    target.inOrder = null;
    target.et_searchSaveName = null;
    target.btn_clear_selected = null;
    target.previewContainer = null;
    target.tabScroll = null;
    target.allVariantContainer = null;
    target.btn_publisher = null;
    target.btn_category = null;
    target.btn_catalog = null;
    target.btn_genre = null;
    target.btn_artist = null;
    target.btn_brand = null;
    target.btn_writer = null;
    target.categoreisText = null;
    target.brandText = null;
    target.genreText = null;
    target.writerText = null;
    target.artistText = null;
    target.publisherText = null;
    target.newhasoneText = null;
    target.openordervariantText = null;
    target.incentive_variantsText = null;
    target.latestitems_colonText = null;
    target.btn_allVariants = null;
    target.collectionPreview = null;
    target.radioGrp = null;
    target.radio_and = null;
    target.radio_or = null;
    target.btn_new_title = null;
    target.btn_variation = null;
    target.btn_playlist = null;
    target.index_filter_list = null;
    target.llInculde = null;
    target.llOrder = null;
    target.llIncentive = null;
    target.llLAtest = null;
    target.publisherLayout = null;
    target.artistLayout = null;
    target.writerLayout = null;
    target.genereLayout = null;
    target.brandLayout = null;
    target.categoryLayout = null;

    // Listeners are removed through the views kept in this class, because the matching target
    // fields were already nulled above; this also drops the anonymous listeners' reference to the
    // activity.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewPreOrder.setOnClickListener(null);
    viewPreOrder = null;
    viewInOrder.setOnClickListener(null);
    viewInOrder = null;
  }
}
