/*
 * Binds ChatList's list and empty text to its layout, and clears them in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Butter Knife binding that writes the activity's list and empty-state text views into its fields,
 * searching the decor view unless a root is passed; unbind nulls both fields and its own target.
 */
public class ChatList_ViewBinding implements Unbinder {
  private ChatList target;

  public ChatList_ViewBinding(ChatList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatList_ViewBinding(ChatList target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_text_found = Utils.findRequiredViewAsType(source, R.id.no_text_found, "field 'no_text_found'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatList target = this.target;
    // A second call finds target null and throws, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.no_text_found = null;
  }
}
