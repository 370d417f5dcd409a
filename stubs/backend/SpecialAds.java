/*
 * Part of the stand-in backend (stubs/backend): the special ads' listings, paged and filtered by
 * category, brand, year and country, and one listing's details, from seed/special.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecialAds {

    static void register(StubServer server) {
        JsonObject seed = Store.seed("special").getAsJsonObject();
        JsonObject catalog = Store.seed("catalog").getAsJsonObject();
        int perPage = seed.get("per_page").getAsInt();
        Map<String, String> pictures = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pictures").entrySet()) {
            pictures.put(e.getKey(), server.store.savePicture(e.getValue().getAsString()));
        }
        Map<Integer, JsonObject> specialAds = new LinkedHashMap<>();
        Map<Integer, JsonObject> listings = new LinkedHashMap<>();
        Map<Integer, String> types = new LinkedHashMap<>();
        for (JsonElement element : seed.getAsJsonArray("specialAds")) {
            JsonObject ad = element.getAsJsonObject();
            specialAds.put(ad.get("id").getAsInt(), ad);
            for (JsonElement listing : ad.getAsJsonArray("listings")) {
                listings.put(listing.getAsJsonObject().get("id").getAsInt(), listing.getAsJsonObject());
                types.put(listing.getAsJsonObject().get("id").getAsInt(), ad.get("type").getAsString());
            }
        }

        // a special ad's listings by page, narrowed by the filters that were sent
        server.route("GET", "(ar|en)/bazar/getSpecialAdAds/(\\d+)", (req, res) -> {
            JsonObject ad = specialAds.get(Integer.parseInt(req.group(2)));
            if (ad == null) {
                res.json(404, Map.of("error", "Not found"));
                return;
            }
            String lang = req.group(1);
            String picture = req.baseUrl() + "/" + pictures.get(ad.get("type").getAsString());
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement element : ad.getAsJsonArray("listings")) {
                JsonObject listing = element.getAsJsonObject();
                if (matches(listing, "category", req.param("category")) && matches(listing, "brand", req.param("brand"))
                        && matches(listing, "year", req.param("year")) && matches(listing, "country", req.param("country"))) {
                    matching.add(listing);
                }
            }
            int page = Math.max(1, req.intParam("page", 1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * perPage; i < Math.min(page * perPage, matching.size()); i++) {
                JsonObject listing = matching.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", listing.get("id").getAsInt());
                item.put("title", text(listing.getAsJsonObject("title"), lang));
                item.put("main_image_url", picture);
                item.put("created_at", listing.get("created_at").getAsString());
                item.put("images", List.of(Map.of("image_url", picture)));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", listing.get("id").getAsInt());
                row.put("status", "active");
                row.put("special_ad_id", ad.get("id").getAsInt());
                row.put("bazar_item_id", listing.get("id").getAsInt());
                row.put("item", item);
                rows.add(row);
            }
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("current_page", page);
            meta.put("last_page", Math.max(1, (matching.size() + perPage - 1) / perPage));
            meta.put("per_page", perPage);
            meta.put("total", matching.size());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("creator_id", ad.get("creator_id").getAsInt());
            body.put("meta", meta);
            body.put("specialAds", rows);
            res.json(200, body);
        });

        // one listing of a special ad
        server.route("GET", "(ar|en)/bazar/special/getChildData/(\\d+)", (req, res) -> {
            JsonObject listing = listings.get(Integer.parseInt(req.group(2)));
            if (listing == null) {
                res.json(404, Map.of("error", "Not found"));
                return;
            }
            String type = types.get(listing.get("id").getAsInt());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", listing.get("id").getAsInt());
            data.put("price", listing.get("price").getAsInt());
            data.put("title", listing.get("title"));
            data.put("type", type);
            data.put("status", "active");
            data.put("cat_id", listing.get("category").getAsInt());
            data.put("brand_id", listing.get("brand").getAsInt());
            data.put("country_id", listing.get("country").getAsInt());
            data.put("item_type", listing.get("item_type").getAsString());
            data.put("year", listing.get("year").isJsonNull() ? null : listing.get("year").getAsString());
            data.put("images", List.of(Map.of("image_url", req.baseUrl() + "/" + pictures.get(type))));
            data.put("category", named(catalog.getAsJsonObject("categories").getAsJsonArray(type), listing.get("category").getAsInt()));
            data.put("brand", named(catalog.getAsJsonObject("brands").getAsJsonArray(type), listing.get("brand").getAsInt()));
            data.put("country", named(catalog.getAsJsonArray("countries"), listing.get("country").getAsInt()));
            data.put("description", listing.get("description"));
            res.json(200, Map.of("data", data));
        });
    }

    /** A filter that was not sent lets every listing through. */
    private static boolean matches(JsonObject listing, String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        JsonElement value = listing.get(field);
        return value != null && !value.isJsonNull() && value.getAsString().equals(wanted);
    }

    private static String text(JsonObject both, String lang) {
        return both.get(lang).getAsString();
    }

    /** A catalog entry as the details show it: its id and its title in both languages. */
    private static Map<String, Object> named(JsonArray list, int id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return Map.of("id", id, "title", element.getAsJsonObject().get("name"));
            }
        }
        return null;
    }
}
