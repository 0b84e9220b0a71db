package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Order form and payment (J26-J34): coupon codes, invoice titles, address create, submit (makes the orders that
 * OrdersRoutes serves), WeChat pay requests and results, switch to cash, the order-created extras.
 */
class OrderRoutes {
    static String str(JsonObject o, String k) { return OrdersRoutes.str(o, k); }

    static double num(JsonObject o, String k) { return OrdersRoutes.num(o, k); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static double money(double v) { return Math.round(v * 100) / 100.0; }

    /** The customer's own unused coupon or a redeemable code with this number, else null. */
    static JsonObject coupon(StubServer s, JsonObject u, String number) {
        JsonObject c = u.has("coupons") ? s.find(u.getAsJsonArray("coupons"), "number", number) : null;
        if (c != null) return "UNUSED".equals(str(c, "status")) && !c.get("expired").getAsBoolean() ? c : null;
        c = s.find("couponCodes", "number", number);
        return c != null && !c.get("used").getAsBoolean() && str(c, "expiredDate").compareTo(today()) >= 0 ? c : null;
    }

    /** An unexpired delivery award with a free delivery left (what checkout counts as freeDeliveryCount), or null. */
    static JsonObject award(JsonObject u) {
        for (JsonElement e : u.has("deliveryAwards") ? u.getAsJsonArray("deliveryAwards") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "expireDateStr").compareTo(today()) >= 0 && num(a, "remainingCount") > 0) return a;
        }
        return null;
    }

    static void useCoupon(JsonObject c) {
        if (c.has("status")) c.addProperty("status", "USED");
        else c.addProperty("used", true);
    }

    static JsonObject invoice(StubServer s, Req req) {
        JsonObject u = req.needUser();
        if (!u.has("invoices")) u.add("invoices", new JsonArray());
        return u;
    }

    static String title(Req req) {
        String t = req.body() == null ? null : str(req.body(), "title");
        if (t == null || t.trim().isEmpty()) throw new Fail(400101, "发票抬头不能为空");
        if (t.trim().length() > 50) throw new Fail(400102, "发票抬头不能超过50个字");
        return t.trim();
    }

    /** Fails unless the address has what an order or the address book needs. */
    static void checkAddress(StubServer s, JsonObject a) {
        if (a == null || str(a, "consignee") == null || str(a, "consignee").trim().isEmpty()) throw new Fail(400201, "请填写收货人");
        if (str(a, "mobile") == null || !str(a, "mobile").matches("1\\d{10}|(\\d{3,4}-)?\\d{7,8}")) throw new Fail(400202, "手机号码格式不正确");
        if (str(a, "detailAddress") == null || str(a, "detailAddress").trim().isEmpty()) throw new Fail(400203, "请填写详细地址");
        if (s.find("businessAreas", "businessAreaId", (int) num(a, "businessAreaId")) == null) throw new Fail(400204, "商圈不存在");
    }

    /** Makes the order from a submit body (TakeawaySubmitData / MarketSubmitData), pricing it from the state. */
    static JsonObject submit(StubServer s, Req req, String type) {
        JsonObject u = req.needUser(), b = req.body();
        if (b == null || !b.has("items") || b.getAsJsonArray("items").size() == 0) throw new Fail(400301, "购物车是空的");
        JsonObject store = s.find("stores", "id", (int) num(b, type.equals("TAKEAWAY") ? "storeId" : "storeBusinessAreaId"));
        if (store == null || type.equals("TAKEAWAY") != "TAKEAWAY".equals(str(store, "storeType"))) throw new Fail(400302, "商家不存在");
        if (store.get("outOfService").getAsBoolean()) throw new Fail(400303, str(store, "outOfServiceReason"));
        double goods = 0, boxes = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), p = s.find("products", "id", str(it, "productId"));
            int q = (int) num(it, "quantity");
            if (p == null || !StubServer.same(p.get("storeId"), store.get("id").getAsInt())) throw new Fail(400304, "商品不存在");
            if (!p.get("available").getAsBoolean()) throw new Fail(400305, str(p, "name") + "已售完");
            if (q < Math.max(1, num(p, "minQuantity")) || q > 99) throw new Fail(400306, str(p, "name") + "数量不正确");
            if (p.has("stockNumber") && q > num(p, "stockNumber")) throw new Fail(400307, str(p, "name") + "库存不足");
            double box = type.equals("TAKEAWAY") ? Math.ceil(q * num(p, "packagingBoxNumber")) * num(p, "packagingBoxPrice") : 0;
            goods += q * num(p, "price");
            boxes += box;
            lines.add(s.obj("id", p.get("id").getAsLong(), "name", p.get("name"), "quantity", q, "price", p.get("price"),
                    "amount", money(q * num(p, "price")), "unit", p.get("unit"), "minQuantity", p.get("minQuantity"),
                    "packagingBoxAmount", box));
        }
        double packaging = type.equals("TAKEAWAY") ? boxes + num(store, "packagingPrice") : 0;
        if (goods + packaging < num(store, "minDeliverPrice")) throw new Fail(400308, "未达到起送价");
        JsonObject addr = b.has("deliverAddress") && b.get("deliverAddress").isJsonObject() ? b.getAsJsonObject("deliverAddress") : null;
        checkAddress(s, addr);
        if (num(addr, "businessAreaId") != num(store, "businessAreaId")) throw new Fail(400309, "收货地址不在商家配送范围内");
        String time = str(b, "deliverTime");
        if (time == null || time.isEmpty()) throw new Fail(400310, "请选择送达时间");
        String note = str(b, "note");
        if (note != null && note.length() > 20) throw new Fail(400311, "备注最多20个字");
        JsonObject pay = s.find("paymentWays", "paymentTypeCode", str(b, "paymentTypeCode"));
        if (pay == null) throw new Fail(400312, "请选择支付方式");
        boolean self = type.equals("TAKEAWAY") && store.get("selfDeliver").getAsBoolean();
        JsonObject award = self ? null : award(u);
        double fee = award != null ? 0 : num(store, "deliverFee") - (self ? 0 : num(store, "deliverFeeDiscount"));
        JsonObject coupon = null;
        if (str(b, "couponNumber") != null) {
            coupon = coupon(s, u, str(b, "couponNumber"));
            if (coupon == null || goods + packaging < num(coupon, "triggerPrice")) throw new Fail(400313, "抵价券不可用");
        }
        double before = Math.max(0, goods + packaging + fee - (coupon == null ? 0 : num(coupon, "amount")));
        double wallet = money(Math.min(Math.max(0, num(b, "walletDiscountPrice")), Math.min(num(u, "wallet"), before)));
        double total = money(before - wallet);
        if (coupon != null) useCoupon(coupon);
        if (award != null) {
            award.addProperty("remainingCount", num(award, "remainingCount") - 1);
            award.addProperty("usedCount", num(award, "usedCount") + 1);
        }
        if (wallet > 0) {
            u.addProperty("wallet", money(num(u, "wallet") - wallet));
            if (!u.has("walletDetails")) u.add("walletDetails", new JsonArray());
            u.getAsJsonArray("walletDetails").add(s.obj("expense", wallet, "createDate", OrdersRoutes.now().substring(0, 16)));
        }
        int id = s.nextId();
        JsonObject area = s.find("businessAreas", "businessAreaId", store.get("businessAreaId").getAsInt());
        JsonObject o = s.obj("id", String.valueOf(id), "orderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
                "orderTypeCode", type, "customerId", u.get("id"), "storeId", store.get("id"), "storeBusinessAreaId", store.get("id"),
                "storeName", store.get("name"), "storeTypeCode", store.get("storeType"), "businessAreaId", store.get("businessAreaId"),
                "businessAreaName", area.get("businessAreaName"), "createTime", OrdersRoutes.now(), "expectTime", expectTime(time),
                "deliverImmediately", b.has("deliverImmediately") && b.get("deliverImmediately").getAsBoolean() ? "立即送达" : "预定送达",
                "address", addr, "paymentWay", pay, "orderProducts", lines, "productAmount", money(goods),
                "packagingPrice", money(packaging), "usedPackagingBox", boxes > 0, "deliverFee", money(fee),
                "deliverFeeDiscount", money(num(store, "deliverFee") - fee), "couponDiscountPrice", coupon == null ? 0 : num(coupon, "amount"),
                "walletDiscountPrice", wallet, "totalAmount", total, "note", note, "usedDeliveryAward", award != null,
                "invoice", b.has("invoice") && b.get("invoice").isJsonObject() ? b.get("invoice") : null);
        boolean online = "ONLINE_PAYMENT".equals(str(pay, "paymentTypeCode")) && total > 0;
        OrdersRoutes.setStatus(s, o, online ? "WAITING_PAYMENT" : "PENDING");
        s.list("orders").add(o);
        return result(s, o, online);
    }

    /** The slot the form sent ("HH:mm") as the data file's orders hold it: the next such time, "yyyy-MM-dd HH:mm:ss". */
    static String expectTime(String time) {
        Calendar c = Calendar.getInstance();
        if (time.compareTo(new SimpleDateFormat("HH:mm").format(c.getTime())) < 0) c.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd ").format(c.getTime()) + time + ":00";
    }

    /** SubmitOrderResponse: the order's OrderingResult, and a WeChat pay request while it waits for payment. */
    static JsonObject result(StubServer s, JsonObject o, boolean withPay) {
        boolean waiting = "WAITING_PAYMENT".equals(OrdersRoutes.status(o));
        JsonObject r = s.obj("orderingResult", s.obj("id", str(o, "id"), "orderNumber", o.get("orderNumber"),
                "totalPrice", o.get("totalAmount"), "orderStatusCode", o.get("orderStatusCode"),
                "orderStatusName", OrdersRoutes.statusName(OrdersRoutes.status(o)), "expectTime", o.get("expectTime"),
                "payInMins", waiting ? OrdersRoutes.payInMins(s, o) : 0, "storeBusinessAreaId", o.get("storeBusinessAreaId"),
                "storeName", o.get("storeName")));
        if (withPay && waiting) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // Unlike WeChat Pay, which issues the prepay id and expects a random nonce and a sign
            // computed with the merchant's key over the request's fields, this stub makes the
            // prepayId up locally and uses Java string hash codes of the order number and time
            // stamp as nonceStr and sign.
            r.add("wxpayReq", s.obj("appId", "YOUR_WEIXIN_APP_ID", "partnerId", "1900000109", "prepayId", "wx" + ts + str(o, "id"),
                    "nonceStr", Integer.toHexString(str(o, "orderNumber").hashCode()), "packageValue", "Sign=WXPay",
                    "timeStamp", ts, "sign", Integer.toHexString((str(o, "orderNumber") + ts).hashCode()),
                    "extData", "TAKEAWAY".equals(str(o, "orderTypeCode")) ? str(o, "id") : str(o, "orderNumber")));
        }
        return r;
    }

    static JsonObject waiting(StubServer s, Req req, String type) {
        JsonObject o = OrdersRoutes.order(s, req, type);
        if (!"WAITING_PAYMENT".equals(OrdersRoutes.status(o))) throw new Fail(400401, "该订单无需支付");
        return o;
    }

    /** The app's report of a WeChat payment: a paid order moves on, an unpaid one keeps waiting. */
    static JsonObject payResult(StubServer s, Req req, String type) {
        JsonObject o = OrdersRoutes.order(s, req, type);
        if ("true".equals(req.param("succeeded")) && "WAITING_PAYMENT".equals(OrdersRoutes.status(o))) {
            o.addProperty("paidTime", OrdersRoutes.now());
            OrdersRoutes.setStatus(s, o, "PENDING");
        }
        return result(s, o, false);
    }

    static JsonObject toCash(StubServer s, Req req, String type) {
        JsonObject o = waiting(s, req, type), cash = s.find("paymentWays", "paymentTypeCode", req.param("paymentTypeCode"));
        if (cash == null || !"CASH_ON_DELIVERY".equals(str(cash, "paymentTypeCode"))) throw new Fail(400402, "不支持的支付方式");
        o.add("paymentWay", cash);
        OrdersRoutes.setStatus(s, o, "PENDING");
        return result(s, o, false);
    }

    static void register(StubServer s) {
        s.route("services/rs/coupon/amount", req -> {
            JsonObject u = req.needUser(), c = s.find("couponCodes", "number", req.param("couponNumber"));
            if (c == null) throw new Fail(400501, "抵价券码不存在");
            if (c.get("used").getAsBoolean()) throw new Fail(400502, "抵价券码已被使用");
            if (str(c, "expiredDate").compareTo(today()) < 0) throw new Fail(400503, "抵价券码已过期");
            return s.obj("amount", c.get("amount"));
        });
        s.route("services/rs/invoice/all", req -> s.obj("invoices", invoice(s, req).get("invoices")));
        s.route("services/rs/invoice/create", req -> {
            JsonArray list = invoice(s, req).getAsJsonArray("invoices");
            String t = title(req);
            if (s.find(list, "title", t) != null) throw new Fail(400103, "发票抬头已存在");
            list.add(s.obj("id", s.nextId(), "title", t));
            return null;
        });
        s.route("services/rs/invoice/update", req -> {
            JsonArray list = invoice(s, req).getAsJsonArray("invoices");
            JsonObject inv = s.find(list, "id", req.body() == null ? null : str(req.body(), "id"));
            if (inv == null) throw new Fail(400104, "发票不存在");
            inv.addProperty("title", title(req));
            return null;
        });
        s.route("services/rs/invoice/delete", req -> {
            JsonArray list = invoice(s, req).getAsJsonArray("invoices");
            JsonObject inv = s.find(list, "id", req.param("invoiceId"));
            if (inv == null) throw new Fail(400104, "发票不存在");
            list.remove(inv);
            return null;
        });
        s.route("services/rs/address/create", req -> {
            JsonObject u = req.needUser(), a = req.body();
            checkAddress(s, a);
            if (!u.has("addresses")) u.add("addresses", new JsonArray());
            JsonObject area = s.find("businessAreas", "businessAreaId", (int) num(a, "businessAreaId"));
            JsonObject n = Req.copy(a);
            n.addProperty("id", s.nextId());
            n.addProperty("status", "NORMAL");
            n.add("businessAreaName", area.get("businessAreaName"));
            n.addProperty("dafault", u.getAsJsonArray("addresses").size() == 0);
            u.getAsJsonArray("addresses").add(n);
            return null;
        });
        s.route("services/rs/takeaway/order/submit", req -> submit(s, req, "TAKEAWAY"));
        s.route("services/rs/supermarket/order/submit", req -> submit(s, req, "SUPERMARKET"));
        s.route("services/rs/takeaway/order/epay/result/v3", req -> payResult(s, req, "TAKEAWAY"));
        s.route("services/rs/supermarket/order/epay/result", req -> payResult(s, req, "SUPERMARKET"));
        s.route("services/rs/takeaway/order/epay/wxpay", req -> result(s, waiting(s, req, "TAKEAWAY"), true));
        s.route("services/rs/supermarket/order/epay/wxpay", req -> result(s, waiting(s, req, "SUPERMARKET"), true));
        s.route("services/rs/takeaway/order/payment/modify", req -> toCash(s, req, "TAKEAWAY"));
        s.route("services/rs/supermarket/order/payment/tocash", req -> toCash(s, req, "SUPERMARKET"));
        s.route("services/rs/order/create/post", req -> {
            JsonObject u = req.needUser(), o = s.find("orders", "orderNumber", req.param("orderNumber"));
            if (o == null || !StubServer.same(o.get("customerId"), u.get("id").getAsInt())) throw new Fail(300002, "订单不存在");
            JsonObject store = s.find("stores", "id", o.get("storeId").getAsInt());
            JsonArray focus = new JsonArray();
            for (JsonElement e : s.list("focusPictures")) {
                if (store != null && StubServer.same(e.getAsJsonObject().get("businessAreaId"), store.get("businessAreaId").getAsInt())) focus.add(e);
            }
            JsonObject lucky = s.db.getAsJsonObject("luckyMoney");
            boolean share = lucky != null && !"WAITING_PAYMENT".equals(OrdersRoutes.status(o)) && !"CANCELED".equals(OrdersRoutes.status(o))
                    && num(o, "totalAmount") >= num(lucky, "minOrderAmount");
            JsonObject r = s.obj("orderCreateFocus", focus, "enableShareLuckyMoney", share);
            if (share) {
                r.add("title", lucky.get("title"));
                r.add("description", lucky.get("description"));
                r.add("iconUrl", lucky.get("iconUrl"));
                r.add("activity", s.obj("code", "LUCKY_" + str(o, "orderNumber"), "title", lucky.get("title"),
                        "description", lucky.get("description"), "content", lucky.get("description"), "iconUrl", lucky.get("iconUrl"),
                        "weixinImgUrl", lucky.get("iconUrl"), "weiboImgUrl", lucky.get("iconUrl"), "enableShare", true,
                        "url", str(lucky, "url") + "?orderNumber=" + str(o, "orderNumber")));
            }
            return r;
        });
    }
}
