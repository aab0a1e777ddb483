package com.talbenex.paymentmodule;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the global state of the payment module
 */
final class PaymentState implements StatusChangeListener {

    // Singleton instance
    private static PaymentState instance = new PaymentState();


    private TransactionDetails transactionDetails = null;
    private TransactionResultPageSettings pageSettings = null;
    private TransactionResultHandler resultHandler = null;
    private TransactionResult result = TransactionResult.Failed;
    private int state = PaymentState2.INITIAL;
    private String merchantData = "";                               // TXNTYPE value
    private Map responseMap = new HashMap();
    private boolean resultPending = false;

    private StatusChangeListener statusListener = null;
    private Integer statusCode = null;
    private Integer statusDetail = null;
    private TransactionInterface interfaceType = TransactionInterface.Native;
    private String currentUrl = "";
    private boolean testMode = false;
    private CharSequence message = null;
    private int minHeight = 0;

    private PaymentWebViewClient webClient = new PaymentWebViewClient();

    /**
     * Constructs a new instance.  To get access to the global instance, see
     * PaymentState.getInstance()
     */
    PaymentState() {
        webClient.setResultCallback(PaymentResultHandler.getInstance());
    }

    /**
     * Retrieves the global Singleton instance.
     */
    static PaymentState getInstance() {
        return instance;
    }

    /**
     * Retrieves and summarizes the most recent transaction result, and passes it to the
     * listener
     */
    @SuppressWarnings("unchecked")
    private void publishResult() {
        TransactionResult txnResult = result;
        Map responseMap = this.responseMap;

        TransactionResultDetails details = new TransactionResultDetails();
        details.setResult(txnResult);
        details.setDpsBillingId(PxPayXmlClient.getNestedValue(responseMap, "Transaction/DpsBillingId"));
        details.setHelpText(PxPayXmlClient.getNestedValue(responseMap, "HelpText"));
        details.setResponseText(PxPayXmlClient.getNestedValue(responseMap, "ResponseText"));
        details.setTxnId(PxPayXmlClient.getNestedValue(responseMap, "TxnRef"));

        // Extract the required values from the result xml and create a result object
        details.setCardNumber2(PxPayXmlClient.getNestedValue(responseMap, "Transaction/CardNumber2"));
        details.setDpsTxnRef(PxPayXmlClient.getNestedValue(responseMap, "Transaction/DpsTxnRef"));

        details.setMaskedCardNumber(PxPayXmlClient.getNestedValue(responseMap, "Transaction/CardNumber"));
        details.setCardType(PxPayXmlClient.getNestedValue(responseMap, "Transaction/CardName"));
        details.setCardHolderName(PxPayXmlClient.getNestedValue(responseMap, "Transaction/CardHolderName"));
        details.setDateExpiry(PxPayXmlClient.getNestedValue(responseMap, "Transaction/DateExpiry"));
        details.setErrorMessage(PxPayXmlClient.getNestedValue(responseMap, "_ExceptionText"));
        details.setReCo(PxPayXmlClient.getNestedValue(responseMap, "ReCo"));

        // Notify the calling activity of the result
        resultHandler.onResultReceived(details);

        // Reset the global state
        reset();
    }

    /**
     * Change the state of the payment operation
     */
    final void setState(int state) {
        this.state = state;
    }

    /**
     * Assign the current StatusChangeListener
     */
    final void setStatusListener(StatusChangeListener listener) {
        this.statusListener = listener;
    }

    /**
     * Assign the current TransactionDetails
     */
    final void setTransactionDetails(TransactionDetails details) {
        this.transactionDetails = details;
    }

    /**
     * Determines whether the dialog uses the native dialog processing, or to launch a web browser
     */
    final void setInterfaceType(TransactionInterface type) {
        this.interfaceType = type;
    }

    /**
     * Assigns the most recent transaction result
     */
    final void setResult(TransactionResult result) {
        this.result = result;
    }

