package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request as a route sees it: query params, JSON body, the customer named by the token param, headers. */
public class Req {
    public final StubServer s;
    public final String method;
    private final HttpExchange ex;
    private final Map<String, String> query = new HashMap<>();
    private JsonObject body;

    Req(StubServer s, HttpExchange ex) throws IOException {
        this.s = s;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (raw.startsWith("{")) {
            body = JsonParser.parseString(raw).getAsJsonObject();
        } else if (raw.contains("=")) {
            Map<String, String> form = new HashMap<>();
            parseForm(raw, form);
            body = new JsonObject();
            form.forEach(body::addProperty);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Query param, else a plain field of the body with that name, else null. */
    public String param(String name) {
        String v = query.get(name);
        if (v == null && body != null && body.has(name) && body.get(name).isJsonPrimitive()) v = body.get(name).getAsString();
        return v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    public double dblParam(String name, double def) {
        String v = param(name);
        try { return v == null || v.isEmpty() ? def : Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    /** The JSON object sent as the body (form bodies as an object of strings), or null. */
    public JsonObject body() { return body; }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** The customer whose "token" field equals the token param, or null. */
    public JsonObject user() {
        String t = param("token");
        return t == null ? null : s.find("customers", "token", t);
    }

    /** user(), or fails with 200006 (login expired), which the app turns into a logout. */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) throw new Fail(200006, "登录已过期");
        return u;
    }

    /** Page pageNumber (from 1) of pageSize (default 15) items of all. */
    public JsonArray page(JsonArray all) {
        int size = Math.max(1, intParam("pageSize", 15)), from = (Math.max(1, intParam("pageNumber", 1)) - 1) * size;
        JsonArray r = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) r.add(all.get(i));
        return r;
    }

    /** A copy of o (to add reply-only fields without touching the state). */
    public static JsonObject copy(JsonElement o) { return o.deepCopy().getAsJsonObject(); }
}
