/*
 * Part of the backend stand-in (see BackendServer): the skin SDK's server paths (/sdk/*). It knows one client
 * (the app's skin SDK id and secret), issues access tokens that expire, serves the init config with the report,
 * history and FAQ links and those pages (/sdk/h5/, pages/skin*.html in PageRoutes' frame), keeps the reports per
 * user and answers whether a user has one; it offers the skin detector's newest firmware (/sdk/key/upgrade) and
 * serves its file. After an analysis the report page keeps its result as a new report (/sdk/report/create, through
 * the web bridge's postproxy) and hands its id to the app, which uploads the report's photos (/sdk/report/upload_ext).
 * The report and history pages read the reports (/sdk/report/history) through the bridge's getproxy, which sends the
 * SDK's token and the Encrypt-Uid header that the page gives it, else none: they are those of the user whom the token
 * last named (the Encrypt-Uid of a create, an upload or a report question). Every answer is
 * {"meta":{"code":..},"response":{..}}; an unknown or expired token gets code 1000, a report question or a create
 * without its Encrypt-Uid header 1003.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    /** The user whom each token last named. */
    private final Map<String, String> tokenUsers = new ConcurrentHashMap<>();
    /** The reports by their id, oldest first: user, id, time, analysis result, photo and skin key photos. */
    private final Map<String, JsonObject> reports = new LinkedHashMap<>();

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
        server.on("sdk/report/create", c -> c.headers.getFirst("Encrypt-Uid") == null ? answer(c, MISSING_UID, new JsonObject()) : skin.withToken(c, () -> {
            String result = c.str("result");
            JsonObject report = Json.of("uid", c.headers.getFirst("Encrypt-Uid"), "id", String.valueOf(server.store.newId()), "time", Store.now(),
                    "result", result == null || result.isEmpty() ? new JsonObject() : JsonParser.parseString(result), "key_pics", new JsonObject());
            skin.reports.put(Json.str(report, "id"), report);
            return Json.of("report", report);
        }));
        // the photos of a created report, or a report of their own
        server.on("sdk/report/upload_ext", c -> skin.withToken(c, () -> {
            String keyPics = c.str("meitukey_pic_list");
            JsonObject report = skin.reports.computeIfAbsent(c.str("id"), id -> Json.of("id", id, "time", Store.now(), "result", new JsonObject()));
            report.addProperty("uid", c.headers.getFirst("Encrypt-Uid"));
            report.addProperty("pic_url", c.str("pic_url"));
            report.add("key_pics", keyPics == null || keyPics.isEmpty() ? new JsonObject() : JsonParser.parseString(keyPics));
            return new JsonObject();
        }));
        server.on("sdk/report/is_detect", c -> c.headers.getFirst("Encrypt-Uid") == null ? answer(c, MISSING_UID, new JsonObject()) : skin.withToken(c, () -> {
            JsonObject detect = new JsonObject();
            detect.addProperty("detect", skin.reportsOf(c.headers.getFirst("Encrypt-Uid")).size() > 0 ? "1" : "0");
            return detect;
        }));
        server.on("sdk/report/history", c -> skin.withToken(c, () -> Json.of("reports", skin.reportsOf(skin.tokenUsers.get(c.headers.getFirst("Access-Token"))))));

        // the pages: the report (a new one after an analysis, else the one of its id or the newest) and the history keep
        // and read the reports through the bridge; the report offers the shop's skin care, each product through the
        // bridge's goodsClick, and opens the history
        server.on("sdk/h5/report", c -> {
            JsonObject skinCare = server.store.first("Category", k -> "美容护肤".equals(Json.str(k, "CategoryName")));
            StringBuilder products = new StringBuilder("<p><b>推荐护肤产品</b></p>\n");
            server.store.where("Product", p -> Json.lng(p, "CategoryID") == Json.lng(skinCare, "CategoryID")).forEach(p -> products.append(
                    PageRoutes.row(Json.str(p, "ImageUrl"), Json.str(p, "ProductName"), "会员价 ¥" + PageRoutes.money(p, "MemberPrice"),
                            "<a class=\"go\" href=\"mtskin://goodsClick?custom_id=" + PageRoutes.esc(Json.str(p, "ProductNO")) + "\">查看</a>")));
            products.append("<p><a class=\"go\" href=\"mtcommand://openWebView?url=").append(link(c, "sdk/h5/history")).append("\">历史报告</a></p>");
            return PageRoutes.page("皮肤检测报告", "skinReport", "list", false, "products", products, "reports", link(c, "sdk/report/history"),
                    "create", link(c, "sdk/report/create"));
        });
        server.on("sdk/h5/history", c -> PageRoutes.page("历史报告", "skinReport", "list", true, "products", "",
                "reports", link(c, "sdk/report/history"), "create", ""));
        server.on("sdk/h5/faq", c -> PageRoutes.page("测肤仪常见问题", "skinFaq"));
    }

    /** This server's URL of the path, encoded as a bridge command's parameter. */
    private static String link(Call c, String path) {
        return URLEncoder.encode("http://" + c.headers.getFirst("Host") + "/" + path, StandardCharsets.UTF_8);
    }

    /** The user's reports, newest first. */
    private JsonArray reportsOf(String uid) {
        List<JsonObject> mine = new ArrayList<>(reports.values());
        mine.removeIf(r -> uid == null || !uid.equals(Json.str(r, "uid")));
        Collections.reverse(mine);
        return Store.array(mine);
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
        if (c.headers.getFirst("Encrypt-Uid") != null) {
            tokenUsers.put(token, c.headers.getFirst("Encrypt-Uid"));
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
