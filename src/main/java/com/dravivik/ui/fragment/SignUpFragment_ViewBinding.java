/*
 * Binds SignUpFragment's sign-up form views and its sign-up click handler to its layout, and
 * unwires them in unbind.
 */
package com.dravivik.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Binds the sign-up form's views and routes taps on the sign-up button to SignUpFragment.signup
 * until unbind.
 */
public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the check in unbind uses to detect a repeated call.
   */
  private SignUpFragment target;

  /**
   * Keeps the button view so unbind can remove the click listener it set. Without it the button
   * would keep a reference to the fragment.
   */
  private View signupView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // Each form field is required. A missing or mistyped id throws here with the field name,
    // before any listener is attached.
    target.et_fname = Utils.findRequiredViewAsType(source, R.id.et_fname, "field 'et_fname'", EditText.class);
    target.et_lname = Utils.findRequiredViewAsType(source, R.id.et_lname, "field 'et_lname'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_confirmpass = Utils.findRequiredViewAsType(source, R.id.et_confirmpass, "field 'et_confirmpass'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // One lookup serves both the signup field and its click handler. The view is cast to a Button
    // only for the field; the listener goes on the plain view.
    view = Utils.findRequiredView(source, R.id.signup, "field 'signup' and method 'signup'");
    target.signup = Utils.castView(view, R.id.signup, "field 'signup'", Button.class);
    signupView = view;
    // The debouncing listener drops a second tap that arrives before its pending re-enable has
    // run, so a quick double tap calls signup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click calls the fragment captured at construction. It works only while bound,
        // because unbind removes this listener.
        target.signup();
      }
    });
    target.txt_guestwelcome = Utils.findRequiredViewAsType(source, R.id.txt_guestwelcome, "field 'txt_guestwelcome'", TextView.class);
    // Both password toggle icons are bound here, but no click handler is wired for them in this
    // class.
    target.iv_toggle_password = Utils.findRequiredViewAsType(source, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
    target.iv_toggle_password_two = Utils.findRequiredViewAsType(source, R.id.iv_toggle_password_two, "field 'iv_toggle_password_two'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // Throws on a second call, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fname = null;
    target.et_lname = null;
    target.et_email = null;
    target.et_password = null;
    target.et_confirmpass = null;
    target.et_phone = null;
    target.signup = null;
    target.txt_guestwelcome = null;
    target.iv_toggle_password = null;
    target.iv_toggle_password_two = null;

    // The listener is removed after the fields are nulled. signupView is always set by the
    // constructor, so it is non-null on the first unbind.
    signupView.setOnClickListener(null);
    signupView = null;
  }
}
