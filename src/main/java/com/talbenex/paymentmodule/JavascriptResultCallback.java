/*
 * Receives the page HTML produced by an evaluated script. When that HTML contains the exception
 * marker text, it schedules a PaymentTask on the dialog activity's UI thread.
 */
package com.talbenex.paymentmodule;

import android.webkit.ValueCallback;

/**
 * Used to manage Javascript call outs
 */
final class JavascriptResultCallback implements ValueCallback {

    final PaymentWebViewClient client;

    JavascriptResultCallback(PaymentWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void onReceiveValue(Object returnVal) {

        // Attempt to process exceptions
        String inputText = (String) returnVal;

        if (null != inputText) {
            if (inputText.contains("Payment Express Exception")) {
                PaymentDialog dialog = PaymentDialog.getInstance();
                if ((null != dialog) && (null != dialog.getActivity())) {
                    // When no dialog or activity exists, the marker is ignored.
                    dialog.getActivity().runOnUiThread(new PaymentTask(this));
                }
            }
        }
    }
}
