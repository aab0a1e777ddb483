/*
 * Local replacement of the shop's API server (not the real one, which is not here): a plain JDK HTTP(S) server
 * that the app reaches under all its host names through the hosts file stubs/hosts. It answers
 * /api/CustomerAppVersionN/<Endpoint> with the {Status, Message, Data} envelope that the app reads, computed by
 * Shop from its in-memory state (seeded from the data folder), serves placeholder images and PDFs, and hands the
 * payment gateways' hosts to Billing, which only ever declines. Unknown endpoints answer 404.
 * Usage: java shopserver.ShopServer [data folder] [keystore.p12]
 * Settings: -Dshop.address=127.0.0.1 (where it listens), -Dhttp.port=80, -Dhttps.port=443, -Dshop.late=<Endpoint>
 * (that endpoint answers 400 ms late, as on a slow network).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    private static final Pattern API = Pattern.compile("/api/CustomerAppVersion\\d+/([^/?]+)");

    final Shop shop;
    final Billing billing = Billing.chosen();

    ShopServer(Shop shop) {
        this.shop = shop;
    }

    public static void main(String[] args) throws Exception {
        String folder = args.length > 0 ? args[0] : "stubs/server/data";
        String keystore = args.length > 1 ? args[1] : "stubs/server/server.p12";
        JsonObject data = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(folder), "*.json")) {
            for (Path file : files) {
                JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        ShopServer server = new ShopServer(new Shop(data));
        String address = System.getProperty("shop.address", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("http.port", 80)), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("https.port", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(keystore)));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        System.out.println("shop server ready on " + http.getAddress() + " and " + https.getAddress());
    }

    static SSLContext tls(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            System.out.println(ex.getRequestMethod() + " " + host + path);
            if (Billing.serves(host, path)) {
                billing.handle(ex, host, path, body);
                return;
            }
            Matcher m = API.matcher(path);
            if (m.find()) {
                if (m.group(1).equals(System.getProperty("shop.late"))) {
                    LockSupport.parkNanos(400_000_000L);
                }
                JsonObject reply = shop.call(m.group(1), request(ex, body));
                if (reply == null) {
                    send(ex, 404, "text/plain", "no such endpoint".getBytes());
                } else if (reply.has("pdf")) {
                    send(ex, 200, "application/pdf", Media.pdf(reply.get("pdf").getAsString()));
                } else {
                    send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] file = Media.file(shop, path);
            if (file != null) {
                send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "image/png", file);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    /** The JSON body; a multipart form (UpdateProfile, ReplyMessage) becomes an object of its text parts and files. */
    static JsonObject request(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            return Multipart.parse(type, body);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonElement json = JsonParser.parseString(text);
            return json.getAsJsonObject();
        }
        if (text.startsWith("[")) {
            // A JSON array (GoWithFilters sends its entries so) comes as the object's "List".
            JsonObject list = new JsonObject();
            list.add("List", JsonParser.parseString(text));
            return list;
        }
        return new JsonObject();
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

}
