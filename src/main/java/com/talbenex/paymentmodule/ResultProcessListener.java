/*
 * Takes the gateway's decoded answer to a success-URL result token and copies it into the shared
 * response map. It adjusts the result, then either shows the outcome in the payment dialog or
 * closes the dialog and notifies listeners.
 */
package com.talbenex.paymentmodule;

import java.util.HashMap;
import java.util.Map;

/**
 Processes the gateway's answer for the success URL.
 */
final class ResultProcessListener implements PxPay.ProcessResponseResultListener {

    private PaymentResultHandler owner;

    ResultProcessListener(PaymentResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(TransactionResult result, PaymentResponse response) {
        // With no response, only the result passed in is stored and the response map keeps its
        // earlier contents.
        if (response != null) {
            Map responseMap = PaymentState.getInstance().getResponseMap();

            responseMap.put("Success", response.getSuccess());
            responseMap.put("ReCo", response.getResponseCode().isEmpty() ? "00" : response.getResponseCode());
            responseMap.put("TxnRef", response.getTxnRef());
            responseMap.put("ResponseText", response.getResponseText());
            responseMap.put("HelpText", response.getResponseText());

            // Transaction details go into a nested map, so callers read them with paths such as
            // "Transaction/Amount" through getNestedValue.
            Map innerMap = new HashMap();

            innerMap.put("Amount", response.getAmount());
            innerMap.put("AuthCode", response.getAuthCode());
            innerMap.put("CardHolderName", response.getCardHolderName());
            innerMap.put("CardName", response.getCardName());
            innerMap.put("CardNumber", response.getCardNumber());
            innerMap.put("CardNumber2", response.getCardNumber2());
            innerMap.put("CurrencyName", response.getCurrencyName());
            innerMap.put("DpsBillingId", response.getDpsBillingId());
            innerMap.put("MerchantReference", response.getMerchantReference());
            innerMap.put("TxnType", response.getTxnType());
            innerMap.put("DateExpiry", response.getDateExpiry());

            responseMap.put("Transaction", innerMap);

            // A Succeeded result is downgraded to Failed when the response's Success flag is "0".
            if (result == TransactionResult.Succeeded && response.getSuccess().equals("0")) {
                result = TransactionResult.Failed;
            }
        }

        PaymentState state = PaymentState.getInstance();

        state.setResult(result);

        // When no page settings are held, the result is never shown in the dialog; the dialog is
        // closed and listeners are notified at once.
        if (state.getPageSettings() == null) {
            PaymentResultHandler.dismissPaymentDialog();
            state.notifyResult();
            return;
        } else if (result == TransactionResult.Succeeded || result == TransactionResult.Failed) {
            state.setState(PaymentState2.SHOWING_RESULT);
            PaymentDialog dialog = PaymentDialog.getInstance();
            dialog.getActivity().runOnUiThread(new DialogUpdateTask(owner, dialog));
            return;
        } else {
            // Any other result, such as an error from the gateway call, closes the dialog and
            // notifies listeners.
            PaymentResultHandler.dismissPaymentDialog();
            state.notifyResult();
        }
    }
}
