/*
 * Sends transactions to the PxPost service and resolves uncertain outcomes by polling. submit
 * builds the XML request from a map and runs a TransactionPostTask on its own thread. That task
 * calls back into parseResponse, isTransactionValue and checkStatus on the same shared instance
 * and reports through the stored listener. selectServiceUrl must be called first because the task
 * reads the static serviceUrl, and the static inProgress flag stays true from submit until the
 * task finishes.
 */
package com.talbenex.paymentmodule;

import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 Posts transactions to the PxPost service and checks their status.

 @attributes
 listener - receives the transaction result
 */
final class TransactionStatusChecker {

    /**
     * Static and unsynchronised; set by submit and cleared by TransactionPostTask.
     */
    static boolean inProgress = false;
    private static TransactionStatusChecker instance = new TransactionStatusChecker();
    private FutureTask task = null;
    /**
     * TransactionPostTask reads this when it reports, so it is whichever listener the latest
     * submit stored.
     */
    OnInternalTransactionResultListener listener = null;

    // polls the transaction status up to five times
    final TransactionResult checkStatus(URL url, Map postData, StatusChangeListener listener, Map responseMap) {
        TransactionResult result = TransactionResult.CheckStatus;

        // With no TxnId to ask about, CheckStatus is returned at once without any request.
        if (postData.get("TxnId").toString().isEmpty()) {
            return result;
        }

        // The status request reuses the original credentials and TxnId, with TxnType set to
        // Status; because it is a HashMap, the order of the XML elements is not fixed.
        Map bypassMap = new HashMap();

        bypassMap.put("PostUsername", postData.get("PostUsername"));
        bypassMap.put("PostPassword", postData.get("PostPassword"));
        bypassMap.put("TxnId", postData.get("TxnId"));
        bypassMap.put("TxnType", "Status");

        int count = 0;

        while (true) {
            ++count;

            // At most five attempts, each followed by a 5 second pause, so giving up takes at
            // least 25 seconds of pauses plus network time.
            if (count > 5) {
                break;
            } else {
                listener.onStatusChanged(R.string.statusCheckingStatus, count);
            }

            // Cleared on each attempt so that a failed attempt does not leave an older answer in
            // the shared response map.
            responseMap.clear();

            HttpsURLConnection connection = null;
            byte[] statusRequest = null;

            try {
                statusRequest = buildRequestBytes(bypassMap);

                try {
                    connection = PxPayXmlClient.openPostConnection(url, statusRequest.length);
                } catch (Exception e) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException ex) { // ignore since there's not much can be done
                    }
                    // A connection failure still counts as one of the five attempts.
                    continue;
                }

                // Send request
                PxPayXmlClient.writeBytes(connection.getOutputStream(), statusRequest);

                // Wipe the request once it has been sent
                clearBytes(statusRequest);

                // Read response
                InputStream inStream = new BufferedInputStream(connection.getInputStream());
                String response = PxPayXmlClient.readResponse(inStream);
                inStream.close();

                parseResponse(response, responseMap);

                // Keep polling while the status is still required
                if (!responseMap.isEmpty() && responseMap.containsKey("Transaction")) {
                    // A reply without a Transaction element, or with StatusRequired still "1",
                    // leads to another attempt; otherwise Authorized "1" gives Succeeded and
                    // anything else gives Failed.
                    if (!isTransactionValue(responseMap, "StatusRequired", "1")) {
                        if (isTransactionValue(responseMap, "Authorized", "1")) {
                            return TransactionResult.Succeeded;
                        }

                        return TransactionResult.Failed;
                    }
                }
            } catch (IOException e) { // ignore
            } finally {
                clearBytes(statusRequest);

                if (connection != null) {
                    connection.disconnect();
                }
            }

            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException ex) { // ignore since there's not much can be done
            }
        }

        // Still undecided after five attempts; the response map holds whatever the last attempt
        // parsed.
        return TransactionResult.CheckStatus;
    }

    public static TransactionStatusChecker getInstance() {
        return instance;
    }

    // translate the xml to a Map HashMap<>
    void parseResponse(String xmlResponse, Map Response) throws IOException {
        // Flattens a Txn reply into the map: each top-level leaf becomes an entry keyed by its
        // name, and a Transaction element becomes a nested map. For example,
        // <Txn><ReCo>00</ReCo><Transaction
        // success="1"><Authorized>1</Authorized></Transaction></Txn> gives ReCo=00 and
        // Transaction={Success=1, Authorized=1}.
        XmlPullParser xpp = Xml.newPullParser();
        String elementName;

        // The map is cleared first, so a reply that is not well formed, or whose root is not Txn,
        // leaves it empty because the parser exception is swallowed.
        Response.clear();

        try {
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            xpp.setInput(new StringReader(xmlResponse));
            xpp.nextTag(); // skip global xml tag and move to <txn/>
            xpp.require(XmlPullParser.START_TAG, null, "Txn");

            // The loop stops at the closing Txn tag because the extra next() after each leaf's
            // text consumes that leaf's own END_TAG; whitespace between elements arrives as TEXT
            // events and is skipped.
            while (xpp.next() != XmlPullParser.END_TAG) {
                if (xpp.getEventType() == XmlPullParser.START_TAG) {
                    elementName = xpp.getName();
                    if ("Transaction".equalsIgnoreCase(elementName)) {
                        parseTransaction(xpp, Response);
                    } else if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        // Elements with no text content are left out of the map.
                        if (xpp.next() == XmlPullParser.TEXT) {
                            Response.put(elementName, xpp.getText());
                            xpp.next();
                        }
                    }
                }
            }
        } catch (XmlPullParserException xppe) {
            // ignore
        }
    }

    // parse a Txn so as to create a sub-Map of the responseMap
    private static void parseTransaction(XmlPullParser xpp, Map Response)
            throws IOException, XmlPullParserException {
        Map txnResponse = new HashMap();
        // The success attribute is stored under "Success"; it is null when the attribute is
        // absent.
        String attrVal = xpp.getAttributeValue(null, "success");
        String elementName, leafText;

        txnResponse.put("Success", attrVal);

        while (xpp.next() != XmlPullParser.END_TAG) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {
                elementName = xpp.getName();

                // Uses the same leaf handling as parseResponse, so only text children of
                // Transaction are kept, and the loop stops at the closing Transaction tag.
                if (xpp.next() == XmlPullParser.TEXT) {
                    leafText = xpp.getText();
                    txnResponse.put(elementName, leafText);
                    xpp.next();
                }
            }
        }

        Response.put("Transaction", txnResponse);
    }

    static void clearBytes(byte[] bytes) {
        int len = bytes.length;

        for (int i = 0; i < len; i++) {
            // Overwrites every byte with the space character rather than zero.
            bytes[i] = (byte) ((int) ' ');
        }
    }

    boolean isTransactionValue(Map Response, String key, String value) {
        // True only when the nested Transaction map holds the key with a string equal to value;
        // for example, Authorized="1" matches ("Authorized", "1"), while a missing Transaction or
        // key gives false.
        if (Response == null || !Response.containsKey("Transaction")) {
            return false;
        }

        Map subMap = (Map) Response.get("Transaction");

        String elementValue = null;

        if (subMap != null && subMap.containsKey(key)) {
            elementValue = (String) subMap.get(key);
        }

        return value.equals(elementValue); // since value will never be null this is OK
    }

    private static byte[] buildRequestBytes(Map Response) {
        StringBuilder sb = new StringBuilder(1024);

        sb.append("<Txn>");

        Set<String> keys = Response.keySet();

        for (String key : keys) {
            Object value = Response.get(key);

            // Each entry becomes an element named by its key, holding the value's toString escaped
            // by htmlEncode; keys are not escaped. For {TxnType=Status} the output is
            // <Txn><TxnType>Status</TxnType></Txn>.
            sb.append(String.format("<%1$s>%2$s</%1$s>", key, TextUtils.htmlEncode(value.toString())));
        }

        sb.append("</Txn>");

        // Encoded with the platform default charset.
        return sb.toString().getBytes();
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    static String serviceUrl;

    public static void selectServiceUrl() {
        PaymentState state = PaymentState.getInstance();

        // Test mode selects the test endpoint and otherwise the production one; this must run
        // before submit.
        serviceUrl = state.isTestMode() ? "https://uat.talbenex.com/pxpost.aspx" : "https://sec.talbenex.com/pxpost.aspx";
    }

    public final void submit(Map transactionDetails, OnInternalTransactionResultListener listener, StatusChangeListener statusListener) {
        this.listener = listener;
        // Set before the task is created, so isInProgress is already true when submit returns.
        TransactionStatusChecker.inProgress = true;

        byte[] requestBytes = TransactionStatusChecker.buildRequestBytes(transactionDetails);
        PaymentState state = PaymentState.getInstance();
        Map responseMap = state.getResponseMap();

        // transactionDetails also serves as the status map, so it must hold PostUsername,
        // PostPassword and TxnId for status polling.
        task = new FutureTask(new TransactionPostTask(this, statusListener, requestBytes, responseMap, transactionDetails));

        // A new single-thread executor for each submit; shutdown lets its thread exit after this
        // one task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }
}
