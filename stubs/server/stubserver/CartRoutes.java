/*
 * Builds the store-menu and cart-checkout answers from the stub server's JSON store. store looks a
 * store up by id and allowed type, products filters the products list by store, category and
 * good-sale flag, and home groups those per category. checkout first checks the cart item by item
 * against availability, quantity limits, stock and the minimum order. It then gathers the user's
 * addresses in the store's business area, unused unexpired coupons, payment ways sorted by
 * displayOrder, unexpired free deliveries and the delivery slots from times. Nothing here writes
 * to the store, and any failed check throws Fail with its code.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Store menus and carts (J17-J25): takeaway / supermarket / CLASS1 store homes, the cart checkout that opens the
 * order form, market product search and keyword suggestions, and the CLASS1 store page.
 */
class CartRoutes {
    static String str(JsonObject o, String k) { return HomeRoutes.str(o, k); }

    static double num(JsonObject o, String k) { return HomeRoutes.num(o, k); }

    static boolean flag(JsonObject o, String k) { return HomeRoutes.flag(o, k); }

    /** The store with this id whose type is one of types, else Fail. */
    static JsonObject store(StubServer s, int id, String... types) {
        JsonObject st = HomeRoutes.findStore(s, id);
        for (String t : types) if (t.equals(str(st, "storeType"))) return st;
        throw new Fail(1, "商家不存在");
    }

