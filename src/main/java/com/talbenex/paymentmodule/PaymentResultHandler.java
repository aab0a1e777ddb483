/*
 * Receives the WebView's outcome callbacks for a payment page and turns them into a result stored
 * in the shared PaymentState. Load errors are mapped and reported at once. Success and fail URLs
 * pass their result token to the gateway through PxPayXmlClient, and the answer reaches
 * ResultProcessListener or ResultProcessListenerAlt.
 */
package com.talbenex.paymentmodule;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebViewClient;

/**
 Handles the callbacks from the WebView once the transaction has run, and updates or dismisses the payment dialog.
 */
final class PaymentResultHandler implements ResultCallback2 {

    private static ResultCallback2 instance = new PaymentResultHandler();

    static ResultCallback2 getInstance() {
        return PaymentResultHandler.instance;
    }

    @Override
    public final void onLoadError(int errcode) {
        PaymentState state = PaymentState.getInstance();

        // A timeout maps to TimeoutError; every other WebView error code maps to ConnectionError.
        state.setResult(errcode == WebViewClient.ERROR_TIMEOUT ? TransactionResult.TimeoutError : TransactionResult.ConnectionError);

        // Dismissing comes before notifyResult so that, when a dialog is showing, the state is
        // already DISMISSED when listeners are told.
        PaymentResultHandler.dismissPaymentDialog();
        state.notifyResult();
    }

    /**
     @param url the success URL; its "result" query parameter is sent back to the gateway for processing.
     */
    @Override
    public final void onSuccessUrl(String url) {
        PaymentState state = PaymentState.getInstance();
        Uri myUri = Uri.parse(url);
        String result = myUri.getQueryParameter("result");

        // The call only queues the request, so this method returns before the gateway answers; the
        // outcome arrives later through ResultProcessListener.
        PxPayXmlClient.processResponse(state.getTransactionDetails().getUsername(), state.getTransactionDetails().getPassword(), result, PaymentPageController.gatewayUrl, new ResultProcessListener(this));
    }

    @Override
    public final void onFailUrl(String url) {
        PaymentState state = PaymentState.getInstance();
        Uri myUri = Uri.parse(url);
        String result = myUri.getQueryParameter("result");

        PxPayXmlClient.processResponse(state.getTransactionDetails().getUsername(), state.getTransactionDetails().getPassword(), result, PaymentPageController.gatewayUrl, new ResultProcessListenerAlt(this));
    }

    static void dismissPaymentDialog() {
        Dialog dialog = PaymentDialog.getDialog();

        if (dialog != null) {
            dialog.dismiss();
            PaymentState.getInstance().setState(PaymentState2.DISMISSED);
        }
    }
}
