package stubserver;

import com.google.gson.JsonObject;

/** Push paths: log the saved customer in again by token, keep the push channel of a customer. */
class PushRoutes {
    static void register(StubServer s) {
        s.route("services/rs/security/customer/autologin", req -> {
            JsonObject u = req.needUser();
            u.addProperty("lastLoginTime", System.currentTimeMillis());
            return s.obj("customer", s.obj("name", u.get("name"), "mobile", u.get("mobile"), "imgUrl", u.get("imgUrl")),
                    "token", u.get("token"), "favoriteStoreIds", u.get("favoriteStoreIds"));
        });
        s.route("services/rs/pusher/update", req -> {
            JsonObject u = req.needUser();
            String userId = req.param("userId"), channelId = req.param("channelId");
            if (userId == null || userId.isEmpty() || channelId == null || channelId.isEmpty()) throw new Fail(1, "推送通道无效");
            u.addProperty("pushUserId", userId);
            u.addProperty("pushChannelId", channelId);
            return null;
        });
    }
}
