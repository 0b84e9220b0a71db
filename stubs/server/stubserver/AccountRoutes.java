package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Account (J46-J54): password login, random code + signed SMS/voice codes, register, captcha and password reset,
 * QQ sign-in page (a stand-in that signs nobody in) and its oauth return, Weibo login, password change, phone
 * verification and binding. Codes are made with s.makeCode(mobile, 6); captchas with s.makeCode("captcha:" + token, 4).
 */
class AccountRoutes {
    /** The signing key the app's NetworkUtils.sign uses with its parameters. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The line that calls the user with a voice code. */
    static final String VOICE_LINE = "02150000000";
    /** How long a verified old phone stays verified for binding a new one. */
    static final long VERIFY_MS = 30 * 60 * 1000L;

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** NetworkUtils.sign: "k1=v1&k2=v2" sorted by name, then the key, MD5 hex. */
    static String sign(String... kv) {
        Map<String, String> m = new TreeMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put(kv[i], kv[i + 1]);
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        return md5(b + SIGN_KEY);
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    /** Signed URLs carry ts and sn (over ts and the token when there is one). */
    static void checkUrlSign(Req req) {
        String ts = req.param("ts"), sn = req.param("sn");
        if (ts == null || sn == null || !sn.equals(sign("ts", ts, "token", req.param("token")))) throw new Fail(200001, "签名错误");
    }

    static JsonObject customerByMobile(StubServer s, String mobile) {
        return mobile == null ? null : s.find("customers", "mobile", mobile);
    }

    /** The random-code grant named by the token param; its mobile/random sign must match. */
    static JsonObject grant(StubServer s, Req req) {
        checkUrlSign(req);
        JsonObject g = s.find("randomCodes", "token", req.param("token"));
        if (g == null || g.has("used")) throw new Fail(200010, "请求已失效，请重试");
        String mobile = req.param("mobile");
        if (mobile == null || !sign("mobile", mobile, "random", str(g, "randomCode")).equals(req.param("sign"))) throw new Fail(200001, "签名错误");
        return g;
    }

    static void checkCode(StubServer s, String mobile, String code) {
        if (code == null || mobile == null || !code.equals(s.lastCode(mobile))) throw new Fail(200011, "验证码错误");
    }

    static JsonObject login(StubServer s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        u.addProperty("lastLoginTime", System.currentTimeMillis());
        return s.obj("customer", s.obj("name", u.get("name"), "mobile", u.get("mobile"), "imgUrl", u.get("imgUrl")),
                "token", token, "favoriteStoreIds", u.get("favoriteStoreIds"));
    }

    /** Segments a-g (top, top right, bottom right, bottom, bottom left, top left, middle) lit for each digit. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The captcha as a PNG picture of its digits, drawn as seven-segment figures. */
    static byte[] picture(String digits) throws IOException {
        BufferedImage img = new BufferedImage(20 * digits.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFFF3D6));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x303030));
        for (int i = 0; i < digits.length(); i++) {
            int on = SEGMENTS[digits.charAt(i) - '0'], x = 6 + 20 * i, y = 4;
            int[][] bars = {{x + 2, y, 10, 3}, {x + 12, y + 2, 3, 12}, {x + 12, y + 15, 3, 12},
                    {x + 2, y + 26, 10, 3}, {x, y + 15, 3, 12}, {x, y + 2, 3, 12}, {x + 2, y + 13, 10, 3}};
            for (int b = 0; b < 7; b++) if ((on >> b & 1) != 0) g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
        }
        g.dispose();
        return StubServer.png(img);
    }

    /** Code sent for a grant: the captcha shown for it must match when the captcha is asked for (password reset). */
    static JsonObject sendCode(StubServer s, Req req, boolean voice, boolean reset) {
        JsonObject g = grant(s, req);
        String mobile = req.param("mobile");
        if (reset) {
            String captcha = str(g, "captcha");
            if (captcha == null || !captcha.equalsIgnoreCase(String.valueOf(req.param("captcha")))) throw new Fail(200012, "图片验证码错误");
            if (customerByMobile(s, mobile) == null) throw new Fail(200013, "该手机号未注册");
        } else if (req.param("validationType") == null && customerByMobile(s, mobile) != null) {
            throw new Fail(200014, "该手机号已注册");
        }
        g.addProperty("mobile", mobile);
        s.makeCode(mobile, 6);
        return voice ? s.obj("displayNumber", VOICE_LINE) : s.obj("token", g.get("token"));
    }

    static void register(StubServer s) {
        if (!s.db.has("randomCodes")) s.db.add("randomCodes", new JsonArray());
        s.route("services/rs/security/login", req -> {
            checkUrlSign(req);
            String id = req.param("identifier"), pwd = req.param("password");
            JsonObject u = customerByMobile(s, id);
            if (u == null) u = id == null ? null : s.find("customers", "name", id);
            if (u == null) throw new Fail(200002, "账号不存在");
            if (!String.valueOf(pwd).equals(str(u, "password"))) throw new Fail(200003, "账号或密码错误");
            return login(s, u);
        });
        s.route("services/rs/security/randomCode", req -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject g = s.obj("token", token, "randomCode", s.makeCode(token, 6), "time", System.currentTimeMillis());
            s.list("randomCodes").add(g);
            return s.obj("token", token, "randomCode", g.get("randomCode"));
        });
        s.route("security/captcha.html", req -> {
            JsonObject g = s.find("randomCodes", "token", req.param("token"));
            if (g == null) throw new Fail(200024, "验证码已过期");
            // One captcha per grant: the image loader may fetch the picture more than once; a refresh takes a new grant.
            String captcha = g.has("captcha") ? str(g, "captcha") : s.makeCode("captcha:" + str(g, "token"), 4);
            g.addProperty("captcha", captcha);
            return picture(captcha);
        });
        s.route("services/rs/security/verificationCode/v3", req -> sendCode(s, req, false, false));
        s.route("services/rs/security/verificationCode/voice", req -> sendCode(s, req, true, false));
        s.route("services/rs/password/verificationCode/sms/v3_6", req -> sendCode(s, req, false, true));
        s.route("services/rs/password/verificationCode/voice/v3_6", req -> sendCode(s, req, true, true));
        s.route("services/rs/security/customer/register", req -> {
            checkUrlSign(req);
            JsonObject g = s.find("randomCodes", "token", req.param("token"));
            String mobile = req.param("mobile"), pwd = req.param("password");
            if (g == null || g.has("used") || mobile == null || !mobile.equals(str(g, "mobile"))) throw new Fail(200010, "请先获取验证码");
            checkCode(s, mobile, req.param("verificationCode"));
            if (customerByMobile(s, mobile) != null) throw new Fail(200014, "该手机号已注册");
            if (pwd == null || !pwd.matches("^(?=.*[a-zA-Z].*)([a-zA-Z0-9]{6,20})$")) throw new Fail(200015, "密码须为6-20位字母和数字");
            g.addProperty("used", true);
            JsonObject u = s.obj("id", s.nextId(), "mobile", mobile, "password", pwd, "wallet", 0, "remainingPoints", 0, "usedPoints", 0);
            for (String k : new String[] {"favoriteStoreIds", "addresses", "invoices", "walletDetails", "credits", "deliveryAwards", "coupons"}) {
                u.add(k, new JsonArray());
            }
            s.list("customers").add(u);
            return login(s, u);
        });
        s.route("services/rs/password/reset", req -> {
            // The new password is taken from the POST body only, never from the address.
            String mobile = req.param("mobile"), pwd = str(req.body(), "password");
            JsonObject u = customerByMobile(s, mobile);
            if (u == null) throw new Fail(200013, "该手机号未注册");
            checkCode(s, mobile, req.param("verificationCode"));
            if (pwd == null || pwd.isEmpty()) throw new Fail(200015, "请输入新密码");
            u.addProperty("password", pwd);
            return null;
        });
        s.route("services/rs/oauth/tencent", req -> {
            String state = UUID.randomUUID().toString().replace("-", "");
            s.list("randomCodes").add(s.obj("token", state, "oauth", "tencent", "time", System.currentTimeMillis()));
            return s.obj("tencentFullUrl", str(s.db.getAsJsonObject("oauth"), "tencentFullUrl") + "?state=" + state);
        });
        // The QQ sign-in page stand-in: nobody can sign in here, so it only offers to go back with an error.
        s.page("page/oauth/tencent.html", req -> "<html><body><p>QQ登录暂不可用</p><a id=\"back\" href=\"@/security/oauth.html?state="
                + req.param("state") + "&error=access_denied\">返回</a></body></html>");
        s.route("security/oauth.html", req -> {
            JsonObject g = s.find("randomCodes", "token", req.param("state"));
            if (g == null || !"tencent".equals(str(g, "oauth")) || g.has("used")) throw new Fail(200016, "QQ登录已失效，请重试");
            g.addProperty("used", true);
            // Only a grant carrying a QQ openid of a customer would log in; the stand-in page grants none.
            JsonObject u = req.param("openid") == null ? null : s.find("customers", "qqOpenId", req.param("openid"));
            if (u == null) throw new Fail(200017, "QQ登录未授权");
            return login(s, u);
        });
        s.route("services/rs/security/weibo/login", req -> {
            String uid = req.param("wbuid"), token = req.param("wbtoken");
            JsonObject u = uid == null || token == null || token.isEmpty() ? null : s.find("customers", "weiboUid", uid);
            if (u == null) throw new Fail(200018, "微博账号未绑定");
            return login(s, u);
        });
        s.route("services/rs/password/update", req -> {
            checkUrlSign(req);
            JsonObject u = req.needUser();
            if (!String.valueOf(req.param("oldPassword")).equals(str(u, "password"))) throw new Fail(200019, "原密码错误");
            String pwd = req.param("newPassword");
            if (pwd == null || pwd.isEmpty()) throw new Fail(200015, "请输入新密码");
            u.addProperty("password", pwd);
            return null;
        });
        s.route("services/rs/security/customer/mobile/code/validate", req -> {
            checkUrlSign(req);
            JsonObject u = req.needUser();
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.equals(str(u, "mobile"))) throw new Fail(200020, "手机号与账号不符");
            checkCode(s, mobile, req.param("verificationCode"));
            u.addProperty("mobileVerifiedAt", System.currentTimeMillis());
            return null;
        });
        s.route("services/rs/security/customer/mobile/validate", req -> {
            checkUrlSign(req);
            JsonObject u = req.needUser();
            if (!String.valueOf(req.param("mobile")).equals(str(u, "mobile"))
                    || !String.valueOf(req.param("password")).equals(str(u, "password"))) throw new Fail(200021, "手机号或密码错误");
            u.addProperty("mobileVerifiedAt", System.currentTimeMillis());
            return null;
        });
        s.route("services/rs/security/customer/mobile/bind", req -> {
            checkUrlSign(req);
            JsonObject u = req.needUser();
            String mobile = req.param("mobile");
            if (str(u, "mobile") != null && (!u.has("mobileVerifiedAt")
                    || System.currentTimeMillis() - u.get("mobileVerifiedAt").getAsLong() > VERIFY_MS)) throw new Fail(200022, "请先验证原手机号");
            checkCode(s, mobile, req.param("verificationCode"));
            JsonObject other = customerByMobile(s, mobile);
            if (other != null && other != u) throw new Fail(200023, "该手机号已绑定其他账号");
            u.addProperty("mobile", mobile);
            u.remove("mobileVerifiedAt");
            return null;
        });
    }
}
