/*
 * Connects ChatDetail's @BindView fields and @OnClick methods to views found under a root view,
 * and undoes that in unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each required lookup fails with an exception naming the field or method when the view
 * is missing or has the wrong type. The button and the attach icon get debounced listeners that
 * call onReply and attach.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class ChatDetail_ViewBinding implements Unbinder {
  private ChatDetail target;

  /**
   * Holds the button so unbind can clear the click listener set on it.
   */
  private View view7f0900bd;

  /**
   * Holds the attach icon view for the same reason; it has no field of its own in ChatDetail.
   */
  private View view7f090065;

  public ChatDetail_ViewBinding(ChatDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatDetail_ViewBinding(final ChatDetail target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onReply'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReply();
      }
    });
    target.attachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachmentRecyclerView, "field 'attachmentRecyclerView'", RecyclerView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    view = Utils.findRequiredView(source, R.id.attachIcon, "method 'attach'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attach();
      }
    });
  }

  @Override
  public void unbind() {
    ChatDetail target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.editText = null;
    target.button = null;
    target.attachmentRecyclerView = null;
    target.no_text_found = null;
    target.bottom_layout = null;

    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
