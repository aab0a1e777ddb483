/*
 * Handles the back button on the card details form: it hides the soft keyboard, dismisses the
 * dialog, and then reports a user cancellation to the result handler held in the shared payment
 * state, if one is set.
 */
package com.talbenex.paymentmodule;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private CardDetailsPage page;

    BackClickListener(CardDetailsPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {

        page.hideKeyboard(page.dialog.getBackButton());

        page.dialog.dismiss();

        // Explicitly cancel the transaction
        TransactionResultHandler handler =
                PaymentState.getInstance().getResultHandler();

        // With no handler set, the dialog is still dismissed but the cancellation goes unreported.
        if (handler != null) {
            // Report that the user has navigated away from the page
            handler.onResultReceived(new TransactionResultDetails(TransactionResult.CancelledByUser));
        }
    }
}
