package com.dravivik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivik.R;

public class Splash_ViewBinding implements Unbinder {
  private Splash target;

  public Splash_ViewBinding(Splash target) {
    // The decor view only holds these views once the content view has been set, so binding must
    // come after that.
    this(target, target.getWindow().getDecorView());
  }

  public Splash_ViewBinding(Splash target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all seven views.
    target.static_layout = Utils.findRequiredViewAsType(source, R.id.static_layout, "field 'static_layout'", LinearLayout.class);
    target.dynmic_layout = Utils.findRequiredViewAsType(source, R.id.dynmic_layout, "field 'dynmic_layout'", RelativeLayout.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_zipcode = Utils.findRequiredViewAsType(source, R.id.txt_zipcode, "field 'txt_zipcode'", TextView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.store_icon = Utils.findRequiredViewAsType(source, R.id.store_icon, "field 'store_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    Splash target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.static_layout = null;
    target.dynmic_layout = null;
    target.txt_address = null;
    target.txt_zipcode = null;
    target.store_name = null;
    target.txt_copyright = null;
    target.store_icon = null;
  }
}
