/*
 * Forwards each click to the held payment dialog's cancelTransaction method; the clicked view is
 * ignored.
 */
package com.talbenex.paymentmodule;

import android.view.View;

/**
 * Used to cancel the current transaction
 */
final class CancelClickListener implements View.OnClickListener {

    private PaymentDialog dialog;

    CancelClickListener(PaymentDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View tw) {
        dialog.cancelTransaction();
    }
}
