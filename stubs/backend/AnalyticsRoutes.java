/*
 * Part of the backend stand-in (see BackendServer): the analytics collector that the analytics
 * SDK (com.renvozo.library.analytics) uploads to when its teemo.server.url setting points here.
 * teemo/plain keeps each uploaded event with the batch's app key, gid and params;
 * teemo/refresh_gid gives each device (by its ids) one gid and answers it with status 1;
 * teemo/ab_allot puts each A/B id in one of the two arms of test 100 (codes 101 and 102).
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AnalyticsRoutes {
    final List<JsonObject> events = new ArrayList<>();
    private final Map<String, String> gids = new HashMap<>();

    void register(BackendServer server) {
        server.on("teemo/plain", this::upload);
        server.on("teemo/refresh_gid", this::refreshGid);
        server.on("teemo/ab_allot", this::abAllot);
    }

    private synchronized Object upload(Call call) {
        for (JsonElement item : call.body.getAsJsonObject().getAsJsonArray("events")) {
            JsonObject event = item.getAsJsonObject().deepCopy();
            event.add("app_key", call.params.get("app_key"));
            event.add("gid", call.params.get("gid"));
            event.add("common", call.params.get("params"));
            events.add(event);
        }
        return Json.of("code", 0);
    }

    private synchronized Object refreshGid(Call call) {
        String device = call.str("android_id", "imei", "mac") + "|" + call.str("app_key");
        String gid = gids.get(device);
        if (gid == null) {
            gid = String.valueOf(1000000 + gids.size() + 1);
            gids.put(device, gid);
        }
        return Json.of("gid", gid, "status", 1);
    }

    private Object abAllot(Call call) {
        JsonObject code = Json.of("code", 101 + Math.floorMod(String.valueOf(call.str("ab_id")).hashCode(), 2), "count", 0);
        JsonArray codes = new JsonArray();
        codes.add(code);
        return Json.of("version", "1", "ab_codes", codes);
    }
}
