/*
 * Part of the stand-in backend (stubs/backend): the signed-in user's own bazaar ads (add, edit,
 * delete, list by page, fetch one) kept in the shared Store.ads, and the constant lists the ad
 * form fills its spinners from (categories, brands, countries from seed/catalog.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyAds {
    static final int PAGE_SIZE = 10;

    private interface AuthHandler {
        void handle(StubServer.Request req, StubServer.Response res, Store.User user) throws IOException;
    }

    static void register(StubServer server) {
        Store store = server.store;
        JsonObject catalog = Store.seed("catalog").getAsJsonObject();

        server.route("GET", "mobile/constant/category/all/(vehicle|material)", (req, res) ->
                res.json(200, titled(catalog.getAsJsonObject("categories").getAsJsonArray(req.group(1)))));
        server.route("GET", "mobile/constant/brand/all/(vehicle|material)", (req, res) ->
                res.json(200, titled(catalog.getAsJsonObject("brands").getAsJsonArray(req.group(1)))));
        server.route("GET", "mobile/constant/country/all", (req, res) ->
                res.json(200, titled(catalog.getAsJsonArray("countries"))));

        server.route("POST", "mobile/bazaar/free/store", signedIn(store, (req, res, user) -> {
            String type = req.param("type");
            if (!"vehicle".equals(type) && !"material".equals(type)) {
                res.json(422, Map.of("message", "The type field is invalid."));
                return;
            }
            Store.Ad ad = new Store.Ad();
            ad.id = store.nextId();
            ad.userId = user.id;
            ad.type = type;
            ad.createdAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            apply(store, ad, req);
            synchronized (store) {
                store.ads.add(ad);
            }
            res.json(200, Map.of("message", "Ad added", "data", advertise(ad, catalog, req.baseUrl())));
        }));

        server.route("POST", "mobile/bazaar/free/update/(\\d+)", signedIn(store, (req, res, user) -> {
            Store.Ad ad = own(store, user, req.group(1));
            if (ad == null) {
                res.json(404, Map.of("message", "Not found"));
                return;
            }
            apply(store, ad, req);
            for (String id : req.params("deletedAttachments[]")) {
                ad.attachments.removeIf(a -> String.valueOf(a.id).equals(id));
            }
            res.json(200, Map.of("message", "Ad updated", "data", advertise(ad, catalog, req.baseUrl())));
        }));

        server.route("DELETE", "mobile/bazaar/free/(\\d+)/delete", signedIn(store, (req, res, user) -> {
            Store.Ad ad = own(store, user, req.group(1));
            if (ad == null) {
                res.json(404, Map.of("message", "Not found"));
                return;
            }
            synchronized (store) {
                store.ads.remove(ad);
            }
            res.json(200, Map.of("message", "Ad deleted"));
        }));

        server.route("GET", "mobile/bazaar/free/getAll", signedIn(store, (req, res, user) -> {
            List<Store.Ad> mine = new ArrayList<>();
            synchronized (store) {
                for (Store.Ad ad : store.ads) {
                    if (ad.userId == user.id) {
                        mine.add(ad);
                    }
                }
            }
            Comparator<Store.Ad> byAge = Comparator.comparing((Store.Ad ad) -> ad.createdAt,
                    Comparator.nullsFirst(Comparator.<String>naturalOrder())).thenComparingInt(ad -> ad.id);
            mine.sort("asc".equals(req.param("orderBy")) ? byAge : byAge.reversed());
            int lastPage = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = Math.max(1, req.intParam("page", 1));
            List<Object> data = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                data.add(advertise(mine.get(i), catalog, req.baseUrl()));
            }
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("current_page", page);
            meta.put("last_page", lastPage);
            meta.put("per_page", PAGE_SIZE);
            meta.put("total", mine.size());
            res.json(200, Map.of("data", data, "meta", meta));
        }));

        server.route("GET", "mobile/bazaar/free/fetch/(\\d+)", signedIn(store, (req, res, user) -> {
            Store.Ad ad = own(store, user, req.group(1));
            if (ad == null) {
                res.json(404, Map.of("message", "Not found"));
            } else {
                res.json(200, advertise(ad, catalog, req.baseUrl()));
            }
        }));
    }

    /** Answers 401 "Unauthorized" (the reason phrase the app checks) for an unknown token. */
    private static StubServer.Handler signedIn(Store store, AuthHandler handler) {
        return (req, res) -> {
            Store.User user = req.user();
            if (user == null) {
                res.json(401, Map.of("message", "Unauthorized"));
            } else {
                handler.handle(req, res, user);
            }
        };
    }

    private static Store.Ad own(Store store, Store.User user, String id) {
        synchronized (store) {
            for (Store.Ad ad : store.ads) {
                if (ad.userId == user.id && String.valueOf(ad.id).equals(id)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /** Copies the fields the request sent (even empty); absent ones keep their value. */
    private static void apply(Store store, Store.Ad ad, StubServer.Request req) {
        ad.titleAr = or(req.param("title_ar"), ad.titleAr);
        ad.titleEn = or(req.param("title_en"), ad.titleEn);
        ad.descAr = or(req.param("desc_ar"), ad.descAr);
        ad.descEn = or(req.param("desc_en"), ad.descEn);
        ad.categoryId = number(req.param("cat_id"), ad.categoryId);
        ad.brandId = number(req.param("brand_id"), ad.brandId);
        ad.countryId = number(req.param("country_id"), ad.countryId);
        ad.itemType = or(req.param("item_type"), ad.itemType);
        ad.price = or(req.param("price"), ad.price);
        ad.year = or(req.param("year"), ad.year);
        ad.function = or(req.param("functionn"), ad.function);
        ad.mileage = or(req.param("mileage"), ad.mileage);
        ad.registrationExpiry = or(req.param("registration_expiry"), ad.registrationExpiry);
        ad.insuranceType = or(req.param("insurance_type"), ad.insuranceType);
        ad.insuranceExpiry = or(req.param("insurance_expiry"), ad.insuranceExpiry);
        ad.publishAt = or(req.param("publish_at"), ad.publishAt);
        // a picture sent replaces the old one (an empty or unreadable one leaves none)
        if (req.param("main_image") != null) {
            ad.mainImage = store.savePicture(req.param("main_image"));
        }
        if (req.param("reg_card_image") != null) {
            ad.regCardImage = store.savePicture(req.param("reg_card_image"));
        }
        for (String picture : req.params("base64Attachments[]")) {
            String path = store.savePicture(picture);
            if (path != null) {
                Store.Attachment attachment = new Store.Attachment();
                attachment.id = store.nextId();
                attachment.url = path;
                ad.attachments.add(attachment);
            }
        }
    }

    private static String or(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private static Integer number(String value, Integer fallback) {
        try {
            return value == null ? fallback : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> lang(String en, String ar) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("en", en);
        map.put("ar", ar);
        return map;
    }

    /** A catalog {id, name} entry as {id, title} (the shape the app's lists read). */
    private static JsonObject titled(JsonElement entry) {
        JsonObject item = new JsonObject();
        item.add("id", entry.getAsJsonObject().get("id"));
        item.add("title", entry.getAsJsonObject().get("name"));
        return item;
    }

    private static JsonArray titled(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement entry : entries) {
            out.add(titled(entry));
        }
        return out;
    }

    private static JsonObject find(JsonArray entries, Integer id) {
        for (JsonElement entry : entries) {
            if (id != null && entry.getAsJsonObject().get("id").getAsInt() == id) {
                return titled(entry);
            }
        }
        return null;
    }

    /** One ad as the app's Advertise reads it: its id and its content. */
    static Map<String, Object> advertise(Store.Ad ad, JsonObject catalog, String baseUrl) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", ad.id);
        content.put("title", lang(ad.titleEn, ad.titleAr));
        content.put("description", lang(ad.descEn, ad.descAr));
        content.put("type", ad.type);
        content.put("status", "active");
        content.put("cat_id", ad.categoryId);
        content.put("brand_id", ad.brandId);
        content.put("country_id", ad.countryId);
        content.put("item_type", ad.itemType);
        content.put("price", ad.price);
        content.put("year", ad.year);
        content.put("functionn", ad.function);
        content.put("mileage", ad.mileage);
        content.put("registration_expiry", ad.registrationExpiry);
        content.put("insurance_type", ad.insuranceType);
        content.put("insurance_expiry", ad.insuranceExpiry);
        content.put("created_at", ad.createdAt);
        content.put("main_image_url", Store.url(baseUrl, ad.mainImage));
        content.put("registration_card_url", Store.url(baseUrl, ad.regCardImage));
        List<Map<String, Object>> images = new ArrayList<>();
        for (Store.Attachment attachment : ad.attachments) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", attachment.id);
            image.put("image_url", Store.url(baseUrl, attachment.url));
            images.add(image);
        }
        content.put("images", images);
        content.put("category", find(catalog.getAsJsonObject("categories").getAsJsonArray(ad.type), ad.categoryId));
        content.put("brand", find(catalog.getAsJsonObject("brands").getAsJsonArray(ad.type), ad.brandId));
        content.put("country", find(catalog.getAsJsonArray("countries"), ad.countryId));
        Map<String, Object> advertise = new LinkedHashMap<>();
        advertise.put("id", ad.id);
        advertise.put("content", content);
        return advertise;
    }
}
