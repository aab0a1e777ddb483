/*
 * Status change listener that ignores every update it receives.
 */
package com.talbenex.paymentmodule;

final class NoOpStatusChangeListener implements StatusChangeListener {

    @Override
    public final void onStatusChanged(Integer statusCode, Integer statusDetail) {
        // Do nothing
    }
}
