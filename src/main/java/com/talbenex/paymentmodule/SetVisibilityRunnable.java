package com.talbenex.paymentmodule;

/**
 * Used to control the visibility of the message view
 */
final class SetVisibilityRunnable implements Runnable {
    private int visibility;
    private PaymentDialog dialog;

    SetVisibilityRunnable(PaymentDialog dlg, int visibility) {
        this.dialog = dlg;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        dialog.messageView.setVisibility(this.visibility);
    }
}