    /**
     * Assigns the current TransactionResultHandler
     */
    final void setResultHandler(TransactionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        if ((this.resultHandler != null) && this.resultPending) {
            this.publishResult();
            this.resultPending = false;
        }
    }

    /**
     * Assigns the current TransactionResultPageSettings
     */
    final void setPageSettings(TransactionResultPageSettings pageSettings) {
        this.pageSettings = pageSettings;
    }

    /**
     * Assigns a message string
     */
    final void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Defines the current merchant metadata to be used when submitting details to the OTT
     */
    final void setMerchantData(String merChantData) {
        this.merchantData = merChantData;
    }

    /**
     * Determines whether the dialog is running in test mode, or against a live account
     */
    final void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Resets the state of the PaymentState object
     */
    final void reset() {
        this.transactionDetails = null;
        this.pageSettings = null;
        this.resultHandler = null;
        this.result = TransactionResult.Failed;
        this.state = PaymentState2.INITIAL;
        this.statusCode = null;
        this.statusDetail = null;
        this.statusListener = null;
        this.responseMap.clear();
        this.resultPending = false;
        this.interfaceType = TransactionInterface.Native;
        this.currentUrl = "";
    }

    /**
     * Assigns the supplied minimum height (in pixels) for the payment dialogue
     */
    final void setMinHeight(int minDLgHeight) {
        this.minHeight = (minDLgHeight < 0) ? 0 : minDLgHeight;
    }

    /**
     * Assigns the current page URL from the PxPay OTT
     */
    final void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Indicates whether the dialog is running in test mode, or against a live account
     */
    final boolean isTestMode() {
        return this.testMode;
    }

    /**
     * Invokes the TransactionResultHandler, if one has been assigned.  Otherwise, marks the
     * result as Pending, for when a handler is assigned.
     */
    final void notifyResult() {
        if (this.resultHandler == null) {
            this.resultPending = true;
            return;
        }
        this.publishResult();
    }

    /**
     * Retrieves the current PaymentWebViewClient object; use of this avoids rebuilding objects
     * as the dialog is rotated, ensuring that callbacks are retained.
     */
    final PaymentWebViewClient getWebClient() {
        return this.webClient;
    }

    /**
     * Retrieves the details of the current transaction
     */
    final TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    /**
     * Retrieves the current TransactionResultPageSettings
     */
    final TransactionResultPageSettings getPageSettings() {
        return pageSettings;
    }

    /**
     * Retrieves the current TransactionResultHandler
     */
    final TransactionResultHandler getResultHandler() {
        return resultHandler;
    }

    /**
     * Retrieves the current processing state
     */
    final int getState() {
        return state;
    }

    /**
     * Retrieves the current merchant operation data
     */
    final String getMerchantData() {
        return merchantData;
    }

    /**
     * Retrieves the current response fields
     */
    final Map getResponseMap() {
        return this.responseMap;
    }

    /**
     * Retrieves the status code currently in effect
     */
    final Integer getStatusCode() {
        return this.statusCode;
    }

    /**
     * Retrieves the status detail currently in effect
     */
    final Integer getStatusDetail() {
        return this.statusDetail;
    }

    /**
     * Defines whether the native or web interface to be used
     */
    final TransactionInterface getInterfaceType() {
        return this.interfaceType;
    }

    /**
     * Gets the current URL under processing
     */
    final String getCurrentUrl() {
        return this.currentUrl;
    }

    /**
     * Notifies the listener of status changes via hook in listener
     */
    @Override
    public final void onStatusChanged(Integer statusCode, Integer statusDetail) {
        // Store the status, then notify the client callback
        this.statusCode = statusCode;
        this.statusDetail = statusDetail;
        if (null != statusListener) {
            statusListener.onStatusChanged(statusCode, statusDetail);
        }
    }

    /**
     * Returns the message contents
     */
    final CharSequence getMessage() {
        return this.message;
    }

    /**
     * Returns the current minimum height for the payment dialog page
     */
    final int getMinHeight() {
        return this.minHeight;
    }
}
