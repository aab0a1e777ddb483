package com.talbenex.paymentmodule;

import com.talbenex.paymentmodule.PxPay.GenerateRequestResultListener;

/**
 * Invoked when the PxPay request completes
 */
final class PxPayRequestListener implements GenerateRequestResultListener {

    /**
     * Reference to the owning page controller
     */
    final PaymentPageController owner;

    /**
     * Constructs a new object
     */
    PxPayRequestListener(PaymentPageController controller) {
        super();
        this.owner = controller;
    }

    /**
     * Displays the payment page in the web view
     */
    @Override
    public final void onResult(TransactionResult transactionResult, String url) {

        if (transactionResult != TransactionResult.Succeeded) {
            PaymentState state = PaymentState.getInstance();
            state.setResult(transactionResult);
            state.getResponseMap().put("_ExceptionText", url);
            state.notifyResult();

            this.owner.dialog.getDialog().dismiss();
            return;
        }

        // Display the page
        this.owner.webView.post(new LoadUrlRunnable(this, url));
    }
}
