package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (which can't be had): serves the app's paths on 127.0.0.1 from state held in
 * memory, seeded from stubs/server/data.json. Each area registers its paths in its own XxxRoutes file.
 */
public class StubServer {
    public interface Handler { Object handle(Req req) throws Exception; }

    public final Gson gson = new Gson();
    public final JsonObject db;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> pages = new HashSet<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int lastId;

    StubServer(int port) throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        lastId = Math.max(1000, maxId(db));
        StartRoutes.register(this);
        AccountRoutes.register(this);
        CartRoutes.register(this);
        HomeRoutes.register(this);
        LocationRoutes.register(this);
        PushRoutes.register(this);
        OrdersRoutes.register(this);
        OrderRoutes.register(this);
        UserRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub] serving on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    /** Registers a path (no leading slash), e.g. "services/rs/location/city": JSON, or a PNG where the handler returns bytes. */
    public void route(String path, Handler h) { routes.put(path, h); }

    /** Registers an HTML page; the handler returns the page as a String. */
    public void page(String path, Handler h) { routes.put(path, h); pages.add(path); }

    // ---- state helpers ----
    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String list, String field, Object value) { return find(list(list), field, value); }

    public JsonObject find(JsonArray arr, String field, Object value) {
        for (JsonElement e : arr) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean same(JsonElement e, Object v) {
        if (e == null || e.isJsonNull() || v == null || !e.isJsonPrimitive()) return false;
        String a = e.getAsString(), b = String.valueOf(v);
        if (a.equals(b)) return true;
        try { return Double.parseDouble(a) == Double.parseDouble(b); } catch (NumberFormatException x) { return false; }
    }

    public synchronized int nextId() { return ++lastId; }

    /** Builds a JsonObject from name/value pairs; null values are left out. */
    public JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    /** Makes a verification code / captcha of len digits for key (a mobile, a token), logs and keeps it. */
    public String makeCode(String key, int len) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(random.nextInt(10));
        codes.put(key, b.toString());
        System.out.println("[stub] code for " + key + ": " + b);
        return b.toString();
    }

    public String lastCode(String key) { return codes.get(key); }

    /** Number of requests the server got on path. */
    public int hits(String path) { return hits.getOrDefault(path, 0); }

    // ---- business areas ----
    /** Metres between two points given as longitude/latitude. */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static boolean holds(JsonObject area, double lng, double lat) {
        if (area.has("polygon")) {
            JsonArray p = area.getAsJsonArray("polygon");
            boolean in = false;
            for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
                double xi = p.get(i).getAsJsonArray().get(0).getAsDouble(), yi = p.get(i).getAsJsonArray().get(1).getAsDouble();
                double xj = p.get(j).getAsJsonArray().get(0).getAsDouble(), yj = p.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
            }
            return in;
        }
        return distance(lng, lat, area.get("longitude").getAsDouble(), area.get("latitude").getAsDouble())
                <= area.get("radius").getAsDouble();
    }

    /** The business area holding the point (the one with the nearest centre if several do), or null. */
    public JsonObject areaAt(double lng, double lat) {
        JsonObject best = null;
        double bestD = 0;
        for (JsonElement e : list("businessAreas")) {
            JsonObject a = e.getAsJsonObject();
            double d = distance(lng, lat, a.get("longitude").getAsDouble(), a.get("latitude").getAsDouble());
            if (holds(a, lng, lat) && (best == null || d < bestD)) { best = a; bestD = d; }
        }
        return best;
    }

    /** LocationResponse fields for a business area (its centre as the point). */
    public JsonObject areaInfo(JsonObject area) {
        JsonObject city = find("cities", "cityId", area.get("cityId").getAsInt());
        return obj("cityId", area.get("cityId"), "cityName", city == null ? null : city.get("cityName"),
                "businessAreaId", area.get("businessAreaId"), "businessAreaName", area.get("businessAreaName"),
                "longitude", area.get("longitude"), "latitude", area.get("latitude"),
                "deliverDelayTips", area.get("deliverDelayTips"), "deliverDelayTime", area.get("deliverDelayTime"),
                "promptText", "送到这里");
    }

    /** LocationResponse for a point: its area, or businessAreaId 0 with the nearest city when none serves it. */
    public JsonObject locate(double lng, double lat) {
        JsonObject area = areaAt(lng, lat), r;
        if (area != null) {
            r = areaInfo(area);
        } else {
            r = obj("businessAreaId", 0, "promptText", "该位置不在配送范围内");
            JsonObject city = null;
            double best = 100000;
            for (JsonElement e : list("cities")) {
                JsonObject c = e.getAsJsonObject();
                double d = distance(lng, lat, c.get("centerPointLongitude").getAsDouble(), c.get("centerPointLatitude").getAsDouble());
                if (d < best) { best = d; city = c; }
            }
            if (city != null) { r.add("cityId", city.get("cityId")); r.add("cityName", city.get("cityName")); }
        }
        r.addProperty("longitude", lng);
        r.addProperty("latitude", lat);
        JsonObject place = null;
        double best = 500;
        for (JsonElement e : list("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = distance(lng, lat, p.get("longitude").getAsDouble(), p.get("latitude").getAsDouble());
            if (d < best) { best = d; place = p; }
        }
        if (place != null) r.add("detailAddress", place.get("placeName"));
        return r;
    }

    // ---- serving ----
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Handler h = routes.get(path);
            if (h == null && path.startsWith("img/")) {
                out = png(path);
                type = "image/png";
            } else if (h == null) {
                status = 404;
                out = error(404, "no such path: " + path);
            } else {
                Object r = h.handle(new Req(this, ex));
                if (r instanceof byte[]) {
                    out = (byte[]) r;
                    type = "image/png";
                } else if (pages.contains(path)) {
                    out = String.valueOf(r).replace("@/", base).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    JsonObject o = r == null ? new JsonObject()
                            : (r instanceof JsonElement ? ((JsonElement) r).deepCopy() : gson.toJsonTree(r)).getAsJsonObject();
                    if (!o.has("code")) o.addProperty("code", 0);
                    out = gson.toJson(absolute(o, base)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            out = error(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(500, String.valueOf(e));
        }
        hits.merge(path, 1, Integer::sum); // counted once handled, so a test that saw the hit sees its changes
        System.out.println("[stub] " + ex.getRequestMethod() + " /" + path
                + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "") + " -> " + status
                + (type.startsWith("application/json") ? " " + new String(out, StandardCharsets.UTF_8).substring(0, Math.min(new String(out, StandardCharsets.UTF_8).length(), 120)) : ""));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private byte[] error(int code, String message) {
        return gson.toJson(obj("code", code, "message", message)).getBytes(StandardCharsets.UTF_8);
    }

    /** Strings "@/x" in replies become absolute URLs on this server (the data file keeps them port-free). */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@/")) {
            return new JsonPrimitive(base + e.getAsString().substring(2));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        }
        return e;
    }

    /** A solid PNG for img/NAME[_WxH].png, its colour taken from the name. */
    private static byte[] png(String path) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)x(\\d+)").matcher(path);
        int w = 64, h = 64, rgb = path.hashCode() & 0xffffff;
        if (m.find()) { w = Math.min(2000, Integer.parseInt(m.group(1))); h = Math.min(2000, Integer.parseInt(m.group(2))); }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    /** The picture encoded as a PNG file. */
    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int maxId(JsonElement e) {
        int m = 0;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (en.getKey().equals("id") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) m = Math.max(m, v.getAsInt());
                m = Math.max(m, maxId(v));
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) m = Math.max(m, maxId(v));
        }
        return m;
    }
}
