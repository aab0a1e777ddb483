package com.talbenex.paymentmodule;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TableLayout;

/**
 * Governs the IO operations for the Web payment page within the dialog
 */
final class PaymentPageController extends PaymentStepController implements WebPageProgressListener {

    WebView webView;
    private ProgressBar progressBar;
    public static String gatewayUrl;

    PaymentPageController(PaymentDialog dlg) {
        super(dlg);
    }

    /**
     * Configures the dialog for the 'Payment Page' part of the transaction operation
     */
    @Override
    final void setupView() {
        super.setupView();

        gatewayUrl = PaymentState.getInstance().isTestMode()
                ? "https://uat.talbenex.com/pxaccess/pxpay.aspx"
                : "https://sec.talbenex.com/pxaccess/pxpay.aspx";

        // Hide the terms and conditions text
        dialog.setTermsAndConditionsState(View.GONE);

        // Retrieve the progress bar from the view
        progressBar = (ProgressBar) dialog.getDialog().findViewById(R.id.pxPayProgressBar);

        // Retrieve the WebView from the view
        webView = (WebView) dialog.getDialog().findViewById(R.id.pxPayWebView);

        webView.setWebViewClient(PaymentState.getInstance().getWebClient());

        webView.getSettings().setJavaScriptEnabled(true);

        int minDialogHeight = PaymentState.getInstance().getMinHeight();

        // Set up height of WebView: at least half the screen height
        int webViewHeight;
        DisplayMetrics metrics = new DisplayMetrics();
        dialog.getDialog().getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int minContentHeight = metrics.heightPixels / 2;
        webViewHeight = (minDialogHeight < minContentHeight) ? minContentHeight : minDialogHeight;
        webView.getLayoutParams().height = webViewHeight;

        // Subscribe to page progress events
        PaymentState.getInstance().getWebClient().setProgressListener(this);

        // Bind different events to different states.
        PaymentState state = PaymentState.getInstance();
        switch (state.getState()) {
            case PaymentState2.INITIAL:

                // Activate the WebView
                dialog.showView(R.id.pxPayView);
                dialog.setSubmitButtonState("", View.GONE, null);
                dialog.setBackButtonState("", View.GONE, null);

                TransactionDetails details = PaymentState.getInstance().getTransactionDetails();

                PxPayXmlClient ppClient = new PxPayXmlClient();
                ppClient.setAmount(details.getAmount().toPlainString());
                ppClient.setCurrency(details.getCurrency().getCurrencyCode());
                ppClient.setBillingId(details.getBillingId());
                ppClient.setDpsBillingId(details.getDpsBillingId());
                ppClient.setTxnId(details.getTxnId());
                ppClient.setMerchantReference(details.getMerchantRef());
                ppClient.setTxnType(PaymentState.getInstance().getMerchantData());
                ppClient.setUrlSuccess("https://success/");
                ppClient.setUrlFail("https://fail/");
                ppClient.setClientVersion("Android 0.5.0");

                if (details.isEnableAddBillCard()) {
                    ppClient.setEnableAddBillCard("1");
                }

                if (details.getIsRecurring()) {
                    ppClient.setClientType("Recurring"); // This value is specific to Recurring Transactions
                }

                PaymentState.getInstance().getResponseMap().clear();

                // Execute an asynchronous request to generate an OTT, launching the page when it completes
                PxPayXmlClient.buildAndSendRequest(details.getUsername(), details.getPassword(), ppClient, gatewayUrl, new PxPayRequestListener(this));
                break;

            case PaymentState2.PROCESSING:

                dialog.onStatusChanged(state.getStatusCode(), state.getStatusDetail());

                // Activate transaction progress mode
                dialog.showView(R.id.transactionInProcessView);
                dialog.setSubmitButtonState("", View.GONE, null);
                dialog.setBackButtonState("", View.GONE, null);
                break;

            case PaymentState2.SHOWING_RESULT:

                // Show the result from the transaction
                this.showResult();
                break;

            case PaymentState2.WEB_PAGE:

                dialog.showView(R.id.pxPayView);
                dialog.setSubmitButtonState("", View.GONE, null);
                dialog.setBackButtonState("", View.GONE, null);

                this.webView = (WebView) dialog.getDialog().findViewById(R.id.pxPayWebView);
                this.webView.loadUrl(PaymentState.getInstance().getCurrentUrl());
                break;
        }
    }

    /**
     * Tears down the controller
     */
    @Override
    final void tearDown() {
        // Unsubscribe from page progress events
        PaymentState.getInstance().getWebClient().setProgressListener((WebPageProgressListener) null);

        super.tearDown();
    }

    /**
     * Configures the current dialog page for presenting the results from the request
     */
    @Override
    final void showResult() {
        Dialog d = dialog.getDialog();

        // Switch content to show the transaction result
        if (null == dialog.showView(R.id.resultsView)) {
            return;
        }

        // Retrieve the WebView from the view
        webView = (WebView) dialog.getDialog().findViewById(R.id.pxPayWebView);
        webView.setWebViewClient(PaymentState.getInstance().getWebClient());

        webView.getSettings().setJavaScriptEnabled(false);

        // Resize the web view to something small
        webView.getLayoutParams().height = 32;

        webView.setWebViewClient(new WebViewClient());

        // Activate result mode
        TableLayout table = (TableLayout) d.findViewById(R.id.transactionResultFieldsTable);
        if (!PaymentState.getInstance().getResponseMap().isEmpty() && (null != table)) {

            PaymentState.getInstance().setState(PaymentState2.SHOWING_RESULT);

            // Post a runnable to present the parsed result data
            table.post(new ResultFieldsRunnable(this, d, table));
        }
        dialog.setSubmitButtonState("", View.GONE, null);
        dialog.setBackButtonState(dialog.getString(R.string.btn_back_on_result_page_name), View.VISIBLE, new DismissClickListener(this));
    }

    @Override
    public final void onPageFinished() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
