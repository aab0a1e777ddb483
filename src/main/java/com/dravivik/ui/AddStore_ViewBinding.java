/*
 * Butter Knife binding for AddStore that assigns the done button, the shop name text and the
 * ll_info view from the layout, and clears them again in unbind().
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class AddStore_ViewBinding implements Unbinder {
  private AddStore target;

  public AddStore_ViewBinding(AddStore target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStore_ViewBinding(AddStore target, View source) {
    this.target = target;

    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btn_done'", Button.class);
    target.text_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'text_shop_name'", TextView.class);
    // Stored as a plain View because no type is requested, but the lookup still throws if the id
    // is absent.
    target.ll_info = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info'");
  }

  @Override
  public void unbind() {
    AddStore target = this.target;
    // The first unbind() sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_done = null;
    target.text_shop_name = null;
    target.ll_info = null;
  }
}
