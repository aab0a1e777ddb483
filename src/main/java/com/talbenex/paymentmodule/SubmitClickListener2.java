/*
 * Submit handler for the card form. Once validation passes, it switches to the progress view and
 * hides both buttons and the keyboard. It then reads and wipes each card field into a request map
 * and submits it, with DialogResultListener receiving the outcome.
 */
package com.talbenex.paymentmodule;

import android.view.View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SubmitClickListener2 implements View.OnClickListener {

    private CardDetailsPage page;

    SubmitClickListener2(CardDetailsPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {

        // On a failed validation the form stays as it is, with the error marked on the field that
        // failed.
        if (!page.validateCardDetails()) {
            return;
        }

        page.dialog.showView(R.id.transactionInProcessView);

        page.dialog.setSubmitButtonState("", View.GONE, null);
        page.dialog.setBackButtonState("",View.GONE, null);

        page.hideKeyboard(page.dialog.getSubmitButton());

        TransactionDetails data = PaymentState.getInstance().getTransactionDetails();
        Map<String, String> dict = new HashMap<String, String>();
        dict.put("PostUsername", data.getUsername());
        dict.put("PostPassword", data.getPassword());
        // Each read overwrites its field with spaces, so the card data does not stay in the form
        // after submission.
        dict.put("CardHolderName", page.readAndWipeText(R.id.cardHolderText));
        dict.put("CardNumber", page.readAndWipeText(R.id.cardNumberText));
        dict.put("Amount", data.getAmount().toPlainString());

        Integer month = Integer.parseInt(page.readAndWipeText(R.id.expiryMonthText));
        Integer year  = Integer.parseInt(page.readAndWipeText(R.id.expiryYearText));

        // Month and year are packed as two digits each; month 7 and year 27 give "0727".
        dict.put("DateExpiry", String.format(Locale.US, "%02d%02d", month, year));

        // Card verification code
        dict.put("Cvc2", page.readAndWipeText(R.id.cardCvcText));
        dict.put("Cvc2Presence", "1");

        dict.put("InputCurrency", data.getCurrency().getCurrencyCode());

        if (data.getIsRecurring()) {
            dict.put("ClientType", "Recurring");
        }

        // EnableAddBillCard is always sent, as either 1 or 0.
        if (data.isEnableAddBillCard()) {
            dict.put("EnableAddBillCard", "1");
        } else {
            dict.put("EnableAddBillCard", "0");
        }

        // An empty BillingId is left out of the request.
        if (!data.getBillingId().isEmpty()) {
            dict.put("BillingId", data.getBillingId());
        }

        dict.put("TxnId", data.getTxnId());

        if (data.getMerchantRef() != null) {
            dict.put("MerchantReference", data.getMerchantRef());
        }

        dict.put("TxnType", PaymentState.getInstance().getMerchantData());

        dict.put("ClientVersion",
                "Android 0.5.0");

        TransactionStatusChecker.getInstance().submit(
                dict,
                DialogResultListener.getInstance(),
                PaymentState.getInstance());
    }
}
