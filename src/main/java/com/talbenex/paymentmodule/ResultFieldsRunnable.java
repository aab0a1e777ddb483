/*
 * Fills the payment dialog's result page from the shared response map in PaymentState: the
 * response text, an approved or declined icon, and one row per result field. PaymentPageController
 * posts it to the result table so that it runs on the UI thread once the views exist. Each row is
 * shown or hidden according to the current page settings, and addResultField receives the map key
 * to read. The method ends by requesting a relayout so the added rows are measured.
 */
package com.talbenex.paymentmodule;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Used to populate the result fields within the dialog
 */
final class ResultFieldsRunnable implements Runnable {

    private Dialog dialog;
    private TableLayout layout;
    private PaymentPageController controller;

    ResultFieldsRunnable(PaymentPageController controller, Dialog dialog, TableLayout layout) {
        this.controller = controller;
        this.dialog = dialog;
        this.layout = layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // Extract the global data
        Map responseMap = PaymentState.getInstance().getResponseMap();

        // Set the result text
        TextView txtResponseMsg = (TextView) dialog.findViewById(R.id.transactionResultText);
        txtResponseMsg.setText(PxPayXmlClient.getNestedValue(responseMap, "ResponseText"));

        // Assign the result icon
        ImageView img = (ImageView) dialog.findViewById(R.id.transactionResultIcon);
        // Only the exact string "1" under Success selects the approved icon; any other value shows
        // declined.
        img.setImageResource(PxPayXmlClient.getNestedValue(responseMap, "Success").equals("1") ? R.drawable.approved : R.drawable.declined);

        // Set the content of the result table; this will vary depending on the operation
        TransactionResultPageSettings pageSettings = PaymentState.getInstance().getPageSettings();

        // Page settings must be set and not yet cleared by PaymentState.reset, which publishResult
        // calls. The first argument is true when the settings do not hide the field. The string id
        // labels the row. The slash-separated key is a path into the response, for example
        // Transaction/Amount for the Amount value under Transaction.
        controller.dialog.addResultField(!pageSettings.isHideAmount(), R.string.response_amount_text, "Transaction/Amount", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideCurrency(), R.string.response_currency_text, "Transaction/CurrencyName", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideMerchantRef(), R.string.response_merchant_ref_text, "Transaction/MerchantReference", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideCardNumber(), R.string.response_card_number_text, "Transaction/CardNumber", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideCardHolderName(), R.string.response_card_holder_text, "Transaction/CardHolderName", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideCardType(), R.string.response_card_type_text, "Transaction/CardName", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideTxnRef(), R.string.response_transaction_ref_text, "TxnRef", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideTxnType(), R.string.response_transaction_type_text, "Transaction/TxnType", responseMap, layout, dialog);
        controller.dialog.addResultField(!pageSettings.isHideAuthCode(), R.string.response_auth_code_text, "Transaction/AuthCode", responseMap, layout, dialog);
        // HelpText and TxnRef are read from the top level of the response, unlike the Transaction/
        // fields above.
        controller.dialog.addResultField(!pageSettings.isHideHelpText(), R.string.response_help_text, "HelpText", responseMap, layout, dialog);

        // Enforce a relayout on the dialog
        layout.requestLayout();
    }
}
