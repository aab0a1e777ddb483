package com.talbenex.paymentmodule;

import android.view.View;

/**
 * Used to close the current dialog
 */
final class DismissClickListener implements View.OnClickListener {

    private PaymentPageController controller;

    DismissClickListener(PaymentPageController dlg) {
        this.controller = dlg;
    }

    /**
     * Invoked when the 'close' button is clicked on the final transaction result page
     */
    @Override
    public final void onClick(View tw) {
        controller.dialog.dismiss();
        PaymentState.getInstance().notifyResult();
    }
}
