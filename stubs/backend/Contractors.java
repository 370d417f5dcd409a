/*
 * Part of the stand-in backend (stubs/backend): the contractors directory's endpoints, on the
 * contractor types, companies and banners of seed/contractors.json, answered in the JSON shapes
 * the contractors' screens read. Each picture path of the seed ("images/...") is given a small
 * generated PNG that the store keeps and serves ("uploads/N"), handed back as a URL on this server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Contractors {
    /** Companies per page of getFreeAndPinedAds. */
    static final int PAGE_SIZE = 10;

    /** For tests: while set, contractorDetails holds its answers (15 s at most) until it opens. */
    public static volatile CountDownLatch detailsHeld;

    static void register(StubServer server) {
        JsonObject seed = Store.seed("contractors").getAsJsonObject();
        // the seed's picture paths, each in turn, become generated pictures in the store
        int color = 0;
        Deque<JsonElement> open = new ArrayDeque<>(List.of(seed));
        while (!open.isEmpty()) {
            JsonElement json = open.pop();
            if (json.isJsonArray()) {
                json.getAsJsonArray().forEach(open::add);
            } else if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().startsWith("images/")) {
                        entry.setValue(new JsonPrimitive(server.store.savePicture(color++)));
                    } else {
                        open.add(entry.getValue());
                    }
                }
            }
        }

        server.route("GET", "en/club/contractors/contractorsList", (req, res) -> {
            JsonArray types = new JsonArray();
            for (JsonElement type : seed.getAsJsonArray("types")) {
                JsonObject t = type.deepCopy().getAsJsonObject();
                t.addProperty("fav_icon_url", url(req, t.get("fav_icon_url")));
                types.add(t);
            }
            res.json(200, types);
        });

        // type=N: the contractor type (the first "type" when more are sent); left and right hold
        // the same number of slots, an empty slot (no company) being an advertise-here slot
        server.route("GET", "en/club/contractors/getSideSpecialAd", (req, res) -> {
            int type = req.intParam("type", 0);
            JsonArray left = new JsonArray();
            JsonArray right = new JsonArray();
            for (JsonObject company : companies(seed, type)) {
                String side = string(company.get("special"));
                if ("left".equals(side)) {
                    left.add(specialAd(req, company));
                } else if ("right".equals(side)) {
                    right.add(specialAd(req, company));
                }
            }
            while (left.size() < right.size()) {
                left.add(specialAd(req, null));
            }
            while (right.size() < left.size()) {
                right.add(specialAd(req, null));
            }
            JsonObject body = new JsonObject();
            body.add("leftSideSpecialAds", left);
            body.add("rightSideSpecialAds", right);
            res.json(200, body);
        });

        // pinned companies first; "page" pages them (none: every match); "company" keeps the
        // names holding any of its words; "grade" a grade id ("all" or none: every grade)
        server.route("GET", "en/club/contractors/getFreeAndPinedAds", (req, res) -> {
            String company = req.param("company");
            String grade = req.param("grade");
            List<JsonObject> matches = new ArrayList<>();
            for (String adType : new String[]{"pin", "free"}) {
                for (JsonObject c : companies(seed, req.intParam("type", 0))) {
                    if (adType.equals(string(c.get("ad_type")))
                            && (company == null || hasAnyWord(string(c.get("name")), company))
                            && (grade == null || grade.equals("all") || grade.equals(c.get("grade").getAsString()))) {
                        matches.add(c);
                    }
                }
            }
            int page = req.intParam("page", 0);
            int from = page < 1 ? 0 : Math.min(matches.size(), (page - 1) * PAGE_SIZE);
            int to = page < 1 ? matches.size() : Math.min(matches.size(), from + PAGE_SIZE);
            JsonArray ads = new JsonArray();
            for (JsonObject c : matches.subList(from, to)) {
                ads.add(freeCompany(req, seed, c));
            }
            JsonObject data = new JsonObject();
            data.add("contractorsAds", ads);
            JsonObject body = new JsonObject();
            body.add("data", data);
            res.json(200, body);
        });

        server.route("GET", "en/club/contractors/contractorDetails/(\\d+)", (req, res) -> {
            CountDownLatch held = detailsHeld;
            try {
                if (held != null) {
                    held.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            JsonObject c = company(seed, Integer.parseInt(req.group(1)));
            if (c == null) {
                res.json(404, Map.of("error", "Not found"));
                return;
            }
            JsonObject details = new JsonObject();
            details.add("id", c.get("id"));
            details.add("name", c.get("name"));
            details.add("address", c.get("address"));
            details.add("description", c.get("description"));
            details.add("tel", c.get("tel"));
            details.add("mobile", c.get("mobile"));
            details.add("website", c.get("website"));
            details.addProperty("logo_url", url(req, c.get("logo")));
            JsonObject representative = null;
            if (string(c.get("email")) != null) {
                representative = new JsonObject();
                representative.add("email", c.get("email"));
            }
            details.add("representative", representative == null ? JsonNull.INSTANCE : representative);
            res.json(200, details);
        });

        // the header and footer banners of the contractors' home
        server.route("GET", "en/banners/9", (req, res) -> {
            JsonObject banners = seed.getAsJsonObject("header_footer_banners").deepCopy();
            for (String place : new String[]{"header", "footer_muqawlat"}) {
                JsonObject mobile = banners.getAsJsonObject(place).getAsJsonObject("mobile");
                for (String slot : mobile.keySet()) {
                    JsonObject banner = mobile.getAsJsonObject(slot);
                    banner.addProperty("image", url(req, banner.get("image")));
                }
            }
            res.json(200, banners);
        });

        // list/10/TYPE?page=N: the grid banners of a contractor type, 10 to a page (list/1/N is
        // the bazaar's)
        server.route("GET", "en/banners/list/(10)/(\\d+)", (req, res) -> {
            int count = Integer.parseInt(req.group(1));
            int type = Integer.parseInt(req.group(2));
            int page = Math.max(1, req.intParam("page", 1));
            List<JsonObject> banners = new ArrayList<>();
            for (JsonElement banner : seed.getAsJsonArray("grid_banners")) {
                if (banner.getAsJsonObject().get("type").getAsInt() == type) {
                    banners.add(banner.getAsJsonObject());
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(banners.size(), page * count); i++) {
                JsonObject banner = banners.get(i).deepCopy();
                banner.addProperty("image_url", url(req, banner.get("image_url")));
                list.add(banner);
            }
            res.json(200, list);
        });
    }

    private static List<JsonObject> companies(JsonObject seed, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement company : seed.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(company.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject company(JsonObject seed, int id) {
        for (JsonElement company : seed.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("id").getAsInt() == id) {
                return company.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject type(JsonObject seed, int id) {
        for (JsonElement type : seed.getAsJsonArray("types")) {
            if (type.getAsJsonObject().get("id").getAsInt() == id) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasAnyWord(String name, String words) {
        for (String word : words.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && name.toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** One entry of contractorsAds; the company's domain is its contractor type. */
    private static JsonObject freeCompany(StubServer.Request req, JsonObject seed, JsonObject c) {
        JsonObject ad = new JsonObject();
        for (String key : new String[]{"id", "grade", "website", "name", "mobile", "address", "ad_type", "description"}) {
            ad.add(key, c.get(key));
        }
        ad.addProperty("logo_url", url(req, c.get("logo")));
        ad.add("alt", c.get("name"));
        JsonObject type = type(seed, c.get("type").getAsInt());
        JsonObject domain = new JsonObject();
        domain.add("id", type.get("id"));
        domain.add("name", type.get("name"));
        ad.add("domain", domain);
        return ad;
    }

    /** A special ad slot: the company's ad, or an empty slot when company is null. */
    private static JsonObject specialAd(StubServer.Request req, JsonObject company) {
        JsonObject slot = new JsonObject();
        slot.addProperty("price", 0);
        if (company == null) {
            slot.add("logo_url", JsonNull.INSTANCE);
            slot.add("nspecial_ad", JsonNull.INSTANCE);
            return slot;
        }
        String logo = url(req, company.get("logo"));
        slot.addProperty("logo_url", logo);
        JsonObject content = new JsonObject();
        content.add("id", company.get("id"));
        content.add("title", company.get("name"));
        content.addProperty("logo_url", logo);
        JsonObject ad = new JsonObject();
        ad.add("id", company.get("id"));
        ad.add("name", company.get("name"));
        ad.add("website", company.get("website"));
        ad.addProperty("main_image", logo);
        ad.add("content", content);
        slot.add("nspecial_ad", ad);
        return slot;
    }

    private static String string(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A seed image path as a URL on this server. */
    private static String url(StubServer.Request req, JsonElement path) {
        return path == null || path.isJsonNull() ? null : req.baseUrl() + "/" + path.getAsString();
    }
}
