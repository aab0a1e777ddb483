/*
 * Stand-in for the payment gateways (Windcave, Cardknox, Square) inside the local replacement server. These are
 * billing services and are not rebuilt: every payment they are asked for is declined, nothing is ever paid.
 */
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class Billing {

    static boolean serves(String host, String path) {
        return host.equals("sec.windcave.com") || host.equals("x1.cardknox.com") || host.startsWith("connect.squareup");
    }

    void handle(HttpExchange ex, String host, String path, byte[] body) throws IOException {
        JsonObject reply = new JsonObject();
        int code = 200;
        if (host.equals("x1.cardknox.com")) {
            reply.addProperty("xResult", "D");
            reply.addProperty("xStatus", "Declined");
            reply.addProperty("xError", "Declined");
            reply.addProperty("xErrorCode", "00001");
            reply.addProperty("xRefNum", "");
        } else if (host.startsWith("connect.squareup")) {
            code = 402;
            reply.addProperty("errors", "CARD_DECLINED");
        } else {
            code = 402;
            reply.addProperty("responseText", "DECLINED");
        }
        ShopServer.send(ex, code, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
