/*
 * The endpoints of the profile, password, e-mail choices, contact, help manuals and privacy policy, in the local replacement server (stubs/server).
 */
package shopserver;

import static shopserver.Shop.fail;
import static shopserver.Shop.flag;
import static shopserver.Shop.obj;
import static shopserver.Shop.ok;
import static shopserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Copies each CustomerOrders entry's lists onto the matching customer, then binds handlers that
 * change the customer object directly. Several of them answer with profile, which calls
 * GetAllProfileData through shop.call, so that request name must also be bound on the same shop.
 * updateProfile reads its fields from the Detail JSON and splits UserName at the first space: "Ann
 * Lee Smith" gives FirstName "Ann" and LastName "Lee Smith". It rejects an e-mail that another
 * customer holds, and moves to a new ProfileImageVersion only when UserImage has a size above
 * zero. choices starts from a copy of the customer's saved entry, or of the shared default in
 * shop.data. For an array it sets IsSelected on the first entries in the order of UNSUBSCRIBE;
 * otherwise it sets each OPT_OUT flag.
 */
class Profile {

    /** The request fields of UpdateUnsubscribeEmail, in the order of the UnSubscribeEmailList entries they set. */
    static final String[] UNSUBSCRIBE = {"IsAlertArrivals", "IsGmo", "IsMarketingEmailsStoreNews"};
    static final String[] OPT_OUT = {"IsProductMarketing", "IsSalesAndVouchers", "IsStoreNewsAndEvents", "IsOrdersAndArrivals"};

    static void register(Shop shop) {
        // The seeded customers' ordered and subscribed items (order history).
        for (Map.Entry<String, JsonElement> e : shop.data.getAsJsonObject("CustomerOrders").entrySet()) {
            JsonObject c = shop.customer(obj("UserId", e.getKey()));
            if (c != null) {
                e.getValue().getAsJsonObject().entrySet().forEach(list -> c.add(list.getKey(), list.getValue().deepCopy()));
            }
        }
        shop.on("UpdateProfile", r -> updateProfile(shop, r));
        shop.on("ChangeFavouriteStore", r -> changeFavouriteStore(shop, r));
        shop.on("UpdateUnsubscribeEmail", r -> choices(shop, r, "UnSubscribeEmailList"));
        shop.on("UpdateOptOutEmail", r -> choices(shop, r, "OptOutOfEmailMessage"));
        shop.on("ChangePassword", r -> changePassword(shop, r));
        shop.on("ContactStoreList", r -> contactStores(shop, r));
        shop.on("GetHelpManual", r -> ok("", shop.data.get("HelpManuals")));
        shop.on("GetPrivacyPolicy", r -> privacyPolicy(shop));
    }

    /** The whole profile, as GetAllProfileData answers it. */
    static JsonElement profile(Shop shop, JsonObject c) {
        return shop.call("GetAllProfileData", obj("UserId", str(c, "UserId"))).get("Data");
    }

