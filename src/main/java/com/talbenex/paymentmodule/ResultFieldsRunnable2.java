/*
 * Fills the results page from the shared response map. It sets the response text, picks the
 * approved or declined icon, and then adds one row per result field in a fixed order. Each field's
 * show flag comes from the inverse of its hide setting. CardDetailsPage.showResults posts it, and
 * only after checking that the response map is non-empty and the table exists.
 */
package com.talbenex.paymentmodule;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Map;

final class ResultFieldsRunnable2 implements Runnable {

    private CardDetailsPage page;
    private Dialog dialog;
    private TableLayout layout;

    ResultFieldsRunnable2(CardDetailsPage page, Dialog dialog, TableLayout layout) {
        super();
        this.page = page;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void run() {

        final String keyName_ResponseText = "ResponseText";
        // Both keys, like the field keys below, are read through PxPayXmlClient.getNestedValue.
        final String keyName_IsApproved = "Transaction/Authorized";

        Map<String, Object> dict = PaymentState.getInstance().getResponseMap();

        // Pull out the response values from the results list
        ((TextView)dialog.findViewById(R.id.transactionResultText))
                .setText(PxPayXmlClient.getNestedValue(dict, keyName_ResponseText));

        // Did it complete successfully?
        boolean isAuthorized = PxPayXmlClient.getNestedValue(dict, keyName_IsApproved).equals("1");
        ((ImageView)dialog.findViewById(R.id.transactionResultIcon))
                .setImageResource(isAuthorized ? R.drawable.approved : R.drawable.declined);

        // settings is used without a null check, so page settings must be present whenever results
        // are shown.
        TransactionResultPageSettings settings = PaymentState.getInstance().getPageSettings();

        // Populate result fields
        page.dialog.addResultField(
                !settings.isHideAmount(),
                R.string.response_amount_text, "Transaction/Amount", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideCurrency(),
                R.string.response_currency_text, "Transaction/CurrencyName", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideMerchantRef(),
                R.string.response_merchant_ref_text, "Transaction/MerchantReference", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideCardNumber(),
                R.string.response_card_number_text, "Transaction/CardNumber", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideCardHolderName(),
                R.string.response_card_holder_text, "Transaction/CardHolderName", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideCardType(),
                R.string.response_card_type_text, "Transaction/CardName", dict, layout, dialog);
        // Unlike the other field keys, TxnRef and HelpText carry no Transaction/ prefix.
        page.dialog.addResultField(
                !settings.isHideTxnRef(),
                R.string.response_transaction_ref_text, "TxnRef", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideTxnType(),
                R.string.response_transaction_type_text, "Transaction/TxnType", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideAuthCode(),
                R.string.response_auth_code_text, "Transaction/AuthCode", dict, layout, dialog);
        page.dialog.addResultField(
                !settings.isHideHelpText(),
                R.string.response_help_text, "HelpText", dict, layout, dialog);

        // Asks for a new layout pass so the table is measured again after its fields are added.
        layout.requestLayout();
    }
}
