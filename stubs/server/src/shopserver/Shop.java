/*
 * The shop's state and endpoints inside the local replacement server (stubs/server): customers, stores, catalogue,
 * notifications and settings, seeded from data.json and kept in memory. Each endpoint computes its reply from the
 * request and that state, in the envelope and field names that the app reads.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Shop {

    final JsonObject data;
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();

    Shop(JsonObject data) {
        this.data = data;
        endpoints.put("SignIn", this::signIn);
        endpoints.put("NewSignUp", this::signUp);
        endpoints.put("ForgotPassword", this::forgotPassword);
        endpoints.put("LoginWithSocialMedia", this::socialLogin);
        endpoints.put("AcceptAgreement", this::acceptAgreement);
        endpoints.put("GetHomepageImageList", r -> ok("", settings().get("HomepageImages")));
        endpoints.put("StoreForMapNew", this::storesForMap);
        endpoints.put("StoreForMap", this::storesForMap);
        endpoints.put("AddStore", this::addStore);
        endpoints.put("CheckStoreSyncOrNot", this::checkSync);
        endpoints.put("AllCount", this::allCount);
        endpoints.put("AllNotificationWithPaging", this::notifications);
        endpoints.put("GetSliderList", this::sliders);
        endpoints.put("GetRewardCounts", this::rewardCounts);
        endpoints.put("GetAllProfileData", this::profile);
        endpoints.put("getUserPreferences", this::userPreferences);
        endpoints.put("SetUserPreferences", this::setUserPreferences);
        // Each area of the shop adds its own endpoints.
        Home.register(this);
        Catalogue.register(this);
        SavedSearches.register(this);
        Messages.register(this);
        Carts.register(this);
        Rewards.register(this);
        Profile.register(this);
    }

    void on(String endpoint, Function<JsonObject, JsonObject> handler) {
        endpoints.put(endpoint, handler);
    }

    /** The reply of an endpoint, or null where there is no such endpoint. */
    synchronized JsonObject call(String endpoint, JsonObject request) {
        Function<JsonObject, JsonObject> handler = endpoints.get(endpoint);
        return handler == null ? null : handler.apply(request);
    }

    // ---------------------------------------------------------------- envelope and lookups

    static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "success");
        reply.addProperty("Message", message);
        reply.add("Data", data == null ? new JsonObject() : data);
        return reply;
    }

    static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "fail");
        reply.addProperty("Message", message);
        reply.add("Data", new JsonObject());
        return reply;
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else {
                o.addProperty((String) pairs[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String key) {
        String s = str(o, key);
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    JsonObject settings() {
        return data.getAsJsonObject("Settings");
    }

    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    JsonObject customer(JsonObject request) {
        int id = num(request, "UserId");
        for (JsonObject c : list("Customers")) {
            if (num(c, "UserId") == id) {
                return c;
            }
        }
        return null;
    }

    JsonObject customerByEmail(String email) {
        for (JsonObject c : list("Customers")) {
            if (str(c, "Email").equalsIgnoreCase(email.trim())) {
                return c;
            }
        }
        return null;
    }

    JsonObject store(String id) {
        for (JsonObject s : list("Stores")) {
            if (str(s, "Id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The customer's link to a store: {Synced, ChecksLeft}. */
    JsonObject link(JsonObject customer, String storeId) {
        JsonObject links = customer.getAsJsonObject("Stores");
        return links.has(storeId) ? links.getAsJsonObject(storeId) : null;
    }

    boolean synced(JsonObject customer) {
        JsonObject link = link(customer, str(customer, "StoreFavorite"));
        return link == null || flag(link, "Synced");
    }

    // ---------------------------------------------------------------- accounts

    /** The customer with the favourite store's details, as sign-in, sign-up and social login return it. */
    JsonObject account(JsonObject c) {
        JsonObject s = store(str(c, "StoreFavorite"));
        JsonObject settings = settings();
        JsonObject a = obj("UserId", num(c, "UserId"), "HubId", str(c, "HubId"),
                "CustomerName", (str(c, "FirstName") + " " + str(c, "LastName")).trim(), "Email", str(c, "Email"),
                "DOB", str(c, "DOB"), "ProfilePic", str(c, "ProfileImage"), "HomePhone", str(c, "HomePhone"),
                "CityString", str(c, "City"), "State", str(c, "State"), "IsDraviVikPro", flag(c, "IsDraviVikPro"),
                "AcceptAgreement", flag(c, "AcceptAgreement"), "AcceptAgreementMessage", str(settings, "AgreementUrl"),
                "StoreFavorite", s == null ? "" : str(s, "Id"), "IsSyncd", synced(c) ? 0 : 1,
                "NoInternetMessage", str(settings, "NoInternetMessage"),
                "SearchSuggestionHeaderText", str(settings, "SearchSuggestionHeaderText"),
                "SearchSuggestionDetailText", str(settings, "SearchSuggestionDetailText"),
                "IsSearchSuggestion", !c.has("IsSearchSuggestion") ? 2 : flag(c, "IsSearchSuggestion") ? 1 : 0);
        if (s != null) {
            storeDetail(a, s);
        }
        return a;
    }

    static void storeDetail(JsonObject into, JsonObject s) {
        for (String[] k : new String[][]{{"StoreFavoriteName", "StoreName"}, {"StoreName", "StoreName"},
                {"StoreAddress", "StreetAddress"}, {"StoreCity", "City"}, {"StoreState", "State"},
                {"StoreCountryCode", "CountryCode"}, {"StoreZipCode", "ZipCode"}, {"StorePhone", "Phone"},
                {"StoreEmail", "Email"}, {"StoreWebsite", "Website"}, {"StoreLogo", "Logo"},
                {"CurrencyCode", "CurrencyCode"}, {"CurrencySymbol", "CurrencySymbol"}, {"RewardName", "RewardName"}}) {
            into.addProperty(k[0], str(s, k[1]));
        }
    }

    JsonObject signIn(JsonObject r) {
        JsonObject c = customerByEmail(str(r, "Email"));
        if (c == null || !str(c, "Password").equals(str(r, "Password"))) {
            return fail("The e-mail address or password is not correct.");
        }
        return ok("Welcome back, " + str(c, "FirstName") + ".", account(c));
    }

    JsonObject signUp(JsonObject r) {
        String email = str(r, "Email");
        if (email.isEmpty() || str(r, "Password").isEmpty() || str(r, "FirstName").isEmpty()) {
            return fail("Please fill in all the fields.");
        }
        if (!str(r, "Password").equals(str(r, "ConfirmPassword"))) {
            return fail("The passwords do not match.");
        }
        if (customerByEmail(email) != null) {
            return fail("An account with this e-mail address already exists.");
        }
        JsonObject c = newCustomer(email, str(r, "FirstName"), str(r, "LastName"));
        c.addProperty("Password", str(r, "Password"));
        c.addProperty("CellPhone", str(r, "Phone"));
        return ok("Your account has been created.", account(c));
    }

    JsonObject newCustomer(String email, String first, String last) {
        int id = 1000;
        for (JsonObject c : list("Customers")) {
            id = Math.max(id, num(c, "UserId"));
        }
        JsonObject c = obj("UserId", id + 1, "HubId", "C" + (id + 1), "Email", email, "FirstName", first,
                "LastName", last, "AcceptAgreement", false, "IsDraviVikPro", false, "StoreFavorite", "",
                "IsGated", false, "IsIncludeVariants", true, "Stores", new JsonObject(),
                "Notifications", new JsonArray());
        data.getAsJsonArray("Customers").add(c);
        return c;
    }

    JsonObject forgotPassword(JsonObject r) {
        JsonObject c = customerByEmail(str(r, "Email"));
        if (c == null) {
            return fail("No account was found for " + str(r, "Email") + ".");
        }
        return ok("A link to reset your password has been sent to " + str(c, "Email") + ".", null);
    }

    JsonObject socialLogin(JsonObject r) {
        String facebookId = str(r, "FacebookId");
        JsonObject c = null;
        for (JsonObject each : list("Customers")) {
            if (!facebookId.isEmpty() && str(each, "FacebookId").equals(facebookId)) {
                c = each;
            }
        }
        if (c == null && !str(r, "Email").isEmpty()) {
            c = customerByEmail(str(r, "Email"));
        }
        if (c == null) {
            String[] name = (str(r, "UserName") + " ").split(" ", 2);
            c = newCustomer(str(r, "Email"), name[0], name[1].trim());
            c.addProperty("ProfileImage", str(r, "ProfilePic"));
        }
        c.addProperty("FacebookId", facebookId);
        return ok("Welcome, " + str(c, "FirstName") + ".", account(c));
    }

    JsonObject acceptAgreement(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        c.addProperty("AcceptAgreement", true);
        return ok("Thank you for accepting the agreement.", obj("AcceptAgreement", true));
    }

    // ---------------------------------------------------------------- stores

    /** The stores within MapRadiusKm of the device, nearest first; every store where the app knows no location (0, 0). */
    JsonObject storesForMap(JsonObject r) {
        double lat = Double.parseDouble(str(r, "latitude").isEmpty() ? "0" : str(r, "latitude"));
        double lng = Double.parseDouble(str(r, "longitude").isEmpty() ? "0" : str(r, "longitude"));
        boolean anywhere = lat == 0 && lng == 0;
        JsonObject c = customer(r);
        List<JsonObject> stores = list("Stores");
        stores.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        JsonArray all = new JsonArray();
        for (JsonObject s : stores) {
            if (!anywhere && distance(s, lat, lng) > settings().get("MapRadiusKm").getAsDouble()) {
                continue;
            }
            JsonObject item = s.deepCopy();
            boolean added = c != null && link(c, str(s, "Id")) != null;
            // The app reads IsAdded as text and takes "0" for a store not yet added.
            item.addProperty("IsAdded", added ? 1 : 0);
            item.addProperty("AlreadyExistsMsg", added ? str(s, "StoreName") + " is already one of your stores." : "");
            item.addProperty("IsNew", !added);
            item.addProperty("IsDirty", false);
            all.add(item);
        }
        if (all.size() == 0) {
            JsonObject reply = fail("No store was found near you.");
            reply.addProperty("message", "No store was found near you.");
            return reply;
        }
        return ok("", obj("AllStore", all));
    }

    static double distance(JsonObject s, double lat, double lng) {
        double dLat = Math.toRadians(s.get("Latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(s.get("Longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(s.get("Latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Adds the store to the customer's stores; the first one becomes the favourite (ChangeFavouriteStore picks another).
     * A store new to the customer is sent the customer's details and syncs after its SyncChecks checks of
     * CheckStoreSyncOrNot: IsShowMsg asks the app to show that message while it waits.
     */
    JsonObject addStore(JsonObject r) {
        JsonObject c = customer(r);
        JsonObject s = store(str(r, "StoreId"));
        if (c == null || s == null) {
            return fail("This store could not be added.");
        }
        boolean isNew = link(c, str(s, "Id")) == null;
        if (isNew) {
            c.getAsJsonObject("Stores").add(str(s, "Id"), obj("Synced", num(s, "SyncChecks") == 0, "ChecksLeft", num(s, "SyncChecks")));
        }
        if (store(str(c, "StoreFavorite")) == null) {
            c.addProperty("StoreFavorite", str(s, "Id"));
        }
        return ok(isNew ? "Your details have been sent to " + str(s, "StoreName") + ". Once the store has synchronized"
                + " your account, your order and purchase history will be on your device." : str(s, "StoreName")
                + " is already one of your stores.", obj("IsShowMsg", isNew));
    }

    JsonObject checkSync(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        // Each of the customer's stores that is still syncing comes one check nearer to synced.
        for (String id : c.getAsJsonObject("Stores").keySet()) {
            JsonObject link = link(c, id);
            if (!flag(link, "Synced")) {
                int left = num(link, "ChecksLeft") - 1;
                link.addProperty("ChecksLeft", left);
                link.addProperty("Synced", left <= 0);
            }
        }
        JsonObject detail = new JsonObject();
        JsonObject s = store(str(c, "StoreFavorite"));
        if (s != null) {
            storeDetail(detail, s);
            detail.addProperty("StoreFavorite", str(s, "Id"));
        }
        return ok("", obj("IsSync", synced(c), "UserDetail", detail));
    }

    // ---------------------------------------------------------------- counts, notifications, home

    JsonArray notificationsOf(JsonObject c) {
        return c.getAsJsonArray("Notifications");
    }

    JsonObject allCount(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        int unread = 0;
        for (JsonElement n : notificationsOf(c)) {
            unread += flag(n.getAsJsonObject(), "IsRead") ? 0 : 1;
        }
        int preOrder = size(c, "PreOrderCart"), aside = size(c, "AsideCart");
        return ok("", obj("PreOrderCartCount", preOrder, "AsideCartCount", aside, "CartCount", preOrder + aside,
                "NotificationCount", unread, "MessageCount", size(c, "Tickets"), "SavedSearchCount", size(c, "SavedSearches"),
                "IsDraviVikPro", flag(c, "IsDraviVikPro")));
    }

    static int size(JsonObject c, String key) {
        return c.has(key) ? c.getAsJsonArray(key).size() : 0;
    }

    /** The customer's notifications, newest first, ten to a page (PageNum from 1); NotficationId picks one. */
    JsonObject notifications(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        int id = num(r, "NotficationId"), page = Math.max(1, num(r, "PageNum")), size = 10;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement n : notificationsOf(c)) {
            if (id == 0 || num(n.getAsJsonObject(), "Id") == id) {
                all.add(0, n.getAsJsonObject());
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject reply = ok("", items);
        reply.addProperty("PageNum", page);
        reply.addProperty("PageSize", size);
        reply.addProperty("TotalPages", (all.size() + size - 1) / size);
        reply.addProperty("RCount", all.size());
        return reply;
    }

    JsonObject sliders(JsonObject r) {
        JsonArray sliders = new JsonArray();
        for (JsonObject s : list("Sliders")) {
            if (num(s, "InStock") == num(r, "InStock")) {
                sliders.add(s);
            }
        }
        return ok("", obj("SliderList", sliders));
    }

    JsonObject rewardCounts(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String store = str(r, "StoreId");
        int[] counts = new int[4];
        String[] kinds = {"Rewards", "Points", "Layaway", "Preorder"};
        if (c.has("Accounts")) {
            for (JsonElement e : c.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                for (int i = 0; i < kinds.length; i++) {
                    if (str(a, "Kind").equals(kinds[i]) && (store.isEmpty() || store.equals("0") || str(a, "StoreId").equals(store))) {
                        counts[i]++;
                    }
                }
            }
        }
        return ok("", obj(kinds[0], counts[0], kinds[1], counts[1], kinds[2], counts[2], kinds[3], counts[3]));
    }

    JsonObject profile(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject detail = obj("CustomerName", (str(c, "FirstName") + " " + str(c, "LastName")).trim(),
                "FirstName", str(c, "FirstName"), "LastName", str(c, "LastName"), "StoreFavorite", str(c, "StoreFavorite"),
                "CityString", str(c, "City"), "Gender", str(c, "Gender"), "ProfileImage", str(c, "ProfileImage"),
                "HubId", str(c, "HubId"), "Email", str(c, "Email"), "State", str(c, "State"),
                "CellPhone", str(c, "CellPhone"), "HomePhone", str(c, "HomePhone"), "DOB", str(c, "DOB"),
                "IsDraviVikPro", flag(c, "IsDraviVikPro"),
                "CartItemCount", size(c, "PreOrderCart") + size(c, "AsideCart"));
        JsonObject s = store(str(c, "StoreFavorite"));
        if (s != null) {
            storeDetail(detail, s);
        }
        JsonArray stores = new JsonArray();
        for (String id : c.getAsJsonObject("Stores").keySet()) {
            JsonObject st = store(id);
            stores.add(obj("Id", str(st, "Id"), "StoreName", str(st, "StoreName"), "IsSyncd", flag(link(c, id), "Synced"),
                    "Latitude", str(st, "Latitude"), "Longitude", str(st, "Longitude")));
        }
        return ok("", obj("CustomerDetail", detail, "SyncStoreList", stores,
                "AddressList", c.has("Addresses") ? c.get("Addresses") : new JsonArray(),
                "CountryList", data.get("Countries"), "StateList", new JsonArray(),
                "CartDetail", obj("PopUpTitle", "Your cart", "CartItemCount", size(c, "PreOrderCart") + size(c, "AsideCart")),
                "UnSubscribeEmailList", c.has("UnSubscribeEmailList") ? c.get("UnSubscribeEmailList") : data.get("UnSubscribeEmailList"),
                "OptOutOfEmailMessage", c.has("OptOutOfEmailMessage") ? c.get("OptOutOfEmailMessage") : data.get("OptOutOfEmailMessage")));
    }

    JsonObject userPreferences(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        return ok("", obj("Data", obj("IsGated", flag(c, "IsGated"), "IsIncludeVariants", flag(c, "IsIncludeVariants"))));
    }

    /** Saves the choice the request carries (the app sends IsGated with Type 2, IsIncludeVariants with Type 1). */
    JsonObject setUserPreferences(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        for (String key : new String[]{"IsGated", "IsIncludeVariants"}) {
            if (r.has(key)) {
                c.addProperty(key, flag(r, key));
            }
        }
        return ok("Your preferences have been saved.", userPreferences(r).get("Data"));
    }
}
