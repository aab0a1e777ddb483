/*
 * The endpoints of the catalogue: full lists, search, sliders' items, product detail, previews, enquiries, adding to the carts, in the local replacement server (stubs/server).
 * The catalogue is the data key "Catalogue" (data/catalogue.json). A customer's "Orders" entries name an item by
 * SupplierDataHubId (with OrderNumber, Status, Qty), "Subscriptions" entries a series by SubscriptionHubId (with
 * Status, StartIssue, EndIssue: empty EndIssue is ongoing); both carts hold entries {CartId, SupplierDataHubId,
 * SubscriptionHubId, Qty, Type, SubType, StartIssue, EndIssue, IsStoreItem}, pre-order ones also Option (S, R, O, N).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Shop.fail;
import static shopserver.Shop.flag;
import static shopserver.Shop.num;
import static shopserver.Shop.obj;
import static shopserver.Shop.ok;
import static shopserver.Shop.str;

class Catalogue {

    static final String NON_SUBSCRIPTION = "00000000-0000-0000-0000-000000000000";
    static final int PAGE_SIZE = 10;
    // Product types (the app's PRODUCT_TYPE): the customer's own lists, and the lists of what the store has in stock.
    static final int ON_ORDER = 10, ORDER_HISTORY = 11, SUBSCRIPTION = 105, COLLECTION = 107;
    static final List<Integer> IN_STOCK_TYPES = Arrays.asList(4, 5, 13, 112);
    // The filter ids a request may carry, each with the item's field it matches and the list of choices it comes from.
    static final String[][] FILTERS = {{"PublisherId", "PublisherHubId", "PublisherName", "PublisherList"},
            {"BrandId", "BrandHubId", "BrandName", "BrandList"}, {"GenreId", "GenreHubId", "GenreName", "GenreList"},
            {"ArtistId", "ArtistHubId", "ArtistName", "ArtistList"}, {"WriterId", "WriterHubId", "WriterName", "WriterList"},
            {"CategoryId", "CategoryHubId", "CategoryName", "CategoryList"},
            {"SubscriptionId", "SubscriptionHubId", "SeriesName", "SubscriptionList"}};

    static void register(Shop shop) {
        shop.on("ViewAllNew", r -> viewAll(shop, r));
        shop.on("ProductDetail", r -> productDetail(shop, r));
        shop.on("PreviewPageTrack", r -> previewPageTrack(shop, r));
        shop.on("SendMessage", r -> sendMessage(shop, r));
        shop.on("AddInAsideCart", r -> addInAsideCart(shop, r));
        shop.on("AddInPreOrderCart", r -> addInPreOrderCart(shop, r));
    }

    // ---------------------------------------------------------------- lookups

    static JsonObject item(Shop shop, String key, String value) {
        for (JsonObject item : shop.list("Catalogue")) {
            if (!value.isEmpty() && str(item, key).equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    static JsonArray array(JsonObject c, String key) {
        if (!c.has(key) || !c.get(key).isJsonArray()) {
            c.add(key, new JsonArray());
        }
        return c.getAsJsonArray(key);
    }

    static JsonObject entry(JsonObject c, String list, String key, String value) {
        for (JsonElement e : array(c, list)) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The customer's subscription that takes in the item's issue, or null. */
    static JsonObject subscription(JsonObject c, JsonObject item) {
        for (JsonElement e : array(c, "Subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            float issue = item.get("IssueNumber").getAsFloat();
            if (str(s, "SubscriptionHubId").equalsIgnoreCase(str(item, "SubscriptionHubId"))
                    && issue >= number(str(s, "StartIssue"), 0) && issue <= number(str(s, "EndIssue"), Float.MAX_VALUE)) {
                return s;
            }
        }
        return null;
    }

    static float number(String s, float otherwise) {
        try {
            return s.isEmpty() ? otherwise : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static boolean inCart(JsonObject c, String id) {
        return entry(c, "PreOrderCart", "SupplierDataHubId", id) != null || entry(c, "AsideCart", "SupplierDataHubId", id) != null;
    }

    /** The item as this customer sees it: in a cart, ordered or subscribed, in the store's currency. */
    static JsonObject forCustomer(Shop shop, JsonObject c, JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (c == null) {
            return copy;
        }
        String id = str(item, "SupplierDataHubId");
        JsonObject order = entry(c, "Orders", "SupplierDataHubId", id);
        JsonObject subscription = subscription(c, item);
        copy.addProperty("ItemExistInCart", inCart(c, id) ? 1 : 0);
        copy.addProperty("OrderNumber", order == null ? 0 : num(order, "OrderNumber"));
        copy.addProperty("OrderedCustomerId", order == null && subscription == null ? 0 : num(c, "UserId"));
        copy.addProperty("Status", order != null ? str(order, "Status") : subscription != null ? str(subscription, "Status") : "");
        JsonObject store = shop.store(str(c, "StoreFavorite"));
        if (store != null) {
            copy.addProperty("CurrencyCode", str(store, "CurrencyCode"));
            copy.addProperty("CurrencySymbol", str(store, "CurrencySymbol"));
        }
        return copy;
    }

    // ---------------------------------------------------------------- full lists

    /** The items a list of this Type holds for the customer, before search and filters. */
    static List<JsonObject> listOf(Shop shop, JsonObject c, JsonObject r, int type) {
        List<JsonObject> items = new ArrayList<>();
        boolean inStock = num(r, "InStock") == 1;
        JsonObject saved = type == COLLECTION && c != null ? SavedSearches.search(c, str(r, "CollectionId")) : null;
        List<JsonObject> found = saved == null ? new ArrayList<>() : SavedSearches.found(shop, c, saved);
        for (JsonObject item : shop.list("Catalogue")) {
            boolean stocked = num(item, "InStock") == 1;
            boolean in;
            if (type == ON_ORDER || type == ORDER_HISTORY) {
                in = c != null && entry(c, "Orders", "SupplierDataHubId", str(item, "SupplierDataHubId")) != null;
            } else if (type == SUBSCRIPTION) {
                in = c != null && subscription(c, item) != null;
            } else if (type == COLLECTION) {
                in = stocked == inStock && found.contains(item);
            } else if (IN_STOCK_TYPES.contains(type)) {
                in = stocked;
            } else {
                in = (!isListType(shop, type) || num(item, "Type") == type) && (!inStock || stocked);
            }
            String story = str(r, "StoryId");
            in &= story.isEmpty() || story.equals("0") || str(item, "SubscriptionHubId").equalsIgnoreCase(story);
            if (in && (c == null || flag(c, "IsIncludeVariants") || !flag(item, "IsVariant")
                    || type == ON_ORDER || type == ORDER_HISTORY || type == SUBSCRIPTION || type == COLLECTION)) {
                JsonObject copy = forCustomer(shop, c, item);
                if (type == ON_ORDER || type == ORDER_HISTORY || type == SUBSCRIPTION || type == COLLECTION || IN_STOCK_TYPES.contains(type)) {
                    copy.addProperty("Type", type);
                }
                if (type == COLLECTION) {
                    copy.addProperty("IsMagento", inStock);
                }
                items.add(copy);
            }
        }
        return items;
    }

    /** Whether some catalogue item belongs to the list of this Type; a search (any other Type) goes through them all. */
    static boolean isListType(Shop shop, int type) {
        for (JsonObject item : shop.list("Catalogue")) {
            if (num(item, "Type") == type) {
                return true;
            }
        }
        return false;
    }

    static boolean matchesText(JsonObject item, String text) {
        if (text.isEmpty()) {
            return true;
        }
        for (String key : new String[]{"FullTitle", "SeriesName", "PublisherName", "BrandName", "GenreName", "WriterName",
                "ArtistName", "CategoryName"}) {
            if (str(item, key).toLowerCase().contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    static boolean matchesId(JsonObject item, String id) {
        if (id.isEmpty()) {
            return true;
        }
        for (String key : new String[]{"SupplierDataHubId", "SubscriptionHubId", "PublisherHubId", "BrandHubId", "GenreHubId",
                "WriterHubId", "ArtistHubId", "CategoryHubId"}) {
            if (str(item, key).equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /** The ids a filter field carries: a comma-separated text or an array. */
    static List<String> ids(JsonObject o, String key) {
        List<String> ids = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> ids.add(e.getAsString().trim()));
        } else {
            for (String id : str(o, key).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    static boolean matchesFilters(JsonObject item, JsonObject r) {
        for (String[] f : FILTERS) {
            List<String> chosen = ids(r, f[0]);
            if (!chosen.isEmpty() && !chosen.contains(str(item, f[1]))) {
                return false;
            }
        }
        List<String> statuses = ids(r, "OrderStatus");
        if (!statuses.isEmpty() && !statuses.contains(str(item, "Status"))) {
            return false;
        }
        String due = str(r, "DueDate");
        if (!due.isEmpty()) {
            try {
                LocalDate by = LocalDate.parse(due, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                return !LocalDate.parse(str(item, "ShipDate").substring(0, 10)).isAfter(by);
            } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
                return false;
            }
        }
        return true;
    }

    /** The choices of each filter among the list's items, those the request picked checked. */
    static void filterLists(JsonObject data, List<JsonObject> items, JsonObject r, int type) {
        for (String[] f : FILTERS) {
            if (f[0].equals("SubscriptionId") && type != ORDER_HISTORY && type != ON_ORDER && type != SUBSCRIPTION && type != 5) {
                continue;
            }
            data.add(f[3], choices(items, f[1], f[2], ids(r, f[0])));
        }
        if (type == ORDER_HISTORY || type == ON_ORDER || type == SUBSCRIPTION) {
            data.add("StatusList", choices(items, "Status", "Status", ids(r, "OrderStatus")));
        }
    }

    static JsonArray choices(List<JsonObject> items, String idKey, String nameKey, List<String> chosen) {
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject item : items) {
            if (!str(item, idKey).isEmpty() && !str(item, idKey).equals(NON_SUBSCRIPTION)) {
                names.put(str(item, idKey), str(item, nameKey));
            }
        }
        JsonArray list = new JsonArray();
        names.forEach((id, name) -> list.add(obj("Id", id, "Name", name, "IsChecked", chosen.contains(id))));
        return list;
    }

    /** A page (pageNum from 1, ten a page) of a list of Type, narrowed by the search and the filter ids; with LoadFilterOnly only the filters. */
    static JsonObject viewAll(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        int type = num(r, "Type");
        if (c == null && (type == ON_ORDER || type == ORDER_HISTORY || type == SUBSCRIPTION || type == COLLECTION)) {
            return fail("Please sign in again.");
        }
        if (type == COLLECTION && SavedSearches.search(c, str(r, "CollectionId")) == null) {
            return fail("This saved search no longer exists.");
        }
        List<JsonObject> searched = new ArrayList<>();
        for (JsonObject item : listOf(shop, c, r, type)) {
            if (matchesText(item, str(r, "SearchText")) && matchesId(item, str(r, "SearchItemId"))) {
                searched.add(item);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : searched) {
            if (matchesFilters(item, r)) {
                found.add(item);
            }
        }
        int page = Math.max(1, num(r, "pageNum")), pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray all = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; !flag(r, "LoadFilterOnly") && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            all.add(found.get(i));
        }
        JsonObject data = obj("AllList", all, "PageNum", page, "PageSize", PAGE_SIZE, "TotalPages", pages, "RCount", found.size());
        filterLists(data, searched, r, type);
        String none = type == ON_ORDER || type == ORDER_HISTORY ? "You have no orders yet."
                : type == SUBSCRIPTION ? "You have no subscriptions yet." : "No items were found.";
        return ok(found.isEmpty() ? none : "", data);
    }

    // ---------------------------------------------------------------- product detail and previews

    static JsonObject productDetail(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        JsonObject item = item(shop, "SeoTitle", str(r, "SeoTitle"));
        if (item == null) {
            return fail("This item is no longer in the catalogue.");
        }
        JsonObject seen = forCustomer(shop, c, item);
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"SupplierDataHubId", "SubscriptionHubId", "MarketingId", "FullTitle", "SeoTitle",
                "IssueNumber", "Price", "Price_Formatted", "PublisherHubId", "PublisherName", "BrandHubId", "BrandName",
                "GenreHubId", "GenreName", "CategoryHubId", "CategoryName", "WriterName", "ArtistName", "CoverArtists",
                "Description1", "NumberOfPages", "PreviewImages", "IsPreviewPDF", "PreviewPDFPath", "Type",
                "IsSubscriptionBtn", "IsDigitalItem", "IsDisplayText", "DisplayText", "IsInStockItem"}) {
            detail.add(key, item.get(key));
        }
        detail.addProperty("ComicType", num(item, "Comictype"));
        detail.addProperty("IsMagento", flag(r, "IsStoreItem"));
        detail.addProperty("ShipDate", LocalDate.parse(str(item, "ShipDate").substring(0, 10)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        detail.addProperty("ItemExistsIncart", num(seen, "ItemExistInCart") == 1);
        detail.addProperty("Status", str(seen, "Status"));
        detail.addProperty("SubscriptionStatus", str(seen, "Status"));
        detail.add("PreviewViews", item.has("PreviewViews") ? item.get("PreviewViews").deepCopy() : new JsonObject());
        JsonArray series = new JsonArray();
        for (JsonObject other : shop.list("Catalogue")) {
            boolean same = str(item, "SubscriptionHubId").equals(NON_SUBSCRIPTION) ? other == item
                    : str(other, "SubscriptionHubId").equals(str(item, "SubscriptionHubId"));
            if (same) {
                series.add(obj("Id", str(other, "SupplierDataHubId"), "SeoTitle", str(other, "SeoTitle")));
            }
        }
        return ok("", obj("IsRetailerAccount", false, "IsNzMint", false, "CurrencyCode", str(seen, "CurrencyCode"),
                "CurrencySymbol", str(seen, "CurrencySymbol"), "ProductDetail", detail, "SubscriptionImageList", series));
    }

    /** Counts a view of one of an item's preview pages; the reply tells how often each of its pages has been viewed. */
    static JsonObject previewPageTrack(Shop shop, JsonObject r) {
        JsonObject item = item(shop, "SupplierDataHubId", str(r, "SupplierDataHubId"));
        String page = str(r, "PreviewImgUrl");
        if (item == null || !Arrays.asList(str(item, "PreviewImages").split(",")).contains(page)) {
            return fail("This preview page is not known.");
        }
        if (!item.has("PreviewViews")) {
            item.add("PreviewViews", new JsonObject());
        }
        JsonObject views = item.getAsJsonObject("PreviewViews");
        views.addProperty(page, num(views, page) + 1);
        return ok("", obj("SupplierDataHubId", str(item, "SupplierDataHubId"), "PreviewViews", views.deepCopy()));
    }

    // ---------------------------------------------------------------- enquiries

    /** A message to a store (an item's e-mail option, contact us): kept in the store's inbox. */
    static JsonObject sendMessage(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        JsonObject store = shop.store(str(r, "StoreId"));
        if (c == null) {
            return fail("Please sign in again.");
        }
        if (store == null) {
            return fail("Please choose a store to send your message to.");
        }
        if (str(r, "Subject").isEmpty() || str(r, "Message").isEmpty()) {
            return fail("Please write a subject and a message.");
        }
        String from = str(r, "UserEmail").isEmpty() ? str(c, "Email") : str(r, "UserEmail");
        array(store, "Messages").add(obj("UserId", num(c, "UserId"), "From", from, "Subject", str(r, "Subject"),
                "Message", str(r, "Message"), "SentOn", LocalDateTime.now().withNano(0).toString()));
        JsonArray sent = new JsonArray();
        for (JsonElement e : array(store, "Messages")) {
            if (num(e.getAsJsonObject(), "UserId") == num(c, "UserId")) {
                sent.add(e);
            }
        }
        return ok("Your message has been sent to " + str(store, "StoreName") + ". The store will answer you at " + from + ".", sent);
    }

    // ---------------------------------------------------------------- carts

    static int nextCartId(JsonObject c) {
        int id = 0;
        for (String cart : new String[]{"PreOrderCart", "AsideCart"}) {
            for (JsonElement e : array(c, cart)) {
                id = Math.max(id, num(e.getAsJsonObject(), "CartId"));
            }
        }
        return id + 1;
    }

    /** Puts an item in stock at the customer's store (its stock in Carts) aside; for an item already aside, sets its quantity. */
    static JsonObject addInAsideCart(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject item = item(shop, "SupplierDataHubId", str(r, "SupplierDataHubId"));
        if (item == null) {
            return fail("This item is no longer in the catalogue.");
        }
        int qty = num(r, "Qty");
        if (qty < 1) {
            return fail("Please choose a quantity of at least 1.");
        }
        JsonObject store = shop.store(str(c, "StoreFavorite"));
        int stock = Carts.stock(shop, c, str(item, "SupplierDataHubId"));
        if (stock == 0) {
            return fail(str(item, "FullTitle") + " is not in stock at " + str(store, "StoreName") + ". You can pre-order it.");
        }
        if (qty > stock) {
            return fail("Only " + stock + " of " + str(item, "FullTitle") + " are in stock at " + str(store, "StoreName") + ".");
        }
        JsonObject aside = entry(c, "AsideCart", "SupplierDataHubId", str(item, "SupplierDataHubId"));
        if (aside != null) {
            aside.addProperty("Qty", qty);
            return ok("You now have " + qty + " of " + str(item, "FullTitle") + " put aside.", obj("CartId", num(aside, "CartId")));
        }
        aside = cartEntry(c, item, r, qty);
        aside.addProperty("Type", num(r, "Type"));
        aside.addProperty("SubType", num(r, "SubType"));
        array(c, "AsideCart").add(aside);
        return ok(str(item, "FullTitle") + " has been put aside for you at " + str(store, "StoreName") + ".", obj("CartId", num(aside, "CartId")));
    }

    static JsonObject cartEntry(JsonObject c, JsonObject item, JsonObject r, int qty) {
        return obj("CartId", nextCartId(c), "SupplierDataHubId", str(item, "SupplierDataHubId"),
                "SubscriptionHubId", str(item, "SubscriptionHubId"), "Qty", qty, "Type", 0, "SubType", 0,
                "StartIssue", str(r, "StartIssue"), "EndIssue", str(r, "EndIssue"), "IsStoreItem", flag(r, "IsStoreItem"));
    }

    /**
     * Adds an order to the pre-order cart: this issue (S, or N for an item with no series), a run of the series up to
     * EndIssue (R) or the series ongoing (O). The request's Type is that option, sliderType the item's list type.
     */
    static JsonObject addInPreOrderCart(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        JsonObject item = item(shop, "SupplierDataHubId", str(r, "SupplierDataHubId"));
        if (item == null) {
            return fail("This item is no longer in the catalogue.");
        }
        String option = str(r, "Type").toUpperCase(), title = str(item, "FullTitle");
        int qty = Math.max(1, num(r, "Qty"));
        boolean series = !str(item, "SubscriptionHubId").equals(NON_SUBSCRIPTION);
        if (!Arrays.asList("S", "R", "O", "N").contains(option)) {
            return fail("Please choose how to order " + title + ".");
        }
        if ((option.equals("R") || option.equals("O")) && !series) {
            return fail(title + " is not part of a series and cannot be subscribed to.");
        }
        if (option.equals("R") && number(str(r, "EndIssue"), 0) <= item.get("IssueNumber").getAsFloat()) {
            return fail("Please choose a last issue after issue " + str(item, "IssueNumber") + ".");
        }
        if (entry(c, "PreOrderCart", "SupplierDataHubId", str(item, "SupplierDataHubId")) != null) {
            return fail(title + " is already in your pre-order cart.");
        }
        if (entry(c, "Orders", "SupplierDataHubId", str(item, "SupplierDataHubId")) != null || subscription(c, item) != null) {
            return fail("You have already ordered " + title + ".");
        }
        JsonObject added = cartEntry(c, item, r, qty);
        added.addProperty("Type", num(r, "sliderType"));
        added.addProperty("SubType", num(r, "SubType"));
        added.addProperty("StartIssue", str(item, "IssueNumber"));
        added.addProperty("EndIssue", option.equals("R") ? str(r, "EndIssue") : option.equals("O") ? "" : str(item, "IssueNumber"));
        added.addProperty("Option", option);
        array(c, "PreOrderCart").add(added);
        String what = option.equals("R") ? title + " up to issue " + str(r, "EndIssue")
                : option.equals("O") ? "An ongoing order of " + str(item, "SeriesName") : title;
        return ok(what + " has been added to your pre-order cart.", obj("CartId", num(added, "CartId")));
    }
}
