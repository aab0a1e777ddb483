package com.talbenex.paymentmodule;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.talbenex.paymentmodule.PxPay.GenerateRequestResultListener;

/**
 * Parses the response to the Token Request operation
 */
final class RequestResponseParser implements GenerateRequestResultListener {

    private GenerateRequestResultListener listener;

    /**
     * Constructs a new instance of the request/response object.
     *
     * @param listener - The underlying listener to call when event completion occurs.
     */
    RequestResponseParser(GenerateRequestResultListener listener) {

        this.listener = listener;

    }

    /**
     * Parses the PxPay OTT web service response and sends the data to the listener
     */
    @Override
    public final void onResult(TransactionResult transactionResult, String responseXml) {

        if (transactionResult == TransactionResult.TimeoutError) {
            listener.onResult(transactionResult, "");
            return;
        }

        try {
            // Deserialize the response xml
            Document doc = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .parse(new ByteArrayInputStream(responseXml.getBytes("UTF-8")));

            Element requestElement = (Element) doc.getElementsByTagName("Request").item(0);

            // Get the URL.
            NodeList n = requestElement.getElementsByTagName("URI");
            if ((n != null) && (n.getLength() > 0)) {
                Element line = (Element) n.item(0);
                String url = PxPayXmlClient.getCharacterDataFromElement(line);

                // Check the validity flag.
                String validStatus = requestElement.getAttribute("valid");

                if (!validStatus.equals("0")) {

                    listener.onResult(TransactionResult.Succeeded, url);
                    return;
                } else {
                    listener.onResult(TransactionResult.CannotGenerateRequest, url);
                }
            } else {
                // No URI was returned; record the reason code and response text if present.
                n = requestElement.getElementsByTagName("Reco");
                if ((n != null) && (n.getLength() > 0)) {
                    PaymentState.getInstance().getResponseMap()
                            .put("ReCo",
                                    PxPayXmlClient.getCharacterDataFromElement((Element) n.item(0)));
                }

                n = requestElement.getElementsByTagName("ResponseText");
                if ((n != null) && (n.getLength() > 0)) {
                    PaymentState.getInstance().getResponseMap()
                            .put("ResponseText",
                                    PxPayXmlClient.getCharacterDataFromElement((Element) n.item(0)));
                }

                listener.onResult(TransactionResult.CannotParseTheResponse, "");
            }
        } catch (Exception ex) {
            listener.onResult(TransactionResult.CannotParseTheResponse, ex.getMessage());
        }
    }
}
