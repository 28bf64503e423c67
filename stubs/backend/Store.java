/*
 * Part of the backend stand-in (see BackendServer): its in-memory state. Tables of JSON rows, one a
 * kind of entity, filled from seed.json at start and by the calls; the accounts, tokens and SMS codes.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** access_token to PersonID. */
    final Map<String, Long> tokens = new HashMap<>();
    /** mobile to the last check code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by their path under the server's root ("upload/..."), served back on GET. */
    final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 10000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    long newId() {
        return nextId++;
    }

    /** Adds the row under a new id in idField, with the creation time. */
    JsonObject insert(String table, String idField, JsonObject row) {
        row.addProperty(idField, newId());
        if (!row.has("CreateTime")) {
            row.addProperty("CreateTime", now());
        }
        table(table).add(row);
        return row;
    }

    JsonObject byId(String table, String idField, long id) {
        return first(table, r -> Json.lng(r, idField) == id);
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The rows of a table that belong to a person (by PersonID). */
    List<JsonObject> mine(String table, long personId) {
        return where(table, r -> Json.lng(r, "PersonID") == personId);
    }

    JsonObject person(long id) {
        return byId("MobilePerson", "PersonID", id);
    }

    JsonObject personByMobile(String mobile) {
        return mobile == null ? null : first("MobilePerson", r -> mobile.equals(Json.str(r, "Mobile")));
    }

    /** Who calls: the bearer token's person (none for an unknown token), else the person that the call's own id or mobile names. */
    JsonObject caller(Call call) {
        if (call.authorization != null && call.authorization.startsWith("Bearer ")) {
            Long id = tokens.get(call.authorization.substring(7).trim());
            return id == null ? null : person(id);
        }
        long id = call.lng("personID", "mobilePersonID", "userID", "SignEntityID", "MobilePersonID");
        if (id != 0 && person(id) != null) {
            return person(id);
        }
        return personByMobile(call.str("mobile", "PersonMobile", "username"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- the answer shapes that the callers parse ----

    static final String OK = "ok";

    /** PageDto: one page of rows (PageIndex from 1) and the count of all. */
    static JsonObject page(Call call, List<JsonObject> rows) {
        int size = call.pageSize();
        int from = (int) Math.min(rows.size(), (long) (call.pageIndex() - 1) * size);
        JsonArray data = new JsonArray();
        rows.subList(from, (int) Math.min(rows.size(), (long) from + size)).forEach(data::add);
        return Json.of("PageData", data, "RowCount", rows.size());
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** AjaxResultDto. */
    static JsonObject ajax(int code, String message, Object data) {
        return Json.of("Code", code, "Message", message, "Error", message, "Data", data);
    }

    /** JResultBean. */
    static JsonObject result(boolean ok, String message, Object data) {
        return Json.of("Result", ok, "Message", message, "Data", data, "IsGoToPay", false);
    }

    /** BaseResult. */
    static JsonObject base(int code, String message, Object data) {
        return Json.of("Code", code, "Message", message, "Data", data);
    }
}
