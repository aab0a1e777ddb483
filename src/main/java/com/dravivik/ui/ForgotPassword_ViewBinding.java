/*
 * Binds ForgotPassword's email field and its submit click handler to its layout, and unwires them
 * in unbind.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  /**
   * Kept so unbind can take the click listener off the same view it was set on.
   */
  private View btnSubmitView;

  public ForgotPassword_ViewBinding(ForgotPassword target) {
    // Looks views up under the activity's window decor view, so the layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if no view has this id or it is not an EditText.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'forgotPassword'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a quick second tap, so forgotPassword is not run twice from
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassword target = this.target;
    // A second unbind call throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.btn_submit = null;

    // Removing the listener drops the reference it holds to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
