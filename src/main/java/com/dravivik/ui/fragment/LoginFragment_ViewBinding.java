/*
 * Binds LoginFragment's login form views and its login and forgot-password click handlers to its
 * layout, and unwires them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Fills six view fields of the LoginFragment passed in and wires its login and forgot-password
 * taps; unbind clears the fields, then removes both listeners, and works once.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View btnLoginView;

  /**
   * The forgot-password view has no field on the fragment, so this reference is the only way
   * unbind can remove its listener.
   */
  private View tvForgotPasswordView;

  /**
   * Searches the given view, for example the fragment's inflated root, so all ids must be inside
   * it.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so the exception for a missing btn_login
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // Debounced: a second tap that comes before the main thread re-enables clicks is dropped, so a
    // fast double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.iv_toggle_password = Utils.findRequiredViewAsType(source, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
    target.rememberme_checkbox = Utils.findRequiredViewAsType(source, R.id.rememberme_checkbox, "field 'rememberme_checkbox'", CheckBox.class);
    target.txt_welcome = Utils.findRequiredViewAsType(source, R.id.txt_welcome, "field 'txt_welcome'", TextView.class);
    // Only the method is named, because this view is wired for clicks but not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'forgotPassword'");
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A repeated unbind throws here, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; a field added in the constructor needs a
    // matching line here.
    target.btn_login = null;
    target.et_email = null;
    target.et_password = null;
    target.iv_toggle_password = null;
    target.rememberme_checkbox = null;
    target.txt_welcome = null;

    // Removing the listeners releases their captured reference to the fragment, so the views no
    // longer keep it reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
