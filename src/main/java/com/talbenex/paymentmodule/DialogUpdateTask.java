package com.talbenex.paymentmodule;

/**
 A runnable that shows the transaction result on the payment dialog.
 */
final class DialogUpdateTask implements Runnable {

    private PaymentDialog dialog;

    DialogUpdateTask(PaymentResultHandler owner, PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.showResult();
    }
}
