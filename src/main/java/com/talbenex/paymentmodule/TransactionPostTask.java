/*
 * Performs one PxPost transaction on a background thread. It opens the connection, sends the
 * prepared request bytes, parses the answer into the shared response map, and reports a
 * TransactionResult to the owner's listener. When the read times out, or the answer says a status
 * check is required, it hands over to the owner's checkStatus polling. Progress goes to a
 * StatusChangeListener at each step, and the owner's inProgress flag is cleared on every exit.
 */
package com.talbenex.paymentmodule;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

/**
 Posts a transaction to the PxPost service and reports the result to the owner's listener.
 */
final class TransactionPostTask implements Callable {

    private TransactionStatusChecker owner;
    private StatusChangeListener listener;
    /**
     * Holds the serialised request; it is overwritten with spaces once sent and again in the inner
     * finally block.
     */
    private byte[] requestBytes;
    private Map responseMap;
    /**
     * The original transaction details, which supply the credentials and TxnId for status checks.
     */
    private Map statusMap;

    TransactionPostTask(TransactionStatusChecker owner, StatusChangeListener listener, byte[] requestBytes, Map responseMap, Map statusMap) {
        this.owner = owner;
        this.listener = listener;
        this.requestBytes = requestBytes;
        this.responseMap = responseMap;
        this.statusMap = statusMap;
    }

    private Void postTransaction() {
        try {
            listener.onStatusChanged(R.string.statusEstablishingConnection, null);

            URL serviceUrl = new URL(TransactionStatusChecker.serviceUrl);

            HttpsURLConnection connection = null;

            try {
                // A timeout while connecting gives TimeoutError and any other failure gives
                // ConnectionError, with the exception message saved under "_ExceptionText". These
                // returns skip the inner finally but still reach the outer one that clears
                // inProgress.
                connection = PxPayXmlClient.openPostConnection(serviceUrl, requestBytes.length);
            } catch (SocketTimeoutException e) {
                responseMap.put("_ExceptionText", e.getMessage());
                owner.listener.Accepted(TransactionResult.TimeoutError);

                return null;
            } catch (Exception e) {
                responseMap.put("_ExceptionText", e.getMessage());
                owner.listener.Accepted(TransactionResult.ConnectionError);

                return null;
            }

            // Send request
            try {
                listener.onStatusChanged(R.string.statusSendingData, null);

                PxPayXmlClient.writeBytes(connection.getOutputStream(), requestBytes);

                // Wipe the request once it has been sent
                TransactionStatusChecker.clearBytes(requestBytes);

                // Read response
                String response = null;

                try {
                    listener.onStatusChanged(R.string.statusReadingResponse, null);

                    InputStream inStream = new BufferedInputStream(connection.getInputStream());
                    response = PxPayXmlClient.readResponse(inStream);
                    inStream.close();
                } catch (SocketTimeoutException e) {
                    // Ignore it, go to check status and do not set error
                    connection.disconnect();

                    // A read timeout is not treated as a failure; the transaction's status is
                    // polled instead and that result is reported.
                    TransactionResult result = owner.checkStatus(serviceUrl, statusMap, listener, responseMap);

                    owner.listener.Accepted(result);
                    return null;
                }

                // Parse and analyse
                owner.parseResponse(response, responseMap);

                // error if responseMap is empty
                if (responseMap.isEmpty()) {
                    // An empty map means parseResponse found no Txn root or no elements with text.
                    owner.listener.Accepted(TransactionResult.CannotParseTheResponse);
                    return null;
                }

                // Check the status if 'Transaction.StatusRequired' = '1'
                if (responseMap.containsKey("Transaction")) {
                    Map responseSubMap = (Map) responseMap.get("Transaction");

                    if (responseSubMap == null) {
                        owner.listener.Accepted(TransactionResult.CannotParseTheResponse);
                        return null;
                    } else {
                        // StatusRequired equal to "1" hands the outcome to status polling, and the
                        // polling result is reported instead of Authorized.
                        if (((String) (responseSubMap.get("StatusRequired"))).equals("1")) {
                            TransactionResult result = owner.checkStatus(serviceUrl, statusMap, listener, responseMap);

                            owner.listener.Accepted(result);
                            return null;
                        }
                    }
                }

                // Authorised if 'Transaction.Authorized' = '1'
                if (owner.isTransactionValue(responseMap, "Authorized", "1")) {
                    // Otherwise, Authorized equal to "1" inside Transaction means Succeeded;
                    // anything else, including a missing Transaction element, means Failed.
                    owner.listener.Accepted(TransactionResult.Succeeded);
                } else {
                    owner.listener.Accepted(TransactionResult.Failed);
                }
            } finally {
                // Clears the bytes again for paths where writing failed before the first wipe.
                TransactionStatusChecker.clearBytes(requestBytes);

                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            // A malformed service URL is reported as ConnectionError. This includes a null one
            // when selectServiceUrl was never called.
            responseMap.put("_ExceptionText", e.getMessage());
            owner.listener.Accepted(TransactionResult.ConnectionError);
        } catch (IOException e) {
            // Other I/O failures while sending, reading or parsing give CannotEstablishConnection.
            responseMap.put("_ExceptionText", e.getMessage());
            owner.listener.Accepted(TransactionResult.CannotEstablishConnection);
        } finally {
            // Runs on every exit, so isInProgress reports false once a result has been delivered
            // or the task has failed.
            TransactionStatusChecker.inProgress = false;
        }

        return null;
    }

    @Override
    public final Object call() {
        return postTransaction();
    }
}
