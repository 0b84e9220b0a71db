package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Location paths beyond the start: place search in a city, a customer's saved addresses (area screen). */
class LocationRoutes {
    static void register(StubServer s) {
        // body: {cityId, placeKeyWord}; places of that city whose name or address holds the keyword, each with the
        // business area serving it (id 0 when none does)
        s.route("services/rs/location/place/search", req -> {
            int cityId = req.intParam("cityId", 0);
            String kw = req.param("placeKeyWord");
            if (kw == null || kw.trim().isEmpty()) throw new Fail(1, "请输入关键字");
            kw = kw.trim();
            JsonArray places = new JsonArray();
            for (JsonElement e : s.list("places")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("cityId").getAsInt() != cityId
                        || !(p.get("placeName").getAsString().contains(kw) || p.get("address").getAsString().contains(kw))) continue;
                JsonObject area = s.areaAt(p.get("longitude").getAsDouble(), p.get("latitude").getAsDouble());
                places.add(s.obj("placeName", p.get("placeName"), "address", p.get("address"),
                        "longitude", p.get("longitude"), "latitude", p.get("latitude"),
                        "businessAreaId", area == null ? 0 : area.get("businessAreaId").getAsInt(),
                        "businessAreaName", area == null ? null : area.get("businessAreaName")));
            }
            return s.obj("places", places);
        });
        // the logged-in customer's addresses in use, each with the area's current name
        s.route("services/rs/address/all/v3", req -> {
            JsonObject u = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonElement e : u.has("addresses") ? u.getAsJsonArray("addresses") : new JsonArray()) {
                JsonObject a = Req.copy(e);
                if (a.has("status") && !"NORMAL".equals(a.get("status").getAsString())) continue;
                JsonObject area = s.find("businessAreas", "businessAreaId", a.get("businessAreaId").getAsInt());
                if (area != null) a.add("businessAreaName", area.get("businessAreaName"));
                out.add(a);
            }
            return s.obj("addresses", out);
        });
    }
}
