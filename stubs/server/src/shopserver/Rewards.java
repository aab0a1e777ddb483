/*
 * The endpoints of rewards, points, layaway and pre-order balances, receipts, in the local replacement server (stubs/server).
 * A customer's records are its "Accounts" (each with Kind Rewards|Points|Layaway|Preorder and StoreId), seeded from
 * RewardAccounts by user id; a store's payment methods are its StorePayDetail in CartStores (the carts' data).
 * Payments are recorded as the app reports them, once the payment service (Billing, which only declines) confirms them.
 */
package shopserver;

import static shopserver.Shop.fail;
import static shopserver.Shop.num;
import static shopserver.Shop.obj;
import static shopserver.Shop.ok;
import static shopserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

class Rewards {

    /** How many PayPal pages were opened: each gets its own reference. */
    private static int payPalPages;

    static void register(Shop shop) {
        JsonObject seed = shop.data.getAsJsonObject("RewardAccounts");
        for (JsonObject c : shop.list("Customers")) {
            if (!c.has("Accounts") && seed.has(str(c, "UserId"))) {
                c.add("Accounts", seed.get(str(c, "UserId")).deepCopy());
            }
        }
        shop.on("RewrdsOrPoints", r -> rewardsOrPoints(shop, r));
        shop.on("LayAway", r -> layAway(shop, r));
        shop.on("LayAwayPayment", r -> layAwayPayment(shop, r));
        shop.on("LayWayPayPalUrl", r -> payPalUrl(shop, r));
        shop.on("ReceiptDownloadByType", r -> receipt(shop, r));
    }

