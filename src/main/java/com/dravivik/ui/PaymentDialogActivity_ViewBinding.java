/*
 * Binds a PaymentDialogActivity's card entry fields, payment-type radio buttons and message text
 * by id. It wires closeIcon to close and proceed_to_pay_txt to proceedToPay through debounced
 * listeners. Those two views are kept here so unbind, which may run once, can remove the listeners
 * after clearing the eleven target fields.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class PaymentDialogActivity_ViewBinding implements Unbinder {
  private PaymentDialogActivity target;

  /**
   * Used only by unbind to detach the close listener; view7f09024a plays the same role for the
   * proceed view.
   */
  private View view7f0900f6;

  private View view7f09024a;

  public PaymentDialogActivity_ViewBinding(PaymentDialogActivity target) {
    // Looks up ids in the whole window through the decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDialogActivity_ViewBinding(final PaymentDialogActivity target, View source) {
    this.target = target;

    View view;
    target.et_cardNumber = Utils.findRequiredViewAsType(source, R.id.et_cardNumber, "field 'et_cardNumber'", EditText.class);
    target.et_cardExpiryMonth = Utils.findRequiredViewAsType(source, R.id.et_cardExpiryMonth, "field 'et_cardExpiryMonth'", EditText.class);
    target.et_cardExpiryYear = Utils.findRequiredViewAsType(source, R.id.et_cardExpiryYear, "field 'et_cardExpiryYear'", EditText.class);
    target.cardDetailsLayout = Utils.findRequiredViewAsType(source, R.id.cardDetailsLayout, "field 'cardDetailsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon' and method 'close'");
    // Here closeIcon must be an ImageView; the lookup throws if the view with this id has another
    // type.
    target.closeIcon = Utils.castView(view, R.id.closeIcon, "field 'closeIcon'", ImageView.class);
    view7f0900f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.proceed_to_pay_txt, "field 'proceed_to_pay_txt' and method 'proceedToPay'");
    target.proceed_to_pay_txt = Utils.castView(view, R.id.proceed_to_pay_txt, "field 'proceed_to_pay_txt'", TextView.class);
    view7f09024a = view;
    // Debounced like the close listener, so a quick double tap calls proceedToPay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.proceedToPay();
      }
    });
    target.paymentMessage = Utils.findRequiredViewAsType(source, R.id.paymentMessage, "field 'paymentMessage'", TextView.class);
    target.paymentTypeRadioGrp = Utils.findRequiredViewAsType(source, R.id.paymentTypeRadioGrp, "field 'paymentTypeRadioGrp'", RadioGroup.class);
    target.radio_creditcard = Utils.findRequiredViewAsType(source, R.id.radio_creditcard, "field 'radio_creditcard'", RadioButton.class);
    target.radio_paypal = Utils.findRequiredViewAsType(source, R.id.radio_paypal, "field 'radio_paypal'", RadioButton.class);
    target.radio_cardKnox = Utils.findRequiredViewAsType(source, R.id.radio_cardKnox, "field 'radio_cardKnox'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PaymentDialogActivity target = this.target;
    // A null target means unbind already ran; the check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_cardNumber = null;
    target.et_cardExpiryMonth = null;
    target.et_cardExpiryYear = null;
    target.cardDetailsLayout = null;
    target.closeIcon = null;
    target.proceed_to_pay_txt = null;
    target.paymentMessage = null;
    target.paymentTypeRadioGrp = null;
    target.radio_creditcard = null;
    target.radio_paypal = null;
    target.radio_cardKnox = null;

    // Detaching each listener drops the reference to the target that the listener captured; both
    // views are non-null because the constructor assigned them.
    view7f0900f6.setOnClickListener(null);
    view7f0900f6 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
  }
}
