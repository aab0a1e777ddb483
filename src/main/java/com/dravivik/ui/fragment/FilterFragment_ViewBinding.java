/*
 * Connects FilterFragment's search field, letter strip, option checkboxes, filter-type buttons and
 * result list to their views by id, and wires the apply button to applyFilter. Each lookup throws
 * if the view is missing or has the wrong type, so the layout must contain every listed id. unbind
 * reverses this: it nulls each bound field, detaches the apply listener and refuses a second call.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * Kept so that unbind can remove the click listener installed below. No other view here gets a
   * listener.
   */
  private View applyClickView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    // Fields are assigned directly from this class, so they cannot be private in FilterFragment.
    target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
    target.mIndexerLayout = Utils.findRequiredViewAsType(source, R.id.indexer_layout, "field 'mIndexerLayout'", LinearLayout.class);
    target.indexer_scrollView = Utils.findRequiredViewAsType(source, R.id.indexer_scrollView, "field 'indexer_scrollView'", ScrollView.class);
    target.checkbox_new_hasone = Utils.findRequiredViewAsType(source, R.id.checkbox_new_hasone, "field 'checkbox_new_hasone'", CheckBox.class);
    target.checkbox_openordervariant = Utils.findRequiredViewAsType(source, R.id.checkbox_openordervariant, "field 'checkbox_openordervariant'", CheckBox.class);
    target.checkbox_incentivevariant = Utils.findRequiredViewAsType(source, R.id.checkbox_incentivevariant, "field 'checkbox_incentivevariant'", CheckBox.class);
    target.checkbox_latestItem = Utils.findRequiredViewAsType(source, R.id.checkbox_latestItem, "field 'checkbox_latestItem'", CheckBox.class);
    target.mSectionToastLayout = Utils.findRequiredViewAsType(source, R.id.section_toast_layout, "field 'mSectionToastLayout'", RelativeLayout.class);
    target.mSectionToastText = Utils.findRequiredViewAsType(source, R.id.section_toast_text, "field 'mSectionToastText'", TextView.class);
    View view;
    // The description string names both the field and the method. It appears in the error thrown
    // when the view is absent.
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'applyFilter'");
    // castView checks that the same view is a Button before it is assigned.
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", Button.class);
    applyClickView = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread has handled
    // the first, which guards applyFilter against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyFilter();
      }
    });
    // The remaining buttons are bound as fields only, with no listener attached here.
    target.btn_clear_selected = Utils.findRequiredViewAsType(source, R.id.btn_clear_selected, "field 'btn_clear_selected'", Button.class);
    target.btn_publisher = Utils.findRequiredViewAsType(source, R.id.btn_publisher, "field 'btn_publisher'", Button.class);
    target.btn_category = Utils.findRequiredViewAsType(source, R.id.btn_category, "field 'btn_category'", Button.class);
    target.btn_catalog = Utils.findRequiredViewAsType(source, R.id.btn_catalog, "field 'btn_catalog'", Button.class);
    target.btn_genre = Utils.findRequiredViewAsType(source, R.id.btn_genre, "field 'btn_genre'", Button.class);
    target.btn_artist = Utils.findRequiredViewAsType(source, R.id.btn_artist, "field 'btn_artist'", Button.class);
    target.btn_brand = Utils.findRequiredViewAsType(source, R.id.btn_brand, "field 'btn_brand'", Button.class);
    target.btn_writer = Utils.findRequiredViewAsType(source, R.id.btn_writer, "field 'btn_writer'", Button.class);
    target.btn_new_title = Utils.findRequiredViewAsType(source, R.id.btn_new_title, "field 'btn_new_title'", Button.class);
    target.btn_variation = Utils.findRequiredViewAsType(source, R.id.btn_variation, "field 'btn_variation'", Button.class);
    target.btn_playlist = Utils.findRequiredViewAsType(source, R.id.btn_playlist, "field 'btn_playlist'", Button.class);
    target.index_filter_list = Utils.findRequiredViewAsType(source, R.id.index_filter_list, "field 'index_filter_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later access to them fails.
    target.et_filter = null;
    target.mIndexerLayout = null;
    target.indexer_scrollView = null;
    target.checkbox_new_hasone = null;
    target.checkbox_openordervariant = null;
    target.checkbox_incentivevariant = null;
    target.checkbox_latestItem = null;
    target.mSectionToastLayout = null;
    target.mSectionToastText = null;
    target.apply = null;
    target.btn_clear_selected = null;
    target.btn_publisher = null;
    target.btn_category = null;
    target.btn_catalog = null;
    target.btn_genre = null;
    target.btn_artist = null;
    target.btn_brand = null;
    target.btn_writer = null;
    target.btn_new_title = null;
    target.btn_variation = null;
    target.btn_playlist = null;
    target.index_filter_list = null;

    // The listener holds the fragment through target, so it is removed before the reference is
    // dropped.
    applyClickView.setOnClickListener(null);
    applyClickView = null;
  }
}
