package com.talbenex.paymentmodule;

import com.talbenex.paymentmodule.PxPay.GenerateRequestResultListener;
import com.talbenex.paymentmodule.PxPay.ProcessResponseResultListener;

/**
 * Provides a wrapper that converts the result of the Complete operation to a PaymentResponse
 * object
 */
final class ProcessResponseAdapter implements GenerateRequestResultListener {

    private ProcessResponseResultListener listener;

    /**
     * Constructs a new ProcessResponseAdapter
     */
    ProcessResponseAdapter(ProcessResponseResultListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the raw response to a PaymentResponse, and forwards the information to the
     * appropriate ProcessResponseResultListener
     */
    @Override
    public final void onResult(TransactionResult result, String body) {

        if (result != TransactionResult.Succeeded) {
            listener.onResult(result, null);
            return;
        }

        // Attempt to convert the input data to a PaymentResponse
        try {
            PaymentResponse resp = new PaymentResponse(body);

            // Notify the listener of success
            listener.onResult(TransactionResult.Succeeded, resp);

        } catch (Exception ex) {
            // Forward an error
            listener.onResult(TransactionResult.CannotParseTheResponse, null);
        }
    }
}
