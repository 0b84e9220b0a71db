package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Orders after submit (J35-J45): lists, detail, status timeline, courier, cancel, remind, rating, reorder, the
 * store's area, the complaint page. Orders live in db "orders" (made by submit); the server moves them on with
 * advance() (also served as stub/order/advance?orderNumber=, standing in for the store and the courier).
 */
class OrdersRoutes {
    /** The way an order goes, in order; CANCELED / REFUNDING / REFUNDED end it early. */
    static final List<String> FLOW = Arrays.asList("WAITING_PAYMENT", "PENDING", "WAITING", "ORDERING", "MAKING",
            "ASSIGNING", "PICKING_UP", "DELIVERING", "COMPLETE");
    static final List<String> HISTORY = Arrays.asList("COMPLETE", "CANCELED", "REFUNDING", "REFUNDED");
    static final List<String> CANCELABLE = Arrays.asList("WAITING_PAYMENT", "PENDING", "WAITING", "ORDERING");
    static final List<String> REMINDABLE = Arrays.asList("MAKING", "ASSIGNING", "PICKING_UP", "DELIVERING");
    static final String[] LEVELS = {"VERY_DIS_SAT", "DIS_SAT", "AVERAGE", "SAT", "VERY_SAT"};

    static String statusName(String code) {
        switch (code) {
            case "WAITING_PAYMENT": return "等待支付";
            case "PENDING": return "订单已提交";
            case "WAITING": return "等待商家确认";
            case "ORDERING": return "已提交商家";
            case "MAKING": return "商家已接单";
            case "ASSIGNING": return "正在分配配送员";
            case "PICKING_UP": return "配送员取餐中";
            case "DELIVERING": return "配送员送餐中";
            case "COMPLETE": return "订单已完成";
            case "CANCELED": return "订单已取消";
            case "REFUNDING": return "退款中";
            case "REFUNDED": return "已退款";
            default: return code;
        }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String status(JsonObject o) { return str(o, "orderStatusCode"); }

    /** Sets the status and notes when it was reached (the timeline reads these). */
    static void setStatus(StubServer s, JsonObject order, String code) {
        order.addProperty("orderStatusCode", code);
        order.addProperty("orderStatusName", statusName(code));
        if (!order.has("statusTimes")) order.add("statusTimes", new JsonObject());
        order.getAsJsonObject("statusTimes").addProperty(code, now());
    }

    /** Moves an order one step on its way; at ASSIGNING a courier of the store's area takes it. */
    static JsonObject advance(StubServer s, JsonObject order) {
        int i = FLOW.indexOf(status(order));
        if (i < 1 || i == FLOW.size() - 1) throw new Fail(300001, "订单状态不能再推进");
        String next = FLOW.get(i + 1);
        if (next.equals("ASSIGNING") && num(order, "deliveryStaffId") == 0) {
            JsonObject store = s.find("stores", "id", order.get("storeId").getAsInt());
            JsonObject staff = store == null ? null : s.find("deliveryStaff", "businessAreaId", store.get("businessAreaId").getAsInt());
            if (staff == null && s.list("deliveryStaff").size() > 0) staff = s.list("deliveryStaff").get(0).getAsJsonObject();
            if (staff != null) {
                order.add("deliveryStaffId", staff.get("id"));
                order.add("deliveryStaffMobile", staff.get("mobile"));
                order.add("deliveredByName", staff.get("name"));
            }
        }
        setStatus(s, order, next);
        return order;
    }

    static JsonObject staff(StubServer s, JsonObject order) {
        return num(order, "deliveryStaffId") == 0 ? null : s.find("deliveryStaff", "id", order.get("deliveryStaffId").getAsInt());
    }

    /** Timeline steps: the ones passed (with their time) and, unless ended, the ones still ahead. */
    static JsonArray tracks(StubServer s, JsonObject order, boolean withAhead) {
        String st = status(order);
        JsonObject times = order.has("statusTimes") ? order.getAsJsonObject("statusTimes") : new JsonObject();
        JsonObject staff = staff(s, order);
        String[][] steps = {{"PENDING", "订单已提交"}, {"MAKING", "商家已接单，正在准备"}, {"PICKING_UP", "配送员正在取餐"},
                {"DELIVERING", "配送员正在送餐"}, {"COMPLETE", "订单已完成，感谢您的惠顾"}};
        int at = FLOW.indexOf(st);
        JsonArray r = new JsonArray();
        for (String[] step : steps) {
            int si = FLOW.indexOf(step[0]);
            boolean reached = si == FLOW.indexOf("PENDING") || (at >= 0 && at >= si) || HISTORY.contains(st) && times.has(step[0]);
            if (st.equals("WAITING_PAYMENT") && si == FLOW.indexOf("PENDING")) step = new String[] {"PENDING", "订单已提交，等待支付"};
            if (!reached && (!withAhead || at < 0)) continue;
            String time = times.has(step[0]) ? times.get(step[0]).getAsString() : step[0].equals("PENDING") ? str(order, "createTime") : null;
            JsonObject t = s.obj("detail", step[1], "dateTime", reached ? time : null, "reached", reached);
            if (staff != null && (step[0].equals("PICKING_UP") || step[0].equals("DELIVERING"))) {
                t.add("deliveryStaffId", staff.get("id"));
                t.add("deliveryStaffMobile", staff.get("mobile"));
                t.add("deliveryStaffPictureUrl", staff.get("avatar"));
                t.addProperty("allowCall", reached && !HISTORY.contains(st));
            }
            r.add(t);
        }
        if (HISTORY.contains(st) && !st.equals("COMPLETE")) {
            r.add(s.obj("detail", statusName(st), "dateTime", times.has(st) ? times.get(st).getAsString() : null, "reached", true));
        }
        return r;
    }

    static boolean remindable(StubServer s, JsonObject order) {
        if (!"TAKEAWAY".equals(str(order, "orderTypeCode")) || !REMINDABLE.contains(status(order))) return false;
        long last = order.has("lastRemindAt") ? order.get("lastRemindAt").getAsLong() : 0;
        int mins = s.db.getAsJsonObject("orderRules").get("reminderIntervalMinutes").getAsInt();
        return System.currentTimeMillis() - last >= mins * 60000L;
    }

    static boolean commentable(JsonObject order) {
        return "COMPLETE".equals(status(order)) && !order.has("comment");
    }

    /** OrderBrief fields of an order. */
    static JsonObject brief(StubServer s, JsonObject order) {
        JsonObject store = s.find("stores", "id", order.get("storeId").getAsInt());
        JsonArray names = new JsonArray();
        for (JsonElement p : order.getAsJsonArray("orderProducts")) names.add(p.getAsJsonObject().get("name"));
        JsonObject b = s.obj("id", str(order, "id"), "orderNumber", order.get("orderNumber"), "orderTypeCode", order.get("orderTypeCode"),
                "orderStatusCode", order.get("orderStatusCode"), "orderStatusName", statusName(status(order)),
                "createTime", order.get("createTime"), "productNames", names, "storeId", order.get("storeId"),
                "storeName", store == null ? null : store.get("name"), "storeIconUrl", store == null ? null : store.get("storeIconUrl"),
                "allowComment", commentable(order), "allowReminder", remindable(s, order),
                "allowCancel", CANCELABLE.contains(status(order)), "deliveryStaffId", order.get("deliveryStaffId"),
                "paymentWay", order.get("paymentWay"), "totalPrice", order.get("totalAmount"), "currentOrder", !HISTORY.contains(status(order)));
        if ("WAITING_PAYMENT".equals(status(order))) b.addProperty("payInMins", payInMins(s, order));
        return b;
    }

    static int payInMins(StubServer s, JsonObject order) {
        int limit = s.db.getAsJsonObject("orderRules").get("payInMins").getAsInt();
        try {
            long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(order, "createTime")).getTime();
            return (int) Math.max(0, limit - (System.currentTimeMillis() - made) / 60000);
        } catch (Exception e) {
            return limit;
        }
    }