    /** A multipart form: the part Detail holds the profile's fields (JSON), the part UserImage the new photo. */
    static JsonObject updateProfile(Shop shop, JsonObject r) {
        JsonObject detail = JsonParser.parseString(str(r, "Detail").isEmpty() ? "{}" : str(r, "Detail")).getAsJsonObject();
        JsonObject c = shop.customer(detail);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String name = str(detail, "UserName"), email = str(detail, "Email");
        if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter your name and a valid e-mail address.");
        }
        JsonObject other = shop.customerByEmail(email);
        if (other != null && other != c) {
            return fail("Another account already uses " + email + ".");
        }
        String[] names = (name + " ").split(" ", 2);
        c.addProperty("FirstName", names[0]);
        c.addProperty("LastName", names[1].trim());
        c.addProperty("Email", email);
        c.addProperty("CellPhone", str(detail, "Phone"));
        c.addProperty("DOB", str(detail, "Dob"));
        c.addProperty("City", str(detail, "City"));
        c.addProperty("State", str(detail, "State"));
        c.addProperty("Address", str(detail, "Address"));
        if (r.has("UserImage") && r.getAsJsonObject("UserImage").get("Size").getAsInt() > 0) {
            int version = Shop.num(c, "ProfileImageVersion") + 1;
            c.addProperty("ProfileImageVersion", version);
            c.addProperty("ProfileImage", "https://images.example/profile/" + str(c, "UserId") + "-" + version + ".jpg");
        }
        return ok("Your profile has been saved.", profile(shop, c));
    }

    /**
     * Only a store the customer has added and that has finished syncing can become the favourite. The carts hold the
     * old store's items: they are emptied (the app asks before it changes the store of a customer with a cart).
     */
    static JsonObject changeFavouriteStore(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject s = shop.store(str(r, "StoreId"));
        JsonObject link = s == null ? null : shop.link(c, str(s, "Id"));
        if (link == null) {
            return fail("This store is not one of your stores.");
        }
        if (str(s, "Id").equals(str(c, "StoreFavorite"))) {
            return ok(str(s, "StoreName") + " is already your favourite store.", profile(shop, c));
        }
        if (!flag(link, "Synced")) {
            return fail(str(s, "StoreName") + " is still being set up for you.");
        }
        c.addProperty("StoreFavorite", str(s, "Id"));
        c.add("PreOrderCart", new JsonArray());
        c.add("AsideCart", new JsonArray());
        return ok(str(s, "StoreName") + " is now your favourite store.", profile(shop, c));
    }

    /** Saves the customer's e-mail choices (unsubscribe list or opt-out flags) from the request's fields. */
    static JsonObject choices(Shop shop, JsonObject r, String key) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonElement saved = (c.has(key) ? c.get(key) : shop.data.get(key)).deepCopy();
        if (saved.isJsonArray()) {
            JsonArray list = saved.getAsJsonArray();
            for (int i = 0; i < UNSUBSCRIBE.length && i < list.size(); i++) {
                list.get(i).getAsJsonObject().addProperty("IsSelected", flag(r, UNSUBSCRIBE[i]));
            }
        } else {
            for (String flag : OPT_OUT) {
                saved.getAsJsonObject().addProperty(flag, flag(r, flag));
            }
        }
        c.add(key, saved);
        return ok("Your e-mail choices have been saved.", obj(key, saved));
    }

    static JsonObject changePassword(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null || !str(c, "Email").equalsIgnoreCase(str(r, "Email"))) {
            return fail("Please sign in again.");
        }
        String password = str(r, "Password");
        if (password.length() < 6) {
            return fail("The password must have at least 6 characters.");
        }
        if (!password.equals(str(r, "ConfirmPassword"))) {
            return fail("The passwords do not match.");
        }
        if (password.equals(str(c, "Password"))) {
            return fail("The new password is the same as the current one.");
        }
        c.addProperty("Password", password);
        return ok("Your password has been changed.", null);
    }

    /** The customer's stores, with the details the contact screen shows. */
    static JsonObject contactStores(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonArray stores = new JsonArray();
        for (String id : c.getAsJsonObject("Stores").keySet()) {
            JsonObject s = shop.store(id);
            stores.add(obj("Id", str(s, "Id"), "HubId", str(s, "HubId"), "StoreName", str(s, "StoreName"),
                    "StreetAddress", str(s, "StreetAddress") + ", " + str(s, "City") + ", " + str(s, "State") + " " + str(s, "ZipCode"),
                    "Email", str(s, "Email"), "Phone", str(s, "Phone"), "Website", str(s, "Website")));
        }
        return ok("", stores);
    }

    /** The policy as HTML, made from its sections. */
    static JsonObject privacyPolicy(Shop shop) {
        JsonObject policy = shop.data.getAsJsonObject("PrivacyPolicy");
        StringBuilder html = new StringBuilder("<h2>" + str(policy, "Title") + "</h2><p><i>" + str(policy, "Updated") + "</i></p>");
        for (JsonElement e : policy.getAsJsonArray("Sections")) {
            html.append("<h3>").append(str(e.getAsJsonObject(), "Heading")).append("</h3><p>")
                    .append(str(e.getAsJsonObject(), "Text")).append("</p>");
        }
        return ok("", new com.google.gson.JsonPrimitive(html.toString()));
    }
}
