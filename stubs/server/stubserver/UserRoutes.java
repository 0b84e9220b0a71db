package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * User centre (J55-J66): addresses, wallet, points, coupons, delivery awards, favourites, marketing activities and
 * their shares, recommend, logout, about, and the help pages.
 */
class UserRoutes {
    static String str(JsonObject o, String k) { return HomeRoutes.str(o, k); }

    static String today() { return LocalDate.now().toString(); }

    static JsonArray arr(JsonObject u, String k) {
        if (!u.has(k)) u.add(k, new JsonArray());
        return u.getAsJsonArray(k);
    }

    /** The entries newest first by their date field. */
    static JsonArray newest(JsonArray a, String date) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, date))).reversed());
        JsonArray r = new JsonArray();
        l.forEach(r::add);
        return r;
    }

    /** A coupon as the app reads it: usable while unused and not past its date, else with the reason. */
    static JsonObject coupon(JsonObject c) {
        JsonObject r = Req.copy(c);
        boolean expired = "EXPIRED".equals(str(c, "status")) || str(c, "expiredDate") != null && str(c, "expiredDate").compareTo(today()) < 0;
        boolean unused = "UNUSED".equals(str(c, "status"));
        r.addProperty("expired", expired);
        r.addProperty("available", unused && !expired);
        if (!unused || expired) r.addProperty("unavailableReason", expired ? "已过期" : "已使用");
        return r;
    }

    /** The customer's usable (true) or unusable (false) coupons, the earliest expiry first. */
    static JsonArray coupons(JsonObject u, boolean usable) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(u, "coupons")) {
            JsonObject c = coupon(e.getAsJsonObject());
            if (c.get("available").getAsBoolean() == usable) l.add(c);
        }
        l.sort(Comparator.comparing(c -> String.valueOf(str(c, "expiredDate"))));
        JsonArray r = new JsonArray();
        l.forEach(r::add);
        return r;
    }

    static JsonArray awards(JsonObject u) {
        JsonArray r = new JsonArray();
        for (JsonElement e : newest(arr(u, "deliveryAwards"), "createTimeStr")) {
            JsonObject a = Req.copy(e);
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(a, "expireDateStr")));
            a.addProperty("remainDay", Math.max(0, days));
            r.add(a);
        }
        return r;
    }

    static JsonObject points(StubServer s, Req req, JsonObject u) {
        int remaining = u.get("remainingPoints").getAsInt(), used = u.get("usedPoints").getAsInt();
        JsonArray all = newest(arr(u, "credits"), "createTimeStr");
        return s.obj("remainingPoints", remaining, "usedPoints", used, "accumulativePoints", remaining + used,
                "bonusPoints", req.page(all), "totalNumber", all.size());
    }

    static JsonObject favorites(StubServer s, Req req, JsonObject u) {
        JsonArray all = new JsonArray();
        for (JsonElement e : arr(u, "favoriteStoreIds")) {
            JsonObject st = s.find("stores", "id", e.getAsInt());
            if (st == null) continue;
            JsonObject row = HomeRoutes.store(s, st, u);
            row.add("businessAreaInfo", s.areaInfo(s.find("businessAreas", "businessAreaId", st.get("businessAreaId").getAsInt())));
            all.add(row);
        }
        return s.obj("takeawayStoreVOs", req.page(all), "totalNumber", all.size());
    }

    static JsonObject activity(StubServer s, String code) {
        JsonObject a = s.find("activities", "code", code);
        if (a == null) throw new Fail(1, "活动不存在");
        return a;
    }

    /** Records a share; a customer's first share of an activity that offers a coupon earns that coupon. */
    static Object share(StubServer s, Req req, JsonObject u, String kind, String key) {
        JsonObject b = req.body();
        String target = b == null ? null : str(b, key), platform = b == null ? null : str(b, "socialPlatformCode");
        if (target == null || !("WEIBO".equals(platform) || "WEIXIN".equals(platform))) throw new Fail(1, "分享数据错误");
        boolean first = true;
        for (JsonElement e : s.list("shares")) {
            JsonObject sh = e.getAsJsonObject();
            if (u != null && u.get("id").equals(sh.get("customerId")) && kind.equals(str(sh, "kind")) && target.equals(str(sh, "target"))) first = false;
        }
        s.list("shares").add(s.obj("kind", kind, "target", target, "platform", platform, "customerId", u == null ? null : u.get("id")));
        JsonObject a = "activity".equals(kind) ? activity(s, target) : null;
        if (a != null) a.addProperty("sharedCount", String.valueOf(Integer.parseInt(str(a, "sharedCount")) + 1));
        if (u != null && first && a != null && a.has("shareCouponAmount")) {
            int id = s.nextId();
            arr(u, "coupons").add(s.obj("id", id, "channel", "分享有礼", "channelCode", "SHARE", "number", "S" + id,
                    "amount", a.get("shareCouponAmount"), "triggerPrice", 0, "expiredDate", LocalDate.now().plusDays(30).toString(),
                    "status", "UNUSED", "availableDay", "YYYYYYY", "onlineDistributionType", "ALL",
                    "pictureUrl", "@/img/coupon.png", "invalidPictureUrl", "@/img/coupon_gray.png"));
        }
        return null;
    }

    static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static void register(StubServer s) {
        s.route("services/rs/address/all", req -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : arr(req.needUser(), "addresses"))
                if ("NORMAL".equals(str(e.getAsJsonObject(), "status"))) r.add(e);
            return s.obj("addresses", r);
        });
        s.route("services/rs/address/delete", req -> {
            JsonArray l = arr(req.needUser(), "addresses");
            JsonObject a = s.find(l, "id", req.param("addressId"));
            if (a == null) throw new Fail(1, "地址不存在");
            l.remove(a);
            return null;
        });
        s.route("services/rs/customer/wallet/detail", req -> {
            JsonObject u = req.needUser();
            JsonArray all = newest(arr(u, "walletDetails"), "createDate");
            return s.obj("wallet", u.get("wallet"), "totalNumber", all.size(), "details", req.page(all));
        });
        s.route("services/rs/customer/bonuspoint/index", req -> {
            JsonObject r = Req.copy(s.db.get("bonusPoint"));
            r.add("remainingPoints", req.needUser().get("remainingPoints"));
            return r;
        });
        s.route("services/rs/customer/bonuspoint/home", req -> points(s, req, req.needUser()));
        s.route("services/rs/customer/bonuspoint/search", req -> points(s, req, req.needUser()));
        s.route("services/rs/coupon/manage", req -> {
            JsonObject u = req.needUser();
            JsonArray ok = coupons(u, true), bad = coupons(u, false), first = new JsonArray();
            int size = Math.max(1, req.intParam("unavailableCouponPageSize", 15));
            for (int i = 0; i < Math.min(size, bad.size()); i++) first.add(bad.get(i));
            return s.obj("availableCoupons", ok, "unavailableCoupons", first, "avalibleCouponAmout", ok.size(),
                    "unavailableCouponTotalNumber", bad.size());
        });
        s.route("services/rs/coupon/search/unavailable", req -> {
            JsonArray bad = coupons(req.needUser(), false);
            return s.obj("unavailableCoupons", req.page(bad), "unavailableCouponTotalNumber", bad.size());
        });
        s.route("services/rs/customer/deliveryaward/home", req -> {
            JsonArray all = awards(req.needUser());
            int remaining = 0;
            for (JsonElement e : all) if (e.getAsJsonObject().get("remainDay").getAsLong() > 0) remaining += e.getAsJsonObject().get("remainingCount").getAsInt();
            return s.obj("remainingCount", remaining, "deliveryAwards", req.page(all), "totalNumber", all.size());
        });
        s.route("services/rs/customer/deliveryaward/search", req -> {
            JsonArray all = awards(req.needUser());
            return s.obj("deliveryAwards", req.page(all), "totalNumber", all.size());
        });
        s.route("services/rs/favorite/search", req -> favorites(s, req, req.needUser()));
        s.route("services/rs/favorite/delete", req -> {
            JsonArray ids = arr(req.needUser(), "favoriteStoreIds");
            int id = req.intParam("storeId", 0);
            for (int i = 0; i < ids.size(); i++) if (ids.get(i).getAsInt() == id) { ids.remove(i); return null; }
            throw new Fail(1, "未收藏该商家");
        });
        s.route("services/rs/customer/activity/list/marketing", req -> {
            req.needUser();
            JsonArray all = s.list("activities");
            return s.obj("activities", req.page(all), "totalNumber", all.size());
        });
        s.route("services/rs/activity/detail/marketing", req -> s.obj("activity", activity(s, req.param("activityCode"))));
        s.route("services/rs/customer/activity/detail/marketing", req -> {
            req.needUser();
            return s.obj("activity", activity(s, req.param("activityCode")));
        });
        s.route("services/rs/activity/share/marketing", req -> share(s, req, null, "activity", "activityCode"));
        s.route("services/rs/customer/activity/share/marketing", req -> share(s, req, req.needUser(), "activity", "activityCode"));
        s.route("services/rs/customer/activity/share/order", req -> share(s, req, req.needUser(), "order", "luckyMoneyUrl"));
        s.route("services/rs/customer/activity/share/recommend", req -> share(s, req, req.needUser(), "recommend", "luckyMoneyUrl"));
        s.route("services/rs/customer/activity/detail/recommend", req -> {
            req.needUser();
            JsonObject a = Req.copy(s.db.get("recommend"));
            return s.obj("activity", a, "recommendUrl", a.remove("recommendUrl"));
        });
        s.route("services/rs/security/logout", req -> {
            JsonObject u = req.user();
            if (u != null) u.remove("token");
            return null;
        });
        s.route("services/rs/security/aboutme", req -> s.db.get("aboutMe"));
        s.page("coupon/help.html", req -> html("抵价券使用帮助", "<p>每单限用一张抵价券，订单金额满足使用条件时可用。</p>"));
        s.page("walletDirection.html", req -> html("钱包使用说明", "<p>钱包余额可在下单时抵扣。</p>"));
        s.page("page/recommend.html", req -> html("推荐有奖", "<button onclick=\"shbj.shareWeibo()\">微博</button>"
                + "<button onclick=\"shbj.shareWeixinFriend()\">微信好友</button><button onclick=\"shbj.shareWeixinFriendsGroup()\">朋友圈</button>"));
        s.page("page/bonus/exchange.html", req -> html("积分兑换", "<p>token=" + req.param("token") + "</p>"));
        s.page("page/bonus/rule.html", req -> html("积分规则", "<p>每消费1元得1积分。</p>"));
        s.page("page/weibo.html", req -> html("官方微博", ""));
        for (JsonElement e : s.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            s.page("page/activity/" + str(a, "code") + ".html", req -> html(str(a, "title"), "<p>" + str(a, "description") + "</p>"));
        }
    }
}
