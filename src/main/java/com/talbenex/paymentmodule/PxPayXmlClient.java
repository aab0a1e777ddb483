/*
 * Talks XML to the payment gateway over HTTPS. An instance carries the transaction fields set
 * through its setters. buildAndSendRequest turns those fields into a GenerateRequest document, and
 * processResponse wraps a returned result token in a ProcessResponse document. Both hand the XML
 * to generateRequest, which posts it on a one-off background thread, so results arrive through
 * listener callbacks rather than return values. The static helpers for opening connections,
 * writing and reading bodies and checking card numbers are also used by TransactionPostTask and
 * TransactionStatusChecker.
 */
package com.talbenex.paymentmodule;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 Builds, sends and processes the PxPay XML requests, and holds the payment details used to build a GenerateRequest.
 */
class PxPayXmlClient {

    /**
     * Set by buildAndSendRequest to the last serialised GenerateRequest; null until then.
     */
    private String requestXml;

    /**
     * buildAndSendRequest overwrites both credentials from its arguments, so values held here
     * before that call are not sent.
     */
    private String pxPayUserId = "";
    private String pxPayKey = "";

    /**
     * Every field defaults to an empty string; appendElement leaves empty optional fields out of
     * the request but still writes empty required ones.
     */
    private String amount = "";
    private String currency = "";

    private String emailAddress = "";
    private String merchantReference = "";

    private String txnData1 = "";
    private String txnData2 = "";
    private String txnData3 = "";
    private String txnType = "";
    private String txnId = "";

    private String billingId = "";
    private String dpsBillingId = "";

    private String enableAddBillCard = "";

    private String urlSuccess = "";
    private String urlFail = "";

    private String opt = "";

    private String clientVersion = "";
    private String clientType = "";

    PxPayXmlClient() {

    }

    /**
     * Reads the whole stream in chunks of up to 1024 bytes until read returns -1, decoding each
     * chunk with the platform default charset.
     */
    public static String readResponse(InputStream in) throws IOException {
        StringBuilder response = new StringBuilder();

        int bufferSize = 1024;
        int total = 0;
        int n;
        byte[] buffer = new byte[bufferSize];
        while (true) {
            if ((n = in.read(buffer, 0, bufferSize)) < 0) {
                break;
            } else {
                String res = new String(buffer, 0, n);
                response.append(res);

                total += n;
            }

            // Responses larger than 4KB are rejected
            if (total > 4 * 1024) {
                // The limit is checked after each chunk is appended, so a body of exactly 4096
                // bytes passes and one of 4097 bytes throws, even when the last chunk ends the
                // stream.
                throw new IOException("Response is too big");
            }
        }

        return response.toString();
    }

    // Support function to get nested values in Response Map
    static String getNestedValue(Map map, String key) {
        // Keys are paths of at most two levels, split on '/': "TxnRef" reads the top map, and
        // "Transaction/Amount" reads Amount from the nested Transaction map. Deeper paths, a
        // missing key, or a first part that is not a Map all give an empty string.
        String[] s = key.split("/");
        if (s.length == 1) {
            return map.containsKey(s[0]) ? map.get(s[0]).toString() : "";
        } else if (s.length == 2 && map.get(s[0]) instanceof Map) {
            Map subMap = (Map) (map.get(s[0]));
            if (subMap != null && subMap.containsKey(s[1])) {
                return (String) (subMap.get(s[1]));
            }
        }
        return "";
    }

    // Returns the text of the element's first child, or an empty string
    static String getCharacterData(Element element) {
        // Only the first child counts, and a comment or CDATA first child also qualifies because
        // both are CharacterData; an element whose first child is another element gives an empty
        // string.
        Node firstChild = element.getFirstChild();
        if (firstChild instanceof CharacterData) {
            return ((CharacterData) firstChild).getData();
        }
        return "";
    }

    /**
     * Opens a POST connection for an XML body of the given length; nothing is sent until the
     * caller writes to its output stream.
     */
    public static HttpsURLConnection openPostConnection(URL url, int length)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpsURLConnection ret = (HttpsURLConnection) url.openConnection();
        SSLContext sslContext = SSLContext.getInstance("TLS");