    /** The customer's records of a kind at a store, oldest first. */
    static List<JsonObject> records(JsonObject c, String kind, String storeId) {
        List<JsonObject> all = new ArrayList<>();
        if (c.has("Accounts")) {
            for (JsonElement e : c.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "Kind").equals(kind) && (storeId == null || str(a, "StoreId").equals(storeId))) {
                    all.add(a);
                }
            }
        }
        // Balances carry their opening date as RcdInsTs, the other records theirs as Date.
        all.sort(Comparator.comparing(a -> str(a, "Date") + str(a, "RcdInsTs")));
        return all;
    }

    /** The store asked for, or the customer's favourite one when none is given. */
    static String storeOf(JsonObject c, JsonObject r) {
        String id = str(r, "StoreId");
        return id.isEmpty() || id.equals("0") ? str(c, "StoreFavorite") : id;
    }

    /** The stores a spinner offers: the customer's synced stores and those where it has records of the kind. */
    static List<JsonObject> stores(Shop shop, JsonObject c, String kind) {
        TreeSet<String> ids = new TreeSet<>();
        for (String id : c.getAsJsonObject("Stores").keySet()) {
            if (Shop.flag(shop.link(c, id), "Synced")) {
                ids.add(id);
            }
        }
        for (JsonObject a : records(c, kind, null)) {
            ids.add(str(a, "StoreId"));
        }
        List<JsonObject> stores = new ArrayList<>();
        for (String id : ids) {
            if (shop.store(id) != null) {
                stores.add(shop.store(id));
            }
        }
        return stores;
    }

    static String money(JsonObject store, double amount) {
        return String.format(Locale.US, "%s%.2f", store == null ? "" : str(store, "CurrencySymbol"), amount);
    }

    static double amount(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- rewards and points

    static JsonObject rewardsOrPoints(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String type = str(r, "Type").toLowerCase(Locale.ROOT);
        if (!type.equals("rewards") && !type.equals("points")) {
            return fail("Unknown account type " + str(r, "Type") + ".");
        }
        String kind = type.equals("rewards") ? "Rewards" : "Points";
        String storeId = storeOf(c, r);
        JsonObject store = shop.store(storeId);
        JsonArray storeList = new JsonArray();
        for (JsonObject s : stores(shop, c, kind)) {
            storeList.add(obj("StoreId", str(s, "Id"), "StoreName", str(s, "StoreName")));
        }
        JsonArray items = new JsonArray();
        double balance = 0;
        for (JsonObject a : records(c, kind, storeId)) {
            if (kind.equals("Rewards")) {
                boolean redeemed = !str(a, "RewardTransactionId").isEmpty();
                boolean locked = !str(a, "LockStatus").isEmpty();
                balance += redeemed || locked ? 0 : amount(a, "Amount");
                items.add(obj("StoreId", storeId, "StoreName", str(store, "StoreName"), "Date", str(a, "Date"),
                        "Voucher", str(a, "Voucher"), "Amount", amount(a, "Amount"),
                        "Status", redeemed ? "Redeemed" : locked ? "Locked" : "Available",
                        "IsEarnedPrintPriview", !str(a, "EarnedTransactionId").isEmpty(), "EarnedTransactionId", str(a, "EarnedTransactionId"),
                        "IsRedeemedPrintPriview", redeemed, "RewardTransactionId", str(a, "RewardTransactionId"),
                        "ReedeemedStoreId", str(a, "ReedeemedStoreId"), "LockStatus", str(a, "LockStatus")));
            } else {
                balance += str(a, "Type").equals("Spent") ? -amount(a, "Payment") : amount(a, "Payment");
                LocalDateTime date = LocalDateTime.parse(str(a, "Date"));
                items.add(obj("StoreId", storeId, "StoreName", str(store, "StoreName"), "TypeId", str(a, "TypeId"),
                        "Date", str(a, "Date"), "Time", date.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)),
                        "Type", str(a, "Type"), "Payment", amount(a, "Payment"), "Balance", balance,
                        "Status", str(a, "Status"), "IsPrintPreview", !str(a, "TypeId").isEmpty()));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            newestFirst.add(items.get(i));
        }
        return ok("", obj("BalanceToRedeem", balance > 0 ? money(store, balance) : "", "StoreList", storeList,
                kind.equals("Rewards") ? "RewardsList" : "PointsList", newestFirst));
    }

    // ---------------------------------------------------------------- layaway and pre-order balances

    static double balance(JsonObject a) {
        double balance = amount(a, "Price") + amount(a, "Shippingcharges") - amount(a, "Deposit");
        for (JsonElement p : a.getAsJsonArray("Payments")) {
            balance -= amount(p.getAsJsonObject(), "PaidInStore") + amount(p.getAsJsonObject(), "PaidOnline");
        }
        return Math.round(balance * 100) / 100.0;
    }

    /** The store's payment methods: its StorePayDetail among the stores' settings (CartStores, the carts' data). */
    static JsonObject payDetail(Shop shop, String storeId) {
        JsonObject store = shop.store(storeId);
        JsonObject settings = shop.data.getAsJsonObject("CartStores").getAsJsonObject(storeId);
        JsonObject detail = settings != null && settings.has("StorePayDetail") ? settings.getAsJsonObject("StorePayDetail").deepCopy()
                : obj("Message", "This store takes no online payments.");
        detail.addProperty("StoreName", str(store, "StoreName"));
        detail.addProperty("CurrencyCode", str(store, "CurrencyCode"));
        detail.addProperty("currencySymbol", str(store, "CurrencySymbol"));
        return detail;
    }

    static JsonObject layAway(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String type = str(r, "Type").toLowerCase(Locale.ROOT);
        if (!type.equals("normal") && !type.equals("preorder")) {
            return fail("Unknown balance type " + str(r, "Type") + ".");
        }
        String kind = type.equals("normal") ? "Layaway" : "Preorder";
        String storeId = storeOf(c, r);
        JsonObject store = shop.store(storeId);
        JsonArray syncStores = new JsonArray();
        for (JsonObject s : stores(shop, c, kind)) {
            syncStores.add(obj("Id", str(s, "Id"), "HubId", str(s, "HubId"), "StoreName", str(s, "StoreName"),
                    "StreetAddress", str(s, "StreetAddress"), "Email", str(s, "Email"), "Phone", str(s, "Phone"), "Website", str(s, "Website")));
        }
        JsonArray list = new JsonArray();
        List<JsonObject> records = records(c, kind, storeId);
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject a = records.get(i);
            if (num(r, "OrderId") != 0 && num(r, "OrderId") != num(a, "OrderId")) {
                continue;
            }
            JsonArray payments = new JsonArray();
            double left = amount(a, "Price") + amount(a, "Shippingcharges") - amount(a, "Deposit");
            for (JsonElement e : a.getAsJsonArray("Payments")) {
                JsonObject p = e.getAsJsonObject();
                left -= amount(p, "PaidInStore") + amount(p, "PaidOnline");
                payments.add(obj("Date", str(p, "Date"), "PaidInStore", money(store, amount(p, "PaidInStore")),
                        "PaidOnline", money(store, amount(p, "PaidOnline")), "Balance", money(store, left)));
            }
            JsonArray items = a.getAsJsonArray("Items");
            list.add(obj("OrderId", num(a, "OrderId"), "DisplayOrderId", str(a, "DisplayOrderId"), "RcdInsTs", str(a, "RcdInsTs"),
                    "Price", amount(a, "Price"), "Shippingcharges", amount(a, "Shippingcharges"),
                    "PreorderGrossTotal", amount(a, "Price") + amount(a, "Shippingcharges"), "Deposit", amount(a, "Deposit"),
                    "Balance", balance(a), "FullTitle", items.size() == 0 ? "" : str(items.get(0).getAsJsonObject(), "ItemName"),
                    "ExpandList", payments, "ItemsSummary", items));
        }
        return ok("", obj("SyncStoreList", syncStores, "LayWayPayList", list, "StorePayDetail", payDetail(shop, storeId)));
    }

    /** Records a payment the app reports as approved, once the payment service (Billing) approved it too. */
    static JsonObject layAwayPayment(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject order = null;
        for (String kind : new String[]{"Layaway", "Preorder"}) {
            for (JsonObject a : records(c, kind, storeOf(c, r))) {
                if (num(a, "OrderId") == num(r, "OrderId")) {
                    order = a;
                }
            }
        }
        if (order == null) {
            return fail("This order was not found.");
        }
        JsonObject store = shop.store(str(order, "StoreId"));
        if (!str(r, "PaymentStatus").equalsIgnoreCase("APPROVED")
                || !Billing.chosen().outcome(str(r, "PaymentType").toLowerCase(Locale.ROOT), str(r, "PaymentResponseId")).equals("APPROVED")) {
            return fail("Your payment was not approved. Nothing was charged; the balance of " + str(order, "DisplayOrderId")
                    + " is still " + money(store, balance(order)) + ".");
        }
        double paid = amount(r, "PaidAmount");
        if (paid <= 0 || paid > balance(order) + 0.005) {
            return fail("The amount must be more than zero and at most the balance of " + money(store, balance(order)) + ".");
        }
        order.getAsJsonArray("Payments").add(obj("Date", LocalDateTime.now().withNano(0).toString(), "PaidInStore", 0,
                "PaidOnline", paid, "PaymentType", str(r, "PaymentType"), "PaymentResponseId", str(r, "PaymentResponseId")));
        return ok("Your payment of " + money(store, paid) + " for " + str(order, "DisplayOrderId")
                + " has been received. The balance is now " + money(store, balance(order)) + ".", null);
    }

    /** The shop's PayPal page (a billing service, see Billing) for paying an amount to the store, under a new reference. */
    static JsonObject payPalUrl(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String storeId = storeOf(c, r);
        if (!Shop.flag(payDetail(shop, storeId), "IsPayPal")) {
            return fail("This store does not take PayPal.");
        }
        if (amount(r, "Amount") <= 0) {
            return fail("Please enter a valid amount.");
        }
        return ok("", obj("PayPalUrl", "http://payments-api.example/Payment/PayPal/LW" + num(c, "UserId") + "-" + ++payPalPages));
    }

    // ---------------------------------------------------------------- receipts

    /** A receipt as a PDF: of a reward earned or redeemed, of a points entry or of a notification's sale. */
    static JsonObject receipt(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String id = str(r, "TransactionId"), storeId = str(r, "StoreId"), text = null;
        JsonObject store = shop.store(storeId);
        switch (str(r, "ReceiptFor")) {
            case "EarnedRewrds":
                for (JsonObject a : records(c, "Rewards", storeId)) {
                    if (str(a, "EarnedTransactionId").equals(id)) {
                        text = "Reward " + str(a, "Voucher") + " earned on " + str(a, "Date").substring(0, 10) + ": " + money(store, amount(a, "Amount"));
                    }
                }
                break;
            case "RedeemedRewrds":
                for (JsonObject a : records(c, "Rewards", null)) {
                    if (str(a, "RewardTransactionId").equals(id) && str(a, "ReedeemedStoreId").equals(storeId)) {
                        text = "Reward " + str(a, "Voucher") + " redeemed: " + money(store, amount(a, "Amount"));
                    }
                }
                break;
            case "Points":
                for (JsonObject a : records(c, "Points", storeId)) {
                    if (str(a, "TypeId").equals(id)) {
                        text = str(a, "Type") + " on " + str(a, "Date").substring(0, 10) + ": " + money(store, amount(a, "Payment"));
                    }
                }
                break;
            case "Notification":
                // The sale a notification tells of (Messages' notifications): a page of the sale, a page of its detail.
                for (JsonElement e : shop.notificationsOf(c)) {
                    JsonObject n = e.getAsJsonObject();
                    if (Shop.flag(n, "IsDownloadPdf") && str(n, "StoreId").equals(storeId) && num(n, "TransactionNo") == num(r, "TransactionId")
                            && num(n, "SaleHeaderId") == num(r, "SaleHeaderId") && store != null) {
                        return obj("pdf", "Receipt " + str(n, "TransactionNo") + " - " + str(store, "StoreName") + " - "
                                + str(n, "DateFormateDate") + "|" + str(c, "FirstName") + " " + str(c, "LastName") + ": " + str(n, "Detail"));
                    }
                }
                break;
            default:
        }
        if (text == null || store == null) {
            // No such receipt: nothing to send (404), as for any file the server does not have.
            return null;
        }
        return obj("pdf", str(store, "StoreName") + " - receipt " + id + " - " + str(c, "FirstName") + " " + str(c, "LastName") + " - " + text);
    }
}
