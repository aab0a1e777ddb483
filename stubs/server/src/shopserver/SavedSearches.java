/*
 * The endpoints of saved searches and their filters, in the local replacement server (stubs/server).
 *
 * A saved search is kept on its customer, in the customer's "SavedSearches" array, as
 *   {"HubId": "S1", "Name": "Ember Comics", "Rank": 1, "SearchFrom": 0 or 1,
 *    "Filters": {"Publisher": ["P2"], "Brands": [], "Categories": [], "Genres": [], "Artists": [], "Writer": []},
 *    "Conditions": {"Publisher": "AND" or "OR", ...},
 *    "New1": false, "OpenOrderVariants": false, "IncentiveVariants": false, "LatestItems": false}
 * Its items are those of the catalogue ("Catalogue", data/catalogue.json) that it finds:
 * - SearchFrom 0 (the current catalogue) looks in the items of the customer's favourite store (ItemStoreId =
 *   StoreFavorite), 1 (all catalogues) in every item;
 * - Filters holds per kind the catalogue ids picked (PublisherHubId, BrandHubId, CategoryHubId, GenreHubId,
 *   ArtistHubId, WriterHubId); a kind with ids is met by an item whose id is among them. Every kind whose condition
 *   is AND (the default) must be met and, where some kinds' condition is OR, at least one of those;
 * - where any of the four checks is set, the item must be one of the checked: New1 a #1 issue (IssueNumber 1),
 *   OpenOrderVariants a variant cover open to order (Category "Variant Cover", InStock 0), IncentiveVariants a
 *   variant cover in store (Category "Variant Cover", InStock 1), LatestItems an item of the catalogue's latest
 *   ShipDate.
 * found(shop, customer, search) gives these items: the full list of a saved search (ViewAllNew with Type 107 and
 * CollectionId = its HubId, search(customer, id) finds it) shows those with the request's InStock.
 * The filters being picked (GoWithFilters) are kept on the customer as "SearchFilters" (in the form of Filters):
 * saving a search (SaveCollection) and its preview (PreviewCollection) take them from there and the rest from the
 * form. The four checks as last set (UpdateCheckBoxFilters), "SearchChecks" on the customer, start a new search.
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

class SavedSearches {

    /** The kinds of filter: the app's list name (also its TypeFor), the catalogue's id and name fields. */
    static final String[][] KINDS = {{"Publisher", "PublisherHubId", "PublisherName"}, {"Brands", "BrandHubId", "BrandName"},
            {"Categories", "CategoryHubId", "Category"}, {"Genres", "GenreHubId", "GenreName"},
            {"Artists", "ArtistHubId", "ArtistName"}, {"Writer", "WriterHubId", "WriterName"}};
    static final String[] CHECKS = {"New1", "OpenOrderVariants", "IncentiveVariants", "LatestItems"};
    static final String NO_SUBSCRIPTION = "00000000-0000-0000-0000-000000000000";

    static void register(Shop shop) {
        // The seeded customers' saved searches (data/savedsearches.json) go onto their customers.
        JsonObject seeds = shop.data.getAsJsonObject("SavedSearchSeeds");
        for (JsonObject c : shop.list("Customers")) {
            if (seeds != null && seeds.has(str(c, "UserId"))) {
                c.add("SavedSearches", seeds.get(str(c, "UserId")).deepCopy());
            }
        }
        shop.on("GetAllFilters", r -> allFilters(shop, r));
        shop.on("GoWithFilters", r -> goWithFilters(shop, r));
        shop.on("UpdateCheckBoxFilters", r -> updateCheck(shop, r));
        shop.on("LoadCollection", r -> load(shop, r));
        shop.on("CollectionDeleteById", r -> delete(shop, r));
        shop.on("SaveCollection", r -> save(shop, r));
        shop.on("PreviewCollection", r -> preview(shop, r));
    }

    static JsonArray searches(JsonObject c) {
        if (!c.has("SavedSearches")) {
            c.add("SavedSearches", new JsonArray());
        }
        return c.getAsJsonArray("SavedSearches");
    }

    /** The customer's saved search of that HubId, or null. */
    static JsonObject search(JsonObject c, String hubId) {
        for (JsonElement e : searches(c)) {
            if (str(e.getAsJsonObject(), "HubId").equals(hubId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue's items that the search finds for the customer (see the top of this file). */
    static List<JsonObject> found(Shop shop, JsonObject c, JsonObject search) {
        String latest = "";
        for (JsonObject item : shop.list("Catalogue")) {
            latest = str(item, "ShipDate").compareTo(latest) > 0 ? str(item, "ShipDate") : latest;
        }
        JsonObject filters = search.has("Filters") ? search.getAsJsonObject("Filters") : new JsonObject();
        JsonObject conditions = search.has("Conditions") ? search.getAsJsonObject("Conditions") : new JsonObject();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : shop.list("Catalogue")) {
            if (num(search, "SearchFrom") == 0 && !str(item, "ItemStoreId").equals(str(c, "StoreFavorite"))) {
                continue;
            }
            boolean and = true, anyOr = false, or = false;
            for (String[] kind : KINDS) {
                JsonArray ids = filters.has(kind[0]) ? filters.getAsJsonArray(kind[0]) : new JsonArray();
                if (ids.size() == 0) {
                    continue;
                }
                boolean met = ids.contains(item.get(kind[1]));
                if (str(conditions, kind[0]).equalsIgnoreCase("OR")) {
                    anyOr = true;
                    or |= met;
                } else {
                    and &= met;
                }
            }
            boolean variant = str(item, "Category").equals("Variant Cover");
            boolean[] kinds = {num(item, "IssueNumber") == 1, variant && num(item, "InStock") == 0,
                    variant && num(item, "InStock") == 1, str(item, "ShipDate").equals(latest)};
            boolean anyCheck = false, checked = false;
            for (int i = 0; i < CHECKS.length; i++) {
                anyCheck |= flag(search, CHECKS[i]);
                checked |= flag(search, CHECKS[i]) && kinds[i];
            }
            if (and && (!anyOr || or) && (!anyCheck || checked)) {
                items.add(item);
            }
        }
        return items;
    }

    // ---------------------------------------------------------------- the filters being picked

    /**
     * Every filter list, drawn from the catalogue, and the customer's four checks, for a new search; with a HubId,
     * with IsSelected for what that saved search picked, and its checks, name, catalogue and conditions.
     */
    static JsonObject allFilters(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject search = str(r, "HubId").isEmpty() ? null : search(c, str(r, "HubId"));
        if (!str(r, "HubId").isEmpty() && search == null) {
            return fail("This search no longer exists.");
        }
        JsonObject picked = search != null ? search.getAsJsonObject("Filters") : new JsonObject();
        JsonObject checks = search != null ? search : checks(c);
        JsonObject data = new JsonObject();
        for (String[] kind : KINDS) {
            TreeMap<String, JsonObject> entries = new TreeMap<>();
            JsonArray ids = picked.has(kind[0]) ? picked.getAsJsonArray(kind[0]) : new JsonArray();
            for (JsonObject item : shop.list("Catalogue")) {
                String id = str(item, kind[1]);
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject entry = entries.computeIfAbsent(str(item, kind[2]) + "\n" + id, k -> obj("Id", id,
                        "Name", str(item, kind[2]), "TypeFor", kind[0], "HasSubscriptions", false, "IsClear", false,
                        "IsSelected", ids.contains(item.get(kind[1]))));
                if (!str(item, "SubscriptionHubId").isEmpty() && !str(item, "SubscriptionHubId").equals(NO_SUBSCRIPTION)) {
                    entry.addProperty("HasSubscriptions", true);
                }
            }
            JsonArray list = new JsonArray();
            entries.values().forEach(list::add);
            data.add(kind[0], list);
        }
        for (String check : CHECKS) {
            data.addProperty(check, flag(checks, check));
        }
        if (search != null) {
            data.addProperty("Name", str(search, "Name"));
            data.addProperty("SearchFrom", num(search, "SearchFrom"));
            data.add("Conditions", search.get("Conditions"));
        }
        return ok("", data);
    }

    static JsonObject pickedFilters(JsonObject c) {
        if (!c.has("SearchFilters")) {
            c.add("SearchFilters", new JsonObject());
        }
        return c.getAsJsonObject("SearchFilters");
    }

    static JsonObject checks(JsonObject c) {
        if (!c.has("SearchChecks")) {
            c.add("SearchChecks", new JsonObject());
        }
        return c.getAsJsonObject("SearchChecks");
    }

    /** Keeps the entries picked ({UserId, IsClear, Id, TypeFor} each); an entry with IsClear clears them all. */
    static JsonObject goWithFilters(Shop shop, JsonObject r) {
        JsonArray entries = r.has("List") ? r.getAsJsonArray("List") : new JsonArray();
        JsonObject c = entries.size() == 0 ? null : shop.customer(entries.get(0).getAsJsonObject());
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject picked = new JsonObject();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (flag(entry, "IsClear")) {
                picked = new JsonObject();
                break;
            }
            if (kind(str(entry, "TypeFor")) == null) {
                return fail("There is no filter of the kind " + str(entry, "TypeFor") + ".");
            }
            if (!picked.has(str(entry, "TypeFor"))) {
                picked.add(str(entry, "TypeFor"), new JsonArray());
            }
            picked.getAsJsonArray(str(entry, "TypeFor")).add(str(entry, "Id"));
        }
        c.add("SearchFilters", picked);
        return ok(picked.size() == 0 ? "Your filters have been cleared." : "Your filters have been applied.", null);
    }

    static String[] kind(String typeFor) {
        for (String[] kind : KINDS) {
            if (kind[0].equals(typeFor)) {
                return kind;
            }
        }
        return null;
    }

    /** Sets one of the four checks (TypeFor) to Status. */
    static JsonObject updateCheck(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        for (String check : CHECKS) {
            if (check.equals(str(r, "TypeFor"))) {
                checks(c).addProperty(check, flag(r, "Status"));
                return ok("Your choice has been saved.", null);
            }
        }
        return fail("There is no choice named " + str(r, "TypeFor") + ".");
    }

    // ---------------------------------------------------------------- saved searches

    /** The customer's saved searches, each with the number of items it finds and which of its options apply. */
    static JsonObject load(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : searches(c)) {
            JsonObject s = e.getAsJsonObject();
            int preOrder = 0, inStore = 0;
            for (JsonObject item : found(shop, c, s)) {
                preOrder += num(item, "InStock") == 0 ? 1 : 0;
                inStore += num(item, "InStock") == 1 ? 1 : 0;
            }
            // Hide flags: 0 shows an option, 1 hides it, 2 shows it disabled.
            int own = flag(s, "IsDravivikGenerated") ? 1 : 0;
            list.add(obj("HubId", str(s, "HubId"), "Name", str(s, "Name"), "Rank", num(s, "Rank"),
                    "UserId", num(c, "UserId"), "CatalogCount", preOrder + inStore, "ImageName", "",
                    "HeaderTitle", num(s, "SearchFrom") == 1 ? "All catalogues" : "Current catalogue",
                    "IsDravivikGenerated", own == 1, "SearchFrom", num(s, "SearchFrom"), "HideEdit", own,
                    "HideDelete", own, "HideComingSoon", preOrder == 0 ? 2 : 0, "HideInStock", inStore == 0 ? 2 : 0));
        }
        return ok("", obj("Title", "Saved searches", "CreateButtonText", "Create a search",
                "IsDraviVikPro", flag(c, "IsDraviVikPro"), "CollectionList", list));
    }

    static JsonObject delete(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject s = search(c, str(r, "HubId"));
        if (s == null) {
            return fail("This search no longer exists.");
        }
        searches(c).remove(s);
        return ok(str(s, "Name") + " has been deleted.", null);
    }

    /**
     * Saves the search of the form (Name, SearchFrom, Conditions, the four checks) with the filters picked, as a new
     * search or over the one of its HubId.
     */
    static JsonObject save(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String name = str(r, "Name");
        JsonObject s = str(r, "HubId").isEmpty() ? null : search(c, str(r, "HubId"));
        if (name.isEmpty()) {
            return fail("Please give your search a name.");
        }
        if (!str(r, "HubId").isEmpty() && s == null) {
            return fail("This search no longer exists.");
        }
        for (JsonElement e : searches(c)) {
            if (e != s && str(e.getAsJsonObject(), "Name").equalsIgnoreCase(name)) {
                return fail("You already have a search named " + name + ".");
            }
        }
        if (s == null) {
            s = obj("HubId", UUID.randomUUID().toString(), "Rank", searches(c).size() + 1);
            searches(c).add(s);
        }
        s.addProperty("Name", name);
        s.addProperty("SearchFrom", num(r, "SearchFrom") == 1 ? 1 : 0);
        s.add("Filters", pickedFilters(c).deepCopy());
        s.add("Conditions", r.has("Conditions") ? r.getAsJsonObject("Conditions") : new JsonObject());
        for (String check : CHECKS) {
            s.addProperty(check, flag(r, check));
        }
        return ok(name + " has been saved.", obj("HubId", str(s, "HubId")));
    }

    /**
     * The items that the search of the form (as SaveCollection takes it) finds with the request's InStock, as the full
     * list of a saved search shows them.
     */
    static JsonObject preview(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject search = r.deepCopy();
        search.add("Filters", pickedFilters(c));
        JsonArray items = new JsonArray();
        for (JsonObject item : found(shop, c, search)) {
            if (num(item, "InStock") == num(r, "InStock")) {
                JsonObject copy = Catalogue.forCustomer(shop, c, item);
                copy.addProperty("Type", Catalogue.COLLECTION);
                copy.addProperty("IsMagento", num(r, "InStock") == 1);
                items.add(copy);
            }
        }
        if (items.size() == 0) {
            return fail("No items match this search.");
        }
        return ok("", obj("AllList", items, "TotalPages", 1));
    }
}
