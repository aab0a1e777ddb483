/*
 * Forwards each click to the held payment dialog's submitTransaction method; the clicked view
 * itself is not used.
 */
package com.talbenex.paymentmodule;

import android.view.View;

/**
 * Used to initiate a transaction
 */
final class SubmitClickListener implements View.OnClickListener {

    private PaymentDialog dialog;

    SubmitClickListener(PaymentDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View tw) {
        dialog.submitTransaction();
    }
}
