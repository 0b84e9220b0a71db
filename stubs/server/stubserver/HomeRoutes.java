package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Home feed, store list with category/sort/filter, keyword search, store detail and comments, favourites. */
class HomeRoutes {
    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    static double num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0; }

    static boolean flag(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    /** Comments of a store, newest first. */
    static List<JsonObject> comments(StubServer s, int storeId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.list("comments")) {
            if (e.getAsJsonObject().get("storeId").getAsInt() == storeId) r.add(e.getAsJsonObject());
        }
        r.sort(Comparator.comparing((JsonObject c) -> str(c, "commentTime")).reversed());
        return r;
    }

    /** Average comment grade to one decimal, 0 without comments. */
    static double rating(List<JsonObject> comments) {
        double sum = 0;
        for (JsonObject c : comments) sum += num(c, "grade");
        return comments.isEmpty() ? 0 : Math.round(sum * 10 / comments.size()) / 10.0;
    }

    static boolean isFav(JsonObject user, int storeId) {
        if (user == null || !user.has("favoriteStoreIds")) return false;
        for (JsonElement e : user.getAsJsonArray("favoriteStoreIds")) if (e.getAsInt() == storeId) return true;
        return false;
    }

    /** A store row (the app's Store): its data plus rating and comment count computed from the comments. */
    static JsonObject store(StubServer s, JsonObject st, JsonObject user) {
        int id = st.get("id").getAsInt();
        List<JsonObject> cs = comments(s, id);
        JsonObject area = s.find("businessAreas", "businessAreaId", st.get("businessAreaId").getAsInt());
        return s.obj("id", id, "name", st.get("name"), "storeType", st.get("storeType"), "isFav", isFav(user, id),
                "businessAreaId", st.get("businessAreaId"), "businessAreaName", area == null ? null : area.get("businessAreaName"),
                "minDeliverPrice", st.get("minDeliverPrice"), "deliveryTime", st.get("deliveryTime"),
                "deliverFee", st.get("deliverFee"), "deliverFeeDiscount", st.get("deliverFeeDiscount"),
                "online", st.get("online"), "outOfService", st.get("outOfService"), "scheduled", st.get("scheduled"),
                "outOfServiceReason", st.get("outOfServiceReason"), "storeIconUrl", st.get("storeIconUrl"),
                "flagIcons", st.get("flagIcons"), "tagIcons", st.get("tagIcons"), "storeCategoryName", st.get("storeCategoryName"),
                "monthlySales", st.get("monthlySales"), "commentRating", rating(cs), "commentTotalNumber", cs.size());
    }

    static List<JsonObject> areaStores(StubServer s, int areaId, Predicate<JsonObject> keep) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.list("stores")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("businessAreaId").getAsInt() == areaId && keep.test(st)) r.add(st);
        }
        return r;
    }

    static JsonObject area(StubServer s, Req req) {
        JsonObject area = s.find("businessAreas", "businessAreaId", req.intParam("businessAreaId", 0));
        if (area == null) throw new Fail(1, "商圈不存在");
        return area;
    }

    static boolean open(JsonObject st) { return flag(st, "online") && !flag(st, "outOfService"); }

    static JsonArray rows(StubServer s, List<JsonObject> stores, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject st : stores) a.add(store(s, st, user));
        return a;
    }

    static List<JsonObject> first(List<JsonObject> l, int n) { return new ArrayList<>(l.subList(0, Math.min(n, l.size()))); }

    static JsonArray inArea(StubServer s, String list, int areaId) {
        JsonArray r = new JsonArray();
        for (JsonElement e : s.list(list)) if (e.getAsJsonObject().get("businessAreaId").getAsInt() == areaId) r.add(e);
        return r;
    }

    /** Keyword hit: the text holds every blank-separated word of the keyword. */
    static boolean hit(String text, String kw) {
        if (text == null) return false;
        for (String w : kw.trim().toLowerCase().split("\\s+")) if (!text.toLowerCase().contains(w)) return false;
        return true;
    }

    static String keyword(Req req) {
        String kw = req.param("keywords");
        if (kw == null || kw.trim().isEmpty()) throw new Fail(1, "请输入关键字");
        return kw;
    }

    static JsonObject findStore(StubServer s, int id) {
        JsonObject st = s.find("stores", "id", id);
        if (st == null) throw new Fail(1, "商家不存在");
        return st;
    }

    static void register(StubServer s) {
        // banner, shortcuts, recommended (open stores by rating, then sales) and popular (by sales) stores of the area
        s.route("services/rs/businessarea/index/v3_4", req -> {
            JsonObject area = area(s, req), user = req.user();
            int id = area.get("businessAreaId").getAsInt(), size = req.intParam("pageSize", 30);
            List<JsonObject> rec = areaStores(s, id, HomeRoutes::open);
            rec.sort(Comparator.comparingDouble((JsonObject st) -> rating(comments(s, st.get("id").getAsInt())))
                    .thenComparingDouble(st -> num(st, "monthlySales")).reversed());
            List<JsonObject> good = areaStores(s, id, st -> true);
            good.sort(Comparator.comparingDouble((JsonObject st) -> num(st, "monthlySales")).reversed());
            return s.obj("businessAreaId", String.valueOf(id), "businessAreaName", area.get("businessAreaName"),
                    "deliverDelayTips", area.get("deliverDelayTips"), "focusPictures", inArea(s, "focusPictures", id),
                    "categories", inArea(s, "homeCategories", id),
                    "recommendStores", rows(s, first(rec, size), user), "goodsaleStores", rows(s, first(good, size), user));
        });
        // stores of the area the customer has ordered from, most orders first
        s.route("services/rs/businessarea/frequent", req -> {
            JsonObject user = req.needUser();
            int id = area(s, req).get("businessAreaId").getAsInt();
            Map<Integer, Integer> count = new HashMap<>();
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("customerId") && o.get("customerId").getAsInt() == user.get("id").getAsInt() && o.has("storeId")) {
                    count.merge(o.get("storeId").getAsInt(), 1, Integer::sum);
                }
            }
            List<JsonObject> l = areaStores(s, id, st -> count.containsKey(st.get("id").getAsInt()));
            l.sort(Comparator.comparingInt((JsonObject st) -> count.get(st.get("id").getAsInt())).reversed());
            return s.obj("stores", rows(s, first(l, req.intParam("pageSize", 30)), user));
        });
        // the Stores tab options: "all" plus the categories with their store counts in the area, sorts, filters
        s.route("services/rs/businessarea/filter/all/v3_4", req -> {
            int id = area(s, req).get("businessAreaId").getAsInt();
            JsonArray cats = new JsonArray();
            cats.add(s.obj("id", 0, "name", "全部分类", "storeNumber", areaStores(s, id, st -> true).size()));
            for (JsonElement e : s.list("storeCategories")) {
                int cid = e.getAsJsonObject().get("id").getAsInt();
                cats.add(s.obj("id", cid, "name", e.getAsJsonObject().get("name"),
                        "storeNumber", areaStores(s, id, st -> num(st, "storeCategoryId") == cid).size()));
            }
            return s.obj("storeCategory", cats, "storeSortType", s.list("storeSortTypes"), "storeFilter", s.list("storeFilters"));
        });
        // one page of the area's stores in a category (0 = all), kept by the filter, in the sort's order
        s.route("services/rs/businessarea/filter/store/search/v3_4", req -> {
            int id = area(s, req).get("businessAreaId").getAsInt(), cat = req.intParam("categoryId", 0);
            String filter = String.valueOf(req.param("filter")), sort = String.valueOf(req.param("sort"));
            List<JsonObject> l = areaStores(s, id, st -> (cat == 0 || num(st, "storeCategoryId") == cat)
                    && (!"ONLINE".equals(filter) || open(st))
                    && (!"FREE_DELIVERY".equals(filter) || num(st, "deliverFee") - num(st, "deliverFeeDiscount") <= 0));
            Comparator<JsonObject> c;
            if ("SALES".equals(sort)) {
                c = Comparator.comparingDouble((JsonObject st) -> -num(st, "monthlySales"));
            } else if ("RATING".equals(sort)) {
                c = Comparator.comparingDouble((JsonObject st) -> -rating(comments(s, st.get("id").getAsInt())));
            } else if ("MIN_PRICE".equals(sort)) {
                c = Comparator.comparingDouble((JsonObject st) -> num(st, "minDeliverPrice"));
            } else {
                c = Comparator.comparingInt((JsonObject st) -> open(st) ? 0 : 1);
            }
            l.sort(c.thenComparingInt(st -> st.get("id").getAsInt()));
            return s.obj("totalNumber", l.size(), "stores", req.page(rows(s, l, req.user())));
        });
        // takeaway stores of the area whose name or category holds the keyword
        s.route("services/rs/takeaway/store/search", req -> {
            String kw = keyword(req);
            List<JsonObject> l = areaStores(s, area(s, req).get("businessAreaId").getAsInt(),
                    st -> "TAKEAWAY".equals(str(st, "storeType")) && (hit(str(st, "name"), kw) || hit(str(st, "storeCategoryName"), kw)));
            return s.obj("totalNumber", l.size(), "stores", req.page(rows(s, l, req.user())));
        });
        // dishes of the area's takeaway stores whose name holds the keyword, best sellers first
        s.route("services/rs/takeaway/store/product/search", req -> {
            String kw = keyword(req);
            int id = area(s, req).get("businessAreaId").getAsInt();
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : s.list("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject st = s.find("stores", "id", p.get("storeId").getAsInt());
                if (st == null || st.get("businessAreaId").getAsInt() != id || !"TAKEAWAY".equals(str(st, "storeType"))
                        || !hit(str(p, "name"), kw)) continue;
                JsonObject r = Req.copy(p);
                r.addProperty("id", p.get("id").getAsString());
                r.add("storeName", st.get("name"));
                r.add("storeType", st.get("storeType"));
                l.add(r);
            }
            l.sort(Comparator.comparingDouble((JsonObject p) -> -num(p, "soldNumber")));
            JsonArray all = new JsonArray();
            l.forEach(all::add);
            return s.obj("totalNumber", l.size(), "products", req.page(all));
        });
        // a store's data, first page of comments and licences
        s.route("services/rs/businessarea/store/detail", req -> {
            JsonObject st = findStore(s, req.intParam("storeBusinessAreaId", 0));
            int id = st.get("id").getAsInt();
            List<JsonObject> cs = comments(s, id);
            JsonArray icons = new JsonArray();
            for (String k : new String[] {"flagIcons", "tagIcons"}) if (st.has(k)) icons.addAll(st.getAsJsonArray(k));
            JsonArray page = new JsonArray();
            first(cs, Math.max(1, req.intParam("pageSize", 15))).forEach(page::add);
            return s.obj("businessAreaStoreDetail", s.obj("storeId", id, "storeIconUrl", st.get("storeIconUrl"),
                    "name", st.get("name"), "minDeliverPrice", st.get("minDeliverPrice"), "deliverFee", st.get("deliverFee"),
                    "deliverFeeDiscount", st.get("deliverFeeDiscount"), "commentRating", rating(cs), "commentTotalNumber", cs.size(),
                    "address", st.get("address"), "hasStoreFavorite", isFav(req.user(), id), "selfDeliver", st.get("selfDeliver"),
                    "serviceTimes", st.get("serviceTimes"), "icons", icons, "comments", page, "licenses", st.get("licenses")));
        });
        s.route("services/rs/businessarea/store/comment", req -> {
            List<JsonObject> cs = comments(s, findStore(s, req.intParam("storeBusinessAreaId", 0)).get("id").getAsInt());
            JsonArray all = new JsonArray();
            cs.forEach(all::add);
            return s.obj("totalNumber", cs.size(), "comments", req.page(all));
        });
        // adds the store to the customer's favourites (once)
        s.route("services/rs/favorite/create", req -> {
            JsonObject user = req.needUser();
            int id = findStore(s, req.intParam("storeId", 0)).get("id").getAsInt();
            if (!user.has("favoriteStoreIds")) user.add("favoriteStoreIds", new JsonArray());
            if (!isFav(user, id)) user.getAsJsonArray("favoriteStoreIds").add(id);
            return null;
        });
    }
}
