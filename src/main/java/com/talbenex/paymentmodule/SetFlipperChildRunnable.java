package com.talbenex.paymentmodule;

import android.widget.ViewFlipper;

/**
 * Used to set the 'current' branch of the page flipper
 */
final class SetFlipperChildRunnable implements Runnable {
    private ViewFlipper flipper;
    private int child;

    SetFlipperChildRunnable(PaymentDialog dlg, ViewFlipper flipper, int child) {
        this.flipper = flipper;
        this.child = child;
    }

    @Override
    public final void run() {
        flipper.setDisplayedChild(this.child);
    }
}
