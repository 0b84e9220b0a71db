package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StubServerTest {
    static StubServer s;

    @BeforeClass
    public static void up() throws IOException { s = StubServer.start(0); }

    @AfterClass
    public static void down() { s.stop(); }

    static JsonObject get(String path, int status) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + s.port() + "/" + path).openConnection();
        assertEquals(status, c.getResponseCode());
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject locate(double lng, double lat) throws IOException {
        JsonObject r = get("services/rs/location/businessArea/geolocation?longitude=" + lng + "&latitude=" + lat, 200);
        assertEquals(0, r.get("code").getAsInt());
        return r;
    }

    @Test
    public void geolocationPicksTheAreaHoldingThePoint() throws IOException {
        JsonObject square = locate(121.4737, 31.2304);
        assertEquals(2, square.get("businessAreaId").getAsInt());
        assertEquals("人民广场", square.get("detailAddress").getAsString());
        JsonObject circle = locate(121.4378, 31.1953);
        assertEquals(1, circle.get("businessAreaId").getAsInt());
        assertEquals("上海", circle.get("cityName").getAsString());
        JsonObject station = locate(121.3205, 31.1945);
        assertEquals(0, station.get("businessAreaId").getAsInt());
        assertEquals(1, station.get("cityId").getAsInt());
        assertTrue(station.has("promptText"));
    }

    @Test
    public void unknownPathFails() throws IOException {
        assertEquals(404, get("services/rs/no/such/path", 404).get("code").getAsInt());
    }
}
