/*
 * Part of the stand-in backend (stubs/backend): the bazaar's endpoints. Free and pinned ads of
 * both types, paged with the pinned ones first and filtered by category, brand, year or country;
 * the side special ads; one ad's details; the filter lists; and the two banner lists. The ads are
 * the shared store.ads (seeded here from seed/bazaar.json, with pictures generated as small PNGs);
 * the special ads and banners come from the same seed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bazaar {
    /** Ads in one page of getFreeAndPinedAds. */
    static final int PAGE_SIZE = 3;

    static void register(StubServer server) {
        Store store = server.store;
        JsonObject seed = Store.seed("bazaar").getAsJsonObject();
        JsonArray sellers = seed.getAsJsonArray("sellers");
        JsonObject catalog = Store.seed("catalog").getAsJsonObject();

        // the seeded ads go into the shared list, each with a main picture and two more
        synchronized (store) {
            for (JsonElement element : seed.getAsJsonArray("ads")) {
                Store.Ad ad = StubServer.GSON.fromJson(element, Store.Ad.class);
                ad.mainImage = store.savePicture(ad.id);
                for (int i = 1; i <= 2; i++) {
                    Store.Attachment attachment = new Store.Attachment();
                    attachment.id = store.nextId();
                    attachment.url = store.savePicture(ad.id + 3 * i);
                    ad.attachments.add(attachment);
                }
                store.ads.add(ad);
            }
        }
        Map<Integer, JsonObject> owners = new HashMap<>();
        for (JsonElement element : seed.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            owners.put(ad.get("id").getAsInt(), sellers.get(ad.get("seller").getAsInt()).getAsJsonObject());
        }
        Map<Integer, String> specialPictures = new HashMap<>();
        for (JsonElement element : seed.getAsJsonArray("special")) {
            int id = element.getAsJsonObject().get("id").getAsInt();
            specialPictures.put(id, store.savePicture(id));
        }
        Map<String, List<String>> bannerPictures = new HashMap<>();
        for (String type : new String[]{"vehicle", "material"}) {
            List<String> pictures = new ArrayList<>();
            JsonArray banners = seed.getAsJsonObject("banners").getAsJsonArray(type);
            for (int i = 0; i < banners.size(); i++) {
                pictures.add(store.savePicture(i + (type.equals("vehicle") ? 0 : 5)));
            }
            bannerPictures.put(type, pictures);
        }

        // free and pinned ads of one type: a page of them, or (with filters and no page) every
        // match; a filter that matches nothing is answered 404
        server.route("GET", "(en|ar)/bazar/getFreeAndPinedAds", (req, res) -> {
            String type = req.param("type");
            String category = req.param("category"), brand = req.param("brand");
            String year = req.param("year"), country = req.param("country");
            boolean filtered = category != null || brand != null || year != null || country != null;
            List<Store.Ad> matches = new ArrayList<>();
            synchronized (store) {
                for (Store.Ad ad : store.ads) {
                    if (type != null && type.equals(ad.type) && same(category, ad.categoryId) && same(brand, ad.brandId)
                            && same(country, ad.countryId) && (year == null || year.equals(ad.year))) {
                        matches.add(ad);
                    }
                }
            }
            matches.sort(Comparator.comparing((Store.Ad ad) -> !ad.pinned)
                    .thenComparing(ad -> -ad.id));
            if (filtered && matches.isEmpty()) {
                res.json(404, Map.of("message", "There is no result"));
                return;
            }
            int page = req.intParam("page", 0);
            List<Store.Ad> shown = page < 1 ? matches : matches.subList(
                    Math.min(matches.size(), (page - 1) * PAGE_SIZE), Math.min(matches.size(), page * PAGE_SIZE));
            JsonArray ads = new JsonArray();
            for (Store.Ad ad : shown) {
                ads.add(listed(ad, owner(store, owners, ad), req.baseUrl()));
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("current_page", Math.max(page, 1));
            meta.addProperty("per_page", page < 1 ? matches.size() : PAGE_SIZE);
            meta.addProperty("total", matches.size());
            meta.addProperty("last_page", page < 1 ? 1 : Math.max(1, (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            JsonObject data = new JsonObject();
            data.add("bazar_ads", ads);
            data.add("meta", meta);
            JsonObject body = new JsonObject();
            body.add("data", data);
            res.json(200, body);
        });

        // the special ads of one type, left and right side; a side's free slot has no holder
        server.route("GET", "(en|ar)/bazar/getSideSpecialAd", (req, res) -> {
            String language = req.group(1);
            JsonArray left = new JsonArray(), right = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("special")) {
                JsonObject special = element.getAsJsonObject();
                if (!special.get("type").getAsString().equals(req.param("type"))) {
                    continue;
                }
                JsonObject user = special.getAsJsonObject("owner").deepCopy();
                user.add("created_at", special.get("date"));
                JsonObject hold = new JsonObject();
                hold.add("id", special.get("id"));
                hold.add("title", special.getAsJsonObject("title").get(language));
                hold.addProperty("main_image", req.baseUrl() + "/" + specialPictures.get(special.get("id").getAsInt()));
                hold.add("user", user);
                JsonObject slot = new JsonObject();
                slot.add("price", special.get("price"));
                slot.add("ad_hold", hold);
                slot.add("user", user);
                (special.get("side").getAsString().equals("left") ? left : right).add(slot);
            }
            for (JsonArray side : new JsonArray[]{left, right}) {
                JsonObject free = new JsonObject();
                free.addProperty("price", 0);
                free.add("ad_hold", JsonNull.INSTANCE);
                free.add("user", JsonNull.INSTANCE);
                side.add(free);
            }
            JsonObject body = new JsonObject();
            body.add("leftSideSpecialAds", left);
            body.add("rightSideSpecialAds", right);
            res.json(200, body);
        });

        // one ad with its pictures, owner, category, brand and country
        server.route("GET", "(en|ar)/bazar/details/ad/(\\d+)", (req, res) -> {
            Store.Ad ad = null;
            synchronized (store) {
                for (Store.Ad candidate : store.ads) {
                    if (candidate.id == Integer.parseInt(req.group(2))) {
                        ad = candidate;
                    }
                }
            }
            if (ad == null) {
                res.json(404, Map.of("message", "Not found"));
                return;
            }
            String base = req.baseUrl();
            JsonArray images = new JsonArray();
            if (ad.mainImage != null) {
                images.add(image(0, Store.url(base, ad.mainImage)));
            }
            for (Store.Attachment attachment : ad.attachments) {
                images.add(image(attachment.id, Store.url(base, attachment.url)));
            }
            JsonObject content = new JsonObject();
            content.add("title", texts(ad.titleEn, ad.titleAr));
            content.add("description", texts(ad.descEn, ad.descAr));
            content.addProperty("cat_id", ad.categoryId);
            content.addProperty("year", number(ad.year));
            content.addProperty("price", number(ad.price));
            content.addProperty("user_id", ad.userId);
            content.add("images", images);
            content.add("user", owner(store, owners, ad));
            content.add("category", named(catalog.getAsJsonObject("categories").getAsJsonArray(ad.type), ad.categoryId));
            content.add("brand", named(catalog.getAsJsonObject("brands").getAsJsonArray(ad.type), ad.brandId));
            content.add("country", named(catalog.getAsJsonArray("countries"), ad.countryId));
            JsonObject data = new JsonObject();
            data.addProperty("id", ad.id);
            data.add("title", texts(ad.titleEn, ad.titleAr));
            data.add("content", content);
            data.addProperty("status", "active");
            JsonObject body = new JsonObject();
            body.add("data", data);
            res.json(200, body);
        });

        // the filter lists, titled in the path's language
        server.route("GET", "(en|ar)/category/all/(vehicle|material)", (req, res) -> res.json(200,
                titled(catalog.getAsJsonObject("categories").getAsJsonArray(req.group(2)), req.group(1))));
        server.route("GET", "(en|ar)/brand/all/(vehicle|material)", (req, res) -> res.json(200,
                titled(catalog.getAsJsonObject("brands").getAsJsonArray(req.group(2)), req.group(1))));
        server.route("GET", "(en|ar)/country/all", (req, res) -> res.json(200,
                titled(catalog.getAsJsonArray("countries"), req.group(1))));

        // the banners shown among the ads: list 2 for machines, 3 for materials
        server.route("GET", "en/banners/list/1/(2|3)", (req, res) -> {
            String type = req.group(1).equals("2") ? "vehicle" : "material";
            JsonArray banners = seed.getAsJsonObject("banners").getAsJsonArray(type);
            JsonArray body = new JsonArray();
            for (int i = 0; i < banners.size(); i++) {
                JsonObject banner = banners.get(i).getAsJsonObject().deepCopy();
                banner.addProperty("image_url", req.baseUrl() + "/" + bannerPictures.get(type).get(i));
                body.add(banner);
            }
            res.json(200, body);
        });
    }

    /** An ad as the lists show it. */
    private static JsonObject listed(Store.Ad ad, JsonObject owner, String base) {
        String picture = Store.url(base, ad.mainImage);
        JsonObject content = new JsonObject();
        content.add("title", texts(ad.titleEn, ad.titleAr));
        content.addProperty("price", ad.price == null ? "" : ad.price);
        content.addProperty("main_image_url", picture);
        JsonObject json = new JsonObject();
        json.addProperty("id", ad.id);
        json.addProperty("ad_type", ad.pinned ? "pin" : "free");
        json.addProperty("type", ad.type);
        json.addProperty("status", "active");
        json.add("title", texts(ad.titleEn, ad.titleAr));
        json.addProperty("cat_id", ad.categoryId);
        json.addProperty("brand_id", ad.brandId);
        json.addProperty("country_id", ad.countryId);
        json.addProperty("year", ad.year);
        json.addProperty("price", number(ad.price));
        json.addProperty("main_image", picture);
        json.addProperty("user_id", ad.userId);
        json.addProperty("created_at", ad.createdAt);
        json.add("content", content);
        json.add("user", owner);
        return json;
    }

    /** The ad's owner: its seller for a seeded ad, else the user who placed it. */
    private static JsonObject owner(Store store, Map<Integer, JsonObject> owners, Store.Ad ad) {
        JsonObject owner = new JsonObject();
        owner.addProperty("id", ad.userId);
        if (ad.userId == 0 && owners.containsKey(ad.id)) {
            for (String key : new String[]{"name", "email", "mobile"}) {
                owner.add(key, owners.get(ad.id).get(key));
            }
        }
        synchronized (store) {
            for (Store.User user : store.users) {
                if (user.id == ad.userId && ad.userId != 0) {
                    for (String key : new String[]{"name", "email", "mobile"}) {
                        owner.addProperty(key, user.fields.get(key));
                    }
                }
            }
        }
        return owner;
    }

    private static boolean same(String filter, Integer value) {
        return filter == null || (value != null && filter.equals(String.valueOf(value)));
    }

    private static Integer number(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject texts(String en, String ar) {
        JsonObject texts = new JsonObject();
        texts.addProperty("en", en);
        texts.addProperty("ar", ar);
        return texts;
    }

    private static JsonObject image(int id, String url) {
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.addProperty("image_url", url);
        return image;
    }

    /** The catalog entry with this id as {id, title: {en, ar}}, or null. */
    private static JsonElement named(JsonArray entries, Integer id) {
        for (JsonElement entry : entries) {
            if (id != null && entry.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject named = new JsonObject();
                named.add("id", entry.getAsJsonObject().get("id"));
                named.add("title", entry.getAsJsonObject().get("name"));
                return named;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Catalog entries as [{id, title}] in one language. */
    private static JsonArray titled(JsonArray entries, String language) {
        JsonArray titled = new JsonArray();
        for (JsonElement entry : entries) {
            JsonObject item = new JsonObject();
            item.add("id", entry.getAsJsonObject().get("id"));
            item.add("title", entry.getAsJsonObject().getAsJsonObject("name").get(language));
            titled.add(item);
        }
        return titled;
    }
}
