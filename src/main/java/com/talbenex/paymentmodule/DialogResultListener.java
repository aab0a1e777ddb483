/*
 * Holds one shared listener that routes transaction outcomes. If page settings are present and the
 * result is a success or a failure, it moves the stage to ResultState and refreshes the current
 * dialog. Any other outcome dismisses the dialog, marks the stage as cancelled and notifies the
 * delegate.
 */
package com.talbenex.paymentmodule;

import android.app.Dialog;

final class DialogResultListener implements OnInternalTransactionResultListener {

    private static OnInternalTransactionResultListener instance;
    static OnInternalTransactionResultListener getInstance() {
        return instance;
    }

    static {
        // The static initialiser creates the instance once, so getInstance returns it as soon as
        // the class is loaded.
        instance = new DialogResultListener();
    }

    private static void dismissAndCancel() {

        Dialog d = PaymentDialog.getCurrentDialog();
        // When there is no current dialog, nothing is dismissed and the stage is left unchanged.
        if (d != null) {
            d.dismiss();

            // Mark the state as cancelled
            PaymentState.getInstance().setState(PaymentStage.CancelledState);
        }
    }


    @Override
    public final void Accepted(TransactionResult result) {

        PaymentState state = PaymentState.getInstance();
        // The result is stored before either branch, so the results page and the delegate both
        // read the same value.
        state.setResult(result);

        if (state.getPageSettings() != null &&
                (result == TransactionResult.Succeeded || result == TransactionResult.Failed)) {
            // Show the results on the UI
            state.setState(PaymentStage.ResultState);

            PaymentDialog dialog = PaymentDialog.getCurrent();
            if (dialog != null) {
                dialog.refresh();
            }

        } else {
            // Remove the dialog from view
            dismissAndCancel();

            // Have delegate do something on the result
            state.notifyResult();
        }
    }
}
