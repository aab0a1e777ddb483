/*
 * Binds a PaymentActivity's card, tax, total, address and payment-type views by id, hooks two of
 * them to click methods, and undoes this in unbind. The constructor writes each found view into a
 * target field. proceed_to_pay_txt and spinnerLayout also get debounced listeners that call
 * proceedToPay and performSpinnerClick, and they are kept in this object's fields so unbind can
 * detach them. unbind is valid once after construction; it clears every target field and both
 * listeners.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeated unbind throw.
   */
  private PaymentActivity target;

  /**
   * Held only so unbind can remove the proceed listener; view7f0902cc plays the same role for the
   * spinner layout.
   */
  private View view7f09024a;

  private View view7f0902cc;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Searches the activity's decor view, so setContentView must have run; any id not found in the
    // window throws at this point.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A failing lookup throws IllegalStateException naming the field in its message. Fields bound
   * before the failure stay set, and later ones stay unset.
   */
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // Scratch reference reused for the two clickable views.
    View view;
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cartLayout, "field 'cartLayout'", LinearLayout.class);
    target.et_cardNumber = Utils.findRequiredViewAsType(source, R.id.et_cardNumber, "field 'et_cardNumber'", EditText.class);
    target.et_cardExpiryMonth = Utils.findRequiredViewAsType(source, R.id.et_cardExpiryMonth, "field 'et_cardExpiryMonth'", EditText.class);
    target.et_cardExpiryYear = Utils.findRequiredViewAsType(source, R.id.et_cardExpiryYear, "field 'et_cardExpiryYear'", EditText.class);
    target.cardDetailsLayout = Utils.findRequiredViewAsType(source, R.id.cardDetailsLayout, "field 'cardDetailsLayout'", LinearLayout.class);
    target.rewardsApplied_txt = Utils.findRequiredViewAsType(source, R.id.rewardsApplied_txt, "field 'rewardsApplied_txt'", TextView.class);
    // One lookup serves both the field and the click method; the description names both, so an
    // error message covers either use.
    view = Utils.findRequiredView(source, R.id.proceed_to_pay_txt, "field 'proceed_to_pay_txt' and method 'proceedToPay'");
    target.proceed_to_pay_txt = Utils.castView(view, R.id.proceed_to_pay_txt, "field 'proceed_to_pay_txt'", TextView.class);
    view7f09024a = view;
    // Debounced listener: a second tap arriving before clicks are re-enabled on the main thread
    // does not call proceedToPay again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.proceedToPay();
      }
    });
    target.paymentMessage = Utils.findRequiredViewAsType(source, R.id.paymentMessage, "field 'paymentMessage'", TextView.class);
    target.provincialtaxLayout = Utils.findRequiredViewAsType(source, R.id.provincialtaxLayout, "field 'provincialtaxLayout'", LinearLayout.class);
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", LinearLayout.class);
    target.provincialtax = Utils.findRequiredViewAsType(source, R.id.provincialtax, "field 'provincialtax'", TextView.class);
    // The radio group and the three radio buttons below are looked up independently, and each must
    // exist with its exact type or construction fails.
    target.paymentTypeRadioGrp = Utils.findRequiredViewAsType(source, R.id.paymentTypeRadioGrp, "field 'paymentTypeRadioGrp'", RadioGroup.class);
    target.radio_creditcard = Utils.findRequiredViewAsType(source, R.id.radio_creditcard, "field 'radio_creditcard'", RadioButton.class);
    target.radio_paypal = Utils.findRequiredViewAsType(source, R.id.radio_paypal, "field 'radio_paypal'", RadioButton.class);
    target.radio_cardKnox = Utils.findRequiredViewAsType(source, R.id.radio_cardKnox, "field 'radio_cardKnox'", RadioButton.class);
    target.rewardsAppliedLayout = Utils.findRequiredViewAsType(source, R.id.rewardsAppliedLayout, "field 'rewardsAppliedLayout'", LinearLayout.class);
    target.rewardsSelected_txt = Utils.findRequiredViewAsType(source, R.id.rewardsSelected_txt, "field 'rewardsSelected_txt'", TextView.class);
    target.saleTaxLayout = Utils.findRequiredViewAsType(source, R.id.saleTaxLayout, "field 'saleTaxLayout'", LinearLayout.class);
    // Bound as a RelativeLayout and made clickable through performSpinnerClick; the Spinner at
    // R.id.spinner is bound separately and gets no listener here.
    view = Utils.findRequiredView(source, R.id.spinnerLayout, "field 'spinnerLayout' and method 'performSpinnerClick'");
    target.spinnerLayout = Utils.castView(view, R.id.spinnerLayout, "field 'spinnerLayout'", RelativeLayout.class);
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.performSpinnerClick();
      }
    });
    target.llShipingAddress = Utils.findRequiredViewAsType(source, R.id.llShipingAddress, "field 'llShipingAddress'", LinearLayout.class);
    target.llBillingAddress = Utils.findRequiredViewAsType(source, R.id.llBillingAddress, "field 'llBillingAddress'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
    // shippingExpandLayout must be a TextView in the layout, and billingExpandLayout below follows
    // the same rule.
    target.shippingExpandLayout = Utils.findRequiredViewAsType(source, R.id.shippingExpandLayout, "field 'shippingExpandLayout'", TextView.class);
    // btnAddNewAddress and btnChangeAddress1 receive no listener from this class, unlike the two
    // views wired above.
    target.btnAddNewAddress = Utils.findRequiredViewAsType(source, R.id.btnAddNewAddress, "field 'btnAddNewAddress'", AppCompatButton.class);
    target.btnChangeAddress1 = Utils.findRequiredViewAsType(source, R.id.btnChangeAddress1, "field 'btnChangeAddress1'", AppCompatButton.class);
    target.billingExpandLayout = Utils.findRequiredViewAsType(source, R.id.billingExpandLayout, "field 'billingExpandLayout'", TextView.class);
    target.saletax = Utils.findRequiredViewAsType(source, R.id.saletax, "field 'saletax'", TextView.class);
    target.shipping = Utils.findRequiredViewAsType(source, R.id.shipping, "field 'shipping'", TextView.class);
    target.ordertotal = Utils.findRequiredViewAsType(source, R.id.ordertotal, "field 'ordertotal'", TextView.class);
    target.none_selected = Utils.findRequiredViewAsType(source, R.id.none_selected, "field 'none_selected'", TextView.class);
    target.txtShipFirstName = Utils.findRequiredViewAsType(source, R.id.txtShipFirstName, "field 'txtShipFirstName'", TextView.class);
    target.txtShipMobile = Utils.findRequiredViewAsType(source, R.id.txtShipMobile, "field 'txtShipMobile'", TextView.class);
    target.txtShipAddress = Utils.findRequiredViewAsType(source, R.id.txtShipAddress, "field 'txtShipAddress'", TextView.class);
    target.txtBillFirstName = Utils.findRequiredViewAsType(source, R.id.txtBillFirstName, "field 'txtBillFirstName'", TextView.class);
    target.txtBillShipMobile = Utils.findRequiredViewAsType(source, R.id.txtBillShipMobile, "field 'txtBillShipMobile'", TextView.class);
    target.txtBillAddress = Utils.findRequiredViewAsType(source, R.id.txtBillAddress, "field 'txtBillAddress'", TextView.class);
    // btnAddAddress is checked as a TextView, so the view with this id may be any TextView
    // subclass.
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btnAddAddress, "field 'btnAddAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first; calling unbind a second time throws on the
    // null check.
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 38 target fields are cleared, so any code in PaymentActivity that runs after unbind and
    // reads them gets null.
    target.cartLayout = null;
    target.et_cardNumber = null;
    target.et_cardExpiryMonth = null;
    target.et_cardExpiryYear = null;
    target.cardDetailsLayout = null;
    target.rewardsApplied_txt = null;
    target.proceed_to_pay_txt = null;
    target.paymentMessage = null;
    target.provincialtaxLayout = null;
    target.paymentLayout = null;
    target.provincialtax = null;
    target.paymentTypeRadioGrp = null;
    target.radio_creditcard = null;
    target.radio_paypal = null;
    target.radio_cardKnox = null;
    target.rewardsAppliedLayout = null;
    target.rewardsSelected_txt = null;
    target.saleTaxLayout = null;
    target.spinnerLayout = null;
    target.llShipingAddress = null;
    target.llBillingAddress = null;
    target.spinner = null;
    target.subtotal = null;
    target.shippingExpandLayout = null;
    target.btnAddNewAddress = null;
    target.btnChangeAddress1 = null;
    target.billingExpandLayout = null;
    target.saletax = null;
    target.shipping = null;
    target.ordertotal = null;
    target.none_selected = null;
    target.txtShipFirstName = null;
    target.txtShipMobile = null;
    target.txtShipAddress = null;
    target.txtBillFirstName = null;
    target.txtBillShipMobile = null;
    target.txtBillAddress = null;
    target.btnAddAddress = null;

    // Each listener captured the target, so it is removed before its view reference is dropped;
    // otherwise the view would keep the activity reachable.
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
  }
}