        // Null key managers, trust managers and random source make the TLS context use the
        // platform defaults.
        sslContext.init(null, null, null);

        // On KitKat and older the socket factory is wrapped in TLSSocketFactory; newer releases
        // use the context's factory directly.
        ret.setSSLSocketFactory(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? new TLSSocketFactory(sslContext.getSocketFactory()) : sslContext.getSocketFactory());

        ret.setDoOutput(true);
        ret.setRequestMethod("POST");
        ret.setRequestProperty("Content-Type", "text/xml");
        ret.setRequestProperty("Content-Length", Integer.toString(length));
        ret.setChunkedStreamingMode(0);
        // Connecting and each read wait at most 10 seconds; a timeout surfaces as
        // SocketTimeoutException, which TransactionPostTask handles separately.
        ret.setConnectTimeout(10000);
        ret.setReadTimeout(10000);
        ret.setUseCaches(false);

        return ret;
    }

    public static void writeBytes(OutputStream out, byte[] bytes) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(out);
        bos.write(bytes);
        bos.flush();
        // Closing the buffered wrapper also closes the connection's output stream, so a connection
        // can take only one write.
        bos.close();
    }

    /**
     * Returns once the task is queued. A fresh single-thread executor runs the HttpPostCallable
     * that holds the listener, and shutdown lets that thread finish its one task and then end.
     */
    public static void generateRequest(String requestXml, String talbeNexUrl, PxPay.GenerateRequestResultListener listener) {
        FutureTask task = new FutureTask(new HttpPostCallable(talbeNexUrl, requestXml, listener));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

    public static void buildAndSendRequest(String pxPayUserId, String pxPayKey, PxPayXmlClient paymentInfo,
                                    String talbeNexUrl, PxPay.GenerateRequestResultListener listener) {

        // Part 1 - Build request XML
        try {
            // Side effect: paymentInfo keeps these credentials and, further down, the serialised
            // XML.
            paymentInfo.pxPayUserId = pxPayUserId;
            paymentInfo.pxPayKey = pxPayKey;

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = docFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();

            Element rootElement = doc.createElement("GenerateRequest");
            doc.appendChild(rootElement);

            // Required elements are always written, even when empty; optional ones appear only
            // when their field is non-empty, so an unset EmailAddress is left out entirely.
            appendElement(doc, rootElement, "PxPayUserId", paymentInfo.pxPayUserId, true);
            appendElement(doc, rootElement, "PxPayKey", paymentInfo.pxPayKey, true);
            appendElement(doc, rootElement, "AmountInput", paymentInfo.amount, true);
            appendElement(doc, rootElement, "CurrencyInput", paymentInfo.currency, true);

            appendElement(doc, rootElement, "BillingId", paymentInfo.billingId, false);
            appendElement(doc, rootElement, "DpsBillingId", paymentInfo.dpsBillingId, false);
            appendElement(doc, rootElement, "EmailAddress", paymentInfo.emailAddress, false);
            appendElement(doc, rootElement, "EnableAddBillCard", paymentInfo.enableAddBillCard, false);
            appendElement(doc, rootElement, "MerchantReference", paymentInfo.merchantReference, false);
            appendElement(doc, rootElement, "Opt", paymentInfo.opt, false);
            appendElement(doc, rootElement, "TxnData1", paymentInfo.txnData1, false);
            appendElement(doc, rootElement, "TxnData2", paymentInfo.txnData2, false);
            appendElement(doc, rootElement, "TxnData3", paymentInfo.txnData3, false);
            appendElement(doc, rootElement, "TxnData3", paymentInfo.txnData3, false);
            appendElement(doc, rootElement, "TxnId", paymentInfo.txnId, false);
            appendElement(doc, rootElement, "TxnType", paymentInfo.txnType, true);
            appendElement(doc, rootElement, "UrlFail", paymentInfo.urlFail, true);
            appendElement(doc, rootElement, "UrlSuccess", paymentInfo.urlSuccess, true);
            appendElement(doc, rootElement, "ClientVersion", paymentInfo.clientVersion, false);
            appendElement(doc, rootElement, "ClientType", paymentInfo.clientType, false);

            // serialise the document into a string
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();

            // With no XML declaration and with indenting, the posted body starts directly with the
            // GenerateRequest element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter sw = new StringWriter();
            StreamResult result  = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

            paymentInfo.requestXml = sw.toString();

            // Part 2 - Send it
            generateRequest(paymentInfo.requestXml, talbeNexUrl, new RequestResponseParser(listener));
        } catch (Exception e) {
            // Any failure while building, serialising or queuing the request is reported as
            // CannotGenerateRequest on the calling thread.
            listener.onResult(TransactionResult.CannotGenerateRequest, null);
            return;
        }
    }

    public static void processResponse(String pxPayUserId, String pxPayKey,
                                String response, String talbeNexUrl, PxPay.ProcessResponseResultListener listener) {
        try {
            StringBuilder sb = new StringBuilder();

            sb.append("<ProcessResponse>");
            // Each value is escaped with htmlEncode so that characters such as < and & in the
            // credentials or the token cannot break the document.
            sb.append("<PxPayUserId>").append(TextUtils.htmlEncode(pxPayUserId)).append("</PxPayUserId>");
            sb.append("<PxPayKey>").append(TextUtils.htmlEncode(pxPayKey)).append("</PxPayKey>");
            sb.append("<Response>").append(TextUtils.htmlEncode(response)).append("</Response>");
            sb.append("</ProcessResponse>");

            String requestXml = sb.toString();

            generateRequest(requestXml, talbeNexUrl, new ProcessResponseAdapter(listener));
        } catch (Exception ex) {
            // A failure while building or queuing this request is reported as
            // CannotParseTheResponse on the calling thread.
            listener.onResult(TransactionResult.CannotParseTheResponse, null);
        }
    }

    private static void appendElement(
            Document doc, Element parent, String name, String text, boolean required) {

        if (!required && text.isEmpty()) {
            return;
        }

        Element el = doc.createElement(name);
        parent.appendChild(el);
        el.appendChild(doc.createTextNode(text));
    }

    // Luhn check: the last digit is the check digit, the rest are summed with alternating weights 2 and 1
    public static boolean isLuhnValid(String digits) {
        // Works on a byte copy of the string so the copy can be zeroed in the finally block
        // whatever the outcome.
        byte[] bytes = digits.getBytes();
        try {
            int len = digits.length();
            // Empty and one-character strings are rejected because they have no digit besides the
            // check digit.
            if (len <= 1) return false;

            boolean toDouble = true;
            long sum = 0;
            long digit;
            // Walks right to left from the digit before the check digit, doubling every second
            // digit starting with the first and subtracting 9 from doubled results above 9. For
            // "79927398713" the check digit is 3; the other digits give 2+7+7+9+6+7+4+9+9+7 = 67,
            // so the kept sum is 7, and (10-7)%10 = 3 matches, so the number is valid.
            for (int i = len - 2; i >= 0; i--) {
                // The low four bits map ASCII '0' to '9' onto 0 to 9; other characters are not
                // rejected but add their own low bits.
                digit = bytes[i] & 0x0F;
                if (toDouble) {
                    digit *= 2;
                }
                if (digit > 9) {
                    digit -= 9;
                }

                sum += digit;
                // Keeping only the sum mod 10 after each step is enough for the final comparison
                // and keeps the value small.
                sum = sum % 10;
                toDouble = !toDouble;
            }

            return ((10 - sum) % 10) == (bytes[len - 1] & 0x0F);
        } finally {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = 0;
            }
        }
    }

    /**
     * The setters only store their argument. The values are read when buildAndSendRequest builds
     * the XML, so they must be set before that call.
     */
    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setMerchantReference(String merchantReference) {
        this.merchantReference = merchantReference;
    }

    public final void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public final void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public final void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public final void setDpsBillingId(String dpsBillingId) {
        this.dpsBillingId = dpsBillingId;
    }

    public final void setEnableAddBillCard(String enableAddBillCard) {
        this.enableAddBillCard = enableAddBillCard;
    }

    public final void setUrlSuccess(String urlSuccess) {
        this.urlSuccess = urlSuccess;
    }

    public final void setUrlFail(String urlFail) {
        this.urlFail = urlFail;
    }

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
