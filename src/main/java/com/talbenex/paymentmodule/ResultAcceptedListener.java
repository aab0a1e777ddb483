/*
 * Stores the transaction result in the shared payment state and notifies the delegate at once,
 * without touching any dialog.
 */
package com.talbenex.paymentmodule;

final class ResultAcceptedListener implements OnInternalTransactionResultListener {

    @Override
    public final void Accepted(TransactionResult result) {
        PaymentState state = PaymentState.getInstance();
        state.setResult(result);
        state.notifyResult();
    }
}
