/*
 * ButterKnife-style view binding for NotificationFragmentTwo: the constructor looks up five views
 * by id in the given source view and stores them on the fragment's fields, and unbind() sets those
 * fields back to null so the views can be released.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class NotificationFragmentTwo_ViewBinding implements Unbinder {
  private NotificationFragmentTwo target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the named class; the
   * quoted field name appears in that error message.
   */
  public NotificationFragmentTwo_ViewBinding(NotificationFragmentTwo target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.idNestedSV = Utils.findRequiredViewAsType(source, R.id.idNestedSV, "field 'idNestedSV'", NestedScrollView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    NotificationFragmentTwo target = this.target;
    // A second unbind() call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.idNestedSV = null;
    target.progress = null;
    target.no_text_found = null;
    target.checkBox = null;
  }
}
