/*
 * The endpoints of the pre-order and aside carts, checkout, orders and addresses, in the local replacement server (stubs/server).
 * Both carts are the customer's "PreOrderCart" and "AsideCart" entries (Catalogue adds them); the checkout settings of a
 * store (freight options, tax rates, stock, suggested items, payment methods as StorePayDetail) are CartStores by store id
 * (data/carts.json). Placing the pre-orders moves single issues to the customer's "Orders" and runs and ongoing orders to
 * its "Subscriptions". An aside checkout is an order of the customer's "AsideOrders"; it is paid when its rewards cover
 * it, or when the payment service (Billing) says its payment was approved; then its items move to "Orders" and its
 * rewards (the customer's unredeemed "Accounts" of Kind Rewards at the store) are redeemed. Shipping addresses are the
 * customer's "Addresses", the billing address its "BillingAddress".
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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;
import java.util.function.Function;

class Carts {

    static void register(Shop shop) {
        on(shop, "GetCustomerCartType", Carts::cartType);
        on(shop, "PreOrderCart", Carts::preOrderCart);
        on(shop, "DeleteItemPreOrder", Carts::deletePreOrder);
        on(shop, "PlaceOrder", Carts::placeOrder);
        on(shop, "AsideCart", Carts::asideCart);
        on(shop, "DeleteItemAside", Carts::deleteAside);
        on(shop, "ApplyRewardsAsideNew", Carts::applyRewards);
        on(shop, "CreateAsideOrderForPayNew", Carts::createOrder);
        on(shop, "WindcaveSessionIdTracking", Carts::trackSession);
        on(shop, "AsidePaymentSuccess", Carts::paymentSuccess);
        on(shop, "GetCardKnoxCustomErrorMsg", Carts::paymentFailed);
        on(shop, "GetAddressforCheckout", Carts::checkoutAddresses);
        on(shop, "SameAsShippingAddress", Carts::sameAsShipping);
        on(shop, "GetAddressByAddressId", Carts::addressById);
        on(shop, "GetStateListByCountryCode", (s, c) -> r -> states(s, str(r, "countryCode")));
        on(shop, "AddUpdateBillingAddress", Carts::saveBilling);
        on(shop, "UpdateShippingAddress", Carts::updateShipping);
        on(shop, "addaddress", Carts::addAddress);
        on(shop, "AddAddress", Carts::addAddress);
        on(shop, "RemoveAddress", Carts::removeAddress);
        on(shop, "GetShippingAddressList", Carts::shippingAddresses);
        on(shop, "SetDefaultShippingAddress", Carts::setDefault);
    }

    /** An endpoint for a signed-in customer: the handler is made from the shop and the customer of the request. */
    static void on(Shop shop, String endpoint, BiFunction<Shop, JsonObject, Function<JsonObject, JsonObject>> handler) {
        shop.on(endpoint, r -> {
            JsonObject c = shop.customer(r);
            return c == null ? fail("Please sign in again.") : handler.apply(shop, c).apply(r);
        });
    }

    // ---------------------------------------------------------------- lookups

    static JsonObject item(Shop shop, String id) {
        return Catalogue.item(shop, "SupplierDataHubId", id);
    }

    static JsonObject store(Shop shop, JsonObject c) {
        return shop.store(str(c, "StoreFavorite"));
    }

    /** The checkout settings of the customer's store. */
    static JsonObject settings(Shop shop, JsonObject c) {
        JsonObject all = shop.data.getAsJsonObject("CartStores");
        String id = str(c, "StoreFavorite");
        return all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    static String money(Shop shop, JsonObject c, double amount) {
        return Rewards.money(store(shop, c), amount);
    }

    static double round(double amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String fixed(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static int stock(Shop shop, JsonObject c, String id) {
        JsonObject stock = settings(shop, c).getAsJsonObject("Stock");
        return stock != null && stock.has(id) ? stock.get(id).getAsInt() : 0;
    }

    static JsonObject remove(JsonArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return list.remove(i).getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the carts

    /** The aside tab opens first when only the aside cart holds items. */
    static Function<JsonObject, JsonObject> cartType(Shop shop, JsonObject c) {
        return r -> ok("", obj("CartType", Shop.size(c, "PreOrderCart") == 0 && Shop.size(c, "AsideCart") > 0 ? "In-Stock" : "Pre-Order"));
    }

    /** An item that is in stock already has passed its final order cut-off: it is ordered only if still to be had. */
    static Function<JsonObject, JsonObject> preOrderCart(Shop shop, JsonObject c) {
        return r -> {
            JsonArray items = new JsonArray();
            List<String> late = new ArrayList<>();
            double total = 0;
            for (JsonElement e : Catalogue.array(c, "PreOrderCart")) {
                JsonObject entry = e.getAsJsonObject(), item = item(shop, str(entry, "SupplierDataHubId"));
                if (item == null) {
                    continue;
                }
                boolean pastCutOff = num(item, "InStock") == 1;
                if (pastCutOff) {
                    late.add(str(item, "FullTitle"));
                }
                total += item.get("Srp").getAsDouble() * num(entry, "Qty");
                items.add(obj("id", num(entry, "CartId"), "UserId", num(c, "UserId"), "SupplierDataHubId", str(entry, "SupplierDataHubId"),
                        "SubscriptionHubId", str(entry, "SubscriptionHubId"), "Type", str(entry, "Option").isEmpty() ? "N" : str(entry, "Option"),
                        "MarketingType", 0, "StartIssue", Catalogue.number(str(entry, "StartIssue"), 0),
                        "EndIssue", Catalogue.number(str(entry, "EndIssue"), 0), "Qty", num(entry, "Qty"), "title", str(item, "FullTitle"),
                        "Price", item.get("Srp").getAsDouble(), "StoryId", "", "StoryName", str(item, "SeriesName"),
                        "IssueNumber", item.get("IssueNumber").getAsDouble(), "SubscriptionName", str(item, "SeriesName"),
                        "IsComingSoon", !pastCutOff, "IssueSequenceNumber", num(item, "IssueNumber"), "ComicType", num(item, "Comictype"),
                        "ItemFocCheck", pastCutOff ? 1 : 0));
            }
            JsonObject s = store(shop, c);
            return ok("", obj("IsFocCheck", !late.isEmpty(),
                    "FocMessage", late.isEmpty() ? "" : String.join(", ", late) + (late.size() == 1 ? " is" : " are")
                            + " past the final order cut-off and will be ordered only if still available.",
                    "SubmitBtnText", "Place Order (" + items.size() + ")",
                    "SubmitItemMessgae", "Place your order of " + items.size() + (items.size() == 1 ? " item" : " items") + " ("
                            + money(shop, c, total) + ") with " + str(s, "StoreName") + "?",
                    "ItemList", items, "StoreDetail", obj("StoreFavorite", str(s, "Id"), "StoreName", str(s, "StoreName"),
                            "CurrencyCode", str(s, "CurrencyCode"), "CurrencySymbol", str(s, "CurrencySymbol"),
                            "OfficialEmail", str(s, "Email"), "StoreImage", str(s, "Logo"))));
        };
    }

    static Function<JsonObject, JsonObject> deletePreOrder(Shop shop, JsonObject c) {
        return r -> {
            JsonArray cart = Catalogue.array(c, "PreOrderCart");
            for (int i = 0; i < cart.size(); i++) {
                JsonObject entry = cart.get(i).getAsJsonObject();
                String option = str(entry, "Option").isEmpty() ? "N" : str(entry, "Option");
                if (str(entry, "SupplierDataHubId").equals(str(r, "SupplierDataHubId")) && option.equalsIgnoreCase(str(r, "Type"))) {
                    cart.remove(i);
                    JsonObject item = item(shop, str(entry, "SupplierDataHubId"));
                    return ok((item == null ? "The item" : str(item, "FullTitle")) + " has been removed from your pre-order cart.", null);
                }
            }
            return fail("This item is no longer in your pre-order cart.");
        };
    }

    /** Single issues become orders, runs and ongoing orders of a series subscriptions. */
    static Function<JsonObject, JsonObject> placeOrder(Shop shop, JsonObject c) {
        return r -> {
            JsonArray cart = Catalogue.array(c, "PreOrderCart");
            if (cart.size() == 0) {
                return fail("Your pre-order cart is empty.");
            }
            int number = nextOrderNumber(shop);
            for (JsonElement e : cart) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                String option = str(entry, "Option");
                if (option.equals("R") || option.equals("O")) {
                    Catalogue.array(c, "Subscriptions").add(obj("SubscriptionHubId", str(entry, "SubscriptionHubId"), "Status", "Active",
                            "StartIssue", str(entry, "StartIssue"), "EndIssue", str(entry, "EndIssue"), "Qty", num(entry, "Qty"), "OrderNumber", number));
                } else {
                    entry.addProperty("OrderNumber", number);
                    entry.addProperty("Status", "On Order");
                    Catalogue.array(c, "Orders").add(entry);
                }
            }
            int count = cart.size();
            c.add("PreOrderCart", new JsonArray());
            return ok("Thank you! Your order #" + number + " of " + count + (count == 1 ? " item" : " items") + " has been placed with "
                    + str(store(shop, c), "StoreName") + ".", obj("OrderNumber", number));
        };
    }

    static int nextOrderNumber(Shop shop) {
        int last = 5000;
        for (JsonObject each : shop.list("Customers")) {
            for (String list : new String[]{"Orders", "AsideOrders"}) {
                if (each.has(list)) {
                    for (JsonElement e : each.getAsJsonArray(list)) {
                        last = Math.max(last, Math.max(num(e.getAsJsonObject(), "OrderNumber"), num(e.getAsJsonObject(), "OrderId")));
                    }
                }
            }
        }
        return last + 1;
    }

    /** The aside cart as AsideCart answers it (both the cart screen and the rewards list read it). */
    static Function<JsonObject, JsonObject> asideCart(Shop shop, JsonObject c) {
        return r -> {
            JsonObject settings = settings(shop, c), s = store(shop, c);
            double rate = settings.has("SaleTaxRate") ? settings.get("SaleTaxRate").getAsDouble() : 0;
            double provincial = settings.has("ProvincialTaxRate") ? settings.get("ProvincialTaxRate").getAsDouble() : 0;
            JsonArray items = new JsonArray();
            double subTotal = 0;
            for (JsonElement e : Catalogue.array(c, "AsideCart")) {
                JsonObject entry = e.getAsJsonObject(), item = item(shop, str(entry, "SupplierDataHubId"));
                if (item == null) {
                    continue;
                }
                double price = item.get("Srp").getAsDouble(), line = round(price * num(entry, "Qty"));
                subTotal += line;
                items.add(obj("Id", num(entry, "CartId"), "FullTitle", str(item, "FullTitle"), "Name", str(item, "FullTitle"),
                        "productid", str(item, "SupplierDataHubId"), "price", price, "Qty", num(entry, "Qty"),
                        "AsideItemQty", num(entry, "Qty"), "CustomerId", num(c, "UserId"), "Storeid", str(s, "Id"),
                        "AsideItemTax", round(line * rate), "AsideProvincialTax", round(line * provincial),
                        "FinalPrice", round(line + line * rate + line * provincial), "IsTaxInclude", flag(settings, "IsTaxInclude"),
                        "SubscriptionStatus", "", "FreightService", "", "FreightQuote", 0, "IsMagento", flag(entry, "IsStoreItem"),
                        "ProductVariantQuantity", stock(shop, c, str(item, "SupplierDataHubId"))));
            }
            JsonArray suggestions = new JsonArray();
            if (settings.has("Suggestions")) {
                for (JsonElement id : settings.getAsJsonArray("Suggestions")) {
                    JsonObject item = item(shop, id.getAsString());
                    if (item != null && stock(shop, c, id.getAsString()) > 0) {
                        JsonObject copy = Catalogue.forCustomer(shop, c, item);
                        copy.addProperty("Qty", stock(shop, c, id.getAsString()));
                        suggestions.add(copy);
                    }
                }
            }
            subTotal = round(subTotal);
            double tax = round(subTotal * rate), provincialTax = round(subTotal * provincial);
            JsonArray freight = freight(settings, str(c, "LastUsedShipping"));
            double charge = freight.size() == 0 ? 0 : freight.get(0).getAsJsonObject().get("Value").getAsDouble();
            for (JsonElement f : freight) {
                if (flag(f.getAsJsonObject(), "IsSelected")) {
                    charge = f.getAsJsonObject().get("Value").getAsDouble();
                }
            }
            List<JsonObject> rewards = rewards(shop, c);
            JsonArray rewardList = new JsonArray();
            double rewardSum = 0;
            for (JsonObject a : rewards) {
                rewardSum += a.get("Amount").getAsDouble();
            }
            for (JsonObject a : rewards) {
                rewardList.add(obj("Id", rewardId(c, a), "RewardId", str(a, "Voucher") + " (" + money(shop, c, a.get("Amount").getAsDouble()) + ")",
                        "Value", a.get("Amount").getAsDouble(), "TotalSum", round(rewardSum), "AsActiveDay", 0));
            }
            return ok("", obj("CartItemList", items, "MagentoList", suggestions, "FreightList", freight, "RewardsList", rewardList,
                    "SubTotal", subTotal, "SaleTax", tax, "ProvincialTax", provincialTax, "IsTaxInclude", flag(settings, "IsTaxInclude"),
                    "TotalWithoutFreightRate", round(subTotal + tax + provincialTax),
                    "TotalWithFreightRate", round(subTotal + tax + provincialTax + charge), "CouriesCharges", charge,
                    "LastUsedShipping", str(c, "LastUsedShipping"), "LastUsedShippingCharge", str(c, "LastUsedShipping").isEmpty() ? "" : fixed(charge),
                    "IsAddressCheck", flag(settings, "IsAddressCheck"), "IsDefaultAddressAvailable", defaultAddress(c) != null,
                    "StorePayDetail", payDetail(shop, c), "AsideCartCount", items.size(), "PreOrderCartCount", Shop.size(c, "PreOrderCart"),
                    "CartCount", items.size() + Shop.size(c, "PreOrderCart")));
        };
    }

    /** The store's freight options, the one last used selected (the first, pick-up, until one is used). */
    static JsonArray freight(JsonObject settings, String chosen) {
        JsonArray freight = new JsonArray();
        boolean found = false;
        if (settings.has("Freight")) {
            for (JsonElement f : settings.getAsJsonArray("Freight")) {
                JsonObject option = f.getAsJsonObject().deepCopy();
                option.addProperty("IsSelected", str(option, "Name").equalsIgnoreCase(chosen));
                found |= flag(option, "IsSelected");
                freight.add(option);
            }
        }
        if (!found && freight.size() > 0) {
            freight.get(0).getAsJsonObject().addProperty("IsSelected", true);
        }
        return freight;
    }

    static JsonObject payDetail(Shop shop, JsonObject c) {
        JsonObject s = store(shop, c), settings = settings(shop, c);
        JsonObject detail = settings.has("StorePayDetail") ? settings.getAsJsonObject("StorePayDetail").deepCopy() : new JsonObject();
        detail.addProperty("CurrencyCode", str(s, "CurrencyCode"));
        detail.addProperty("currencySymbol", str(s, "CurrencySymbol"));
        detail.addProperty("StoreName", str(s, "StoreName"));
        detail.addProperty("State", str(s, "State"));
        detail.addProperty("ProvincialTax", settings.has("ProvincialTaxRate") && settings.get("ProvincialTaxRate").getAsDouble() > 0);
        return detail;
    }

    static Function<JsonObject, JsonObject> deleteAside(Shop shop, JsonObject c) {
        return r -> {
            JsonObject entry = remove(Catalogue.array(c, "AsideCart"), "CartId", str(r, "CartId"));
            if (entry == null) {
                return fail("This item is no longer in your aside cart.");
            }
            JsonObject item = item(shop, str(entry, "SupplierDataHubId"));
            return ok((item == null ? "The item" : str(item, "FullTitle")) + " has been removed from your aside cart.", null);
        };
    }

    // ---------------------------------------------------------------- rewards and totals

    /** The customer's rewards that can be spent at its store: not redeemed, not locked. */
    static List<JsonObject> rewards(Shop shop, JsonObject c) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonElement e : Catalogue.array(c, "Accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "Kind").equals("Rewards") && str(a, "StoreId").equals(str(c, "StoreFavorite"))
                    && str(a, "RewardTransactionId").isEmpty() && str(a, "LockStatus").isEmpty()) {
                usable.add(a);
            }
        }
        return usable;
    }

    static int rewardId(JsonObject c, JsonObject account) {
        return Catalogue.array(c, "Accounts").asList().indexOf(account) + 1;
    }

    /** The rewards a request names (RewardsId "3,4"), of those the customer can spend. */
    static List<JsonObject> chosenRewards(Shop shop, JsonObject c, JsonObject r) {
        List<String> ids = Arrays.asList(str(r, "RewardsId").split(","));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject a : rewards(shop, c)) {
            if (ids.contains(String.valueOf(rewardId(c, a)))) {
                chosen.add(a);
            }
        }
        return chosen;
    }

    /**
     * The order's money: rewards come off the subtotal (never below nothing), taxes are on what is left, shipping is
     * the named freight option's charge (nothing for pick-up). Null with a reason in "Message" where it cannot be had.
     */
    static JsonObject totals(Shop shop, JsonObject c, List<JsonObject> rewards, double shipping) {
        JsonObject settings = settings(shop, c);
        double rate = settings.has("SaleTaxRate") ? settings.get("SaleTaxRate").getAsDouble() : 0;
        double provincial = settings.has("ProvincialTaxRate") ? settings.get("ProvincialTaxRate").getAsDouble() : 0;
        double subTotal = 0, value = 0;
        boolean insufficient = false;
        for (JsonElement e : Catalogue.array(c, "AsideCart")) {
            JsonObject entry = e.getAsJsonObject(), item = item(shop, str(entry, "SupplierDataHubId"));
            if (item != null) {
                subTotal += round(item.get("Srp").getAsDouble() * num(entry, "Qty"));
                insufficient |= num(entry, "Qty") > stock(shop, c, str(entry, "SupplierDataHubId"));
            }
        }
        for (JsonObject a : rewards) {
            value += a.get("Amount").getAsDouble();
        }
        subTotal = round(subTotal);
        double discount = round(Math.min(value, subTotal)), left = round(subTotal - discount);
        double tax = round(left * rate), provincialTax = round(left * provincial);
        JsonArray prices = new JsonArray();
        for (JsonElement e : Catalogue.array(c, "AsideCart")) {
            JsonObject entry = e.getAsJsonObject(), item = item(shop, str(entry, "SupplierDataHubId"));
            if (item != null) {
                double price = subTotal == 0 ? 0 : round(item.get("Srp").getAsDouble() * left / subTotal);
                prices.add(obj("Id", num(entry, "CartId"), "Price", price, "Qty", num(entry, "Qty"), "SubTotal", round(price * num(entry, "Qty"))));
            }
        }
        double total = round(left + tax + provincialTax + shipping);
        List<String> vouchers = new ArrayList<>();
        for (JsonObject a : rewards) {
            vouchers.add(str(a, "Voucher"));
        }
        return obj("InsufficientQty", insufficient, "SubTotal", fixed(left), "SaleTax", fixed(tax), "ProvincialTax", fixed(provincialTax),
                "RewardsTotal", fixed(discount), "TotalAmount", fixed(total), "Shipping", fixed(shipping),
                "RewardsValueMsg", rewards.isEmpty() ? "" : String.join(", ", vouchers) + ": " + money(shop, c, discount) + " off",
                "RewardsInfoMsg", left == 0 && subTotal > 0 ? "Your rewards already cover the subtotal of this order." : "Rewards are taken off the subtotal before tax.",
                "PaymentType", total == 0 ? "Rewards" : "Online", "RewoardAppledNewPrice", prices);
    }

    /** The charge of the freight option whose charge or name the request gives; -1 where the store has no such option. */
    static double shipping(Shop shop, JsonObject c, JsonObject r, boolean byName) {
        for (JsonElement f : freight(settings(shop, c), "")) {
            JsonObject option = f.getAsJsonObject();
            double value = option.get("Value").getAsDouble();
            if (byName ? str(option, "Name").equalsIgnoreCase(str(r, "ShippingName"))
                    : flag(r, "IsPickUpFromStore") ? value == 0 : Math.abs(value - Catalogue.number(str(r, "ShippingCharges"), -1)) < 0.005) {
                return value;
            }
        }
        return -1;
    }

    static Function<JsonObject, JsonObject> applyRewards(Shop shop, JsonObject c) {
        return r -> {
            if (Shop.size(c, "AsideCart") == 0) {
                return fail("Your aside cart is empty.");
            }
            double shipping = shipping(shop, c, r, false);
            if (shipping < 0) {
                return fail("Please choose a shipping option.");
            }
            List<JsonObject> chosen = chosenRewards(shop, c, r);
            if (chosen.size() < (str(r, "RewardsId").isEmpty() ? 0 : str(r, "RewardsId").split(",").length)) {
                return fail("One of these rewards can no longer be used.");
            }
            return ok("", totals(shop, c, chosen, shipping));
        };
    }

    // ---------------------------------------------------------------- orders and payment

    static JsonObject order(JsonObject c, JsonObject r, String key) {
        for (JsonElement e : Catalogue.array(c, "AsideOrders")) {
            if (num(e.getAsJsonObject(), "OrderId") == num(r, key) && num(r, key) != 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The payment method each PaymentFor names, as the StorePayDetail flag that offers it. */
    static String method(String paymentFor) {
        switch (paymentFor.toLowerCase()) {
            case "squreup": return "IsSqureUp";
            case "paypal": return "IsPayPal";
            case "cardknox": return "IsCardKnox";
            case "propay": return "IsProPaxPay";
            default: return "";
        }
    }

    static Function<JsonObject, JsonObject> createOrder(Shop shop, JsonObject c) {
        return r -> {
            JsonArray cart = Catalogue.array(c, "AsideCart");
            if (cart.size() == 0) {
                return fail("Your aside cart is empty.");
            }
            for (JsonElement e : cart) {
                JsonObject entry = e.getAsJsonObject(), item = item(shop, str(entry, "SupplierDataHubId"));
                int stock = stock(shop, c, str(entry, "SupplierDataHubId"));
                if (item != null && num(entry, "Qty") > stock) {
                    return fail("Only " + stock + " of " + str(item, "FullTitle") + " can be had. Please change the quantity.");
                }
            }
            double shipping = shipping(shop, c, r, true);
            if (shipping < 0) {
                return fail("Please choose a shipping option.");
            }
            boolean pickUp = shipping == 0;
            if (!pickUp && flag(settings(shop, c), "IsAddressCheck") && defaultAddress(c) == null) {
                return fail("Please add a shipping address, or choose to pick up your items from the store.");
            }
            List<JsonObject> chosen = chosenRewards(shop, c, r);
            JsonObject totals = totals(shop, c, chosen, shipping);
            double total = Double.parseDouble(str(totals, "TotalAmount"));
            String method = method(str(r, "PaymentFor"));
            if (total > 0 && (method.isEmpty() || !flag(payDetail(shop, c), method))) {
                return fail("Please choose a way to pay that " + str(store(shop, c), "StoreName") + " takes.");
            }
            int id = nextOrderNumber(shop);
            JsonArray rewardIds = new JsonArray();
            chosen.forEach(a -> rewardIds.add(rewardId(c, a)));
            JsonObject order = obj("OrderId", id, "TxnNo", "TXN" + id, "StoreId", str(c, "StoreFavorite"), "Items", cart.deepCopy(),
                    "ShippingName", str(r, "ShippingName"), "Shipping", shipping, "Rewards", rewardIds,
                    "RewardsDicount", Double.parseDouble(str(totals, "RewardsTotal")), "Total", total,
                    "PaymentFor", str(r, "PaymentFor"), "Status", "Pending", "SessionId", "");
            Catalogue.array(c, "AsideOrders").add(order);
            c.addProperty("LastUsedShipping", str(r, "ShippingName"));
            boolean byRewards = total == 0;
            if (byRewards) {
                paid(shop, c, order);
            }
            String payPal = method.equals("IsPayPal") ? "http://payments-api.example/Payment/PayPal/" + str(order, "TxnNo") : "";
            return ok(byRewards ? "Thank you! Order #" + id + " is paid with your rewards." : "Order #" + id + " is ready to pay: " + money(shop, c, total) + ".",
                    obj("OrderId", id, "TxnNo", str(order, "TxnNo"), "RewardsDicount", order.get("RewardsDicount"),
                            "IsPaidByRewards", byRewards, "CartTotal", fixed(total), "PayPalUrl", payPal));
        };
    }

    /** A paid order: its items are ordered and leave the cart and the store's stock, its rewards are redeemed. */
    static void paid(Shop shop, JsonObject c, JsonObject order) {
        order.addProperty("Status", "Paid");
        JsonObject stock = settings(shop, c).getAsJsonObject("Stock");
        for (JsonElement e : order.getAsJsonArray("Items")) {
            JsonObject entry = e.getAsJsonObject();
            remove(Catalogue.array(c, "AsideCart"), "CartId", str(entry, "CartId"));
            String id = str(entry, "SupplierDataHubId");
            if (stock != null && stock.has(id)) {
                stock.addProperty(id, Math.max(0, stock.get(id).getAsInt() - num(entry, "Qty")));
            }
            JsonObject ordered = entry.deepCopy();
            ordered.addProperty("OrderNumber", num(order, "OrderId"));
            ordered.addProperty("Status", "Paid");
            Catalogue.array(c, "Orders").add(ordered);
        }
        JsonArray accounts = Catalogue.array(c, "Accounts");
        for (JsonElement id : order.getAsJsonArray("Rewards")) {
            JsonObject a = accounts.get(id.getAsInt() - 1).getAsJsonObject();
            a.addProperty("RewardTransactionId", str(order, "TxnNo"));
            a.addProperty("ReedeemedStoreId", str(order, "StoreId"));
        }
    }

    static Function<JsonObject, JsonObject> trackSession(Shop shop, JsonObject c) {
        return r -> {
            JsonObject order = order(c, r, "OrderId");
            if (order == null) {
                return fail("This order could not be found.");
            }
            order.addProperty("SessionId", str(r, "SessionId"));
            return ok("", null);
        };
    }

    /** The payment service's word on the order's payment: the reference each way of paying is known by there. */
    static String outcome(JsonObject order, String type, String paymentResponseId) {
        type = type.toLowerCase();
        String reference = type.equals("propay") ? str(order, "SessionId") : type.equals("cardknox") ? str(order, "OrderId")
                : type.equals("paypal") ? str(order, "TxnNo") : paymentResponseId;
        return reference.isEmpty() ? "" : Billing.chosen().outcome(type, reference);
    }

    /** The app reports a payment as approved; the order is paid only when the payment service approved it. */
    static Function<JsonObject, JsonObject> paymentSuccess(Shop shop, JsonObject c) {
        return r -> {
            JsonObject order = order(c, r, "OrderId");
            if (order == null) {
                return fail("This order could not be found.");
            }
            if (str(order, "Status").equals("Paid")) {
                return ok("Order #" + str(order, "OrderId") + " is already paid.", null);
            }
            if (!str(r, "PaymentStatus").equals("APPROVED") || !outcome(order, str(r, "PaymentType"), str(r, "PaymentResponseId")).equals("APPROVED")) {
                order.addProperty("Status", "Declined");
                return fail("Your payment for order #" + str(order, "OrderId") + " was not approved. Nothing has been charged.");
            }
            paid(shop, c, order);
            return ok("Thank you! Your payment of " + money(shop, c, order.get("Total").getAsDouble()) + " for order #"
                    + str(order, "OrderId") + " has been received.", null);
        };
    }

    /** The reason an order's card payment failed, as its customer is told; the order is marked declined. */
    static Function<JsonObject, JsonObject> paymentFailed(Shop shop, JsonObject c) {
        return r -> {
            JsonObject order = order(c, r, "orderId");
            if (order == null) {
                return fail("This order could not be found.");
            }
            if (str(order, "Status").equals("Paid")) {
                return fail("Order #" + str(order, "OrderId") + " is paid.");
            }
            order.addProperty("Status", "Declined");
            String outcome = outcome(order, str(order, "PaymentFor"), "");
            return ok((outcome.equals("DECLINED") ? "The payment was declined." : "The payment was not completed.")
                    + " Nothing has been charged and your items are still in your cart.", null);
        };
    }

    // ---------------------------------------------------------------- addresses

    static JsonObject defaultAddress(JsonObject c) {
        for (JsonElement e : Catalogue.array(c, "Addresses")) {
            if (flag(e.getAsJsonObject(), "IsDefaultAddress")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject billing(JsonObject c) {
        return c.has("BillingAddress") && c.get("BillingAddress").isJsonObject() ? c.getAsJsonObject("BillingAddress") : null;
    }

    static JsonObject country(Shop shop, String code) {
        for (JsonObject country : shop.list("Countries")) {
            if (str(country, "Code").equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }

    static JsonArray statesOf(Shop shop, String code) {
        JsonObject all = shop.data.getAsJsonObject("States");
        return all.has(code.toUpperCase()) ? all.getAsJsonArray(code.toUpperCase()) : new JsonArray();
    }

    /** An address as the app reads it: with its country's name (Name, CountryName) and its country code as FreightCode. */
    static JsonObject out(Shop shop, JsonObject address) {
        if (address == null) {
            return null;
        }
        JsonObject copy = address.deepCopy();
        JsonObject country = country(shop, str(address, "CountryCode"));
        copy.addProperty("Name", country == null ? "" : str(country, "Name"));
        copy.addProperty("CountryName", country == null ? "" : str(country, "Name"));
        copy.addProperty("FreightCode", str(address, "CountryCode"));
        return copy;
    }

    static JsonObject shippingAddress(JsonObject c, String id) {
        for (JsonElement e : Catalogue.array(c, "Addresses")) {
            if (!id.isEmpty() && str(e.getAsJsonObject(), "CustomerAddressId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int nextAddressId(JsonObject c) {
        int last = billing(c) == null ? 0 : num(billing(c), "CustomerAddressId");
        for (JsonElement e : Catalogue.array(c, "Addresses")) {
            last = Math.max(last, num(e.getAsJsonObject(), "CustomerAddressId"));
        }
        return last + 1;
    }

    /** The address a form sends, or null with the first thing missing in "Message". */
    static JsonObject fromForm(Shop shop, JsonObject c, JsonObject r, int id) {
        String[][] required = {{"FirstName", "the first name"}, {"LastName", "the last name"}, {"Telephone", "a telephone number"},
                {"StreetAddress", "the street address"}, {"City", "the city"}, {"Zip", "the zip code"}, {"CountryCode", "the country"}};
        for (String[] field : required) {
            if (str(r, field[0]).isEmpty()) {
                return obj("Message", "Please enter " + field[1] + ".");
            }
        }
        if (country(shop, str(r, "CountryCode")) == null) {
            return obj("Message", "Please choose the country.");
        }
        boolean known = statesOf(shop, str(r, "CountryCode")).size() == 0;
        for (JsonElement s : statesOf(shop, str(r, "CountryCode"))) {
            known |= str(s.getAsJsonObject(), "Code").equalsIgnoreCase(str(r, "State"));
        }
        if (!known) {
            return obj("Message", "Please choose the state.");
        }
        JsonObject a = obj("CustomerAddressId", id, "CustomerId", num(c, "UserId"), "StoreId", str(c, "StoreFavorite"));
        for (String key : new String[]{"FirstName", "LastName", "Company", "StreetAddress", "StreetAddress2", "City", "State", "Zip", "Telephone", "Fax", "Email"}) {
            a.addProperty(key, str(r, key));
        }
        a.addProperty("CountryCode", str(r, "CountryCode").toUpperCase());
        a.addProperty("Name", str(country(shop, str(r, "CountryCode")), "Name"));
        a.addProperty("IsDefaultAddress", false);
        a.addProperty("IsDefaultBillingAddress", false);
        a.addProperty("IsFromCart", false);
        return a;
    }

    static void makeDefault(JsonObject c, JsonObject address) {
        for (JsonElement e : Catalogue.array(c, "Addresses")) {
            e.getAsJsonObject().addProperty("IsDefaultAddress", e.getAsJsonObject() == address);
        }
    }

    static Function<JsonObject, JsonObject> checkoutAddresses(Shop shop, JsonObject c) {
        return r -> {
            JsonObject billing = billing(c), shipping = defaultAddress(c);
            return ok("", obj("BillingAddress", billing == null ? JsonNull.INSTANCE : out(shop, billing),
                    "BillingAddressId", billing == null ? 0 : num(billing, "CustomerAddressId"),
                    "BillingAddressMsg", billing == null ? "Please add your billing details to pay by card."
                            : "Your card payment will be billed to this address.",
                    "ShippingAddress", shipping == null ? JsonNull.INSTANCE : out(shop, shipping),
                    "ShippingAddressId", shipping == null ? 0 : num(shipping, "CustomerAddressId")));
        };
    }

    static Function<JsonObject, JsonObject> shippingAddresses(Shop shop, JsonObject c) {
        return r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : Catalogue.array(c, "Addresses")) {
                all.add(out(shop, e.getAsJsonObject()));
            }
            return ok("", obj("AddressList", all));
        };
    }

    static Function<JsonObject, JsonObject> sameAsShipping(Shop shop, JsonObject c) {
        return r -> {
            JsonObject shipping = defaultAddress(c);
            if (shipping == null) {
                return fail("Please add a shipping address first.");
            }
            JsonObject billing = shipping.deepCopy();
            billing.addProperty("CustomerAddressId", billing(c) == null ? nextAddressId(c) : num(billing(c), "CustomerAddressId"));
            billing.addProperty("IsDefaultAddress", false);
            billing.addProperty("IsDefaultBillingAddress", true);
            c.add("BillingAddress", billing);
            return ok("Your billing address is now the same as your shipping address.",
                    obj("ShippingAddress", out(shop, shipping), "ShippingAddressId", num(shipping, "CustomerAddressId")));
        };
    }

    /** An address with the countries and its country's states; id 0 is a new one, in the store's country, with the customer's name. */
    static Function<JsonObject, JsonObject> addressById(Shop shop, JsonObject c) {
        return r -> {
            String id = str(r, "CustomerAddressId");
            JsonObject address = billing(c) != null && str(billing(c), "CustomerAddressId").equals(id) ? billing(c) : shippingAddress(c, id);
            if (address == null && !(id.isEmpty() || id.equals("0"))) {
                return fail("This address could not be found.");
            }
            if (address == null) {
                address = obj("CustomerAddressId", 0, "CustomerId", num(c, "UserId"), "FirstName", str(c, "FirstName"),
                        "LastName", str(c, "LastName"), "Telephone", str(c, "CellPhone"), "Email", str(c, "Email"), "StreetAddress", "",
                        "StreetAddress2", "", "City", "", "State", "", "Zip", "", "CountryCode", "");
            }
            String code = str(address, "CountryCode").isEmpty() ? str(store(shop, c), "CountryCode") : str(address, "CountryCode");
            JsonArray countries = new JsonArray();
            for (JsonObject country : shop.list("Countries")) {
                countries.add(obj("Value", str(country, "Code"), "Text", str(country, "Name"), "Selected", str(country, "Code").equalsIgnoreCase(code)));
            }
            JsonObject states = states(shop, code);
            return ok("", obj("Address", out(shop, address), "CountryList", countries,
                    "StateList", states.getAsJsonObject("Data").has("StateList") ? states.getAsJsonObject("Data").get("StateList") : new JsonArray()));
        };
    }

    static JsonObject states(Shop shop, String code) {
        if (country(shop, code) == null) {
            return fail("Please choose a country.");
        }
        JsonArray states = new JsonArray();
        for (JsonElement s : statesOf(shop, code)) {
            states.add(obj("Value", str(s.getAsJsonObject(), "Code"), "Text", str(s.getAsJsonObject(), "Name"), "Selected", false));
        }
        return ok("", obj("StateList", states));
    }

    static Function<JsonObject, JsonObject> saveBilling(Shop shop, JsonObject c) {
        return r -> {
            JsonObject old = billing(c);
            JsonObject address = fromForm(shop, c, r, old == null ? nextAddressId(c) : num(old, "CustomerAddressId"));
            if (!address.has("CustomerAddressId")) {
                return fail(str(address, "Message"));
            }
            address.addProperty("IsDefaultBillingAddress", true);
            c.add("BillingAddress", address);
            return ok("Your billing details have been saved.", obj("Address", out(shop, address)));
        };
    }

    static Function<JsonObject, JsonObject> updateShipping(Shop shop, JsonObject c) {
        return r -> {
            JsonObject old = shippingAddress(c, str(r, "CustomerAddressId"));
            if (old == null) {
                return fail("This address could not be found.");
            }
            JsonObject address = fromForm(shop, c, r, num(old, "CustomerAddressId"));
            if (!address.has("CustomerAddressId")) {
                return fail(str(address, "Message"));
            }
            address.addProperty("IsDefaultAddress", flag(old, "IsDefaultAddress"));
            JsonArray all = Catalogue.array(c, "Addresses");
            all.set(all.asList().indexOf(old), address);
            if (flag(r, "isDefaultAddress")) {
                makeDefault(c, address);
            }
            return ok("Your address has been updated.", obj("Address", out(shop, address)));
        };
    }

    /** A new shipping address (AddAddress from the address screens, addaddress from checkout); the first one, or one sent as default, becomes the default. */
    static Function<JsonObject, JsonObject> addAddress(Shop shop, JsonObject c) {
        return r -> {
            JsonObject address = fromForm(shop, c, r, nextAddressId(c));
            if (!address.has("CustomerAddressId")) {
                return fail(str(address, "Message"));
            }
            Catalogue.array(c, "Addresses").add(address);
            if (flag(r, "IsDefaultAddress") || defaultAddress(c) == null) {
                makeDefault(c, address);
            }
            return ok("Your address has been added.", obj("Address", out(shop, address)));
        };
    }

    /** The default's place passes to the first address left. */
    static Function<JsonObject, JsonObject> removeAddress(Shop shop, JsonObject c) {
        return r -> {
            JsonArray all = Catalogue.array(c, "Addresses");
            JsonObject removed = remove(all, "CustomerAddressId", str(r, "AddressId"));
            if (removed == null) {
                return fail("This address could not be found.");
            }
            if (flag(removed, "IsDefaultAddress") && all.size() > 0) {
                makeDefault(c, all.get(0).getAsJsonObject());
            }
            return ok("The address has been removed.", null);
        };
    }

    static Function<JsonObject, JsonObject> setDefault(Shop shop, JsonObject c) {
        return r -> {
            JsonObject address = shippingAddress(c, str(r, "CustomerAddressId"));
            if (address == null) {
                return fail("This address could not be found.");
            }
            makeDefault(c, address);
            return ok(str(address, "StreetAddress") + " is now your default shipping address.", null);
        };
    }
}
