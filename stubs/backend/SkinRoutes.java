/*
 * Part of the backend stand-in (see BackendServer): the skin SDK's server paths (/sdk/*). It knows one client
 * (the app's skin SDK id and secret), issues access tokens that expire, serves the init config with the report,
 * history and FAQ links (pages under its own /sdk/h5/), stores uploaded reports per user and answers whether a
 * user has one; it offers the skin detector's newest firmware (/sdk/key/upgrade) and serves its file. Every answer is {"meta":{"code":..},"response":{..}}; an unknown or expired token gets code 1000,
 * a report question without its Encrypt-Uid header 1003.
 */
package backend;

import backend.BackendServer.Call;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SkinRoutes {
    static final String CLIENT_ID = "drarizo-skin";
    static final String CLIENT_SECRET = "drarizo-skin-secret";
    private static final int TOKEN_LIFETIME_SECONDS = 7200;
    /** The error code of a report question without the user it asks about (no Encrypt-Uid header). */
    private static final int MISSING_UID = 1003;
    /** The skin detector's newest firmware. */
    static final String KEY_FIRMWARE_VERSION = "2.0.0";

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Set<String> reportedUsers = ConcurrentHashMap.newKeySet();

    private SkinRoutes() {
    }

    static void register(BackendServer server) {
        SkinRoutes skin = new SkinRoutes();
        server.on("sdk/common/access_token", skin::accessToken);
        server.on("sdk/common/init", c -> skin.withToken(c, () -> {
            String base = "http://" + c.headers.getFirst("Host") + "/sdk/h5/";
            JsonObject config = new JsonObject();
            config.addProperty("report_link", base + "report");
            config.addProperty("history_link", base + "history");
            config.addProperty("meitukey_faq_link", base + "faq");
            JsonObject module = new JsonObject();
            // the skin key module is on: the camera's guides lead to the key
            module.addProperty("meitukey", "1");
            config.add("module", module);
            return config;
        }));
        server.on("sdk/key/upgrade", c -> skin.withToken(c, () -> {
            // a key on another version gets the newest firmware; one on it gets no file
            JsonObject upgrade = new JsonObject();
            if (!KEY_FIRMWARE_VERSION.equals(c.str("version"))) {
                upgrade.addProperty("zip_url", "http://" + c.headers.getFirst("Host") + "/sdk/key/firmware.zip");
                upgrade.addProperty("version_code", KEY_FIRMWARE_VERSION);
                upgrade.addProperty("firmware_detecting_code", "258");
                upgrade.addProperty("update_text", "测肤仪新固件 " + KEY_FIRMWARE_VERSION);
            }
            return upgrade;
        }));
        server.on("sdk/key/firmware.zip", c -> "firmware " + KEY_FIRMWARE_VERSION);
        server.on("sdk/report/upload_ext", c -> skin.withToken(c, () -> {
            skin.reportedUsers.add(c.headers.getFirst("Encrypt-Uid"));
            return new JsonObject();
        }));
        server.on("sdk/report/is_detect", c -> c.headers.getFirst("Encrypt-Uid") == null ? answer(c, MISSING_UID, new JsonObject()) : skin.withToken(c, () -> {
            JsonObject detect = new JsonObject();
            detect.addProperty("detect", skin.reportedUsers.contains(c.headers.getFirst("Encrypt-Uid")) ? "1" : "0");
            return detect;
        }));
    }

    private Object accessToken(Call c) {
        JsonObject response = new JsonObject();
        if (!CLIENT_ID.equals(c.str("app_id")) || !CLIENT_SECRET.equals(c.str("app_secret"))) {
            return answer(c, 1002, response);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        response.addProperty("token", token);
        response.addProperty("expire", String.valueOf(TOKEN_LIFETIME_SECONDS));
        return answer(c, 0, response);
    }

    private Object withToken(Call c, java.util.function.Supplier<JsonObject> work) {
        String token = c.headers.getFirst("Access-Token");
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null || expiry <= System.currentTimeMillis() / 1000) {
            return answer(c, 1000, new JsonObject());
        }
        return answer(c, 0, work.get());
    }

    private static JsonObject answer(Call c, int code, JsonObject response) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("request_uri", c.path);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("response", response);
        return o;
    }
}
