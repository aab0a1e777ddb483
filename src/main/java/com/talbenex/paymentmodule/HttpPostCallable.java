/*
 * Sends one HTTPS POST of a string body and reports the outcome through the result listener, not a
 * return value, so call returns null whenever it completes normally. A timeout while opening
 * reports TimeoutError with no text. A full read reports Succeeded with the response text. Later
 * timeouts and other I/O errors report TimeoutError or CannotParseTheResponse with the exception
 * message. Failures before the connection opens, such as a malformed URL, propagate out of call
 * and never reach the listener.
 */
package com.talbenex.paymentmodule;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import com.talbenex.paymentmodule.PxPay.GenerateRequestResultListener;

/**
 * Used to call the Pxaccess OTT web service using a POST call
 */
final class HttpPostCallable implements Callable {

    private String url;
    private String body;
    private GenerateRequestResultListener listener;

    HttpPostCallable(String url, String body, GenerateRequestResultListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    /**
     * Executes the HTTP POST request
     */
    private Void executePost() throws IOException, KeyManagementException, NoSuchAlgorithmException {

        URL logUrl = new URL(url);

        HttpsURLConnection conn = null;
        try {
            // The content length is the body's byte count in the platform default charset, which
            // matches the bytes written below.
            conn = PxPayXmlClient.openPostConnection(logUrl, body.getBytes().length);
        } catch (SocketTimeoutException ex) {
            listener.onResult(TransactionResult.TimeoutError, null);
            return null;
        }
        try {
            // Convert the request to bytes.
            byte[] data = body.getBytes();

            // Issue the request to PxPay.
            OutputStream out = conn.getOutputStream();
            PxPayXmlClient.writeBytes(out, data);

            // Read the response.
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());

            // Read the response from the web server.
            String responseText = PxPayXmlClient.readResponse(in);

            in.close();

            listener.onResult(TransactionResult.Succeeded, responseText);

        } catch (SocketTimeoutException ex) {
            listener.onResult(TransactionResult.TimeoutError, ex.getMessage());
        } catch (IOException ex) {
            // Any other I/O failure during the exchange, including an HTTP error status raised by
            // getInputStream, is reported as a parse failure.
            listener.onResult(TransactionResult.CannotParseTheResponse, ex.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    public final Object call() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        return executePost();
    }
}
