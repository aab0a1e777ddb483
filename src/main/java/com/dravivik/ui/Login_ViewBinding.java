/*
 * Binder that wires Login's annotated fields and click handlers to views found under a root view,
 * and undoes that wiring in unbind. Four views also get debounced listeners that forward to
 * loginClick, signupClick, createAccount and onFbClick. Those views are kept in fields so unbind
 * can detach the listeners. After unbind the activity's bound fields are null, and a second call
 * throws.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomViewPager;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View loginuplayoutView;

  private View signuplayoutView;

  private View accountSwitchTxtView;

  private View fbIconView;

  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the field and method in the
    // message; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.loginuplayout, "field 'loginuplayout' and method 'loginClick'");
    target.loginuplayout = Utils.castView(view, R.id.loginuplayout, "field 'loginuplayout'", LinearLayout.class);
    loginuplayoutView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after the
    // previous click, so a fast double tap runs loginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.signuplayout, "field 'signuplayout' and method 'signupClick'");
    target.signuplayout = Utils.castView(view, R.id.signuplayout, "field 'signuplayout'", LinearLayout.class);
    signuplayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupClick();
      }
    });
    // Views without handlers are assigned directly and need no stored reference for unbind.
    target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
    target.signupview = Utils.findRequiredView(source, R.id.signupview, "field 'signupview'");
    target.txt_login = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txt_login'", TextView.class);
    target.txt_signup = Utils.findRequiredViewAsType(source, R.id.txt_signup, "field 'txt_signup'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.signupprofileimg = Utils.findRequiredViewAsType(source, R.id.signupprofileimg, "field 'signupprofileimg'", CardView.class);
    target.profilepic = Utils.findRequiredViewAsType(source, R.id.img, "field 'profilepic'", ImageView.class);
    target.imageLayout = Utils.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'");
    view = Utils.findRequiredView(source, R.id.account_switch_txt, "field 'account_switch_txt' and method 'createAccount'");
    target.account_switch_txt = Utils.castView(view, R.id.account_switch_txt, "field 'account_switch_txt'", TextView.class);
    accountSwitchTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    // The Facebook icon has a handler but no field, so only the view is kept, to clear its
    // listener later.
    view = Utils.findRequiredView(source, R.id.fb_icon, "method 'onFbClick'");
    fbIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which marks the
    // binder as used.
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginuplayout = null;
    target.signuplayout = null;
    target.loginview = null;
    target.signupview = null;
    target.txt_login = null;
    target.txt_signup = null;
    target.pager = null;
    target.signupprofileimg = null;
    target.profilepic = null;
    target.imageLayout = null;
    target.account_switch_txt = null;

    // Removing the listeners stops the views from holding references back to the activity.
    loginuplayoutView.setOnClickListener(null);
    loginuplayoutView = null;
    signuplayoutView.setOnClickListener(null);
    signuplayoutView = null;
    accountSwitchTxtView.setOnClickListener(null);
    accountSwitchTxtView = null;
    fbIconView.setOnClickListener(null);
    fbIconView = null;
  }
}
