/*
 * Runnable that, when run, reports status -7 through the client reached via the given callback's
 * owner.
 */
package com.talbenex.paymentmodule;

final class PaymentTask implements Runnable {
    private JavascriptResultCallback target;

    PaymentTask (JavascriptResultCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.owner.client.dispatchStatus(-7);
    }
}