    /** The customer's order named by orderNumber or orderId (and of type, when given), else Fail. */
    static JsonObject order(StubServer s, Req req, String type) {
        JsonObject u = req.needUser();
        String number = req.param("orderNumber"), id = req.param("orderId");
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!StubServer.same(o.get("customerId"), u.get("id").getAsInt())) continue;
            if (number != null ? StubServer.same(o.get("orderNumber"), number) : StubServer.same(o.get("id"), id)) {
                if (type != null && !type.equals(str(o, "orderTypeCode"))) break;
                return o;
            }
        }
        throw new Fail(300002, "订单不存在");
    }

    static List<JsonObject> mine(StubServer s, JsonObject u, boolean history) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.same(o.get("customerId"), u.get("id").getAsInt()) && HISTORY.contains(status(o)) == history) r.add(0, o);
        }
        r.sort((a, b) -> String.valueOf(str(b, "createTime")).compareTo(String.valueOf(str(a, "createTime"))));
        return r;
    }

    static JsonObject detail(StubServer s, Req req, String type) {
        JsonObject o = order(s, req, type), d = Req.copy(o);
        JsonObject store = s.find("stores", "id", o.get("storeId").getAsInt());
        d.remove("statusTimes");
        d.remove("comment");
        d.addProperty("orderStatusName", statusName(status(o)));
        d.add("orderTracks", tracks(s, o, false));
        d.addProperty("allowCancel", CANCELABLE.contains(status(o)));
        d.addProperty("allowReminder", remindable(s, o));
        d.addProperty("allowComment", commentable(o));
        d.addProperty("hasInvoice", o.has("invoice") && !o.get("invoice").isJsonNull());
        if (store != null) {
            d.add("storeName", store.get("name"));
            d.add("storeBusinessAreaId", store.get("id"));
            d.add("storeTypeCode", store.get("storeType"));
        }
        JsonObject staff = staff(s, o);
        if (staff != null) d.add("deliveryStaffMobile", staff.get("mobile"));
        JsonObject lucky = s.db.getAsJsonObject("luckyMoney");
        boolean share = lucky != null && !Arrays.asList("WAITING_PAYMENT", "CANCELED").contains(status(o))
                && num(o, "totalAmount") >= num(lucky, "minOrderAmount");
        JsonObject r = s.obj("orderDetail", d, "enableShareLuckyMoney", share);
        if (share) {
            r.add("activity", s.obj("code", "LUCKY_" + str(o, "orderNumber"), "title", lucky.get("title"),
                    "description", lucky.get("description"), "content", lucky.get("description"), "iconUrl", lucky.get("iconUrl"),
                    "weixinImgUrl", lucky.get("iconUrl"), "weiboImgUrl", lucky.get("iconUrl"), "enableShare", true,
                    "url", str(lucky, "url") + "?orderNumber=" + str(o, "orderNumber")));
        }
        return r;
    }

    static JsonObject cancel(StubServer s, Req req, String type) {
        JsonObject o = order(s, req, type), u = req.needUser();
        if (!CANCELABLE.contains(status(o))) throw new Fail(300003, "订单当前状态不能取消");
        double wallet = num(o, "walletDiscountPrice");
        if (wallet > 0) {
            u.addProperty("wallet", num(u, "wallet") + wallet);
            if (!u.has("walletDetails")) u.add("walletDetails", new JsonArray());
            u.getAsJsonArray("walletDetails").add(s.obj("incoming", wallet, "createDate", now().substring(0, 16)));
        }
        setStatus(s, o, "CANCELED");
        return null;
    }

    static JsonObject staffInfo(StubServer s, int id, boolean reasons) {
        JsonObject staff = s.find("deliveryStaff", "id", id);
        if (staff == null) throw new Fail(300004, "配送员不存在");
        int good = (int) num(staff, "totalGoodComments"), bad = (int) num(staff, "totalBadComments");
        JsonObject codes = s.db.getAsJsonObject("commentCodes");
        for (JsonElement e : s.list("orders")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("comment");
            if (c != null && StubServer.same(c.get("deliveryStaffId"), id)) {
                if (StubServer.same(c.get("commentTypeCode"), str(codes, "goodCommentCode"))) good++;
                if (StubServer.same(c.get("commentTypeCode"), str(codes, "badCommentCode"))) bad++;
            }
        }
        if (reasons) {
            return s.obj("totalGoodComments", good, "totalBadComments", bad, "badCommentsDetails", s.list("badCommentDetails"),
                    "goodCommentCode", codes.get("goodCommentCode"), "badCommentCode", codes.get("badCommentCode"));
        }
        return s.obj("name", staff.get("name"), "avatar", staff.get("avatar"), "address", staff.get("address"),
                "totalGoodComments", good, "totalBadComments", bad, "totalOrderCount", staff.get("totalOrderCount"),
                "totalDeliveryDays", staff.get("totalDeliveryDays"), "totalDeliveryMileages", staff.get("totalDeliveryMileages"),
                "coilNumberAroundEarth", num(staff, "totalDeliveryMileages") / 40075.0);
    }

    static void register(StubServer s) {
        s.route("stub/order/advance", req -> {
            JsonObject o = s.find("orders", "orderNumber", req.param("orderNumber"));
            if (o == null) throw new Fail(300002, "订单不存在");
            return s.obj("orderStatusCode", advance(s, o).get("orderStatusCode"));
        });
        s.route("services/rs/customer/order/search/current", req -> {
            JsonArray r = new JsonArray();
            for (JsonObject o : mine(s, req.needUser(), false)) r.add(brief(s, o));
            return s.obj("currentOrders", r);
        });
        s.route("services/rs/customer/order/search/history", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject o : mine(s, req.needUser(), true)) all.add(brief(s, o));
            return s.obj("historyOrders", req.page(all), "orderTotalNumber", all.size());
        });
        s.route("services/rs/takeaway/order/detail", req -> detail(s, req, "TAKEAWAY"));
        s.route("services/rs/supermarket/order/detail", req -> detail(s, req, "SUPERMARKET"));
        s.route("services/rs/takeaway/order/detail/status", req -> s.obj("orderTracks", tracks(s, order(s, req, "TAKEAWAY"), true)));
        s.route("services/rs/supermarket/order/detail/status", req -> s.obj("orderTracks", tracks(s, order(s, req, "SUPERMARKET"), true)));
        s.route("services/rs/delivery/staff/info", req -> {
            JsonObject r = staffInfo(s, req.intParam("deliveryStaffId", 0), false);
            int mine = 0;
            for (JsonObject o : mine(s, req.needUser(), true)) {
                if ("COMPLETE".equals(status(o)) && StubServer.same(o.get("deliveryStaffId"), req.intParam("deliveryStaffId", 0))) mine++;
            }
            r.addProperty("myOrderCount", mine);
            return r;
        });
        s.route("services/rs/delivery/staff/comment/info", req -> staffInfo(s, req.intParam("deliveryStaffId", 0), true));
        s.route("services/rs/takeaway/order/cancel", req -> cancel(s, req, "TAKEAWAY"));
        s.route("services/rs/supermarket/order/cancel", req -> cancel(s, req, "SUPERMARKET"));
        s.route("services/rs/reminder/remind", req -> {
            JsonObject o = order(s, req, "TAKEAWAY");
            if (!remindable(s, o)) throw new Fail(300005, "该订单现在不能催单");
            o.addProperty("lastRemindAt", System.currentTimeMillis());
            o.addProperty("reminderCount", num(o, "reminderCount") + 1);
            return s.obj("ret", true);
        });
        s.route("services/rs/customer/comment/submit", req -> {
            JsonObject u = req.needUser(), b = req.body();
            if (b == null) throw new Fail(300006, "评价内容为空");
            JsonObject o = order(s, req, str(b, "orderTypeCode"));
            String text = str(b, "comment") == null ? "" : str(b, "comment");
            int grade = Arrays.asList(LEVELS).indexOf(str(b, "overallCommentStr")) + 1;
            JsonObject codes = s.db.getAsJsonObject("commentCodes");
            String type = str(b, "commentTypeCode"), reason = str(b, "commentDetailCode");
            if (!commentable(o)) throw new Fail(300007, "该订单不能评价");
            if (text.length() > 500) throw new Fail(300008, "评价内容不能超过500字");
            if (grade == 0) throw new Fail(300009, "请做总体评价");
            if (type == null || !type.equals(str(codes, "goodCommentCode")) && !type.equals(str(codes, "badCommentCode"))
                    || type.equals(str(codes, "badCommentCode")) && s.find("badCommentDetails", "code", reason) == null) {
                throw new Fail(300010, "配送员评价不正确");
            }
            o.add("comment", Req.copy(b));
            String name = str(u, "name") == null ? "" : str(u, "name");
            s.list("comments").add(s.obj("id", s.nextId(), "storeId", o.get("storeId"),
                    "userName", name.isEmpty() ? "***" : name.charAt(0) + "**", "commentTime", now().substring(0, 16),
                    "consumeTime", str(o, "createTime"), "content", text, "grade", grade));
            int points = s.db.getAsJsonObject("orderRules").get("commentBonusPoints").getAsInt();
            u.addProperty("remainingPoints", num(u, "remainingPoints") + points);
            if (!u.has("credits")) u.add("credits", new JsonArray());
            u.getAsJsonArray("credits").add(s.obj("id", s.nextId(), "sourceId", o.get("id"), "typeId", 2, "typeName", "评价订单",
                    "createTimeStr", now().substring(0, 16), "gainedPoints", points, "usedPoints", 0));
            return null;
        });
        s.route("services/rs/order/clone/takeaway/v3", req -> {
            JsonObject o = order(s, req, "TAKEAWAY");
            if (!"COMPLETE".equals(status(o)) && !"CANCELED".equals(status(o))) throw new Fail(300011, "该订单不能再来一单");
            JsonObject store = s.find("stores", "id", o.get("storeId").getAsInt());
            JsonArray items = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("orderProducts")) {
                JsonObject line = e.getAsJsonObject(), p = s.find("products", "id", str(line, "id"));
                if (p == null || !p.get("available").getAsBoolean()) continue;
                JsonObject product = Req.copy(p);
                product.addProperty("id", str(p, "id"));
                items.add(s.obj("product", product, "quantity", Math.max(line.get("quantity").getAsInt(), (int) num(p, "minQuantity"))));
            }
            if (items.size() == 0) throw new Fail(300012, "该订单的商品都已下架");
            JsonObject area = s.find("businessAreas", "businessAreaId", store.get("businessAreaId").getAsInt());
            return s.obj("storeId", store.get("id"), "storeName", store.get("name"), "businessAreaInfo", s.areaInfo(area), "cartItems", items);
        });
        s.route("services/rs/businessarea/area/store/info", req -> {
            JsonObject store = s.find("stores", "id", req.intParam("storeBusinessAreaId", 0));
            if (store == null) throw new Fail(300013, "商家不存在");
            JsonObject area = s.find("businessAreas", "businessAreaId", store.get("businessAreaId").getAsInt());
            return s.obj("businessAreaInfo", s.areaInfo(area),
                    "storeBrief", s.obj("id", store.get("id"), "name", store.get("name"), "storeType", store.get("storeType")));
        });
        s.page("customer/feedback.html", req -> {
            JsonObject u = req.needUser();
            String number = req.param("orderNumber"), text = req.param("content");
            String msg = "";
            if ("POST".equals(req.method) && text != null && !text.trim().isEmpty()) {
                s.list("feedbacks").add(s.obj("id", s.nextId(), "customerId", u.get("id"), "orderNumber", number,
                        "orderTypeCode", req.param("orderTypeCode"), "content", text.trim(), "createTime", now()));
                msg = "<p id=\"done\">提交成功，我们会尽快处理</p>";
            }
            StringBuilder list = new StringBuilder();
            for (JsonElement e : s.list("feedbacks")) {
                JsonObject f = e.getAsJsonObject();
                if (StubServer.same(f.get("customerId"), u.get("id").getAsInt())) {
                    list.append("<li>").append(esc(str(f, "createTime"))).append(" ").append(esc(str(f, "content")))
                            .append(f.has("reply") ? "<br>回复：" + esc(str(f, "reply")) : "").append("</li>");
                }
            }
            String about = number == null || number.isEmpty() ? "" : "<p id=\"order\">投诉订单：" + esc(number) + "</p>";
            return "<html><head><meta charset=\"utf-8\"><title>意见反馈</title></head><body>" + about + msg
                    + "<form method=\"post\" action=\"@/customer/feedback.html?tab=0&token=" + esc(str(u, "token"))
                    + (number == null ? "" : "&orderNumber=" + esc(number) + "&orderTypeCode=" + esc(req.param("orderTypeCode")))
                    + "\"><textarea name=\"content\"></textarea><button type=\"submit\">提交</button></form><ul>" + list + "</ul></body></html>";
        });
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