    static JsonArray products(StubServer s, JsonObject st, Integer categoryId, boolean goodSaleOnly) {
        JsonArray r = new JsonArray();
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("storeId").getAsInt() != st.get("id").getAsInt()) continue;
            if (categoryId != null && p.get("categoryId").getAsInt() != categoryId) continue;
            if (goodSaleOnly && !flag(p, "goodSale")) continue;
            r.add(p);
        }
        return r;
    }

    /** NewStoreHomeResponse / MarketHomeResponse: the good-sale group and one group per category. */
    static JsonObject home(StubServer s, JsonObject st, Req req) {
        boolean takeaway = "TAKEAWAY".equals(str(st, "storeType"));
        JsonArray groups = new JsonArray();
        int total = 0;
        for (JsonElement e : st.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray ps = products(s, st, c.get("categoryId").getAsInt(), false);
            total += ps.size();
            groups.add(s.obj("categoryId", c.get("categoryId").getAsString(), "categoryName", c.get("categoryName"), "products", ps));
        }
        boolean scheduled = flag(st, "scheduled");
        String opens = scheduled ? str(st.getAsJsonArray("serviceTimes").get(0).getAsJsonObject(), "fromTime") : null;
        return s.obj("storeId", st.get("id"), "storeBusinessAreaId", st.get("id"), "name", st.get("name"),
                "outOfService", st.get("outOfService"), "outOfServiceReason", st.get("outOfServiceReason"),
                "scheduled", scheduled, "deliveryTime", opens, "minDeliverPrice", st.get("minDeliverPrice"),
                "deliverFee", st.get("deliverFee"), "deliverFeeDiscount", st.get("deliverFeeDiscount"),
                "packagingPrice", takeaway ? st.get("packagingPrice") : 0, "requirePackagingBox", st.get("requirePackagingBox"),
                "packagingBoxUnitPrice", st.get("packagingBoxUnitPrice"), "promotions", st.get("promotions"),
                "deliverDelayTips", st.get("deliverDelayTips"), "selectedCategoryId", req.param("categoryId"),
                takeaway ? "productTotalNumber" : "totalNumber", total, "goodSaleCategoryName", st.get("goodSaleCategoryName"),
                "goodSaleProducts", products(s, st, null, true), "allCategoryProducts", groups);
    }

    /** Delivery slots: the first one firstSlotAfterMinutes from now, then every deliverySlotMinutes, inside service hours. */
    static JsonArray times(StubServer s, JsonObject st) {
        JsonObject rules = s.db.getAsJsonObject("orderRules");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, (int) num(rules, "firstSlotAfterMinutes"));
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        JsonArray r = new JsonArray();
        for (int i = 0; i < 48 && r.size() < 8; i++) {
            String t = f.format(c.getTime());
            for (JsonElement e : st.getAsJsonArray("serviceTimes")) {
                JsonObject w = e.getAsJsonObject();
                if (t.compareTo(str(w, "fromTime")) >= 0 && t.compareTo(str(w, "toTime")) <= 0) { r.add(t); break; }
            }
            c.add(Calendar.MINUTE, (int) num(rules, "deliverySlotMinutes"));
        }
        return r;
    }

    /** CheckoutResponse for a cart (TakeawayCartCheckoutData / MarketCartCheckoutData), priced from the state. */
    static JsonObject checkout(StubServer s, Req req, boolean takeaway) {
        JsonObject u = req.needUser(), b = req.body();
        if (b == null || !b.has("items") || b.getAsJsonArray("items").size() == 0) throw new Fail(400301, "购物车是空的");
        JsonObject st = takeaway ? store(s, (int) num(b, "storeId"), "TAKEAWAY")
                : store(s, (int) num(b, "storeBusinessAreaId"), "SUPERMARKET", "CLASS1");
        if (flag(st, "outOfService")) throw new Fail(400303, str(st, "outOfServiceReason"));
        if (b.getAsJsonArray("items").size() > 100) throw new Fail(400314, "您购买的商品数量太多了，大单客户请联系客服");
        double goods = 0, boxes = 0;
        boolean scheduled = false;
        for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), p = s.find("products", "id", str(it, "productId"));
            int q = (int) num(it, "quantity");
            if (p == null || p.get("storeId").getAsInt() != st.get("id").getAsInt()) throw new Fail(400304, "商品不存在");
            if (!flag(p, "available")) throw new Fail(400305, str(p, "name") + "已售完");
            if (q < Math.max(1, num(p, "minQuantity")) || q > 99) throw new Fail(400306, str(p, "name") + "数量不正确");
            if (p.has("stockNumber") && q > num(p, "stockNumber")) throw new Fail(400307, str(p, "name") + "库存不足");
            if (flag(p, "own") && q > num(p, "ownSurplusNumber")) throw new Fail(400307, str(p, "name") + "库存不足");
            goods += q * num(p, "price");
            if (takeaway) boxes += Math.ceil(q * num(p, "packagingBoxNumber")) * num(p, "packagingBoxPrice");
            scheduled |= flag(p, "scheduled");
        }
        if (goods + (takeaway ? boxes + num(st, "packagingPrice") : 0) < num(st, "minDeliverPrice")) throw new Fail(400308, "未达到起送价");
        int areaId = st.get("businessAreaId").getAsInt();
        JsonObject def = null;
        JsonArray others = new JsonArray();
        JsonArray addrs = u.has("addresses") ? u.getAsJsonArray("addresses") : new JsonArray();
        for (JsonElement e : addrs) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("businessAreaId").getAsInt() == areaId && (def == null || flag(a, "dafault") && !flag(def, "dafault"))) def = a;
        }
        for (JsonElement e : addrs) if (e != def) others.add(e);
        JsonArray coupons = new JsonArray();
        for (JsonElement e : u.has("coupons") ? u.getAsJsonArray("coupons") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if ("UNUSED".equals(str(c, "status")) && !flag(c, "expired")) coupons.add(c);
        }
        List<JsonElement> pays = new ArrayList<>(s.list("paymentWays").asList());
        pays.sort(Comparator.comparingDouble((JsonElement p) -> num(p.getAsJsonObject(), "displayOrder")));
        JsonArray payArr = new JsonArray();
        pays.forEach(payArr::add);
        int free = 0;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : u.has("deliveryAwards") ? u.getAsJsonArray("deliveryAwards") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "expireDateStr").compareTo(today) >= 0) free += (int) num(a, "remainingCount");
        }
        boolean invoice = false;
        for (JsonElement e : st.has("tagIcons") ? st.getAsJsonArray("tagIcons") : new JsonArray())
            invoice |= "INVOICE".equals(str(e.getAsJsonObject(), "type"));
        JsonObject area = s.find("businessAreas", "businessAreaId", areaId);
        JsonObject city = s.find("cities", "cityId", area.get("cityId").getAsInt());
        JsonArray invoices = u.has("invoices") ? u.getAsJsonArray("invoices") : new JsonArray();
        return s.obj("selfDeliver", st.get("selfDeliver"), "scheduled", scheduled, "deliverableTimes", times(s, st),
                "defaultAddress", def, "otherAddresses", others, "avaliablePaymentWays", payArr,
                "defaultPaymentWay", payArr.size() > 0 ? payArr.get(0) : null, "wallet", u.get("wallet"),
                "availableCoupons", coupons, "couponUsable", coupons.size() > 0, "hasInvoice", invoice,
                "defaultInvoice", invoice && invoices.size() > 0 ? invoices.get(0) : null, "otherInvoices", invoices,
                "deliverFee", st.get("deliverFee"), "deliverFeeDiscount", st.get("deliverFeeDiscount"), "freeDeliveryCount", free,
                "notes", s.db.get("notes"), "couponRewardActivities", HomeRoutes.inArea(s, "couponRewardActivities", areaId),
                "cityId", city.get("cityId"), "cityName", city.get("cityName"),
                "cityCenterPointLongitude", city.get("centerPointLongitude"), "cityCenterPointLatitude", city.get("centerPointLatitude"));
    }

    /** The market products of a store whose name or full name holds the keyword. */
    static JsonArray search(StubServer s, Req req) {
        JsonObject st = store(s, req.intParam("storeBusinessAreaId", 0), "SUPERMARKET", "CLASS1");
        String kw = HomeRoutes.keyword(req);
        JsonArray r = new JsonArray();
        for (JsonElement e : products(s, st, null, false)) {
            JsonObject p = e.getAsJsonObject();
            if (HomeRoutes.hit(str(p, "name"), kw) || HomeRoutes.hit(str(p, "fullName"), kw)) r.add(p);
        }
        return r;
    }

    static void register(StubServer s) {
        s.route("services/rs/takeaway/store/home/v3_7", req -> home(s, store(s, req.intParam("storeBusinessAreaId", 0), "TAKEAWAY"), req));
        s.route("services/rs/supermarket/store/home/v3_7", req -> home(s, store(s, req.intParam("storeBusinessAreaId", 0), "SUPERMARKET"), req));
        s.route("services/rs/class1/store/home/v3_7", req -> home(s, store(s, req.intParam("storeBusinessAreaId", 0), "CLASS1"), req));
        s.route("services/rs/takeaway/order/checkout/v3_5", req -> checkout(s, req, true));
        s.route("services/rs/supermarket/order/checkout/v3_5", req -> checkout(s, req, false));
        s.route("services/rs/supermarket/store/product/search", req -> s.obj("storeProducts", search(s, req)));
        s.route("services/rs/supermarket/store/product/search/keywords", req -> {
            JsonArray keywords = new JsonArray(), names = new JsonArray();
            for (JsonElement e : search(s, req)) {
                keywords.add(e.getAsJsonObject().get("name"));
                names.add(e.getAsJsonObject().get("fullName"));
            }
            return s.obj("keywords", keywords, "names", names);
        });
        s.route("services/rs/class1/store/detail", req -> {
            JsonObject st = store(s, req.intParam("storeBusinessAreaId", 0), "CLASS1");
            List<JsonObject> cs = HomeRoutes.comments(s, st.get("id").getAsInt());
            JsonArray icons = new JsonArray();
            for (String k : new String[] {"flagIcons", "tagIcons"}) if (st.has(k)) icons.addAll(st.getAsJsonArray(k));
            return s.obj("businessAreaStoreDetail", s.obj("storeId", st.get("id"), "storeIconUrl", st.get("storeIconUrl"),
                    "name", st.get("name"), "minDeliverPrice", st.get("minDeliverPrice"), "deliverFee", st.get("deliverFee"),
                    "deliverFeeDiscount", st.get("deliverFeeDiscount"), "commentRating", HomeRoutes.rating(cs),
                    "commentTotalNumber", cs.size(), "address", st.get("address"), "selfDeliver", st.get("selfDeliver"),
                    "hasStoreFavorite", HomeRoutes.isFav(req.user(), st.get("id").getAsInt()),
                    "serviceTimes", st.get("serviceTimes"), "icons", icons, "licenses", st.get("licenses")));
        });
    }
}
