/*
 * The endpoints of the home screen (sliders' stories, the home rows and playlists, search suggestions and results, the
 * update message), in the local replacement server (stubs/server). Seed data: data/home.json ("Stories" under a nested
 * slider's CarouselId, each the series of its StoryId = SubscriptionHubId; "Playlists" of catalogue item ids; "RowTitles"
 * of the home rows by item Type; "AppRelease", the newest app version and its update message).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Shop.fail;
import static shopserver.Shop.flag;
import static shopserver.Shop.num;
import static shopserver.Shop.obj;
import static shopserver.Shop.ok;
import static shopserver.Shop.str;

class Home {

    static final int IN_STOCK_SLIDER = 5, PLAYLIST = 3, STORY_TYPE = 104, STORY_SUBTYPE = 109, SUGGESTIONS = 10;

    static void register(Shop shop) {
        shop.on("GetStoryByStoryId", r -> stories(shop, r));
        shop.on("GetAllBySliderTypeNew", r -> homeRows(shop, r));
        shop.on("Search", r -> search(shop, r));
        shop.on("StoreSearchnew", r -> suggestions(shop, r));
        shop.on("UpdateSearchSuggestion", r -> updateSuggestion(shop, r));
        shop.on("GetUpdateMsgText", r -> updateMessage(shop, r));
    }

    /** Whether the item shows in a list of this stock kind: 1 in stock, 0 not yet in stock, other all. */
    static boolean stocked(JsonObject item, int inStock) {
        return inStock != 0 && inStock != 1 || num(item, "InStock") == inStock;
    }

    /** Whether the customer sees the item: variants only for a customer who includes them. */
    static boolean shown(JsonObject c, JsonObject item) {
        return c == null || flag(c, "IsIncludeVariants") || !flag(item, "IsVariant");
    }

    /** The stories of a nested slider whose series has items of the asked stock kind. */
    static JsonObject stories(Shop shop, JsonObject r) {
        String carousel = str(r, "CarouselId");
        boolean known = false;
        for (JsonObject s : shop.list("Sliders")) {
            known |= str(s, "CarouselId").equals(carousel) && flag(s, "IsNested");
        }
        if (!known) {
            return fail("This slider is no longer available.");
        }
        int inStock = num(r, "InStock");
        JsonArray list = new JsonArray();
        for (JsonObject story : shop.list("Stories")) {
            boolean has = false;
            for (JsonObject item : shop.list("Catalogue")) {
                has |= str(item, "SubscriptionHubId").equals(str(story, "StoryId")) && stocked(item, inStock);
            }
            if (str(story, "CarouselId").equals(carousel) && has) {
                list.add(obj("CarouselId", carousel, "SliderName", str(story, "StoryName"), "InStock", inStock,
                        "ImageName", str(story, "ImageName"), "SliderTpye", STORY_SUBTYPE, "IsNested", false,
                        "Type", STORY_TYPE, "StoryId", str(story, "StoryId"), "StoryName", str(story, "StoryName")));
            }
        }
        return ok(list.size() == 0 ? "There are no stories here yet." : "", obj("SliderList", list));
    }

    /** A home row: the items as cards under one header, each card carrying the row's title and size. */
    static JsonArray row(String title, List<JsonObject> items) {
        JsonArray row = new JsonArray();
        for (JsonObject item : items) {
            item.addProperty("HeaderTitle", title);
            item.addProperty("Row_Count", items.size());
            item.addProperty("IsNested", false);
            if (!item.has("StoryId")) {
                item.addProperty("StoryId", "0");
            }
            row.add(item);
        }
        return row;
    }

    /** The items in rows by their Type, each under its title from RowTitles, then a row of the playlists holding any. */
    static JsonObject rows(Shop shop, JsonObject c, List<JsonObject> items) {
        JsonObject titles = shop.data.getAsJsonObject("RowTitles");
        Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
        for (JsonObject item : items) {
            byType.computeIfAbsent(str(item, "Type"), k -> new ArrayList<>()).add(Catalogue.forCustomer(shop, c, item));
        }
        JsonObject data = new JsonObject();
        byType.forEach((type, list) -> data.add("Type" + type, row(titles.has(type) ? str(titles, type) : "More items", list)));
        List<JsonObject> playlists = new ArrayList<>();
        for (JsonObject playlist : shop.list("Playlists")) {
            boolean holds = false;
            for (JsonObject item : items) {
                holds |= playlist.getAsJsonArray("Items").contains(item.get("SupplierDataHubId"));
            }
            if (holds) {
                playlists.add(obj("HubId", str(playlist, "HubId"), "Id", str(playlist, "HubId"), "Name", str(playlist, "Name"),
                        "FullTitle", str(playlist, "Name"), "ImageName", str(playlist, "ImageName"), "Type", PLAYLIST, "SubType", 0));
            }
        }
        if (!playlists.isEmpty()) {
            data.add("PlayList", row("Playlists", playlists));
        }
        return data;
    }

    /**
     * The home rows of a landing option (sliderType 5 the store's stock, else what is coming) narrowed by SearchText;
     * with a PlaylistId, that playlist's items in one row.
     */
    static JsonObject homeRows(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String playlistId = str(r, "PlaylistId");
        if (!playlistId.isEmpty()) {
            for (JsonObject playlist : shop.list("Playlists")) {
                if (str(playlist, "HubId").equals(playlistId)) {
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonElement id : playlist.getAsJsonArray("Items")) {
                        JsonObject item = Catalogue.item(shop, "SupplierDataHubId", id.getAsString());
                        if (item != null && shown(c, item)) {
                            items.add(Catalogue.forCustomer(shop, c, item));
                        }
                    }
                    return ok("", obj("Playlist", row(str(playlist, "Name"), items)));
                }
            }
            return fail("This playlist is no longer available.");
        }
        int inStock = num(r, "sliderType") == IN_STOCK_SLIDER ? 1 : 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : shop.list("Catalogue")) {
            if (stocked(item, inStock) && shown(c, item) && Catalogue.matchesText(item, str(r, "SearchText"))) {
                items.add(item);
            }
        }
        return ok(items.isEmpty() ? "No items were found." : "", rows(shop, c, items));
    }

    /** The kind of stock a search looks through: SearchType 1 (or Type 112) the store's stock, 2 what is coming, else all. */
    static int searchStock(JsonObject r) {
        String type = str(r, "SearchType");
        return type.equals("1") || num(r, "Type") == 112 ? 1 : type.equals("2") ? 0 : -1;
    }

    /** The items answering a chosen suggestion (SearchItemId) and its text, in rows. */
    static JsonObject search(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        String text = str(r, "SearchText");
        if (text.isEmpty() && str(r, "SearchItemId").isEmpty()) {
            return fail("Please enter something to search for.");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : shop.list("Catalogue")) {
            if (stocked(item, searchStock(r)) && shown(c, item) && Catalogue.matchesText(item, text)
                    && Catalogue.matchesId(item, str(r, "SearchItemId"))) {
                items.add(item);
            }
        }
        return ok(items.isEmpty() ? "No items were found for \"" + text + "\"." : "", rows(shop, c, items));
    }

    /** Suggestions for the typed text: series, titles, publishers, writers and artists that contain it, each once. */
    static JsonObject suggestions(Shop shop, JsonObject r) {
        String text = str(r, "SearchText").toLowerCase();
        if (text.length() < 3) {
            return fail("Please type at least three letters.");
        }
        JsonObject c = shop.customer(r);
        Map<String, String> found = new LinkedHashMap<>();
        String[][] keys = {{"SeriesName", "SubscriptionHubId"}, {"FullTitle", "SupplierDataHubId"},
                {"PublisherName", "PublisherHubId"}, {"WriterName", "WriterHubId"}, {"ArtistName", "ArtistHubId"}};
        for (String[] key : keys) {
            for (JsonObject item : shop.list("Catalogue")) {
                String label = str(item, key[0]), val = str(item, key[1]);
                if (stocked(item, searchStock(r)) && shown(c, item) && label.toLowerCase().contains(text)
                        && !val.equals(Catalogue.NON_SUBSCRIPTION) && found.size() < SUGGESTIONS) {
                    found.putIfAbsent(label, val);
                }
            }
        }
        JsonArray items = new JsonArray();
        found.forEach((label, val) -> items.add(obj("label", label, "val", val)));
        return ok(found.isEmpty() ? "Nothing matches \"" + str(r, "SearchText") + "\"." : "", obj("items", items));
    }

    static JsonObject updateSuggestion(Shop shop, JsonObject r) {
        JsonObject c = shop.customer(r);
        if (c == null) {
            return fail("Please sign in again.");
        }
        boolean on = flag(r, "IsSearchSuggestion");
        c.addProperty("IsSearchSuggestion", on);
        return ok(on ? "Search suggestions are on." : "Search suggestions are off.", obj("IsSearchSuggestion", on));
    }

    /** The update message while the installed version is older than the newest release, else none. */
    static JsonObject updateMessage(Shop shop, JsonObject r) {
        JsonObject release = shop.data.getAsJsonObject("AppRelease");
        boolean older = compare(str(r, "InstalledVersion"), str(release, "Version")) < 0;
        return ok("", obj("UpdateMsg", older ? str(release, "UpdateMsg") : "", "Version", str(release, "Version")));
    }

    /** Compares dotted versions part by part as numbers ("1.9" before "1.10"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
