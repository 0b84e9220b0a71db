package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Paths of the app's start: startup report, replay token, splash ad, business area of a point, cities. */
class StartRoutes {
    static void register(StubServer s) {
        s.route("services/rs/security/startup", req -> {
            s.list("startups").add(s.obj("channel", req.header("shbj-channel"), "source", req.header("shbj-source"),
                    "version", req.header("shbj-version"), "time", System.currentTimeMillis()));
            return null;
        });
        s.route("services/rs/security/token/regain", req -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            s.list("replayTokens").add(token);
            return s.obj("token", token);
        });
        s.route("services/rs/app/startup/page", req -> {
            double w = req.intParam("screenWidth", 0), h = req.intParam("screenHeight", 0), bestScore = 0;
            long now = System.currentTimeMillis();
            JsonObject best = null;
            for (JsonElement e : s.list("splashAds")) {
                JsonObject ad = e.getAsJsonObject();
                if (now < ad.get("startTime").getAsLong() || now > ad.get("endTime").getAsLong()) continue;
                double aw = ad.get("screenWidth").getAsDouble(), ah = ad.get("screenHeight").getAsDouble();
                double score = w <= 0 || h <= 0 ? 0 : Math.abs(Math.log(w * ah / (h * aw))) + Math.abs(Math.log(w / aw)) / 10;
                if (best == null || score < bestScore) { best = ad; bestScore = score; }
            }
            return best == null ? null
                    : s.obj("imageUrl", best.get("imageUrl"), "startTime", best.get("startTime"), "endTime", best.get("endTime"));
        });
        s.route("services/rs/location/businessArea/geolocation",
                req -> s.locate(req.dblParam("longitude", 0), req.dblParam("latitude", 0)));
        s.route("services/rs/location/city", req -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement pe : s.list("provinces")) {
                JsonObject p = pe.getAsJsonObject();
                JsonArray citys = new JsonArray();
                for (JsonElement ce : s.list("cities")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (StubServer.same(c.get("provinceId"), p.get("provinceId").getAsInt())
                            && s.find("businessAreas", "cityId", c.get("cityId").getAsInt()) != null) {
                        citys.add(s.obj("cityId", c.get("cityId"), "cityName", c.get("cityName"),
                                "centerPointLongitude", c.get("centerPointLongitude"), "centerPointLatitude", c.get("centerPointLatitude")));
                    }
                }
                if (citys.size() > 0) provinces.add(s.obj("provinceId", p.get("provinceId"), "provinceName", p.get("provinceName"), "citys", citys));
            }
            return s.obj("provinces", provinces);
        });
    }
}
