/*
 * Drives the card payment dialog through its stages. refreshState reads the stage from the shared
 * PaymentState and either submits at once, shows the card details form, shows the in-progress view
 * or shows results. A stored billing or card reference is charged at once, and so is a Complete
 * request. The form's buttons are wired by setupButtons to listeners that call back into
 * validateCardDetails, readAndWipeText and hideKeyboard. The terms and privacy pages reuse the
 * same dialog through a WebView, and the back button is switched so that it returns to the form.
 */
package com.talbenex.paymentmodule;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CardDetailsPage extends PaymentStepController {

    CardDetailsPage(PaymentDialog dialog) {
        super(dialog);
    }

    // Get the text from the specified view and "wipe" it.
    String readAndWipeText(int viewId) {

        // A view id that is absent from the dialog yields an empty string rather than an
        // exception.
        EditText view = (EditText)dialog.getDialog().findViewById(viewId);
        if (view == null) {
            return "";
        }

        Editable editable = view.getText();
        String value = editable.toString();

        // Builds a run of spaces as long as the text, so "4111" gets four spaces.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            sb.append(" ");
        }

        // Edits the Editable in place, turning every character into a space so the field keeps its
        // length but no longer holds the typed value; value was copied out beforehand, so the
        // returned text is the original.
        editable.replace(0, value.length(), sb.toString(), 0, value.length());

        return value;
    }

    /**
     * Closes the soft keyboard for the window that the given button belongs to, through the
     * activity's input method service.
     */
    void hideKeyboard(Button buttonInFocus) {

        InputMethodManager imm = (InputMethodManager)dialog.getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(buttonInFocus.getWindowToken(), 0);
    }

    /**
     * Loads the page into the terms WebView, sizes it, switches the dialog to the terms view and
     * replaces both buttons; the back listener gets the WebView so it can shrink it again when
     * returning to the form.
     */
    private void showWebPage(String url) {
        // Show the page in the WebView
        WebView view = (WebView)dialog.getDialog().findViewById(R.id.termsAndConditionsWebView);
        view.loadUrl(url);
        view.getSettings().setJavaScriptEnabled(true);

        DisplayMetrics m = new DisplayMetrics();
        dialog.getDialog().getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(m);

        // Make WebView occupy half the screen
        int halfScreenHeight = (m.heightPixels / 2);
        // The height is set on the existing layout params; a 1920-pixel-tall display gives 960
        // pixels, and integer division drops an odd pixel.
        view.getLayoutParams().height = halfScreenHeight;

        // Show appropriate views
        dialog.showView(R.id.termsAndConditionsView);

        // Hide the submit button
        dialog.setSubmitButtonState("", View.GONE, null);
        dialog.setBackButtonState(dialog.getString(R.string.btn_back_on_tac_page_name),
                View.VISIBLE, new TermsBackClickListener(this, view));
    }

    /**
     * Restores the form's submit and back buttons. It is called when the form is shown and when
     * leaving the terms page, because the web page, progress and result views all replace these
     * buttons.
     */
    final void setupButtons() {

        dialog.setSubmitButtonState(
                dialog.getString(R.string.btn_submit_name),
                View.VISIBLE,
                new SubmitClickListener2(this));

        dialog.setBackButtonState(dialog.getString(R.string.btn_back_on_card_details_name),
                View.VISIBLE, new BackClickListener(this));
    }

    /**
     * Switches to the form, shows the optional merchant description, sets the amount line, and
     * attaches input filters to the card number field.
     */
    private void showCardDetails() {

        dialog.showView(R.id.cardDetailsView);

        CharSequence customizedDescription =
                PaymentState.getInstance().getMessage();

        View cardDetailsDescriptionHolder = dialog.getDialog()
                .findViewById(R.id.cardDetailsDescriptionHolder);

        TextView cardDetailsDescriptionText = ((TextView)dialog
                .getDialog().findViewById(R.id.cardDetailsDescriptionText));

        // A null message hides the holder and also sets empty text, so a description from an
        // earlier showing does not linger.
        if (customizedDescription == null) {
            // Hide description
            cardDetailsDescriptionHolder.setVisibility(View.GONE);
            customizedDescription = "";
        } else {
            // Show description
            cardDetailsDescriptionHolder.setVisibility(View.VISIBLE);
        }

        cardDetailsDescriptionText.setText(customizedDescription);

        setupButtons();

        TextView txnAmountHint = (TextView)dialog.getDialog().findViewById(R.id.txnAmountHint);
        TextView txnAmountText = (TextView)dialog.getDialog().findViewById(R.id.txnAmountText);

        // data is used below without a null check, so transaction details must already be set when
        // the form is shown.
        TransactionDetails data = PaymentState.getInstance().getTransactionDetails();

        if (txnAmountText != null) {

            // The merchant data string also serves as the transaction type; for Tokenize and
            // Validate there is no amount to show, so the hint is hidden and a fixed message takes
            // the amount's place.
            String ActionComplete = PaymentState.getInstance().getMerchantData();

            if ("Tokenize".equals(ActionComplete) || "Validate".equals(ActionComplete)){

            if (txnAmountHint != null) {
            txnAmountHint.setVisibility(View.GONE);
            }
                if ("Tokenize".equals(ActionComplete)) {
                    txnAmountText.setText("Tokenizing the card");
                } else if ("Validate".equals(ActionComplete)) {
                    txnAmountText.setText("Validating the card");
                }
            } else {
                if (txnAmountHint != null) {
                    txnAmountHint.setVisibility(View.VISIBLE);
                }

                // Uses the default locale's currency layout with the transaction currency and its
                // default fraction digits; for example, 12.5 in US dollars under a US locale shows
                // as $12.50.
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setMaximumFractionDigits(data.getCurrency().getDefaultFractionDigits());
                format.setCurrency(data.getCurrency());
                // Show amount
                String amount = format.format(data.getAmount());
                txnAmountText.setText(amount);

            }
        }

        EditText cardNumberView = (EditText)dialog.getDialog().findViewById(R.id.cardNumberText);
        // The filters apply in array order, so non-digits are stripped before the length cap from
        // getMaxCardLength counts characters.
        if (cardNumberView != null) {
            // Filter out any non-digits from the card number field,
            // and also limit the length of the input
            cardNumberView.setFilters(new InputFilter[] {
                    new DigitsOnlyFilter(),
                    new InputFilter.LengthFilter(data.getMaxCardLength()) });
        }
    }

    /**
     * Checks the card number, the card holder name, the expiry month and then the expiry year, and
     * stops at the first failure, which puts an error on that field. A missing field view returns
     * false with no error shown. The result is true only when all four checks pass.
     */
    final boolean validateCardDetails() {

        Dialog d = dialog.getDialog();
        EditText cardNumberText = (EditText)d.findViewById(R.id.cardNumberText);
        if (cardNumberText == null) {
            return false;
        }

        boolean valid;
        // A card number that fails the Luhn check is rejected before any other field is looked at.
        valid = PxPayXmlClient.isLuhnValid(cardNumberText.getText().toString());

        if (!valid) {
            cardNumberText.setError(dialog.getString(R.string.error_invalidCardNumber));
            return false;
        }

        EditText cardHolderText = (EditText)d.findViewById(R.id.cardHolderText);
        if (cardHolderText == null) {
            return false;
        }

        // Reject a card holder name that contains a Luhn-valid card number
        // (spaces and dashes are ignored).

        String text = cardHolderText.getText().toString();
        // For example, "Card 4111-1111-1111-1111" becomes "Card4111111111111111", which holds a
        // single 16-digit run.
        text = text.replaceAll(" ", "");
        text = text.replaceAll("-", "");

        valid = true;

        // Runs are greedy and capped at 19 digits, so 25 digits in a row give one 19-digit match,
        // and the remaining 6 are too short to match.
        Pattern p = Pattern.compile("\\d{13,19}");
        Matcher m = p.matcher(text);

        while (m.find()) {
            String group = m.group();
            if (PxPayXmlClient.isLuhnValid(group)) {
                valid = false;
                break;
            }
        }

        if (!valid) {
            cardHolderText.setError(dialog.getString(R.string.error_invalidCardHolder));
            return false;
        }

        String month;
        String year;

        EditText expiryMonth = (EditText)d.findViewById(R.id.expiryMonthText);
        if (expiryMonth == null) {
            return false;
        }

        month = expiryMonth.getText().toString();
        int monthValue = 0;
        try {
            monthValue = Integer.parseInt(month);
        } catch (Exception e) {
            // Do nothing
        }

        // Empty or unparsable text leaves monthValue at 0, which this range check rejects along
        // with anything outside 1 to 12; "07" parses to 7 and passes.
        if (monthValue <= 0 || monthValue > 12) {
            expiryMonth.setError(dialog.getString(R.string.error_invalidExpiryMonth));
            return false;
        }

        EditText expiryYear = (EditText)d.findViewById(R.id.expiryYearText);
        if (expiryYear == null) {
            return false;
        }

        year = expiryYear.getText().toString();
        try {
            // Only whether the year parses is tested; the parsed value is discarded.
            Integer.parseInt(year);
        } catch (Exception e) {
            expiryYear.setError(dialog.getString(R.string.error_invalidExpiryYear));
            return false;
        }

        return true;
    }

    @Override
    final void refreshState() {
        // The base refresh runs first, and a service URL is selected before any branch below can
        // submit.
        super.refreshState();

        TransactionStatusChecker.getInstance().selectServiceUrl();

        PaymentState state = PaymentState.getInstance();
        // StartState may submit straight away, CardDetailsState shows the form,
        // TransactionInProcessState shows progress and ResultState shows results; any other stage
        // changes nothing here.
        switch (state.getState()) {
            case PaymentStage.StartState:

                TransactionDetails data = PaymentState.getInstance().getTransactionDetails();

                // Empty strings count as absent, so these getters must return non-null values.
                boolean hasBillingReference = (!data.getDpsBillingId().isEmpty() ||
                       ! data.getBillingId().isEmpty());

                boolean hasCardReference = !(data.getCardNumber2().isEmpty());

                // The form path (or a Complete submission) is taken when adding a bill card is
                // enabled or when no stored reference exists; otherwise the stored reference is
                // charged without showing the form.
                if (data.isEnableAddBillCard() || (!hasBillingReference && !hasCardReference)) {

                    // A Complete request is submitted straight away with only credentials, amount,
                    // currency, ids and references, and no card fields, while the progress view is
                    // shown.
                    boolean ActionComplete = "Complete".equals(PaymentState.getInstance().getMerchantData());

                    if (ActionComplete) {

                        dialog.showView(R.id.transactionInProcessView);
                        dialog.setSubmitButtonState("", View.GONE, null);
                        dialog.setBackButtonState("",View.GONE, null);


                        TransactionDetails details = PaymentState.getInstance().getTransactionDetails();
                        Map<String, String> dict = new HashMap<String, String>();
                        dict.put("PostUsername", details.getUsername());
                        dict.put("PostPassword", details.getPassword());
                        dict.put("Amount", details.getAmount().toPlainString());
                        dict.put("InputCurrency", details.getCurrency().getCurrencyCode());
                        dict.put("TxnId", details.getTxnId());
                        // MerchantReference and DpsTxnRef go into the request only when they are
                        // non-null.
                        if (details.getMerchantRef() != null) {
                            dict.put("MerchantReference", details.getMerchantRef());
                        }

                        if (details.getDpsTxnRef() != null) {
                            dict.put("DpsTxnRef", details.getDpsTxnRef());
                        }

                        dict.put("TxnType", PaymentState.getInstance().getMerchantData());

                        dict.put("ClientVersion",
                                "Android 0.5.0");

                        // The outcome comes back through DialogResultListener, which either shows
                        // the result page or dismisses the dialog.
                        TransactionStatusChecker.getInstance().submit(
                                dict,
                                DialogResultListener.getInstance(),
                                PaymentState.getInstance());


                    } else {

                        // Show card details form
                        showCardDetails();

                    }

                } else {
                    // Submit using the stored billing or card reference

                    dialog.showView(R.id.transactionInProcessView);
                    dialog.setSubmitButtonState("", View.GONE, null);
                    dialog.setBackButtonState("",View.GONE, null);

                    TransactionDetails details = PaymentState.getInstance().getTransactionDetails();
                    Map<String, String> dict = new HashMap<String, String>();
                    dict.put("PostUsername", details.getUsername());
                    dict.put("PostPassword", details.getPassword());
                    dict.put("EnableAddBillCard", "0"); // Disable billing/card reference generation
                    if (details.getIsRecurring()) {
                        dict.put("ClientType", "Recurring");
                    }

                    // Conditionally set the BillingId/DpsBillingId/CardNumber2
                    if (!details.getBillingId().isEmpty()) {
                      // Only the first non-empty value among BillingId, DpsBillingId and
                      // CardNumber2 is sent, in that order of priority; if BillingId and
                      // DpsBillingId are both set, only BillingId is sent.
                      dict.put("BillingId", details.getBillingId());
                    } else if (!details.getDpsBillingId().isEmpty()) {
                      dict.put("DpsBillingId", details.getDpsBillingId());
                    } else if (!details.getCardNumber2().isEmpty()) {
                      dict.put("CardNumber2", details.getCardNumber2());
                    }

                    dict.put("Amount", details.getAmount().toPlainString());
                    dict.put("InputCurrency", details.getCurrency().getCurrencyCode());
                    dict.put("TxnId", details.getTxnId());
                    if (details.getMerchantRef() != null) {
                        dict.put("MerchantReference", details.getMerchantRef());
                    }

                    dict.put("TxnType", PaymentState.getInstance().getMerchantData());

                    dict.put("ClientVersion",
                            "Android 0.5.0");

                    TransactionStatusChecker.getInstance().submit(
                        dict,
                        DialogResultListener.getInstance(),
                        PaymentState.getInstance());
                }
                break;

            case PaymentStage.CardDetailsState:

                showCardDetails();
                break;
            case PaymentStage.TransactionInProcessState:

                // Passes the stored status code and detail to the dialog before the progress view
                // is shown.
                dialog.onStatusChanged(state.getStatusCode(), state.getStatusDetail());

                dialog.showView(R.id.transactionInProcessView);
                dialog.setSubmitButtonState("", View.GONE, null);
                dialog.setBackButtonState("",View.GONE, null);
                break;

            case PaymentStage.ResultState:

                showResults();
                break;
        }
    }

    @Override
    final void onActivate() {
        super.onActivate();
    }

    @Override
    final void showResults() {

        Dialog d = dialog.getDialog();

        // If the dialog has no results view, the method returns before either button is changed.
        View resultsView = dialog.showView(R.id.resultsView);
        if (resultsView == null) {
            return;
        }

        TableLayout table = (TableLayout)d.findViewById(R.id.transactionResultFieldsTable);
        // Rows are filled only when a response has arrived and the table exists; the work is
        // posted to the table so that it runs later on the UI thread.
        if (!PaymentState.getInstance().getResponseMap().isEmpty() && table != null) {

            // Setting ResultState means a later refreshState shows the results again rather than
            // the form.
            PaymentState.getInstance().setState(PaymentStage.ResultState);

            // Populate results table with detail fields (amount, reference, card number etc)
            // and any error details that are returned.
            table.post(new ResultFieldsRunnable2(this, d, table));
        }

        dialog.setSubmitButtonState("", View.GONE, null);

        // On the results page, the back button becomes the way to dismiss the dialog and notify
        // the delegate.
        dialog.setBackButtonState(dialog.getString(R.string.btn_back_on_result_page_name),
                View.VISIBLE, new ResultDoneClickListener(this));
    }

    @Override
    final void showTerms() {
        // The terms and privacy pages both go through showWebPage with a fixed address.
        showWebPage("https://www.checkout.example/terms&conditions");
    }

    @Override
    final void showPrivacyPolicy() {
        showWebPage("https://www.checkout.example/privacy-policy");
    }
}
