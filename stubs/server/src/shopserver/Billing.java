/*
 * Stand-in for the payment gateways and payment pages inside the local replacement server: Windcave (sessions and
 * their hosted page), Cardknox, Square, the shop's card payment page (customer.storefront.example/apppayment) and its
 * PayPal page (payments-api.example). These are billing services and are not rebuilt: each payment asked for is
 * recorded, and approves() decides it, which here always declines, so nothing is ever paid. The shop's endpoints ask
 * outcome() what became of a payment before they mark an order paid. The server uses this class, or the subclass that
 * the system property shop.billing names (only a test names one).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Billing {

    private static Billing chosen;

    /** Payments by gateway and reference (session id, order id, transaction number, Square order id): APPROVED or DECLINED. */
    private final Map<String, String> outcomes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int next = 1000;

    static synchronized Billing chosen() {
        if (chosen == null) {
            String name = System.getProperty("shop.billing");
            try {
                chosen = name == null ? new Billing() : (Billing) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no billing class " + name, e);
            }
        }
        return chosen;
    }

    static boolean serves(String host, String path) {
        return host.equals("sec.windcave.com") || host.equals("x1.cardknox.com") || host.startsWith("connect.squareup")
                || host.equals("customer.storefront.example") && path.toLowerCase().startsWith("/apppayment")
                || host.equals("payments-api.example") && path.startsWith("/Payment/");
    }

    /** Whether the gateway takes the payment. A billing stand-in never does. */
    boolean approves(String gateway, String reference) {
        return false;
    }

    /** What became of a payment: APPROVED, DECLINED, or empty where none was made. */
    synchronized String outcome(String gateway, String reference) {
        String outcome = outcomes.get(gateway + ":" + reference);
        return outcome == null ? "" : outcome;
    }

    private synchronized boolean pay(String gateway, String reference) {
        boolean approved = approves(gateway, reference);
        outcomes.put(gateway + ":" + reference, approved ? "APPROVED" : "DECLINED");
        return approved;
    }

    synchronized void handle(HttpExchange ex, String host, String path, byte[] body) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (host.equals("sec.windcave.com")) {
            windcave(ex, path, body);
        } else if (host.equals("x1.cardknox.com")) {
            // The gateway's card sale: the payment is known by its reference number.
            String ref = "R" + next++;
            boolean approved = pay("cardknox", ref);
            json(ex, 200, Shop.obj("xResult", approved ? "A" : "D", "xStatus", approved ? "Approved" : "Declined",
                    "xError", approved ? "" : "Card declined", "xErrorCode", approved ? "" : "00001", "xRefNum", ref,
                    "xToken", approved ? "T" + ref : ""));
        } else if (host.startsWith("connect.squareup")) {
            String order = "SQ" + next++;
            if (pay("squreup", order)) {
                json(ex, 200, Shop.obj("payment", Shop.obj("id", "P" + order, "status", "COMPLETED", "order_id", order)));
            } else {
                JsonArray errors = new JsonArray();
                errors.add(Shop.obj("code", "CARD_DECLINED", "detail", "Card declined.", "category", "PAYMENT_METHOD_ERROR"));
                json(ex, 402, Shop.obj("errors", errors));
            }
        } else if (host.equals("customer.storefront.example")) {
            // The shop's card page: it charges the order, then lands on its Success or Error page.
            if (path.equalsIgnoreCase("/apppayment/") || path.equalsIgnoreCase("/apppayment")) {
                boolean approved = pay("cardknox", query.getOrDefault("orderId", ""));
                redirect(ex, "https://customer.storefront.example/AppPayment/" + (approved ? "Success" : "Error"));
            } else {
                page(ex, path.substring(path.lastIndexOf('/') + 1));
            }
        } else {
            // The shop's PayPal page: it lands on Success/<txn> once paid, on Cancle/<txn> when not.
            String[] parts = path.split("/");
            if (parts.length == 4 && parts[2].equals("PayPal")) {
                boolean approved = pay("paypal", parts[3]);
                redirect(ex, "http://payments-api.example/Payment/" + (approved ? "Success/" : "Cancle/") + parts[3]);
            } else {
                page(ex, parts.length > 2 ? parts[2] : "");
            }
        }
    }

    /** Sessions (POST /api/v1/sessions, GET /api/v1/sessions/{id}) and the hosted page (/pxmi3/{id}) the buyer pays on. */
    private void windcave(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("/api/v1/sessions") && ex.getRequestMethod().equals("POST")) {
            if (!auth.startsWith("Basic ")) {
                json(ex, 401, Shop.obj("errors", "Unauthorized"));
                return;
            }
            JsonObject r = parse(body);
            String id = "0000" + Integer.toHexString(next++) + "a1b2c3";
            JsonArray links = new JsonArray();
            links.add(Shop.obj("href", "https://sec.windcave.com/api/v1/sessions/" + id, "rel", "self", "method", "GET"));
            links.add(Shop.obj("href", "https://sec.windcave.com/pxmi3/" + id, "rel", "hpp", "method", "REDIRECT"));
            JsonObject session = Shop.obj("id", id, "state", "init", "amount", Shop.str(r, "amount"),
                    "currency", Shop.str(r, "currency"), "links", links, "transactions", new JsonArray());
            session.add("callbackUrls", r.has("callbackUrls") ? r.get("callbackUrls") : new JsonObject());
            sessions.put(id, session);
            json(ex, 202, session);
        } else if (path.startsWith("/api/v1/sessions/") && sessions.containsKey(path.substring(17))) {
            json(ex, 200, sessions.get(path.substring(17)));
        } else if (path.startsWith("/pxmi3/") && sessions.containsKey(path.substring(7))) {
            JsonObject session = sessions.get(path.substring(7));
            String id = Shop.str(session, "id");
            boolean approved = pay("propay", id);
            JsonObject transaction = Shop.obj("id", "T" + next++, "type", "purchase", "authorised", approved,
                    "responseText", approved ? "APPROVED" : "DECLINED", "amount", Shop.str(session, "amount"));
            session.getAsJsonArray("transactions").add(transaction);
            session.addProperty("state", "complete");
            String back = Shop.str(session.getAsJsonObject("callbackUrls"), approved ? "approved" : "declined");
            redirect(ex, back + (back.contains("?") ? "&" : "?") + "sessionId=" + id);
        } else {
            json(ex, 404, Shop.obj("errors", "No such session"));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        query(text).forEach(o::addProperty);
        return o;
    }

    private static void json(HttpExchange ex, int code, JsonObject reply) throws IOException {
        ShopServer.send(ex, code, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ShopServer.send(ex, 302, "text/html", ("<a href=\"" + location + "\">" + location + "</a>").getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange ex, String title) throws IOException {
        ShopServer.send(ex, 200, "text/html", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
