/*
 * Binds ChangePassword's password form views and its submit click handler to its layout, and
 * unwires them in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

/**
 * Butter Knife binding. The submit button is looked up once, both for its field and for a
 * debouncing click listener that calls forgotPassword. Then the two password fields and their
 * toggle icons are bound, and any required id missing from the layout throws. unbind nulls the
 * fields, detaches the listener from the kept button view and refuses a second call.
 */
public class ChangePassword_ViewBinding implements Unbinder {
  private ChangePassword target;

  /**
   * Kept so unbind can still reach the button and detach its listener after the field is nulled.
   */
  private View btnSubmitView;

  public ChangePassword_ViewBinding(ChangePassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassword_ViewBinding(final ChangePassword target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the description names both for the
    // error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'forgotPassword'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // Butter Knife's debouncing listener drops further taps until the main thread re-enables it
    // after the first, so a quick double tap calls forgotPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_confirmpass = Utils.findRequiredViewAsType(source, R.id.et_confirmpass, "field 'et_confirmpass'", EditText.class);
    target.iv_toggle_password = Utils.findRequiredViewAsType(source, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
    target.iv_toggle_password_two = Utils.findRequiredViewAsType(source, R.id.iv_toggle_password_two, "field 'iv_toggle_password_two'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.et_password = null;
    target.et_confirmpass = null;
    target.iv_toggle_password = null;
    target.iv_toggle_password_two = null;

    // Detaching the listener stops the button from holding a reference to the activity after
    // unbind.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
