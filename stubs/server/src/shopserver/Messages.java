/*
 * The endpoints of notifications being read and of the support chat, in the local replacement server (stubs/server);
 * a notification's receipt (ReceiptDownloadByType, ReceiptFor "Notification") is served by Rewards. A customer's
 * "Notifications" and "Tickets" are seeded from data/messages.json (SeedNotifications: older notifications put
 * before the customer's own; SeedTickets). A ticket is
 * {TicketId, StoreId, IsClose, Messages: [{SendBy: customer|store, Message, MsgDate, AttachFileName: "a.jpg,b.pdf"}]}.
 */
package shopserver;

import static shopserver.Shop.fail;
import static shopserver.Shop.flag;
import static shopserver.Shop.num;
import static shopserver.Shop.obj;
import static shopserver.Shop.ok;
import static shopserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * Seeds each customer's notifications and tickets at registration, then binds four request names
 * to handlers that all look up the customer with shop.customer and fail with a sign-in message
 * when none is found. The notification handlers set IsRead directly on the customer's objects, and
 * readAll counts only the ones that were unread to choose its message. chatList builds every
 * message through chat, which puts the attachment address in front of each comma-separated name,
 * so an empty name gives the bare address. With TicketId 0 it sends one entry per ticket, made
 * from its last message plus a count of non-customer messages, in the reverse of the stored order.
 * reply reads its fields from the MessageData JSON and appends a customer message stamped with the
 * current time, taking file names from parts that carry FileName.
 */
class Messages {

    /** Where the attachments of tickets are kept; an entry of the bare address stands for "no file". */
    static final String ATTACHMENTS = "https://storage.example/customerissueticket/";

    static void register(Shop shop) {
        seed(shop);
        shop.on("ReadAllNotification", r -> readAll(shop, r));
        shop.on("ReadNotification", r -> read(shop, r));
        shop.on("ChatList", r -> chatList(shop, r));
        shop.on("ReplyMessage", r -> reply(shop, r));
    }

    static void seed(Shop shop) {
        for (JsonObject c : shop.list("Customers")) {
            String id = str(c, "UserId");
            if (shop.data.has("SeedNotifications") && shop.data.getAsJsonObject("SeedNotifications").has(id)) {
                JsonArray all = shop.data.getAsJsonObject("SeedNotifications").getAsJsonArray(id).deepCopy();
                all.addAll(c.getAsJsonArray("Notifications"));
                c.add("Notifications", all);
            }
            if (shop.data.has("SeedTickets") && shop.data.getAsJsonObject("SeedTickets").has(id)) {
                JsonArray tickets = c.has("Tickets") ? c.getAsJsonArray("Tickets") : new JsonArray();
                tickets.addAll(shop.data.getAsJsonObject("SeedTickets").getAsJsonArray(id).deepCopy());
                c.add("Tickets", tickets);
            }
        }
    }

    // ---------------------------------------------------------------- notifications

    static JsonObject readAll(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        int marked = 0;
        for (JsonElement n : shop.notificationsOf(c)) {
            marked += flag(n.getAsJsonObject(), "IsRead") ? 0 : 1;
            n.getAsJsonObject().addProperty("IsRead", true);
        }
        return ok(marked == 0 ? "All your notifications were already read." : "All notifications have been marked as read.", null);
    }

    static JsonObject notification(Shop shop, JsonObject c, int id) {
        for (JsonElement n : shop.notificationsOf(c)) {
            if (num(n.getAsJsonObject(), "Id") == id) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject read(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject n = notification(shop, c, num(r, "NotificationId"));
        if (n == null) {
            return fail("This notification was not found.");
        }
        n.addProperty("IsRead", true);
        return ok("The notification has been marked as read.", null);
    }

    // ---------------------------------------------------------------- chat

    static JsonObject ticket(JsonObject c, int id) {
        if (c.has("Tickets")) {
            for (JsonElement t : c.getAsJsonArray("Tickets")) {
                if (num(t.getAsJsonObject(), "TicketId") == id) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** One message in the app's Chat form, with the sender's name, e-mail and picture. */
    static JsonObject chat(Shop shop, JsonObject c, JsonObject t, JsonObject m) {
        boolean customer = str(m, "SendBy").equals("customer");
        JsonObject s = shop.store(str(t, "StoreId"));
        StringBuilder files = new StringBuilder();
        for (String name : str(m, "AttachFileName").split(",")) {
            files.append(files.length() == 0 ? "" : ",").append(ATTACHMENTS).append(name.trim());
        }
        return obj("TicketId", num(t, "TicketId"), "Message", str(m, "Message"), "MsgDate", str(m, "MsgDate"),
                "SendBy", str(m, "SendBy"), "IsClose", flag(t, "IsClose"), "AttachFileName", files.toString(),
                "Name", customer ? (str(c, "FirstName") + " " + str(c, "LastName")).trim() : str(s, "StoreName"),
                "Email", customer ? str(c, "Email") : str(s, "Email"),
                "ProfileImage", customer ? str(c, "ProfileImage") : str(s, "Logo"));
    }

    /** TicketId 0: the customer's tickets, newest first, each as its last message with the store's reply count. */
    static JsonObject chatList(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        int id = num(r, "TicketId");
        if (id == 0) {
            JsonArray list = new JsonArray();
            if (c.has("Tickets")) {
                for (JsonElement e : c.getAsJsonArray("Tickets")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonArray messages = t.getAsJsonArray("Messages");
                    int replies = 0;
                    for (JsonElement m : messages) {
                        replies += str(m.getAsJsonObject(), "SendBy").equals("customer") ? 0 : 1;
                    }
                    JsonObject item = chat(shop, c, t, messages.get(messages.size() - 1).getAsJsonObject());
                    item.addProperty("Reply", replies);
                    list.add(item);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            return ok("", obj("ChatList", newest));
        }
        JsonObject t = ticket(c, id);
        if (t == null) {
            return fail("This conversation was not found.");
        }
        JsonArray history = new JsonArray();
        for (JsonElement m : t.getAsJsonArray("Messages")) {
            history.add(chat(shop, c, t, m.getAsJsonObject()));
        }
        return ok("", obj("ChatHistory", history));
    }

    /** A multipart form: MessageData (the JSON of TicketId, Message, UserId...) and AttachFile parts (files). */
    static JsonObject reply(Shop shop, JsonObject r) {
        String data = str(r, "MessageData");
        JsonObject m = data.startsWith("{") ? JsonParser.parseString(data).getAsJsonObject() : new JsonObject();
        JsonObject c = shop.customer(m);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject t = ticket(c, num(m, "TicketId"));
        if (t == null) {
            return fail("This conversation was not found.");
        }
        if (flag(t, "IsClose")) {
            return fail("This conversation is closed and takes no more replies.");
        }
        if (str(m, "Message").isEmpty()) {
            return fail("Please write a message.");
        }
        // The AttachFile parts, one a file: Multipart keys a file part by the header's last name="", its file name.
        StringBuilder files = new StringBuilder();
        for (Map.Entry<String, JsonElement> part : r.entrySet()) {
            if (part.getValue().isJsonObject() && part.getValue().getAsJsonObject().has("FileName")) {
                files.append(files.length() == 0 ? "" : ",").append(str(part.getValue().getAsJsonObject(), "FileName"));
            }
        }
        t.getAsJsonArray("Messages").add(obj("SendBy", "customer", "Message", str(m, "Message"),
                "MsgDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.US)),
                "AttachFileName", files.toString()));
        return ok("Your reply has been sent.", null);
    }
}
