/*
 * Stand-in for the app's backend server, which is not part of the project and can't be had.
 * A small HTTP server on 127.0.0.1 that answers the "/Controller/Action" paths the app calls
 * (see README, "Stand-ins in stubs/"), in the JSON shapes its callers parse, from in-memory state
 * and from the seed data file beside it (seed.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The server: start on a port (0 = any free one), answer every path from {@link Store}, stop. */
public final class BackendServer {
    /** The port setting of {@link #main}; tests and the start command pass 0 to {@link #start}. */
    public static final String PORT_PROPERTY = "drarizo.server.port";

    interface Route {
        Object answer(Call call);
    }

    /** A reply with its own status and body (used for /Token's 400 and the auth refusal). */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Thrown by a route that needs the caller to be logged in when no person is known. */
    static final class Denied extends RuntimeException {
    }

    static final Gson GSON = new Gson();
    private static byte[] placeholderImage;

    private final HttpServer http;
    final Store store = new Store();
    private final AnalyticsRoutes analytics = new AnalyticsRoutes();
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(HttpServer http) {
        this.http = http;
        AccountRoutes.register(this);
        ShopRoutes.register(this);
        ContentRoutes.register(this);
        SkinRoutes.register(this);
        UploadRoutes.register(this);
        PageRoutes.register(this);
        analytics.register(this);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The analytics events uploaded so far, oldest first. */
    public List<JsonObject> getAnalyticsEvents() {
        synchronized (analytics) {
            return new ArrayList<>(analytics.events);
        }
    }

    /** The check code last "sent by SMS" to this mobile (the stand-in's SMS goes nowhere else). */
    public String getSentCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The warehouse ships the order of this number under this express number (the back office's act, not the app's). */
    public void shipOrder(String orderNo, String expressNo) {
        synchronized (store) {
            ShopRoutes.ship(store, orderNo, expressNo);
        }
    }

    /** The back office credits KangGuo to a person (as its promotions and gifts do). */
    public void credit(long personId, double kangGuo) {
        synchronized (store) {
            AccountRoutes.transfer(store, personId, AccountRoutes.KANGGUO, kangGuo, 5, "赠送");
        }
    }

    /** The back office puts a product on sale (as it lists new goods). */
    public void addProduct(JsonObject product) {
        synchronized (store) {
            store.table("Product").add(product);
        }
    }

    /** The back office adds a product category (as it opens a new line of goods). */
    public void addCategory(JsonObject category) {
        synchronized (store) {
            store.table("Category").add(category);
        }
    }

    /** The back office opens a customer account (as a shop signs a member up). */
    public void addCustomer(JsonObject customer) {
        synchronized (store) {
            store.table("Customer").add(customer);
        }
    }

    /** Runs the server on the port of the setting drarizo.server.port (default 8080, the app's default URL). */
    public static void main(String[] args) {
        BackendServer server = start(Integer.getInteger(PORT_PROPERTY, 8080));
        System.out.println("backend stand-in at " + server.getBaseUrl());
    }

    void on(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        String path = exchange.getRequestURI().getPath();
        try {
            Route route = routes.get(path.replaceAll("^/+|/+$", "").toLowerCase());
            if (route == null && "GET".equals(exchange.getRequestMethod()) && path.matches("(?i).*\\.(png|jpe?g|gif)$|(?i)/upload/.*")) {
                byte[] uploaded;
                synchronized (store) {
                    uploaded = store.files.get(path.substring(1));
                }
                send(exchange, 200, "image/png", uploaded != null ? uploaded : placeholderImage());
                return;
            }
            if (route == null && "PUT".equals(exchange.getRequestMethod())) {
                // the cloud storage's upload: the object's bytes under /BUCKET/KEY, served back on GET
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (store) {
                    store.files.put(path.substring(1), body);
                }
                send(exchange, 200, "text/plain", new byte[0]);
                return;
            }
            if (route == null) {
                status = 404;
                result = message("No HTTP resource was found that matches the request URI '" + path + "'.");
            } else {
                Call call = read(exchange);
                synchronized (store) {
                    call.person = store.caller(call);
                    result = route.answer(call);
                }
            }
        } catch (Denied e) {
            status = 401;
            result = message("Authorization has been denied for this request.");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = message("An error has occurred.");
        }
        if (result instanceof Reply) {
            status = ((Reply) result).status;
            result = ((Reply) result).body;
        }
        if (result instanceof String) {
            // a text answer ("ok", a message, a number as text) goes as the bare text, as the callers read it; a page as HTML
            send(exchange, status, (((String) result).startsWith("<!DOCTYPE html>") ? "text/html" : "text/plain") + "; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement json = result instanceof JsonElement ? ((JsonElement) result).deepCopy() : GSON.toJsonTree(result);
        send(exchange, status, "application/json; charset=utf-8", absolute(json).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Paths of files on this server ("upload/...") made full URLs, as the screens load them directly. */
    private JsonElement absolute(JsonElement json) {
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                e.setValue(absolute(e.getValue()));
            }
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("upload/")) {
            return new JsonPrimitive(getBaseUrl() + json.getAsString());
        }
        return json;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query string, form fields and a JSON object body, merged into one parameter object. */
    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.path = exchange.getRequestURI().getPath();
        call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        call.headers = exchange.getRequestHeaders();
        addForm(call.params, exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            call.raw = bytes.toByteArray();
            text = bytes.toString(StandardCharsets.UTF_8);
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(call.params, text);
        } else if (!type.startsWith("multipart/") && !text.isBlank()) {
            call.body = JsonParser.parseString(text);
            if (call.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : call.body.getAsJsonObject().entrySet()) {
                    call.params.add(e.getKey(), e.getValue());
                }
            }
        }
        return call;
    }

    private static void addForm(JsonObject params, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
    }

    /** A plain grey 8x8 PNG: the answer to every image path. */
    private static synchronized byte[] placeholderImage() throws IOException {
        if (placeholderImage == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
            byte[] raw = new byte[8 * (1 + 8 * 3)];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) (i % 25 == 0 ? 0 : 0xB0);
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            byte[] packed = new byte[256];
            int n = deflater.deflate(packed);
            byte[] idat = new byte[n];
            System.arraycopy(packed, 0, idat, 0, n);
            chunk(png, "IDAT", idat);
            chunk(png, "IEND", new byte[0]);
            placeholderImage = png.toByteArray();
        }
        return placeholderImage;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        png.write(head);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** One request: its parameters (query, form and JSON body fields, names matched case-blind) and its caller. */
    static final class Call {
        String path;
        String authorization;
        com.sun.net.httpserver.Headers headers;
        final JsonObject params = new JsonObject();
        JsonElement body = JsonNull.INSTANCE;
        byte[] raw;
        JsonObject person;

        /** The caller, or 401 when no person is known. */
        JsonObject me() {
            if (person == null) {
                throw new Denied();
            }
            return person;
        }

        long myId() {
            return Json.lng(me(), "PersonID");
        }

        String str(String... names) {
            for (String name : names) {
                String v = Json.str(params, name);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        long lng(String... names) {
            String v = str(names);
            try {
                return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double dbl(String... names) {
            String v = str(names);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The body as a list of objects (a JSON array, or the single object sent). */
        JsonArray list() {
            if (body.isJsonArray()) {
                return body.getAsJsonArray();
            }
            JsonArray one = new JsonArray();
            if (body.isJsonObject()) {
                one.add(body);
            }
            return one;
        }

        int pageIndex() {
            return (int) Math.max(1, lng("PageIndex", "pageIndex"));
        }

        int pageSize() {
            long size = lng("PageSize", "pageSize");
            return size <= 0 ? Integer.MAX_VALUE : (int) size;
        }
    }

    /** Case-blind field access on Gson objects: the app's field names are PascalCase, its query names camelCase. */
    static final class Json {
        static JsonElement get(JsonObject o, String name) {
            if (o == null) {
                return null;
            }
            JsonElement e = o.get(name);
            if (e != null) {
                return e;
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue();
                }
            }
            return null;
        }

        static String str(JsonObject o, String name) {
            JsonElement e = get(o, name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static long lng(JsonObject o, String name) {
            JsonElement e = get(o, name);
            try {
                return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? 0 : (long) e.getAsDouble();
            } catch (NumberFormatException ex) {
                return 0;
            }
        }

        static double dbl(JsonObject o, String name) {
            JsonElement e = get(o, name);
            try {
                return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
            } catch (NumberFormatException ex) {
                return 0;
            }
        }

        /** Copies every field of from onto to, under to's spelling of a name when it has one. */
        static JsonObject merge(JsonObject to, JsonObject from) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                String key = e.getKey();
                for (String own : to.keySet()) {
                    if (own.equalsIgnoreCase(key)) {
                        key = own;
                        break;
                    }
                }
                to.add(key, e.getValue());
            }
            return to;
        }

        static JsonObject of(Object... pairs) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                Object v = pairs[i + 1];
                o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                        : v == null ? JsonNull.INSTANCE
                        : v instanceof Number ? new JsonPrimitive((Number) v)
                        : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                        : new JsonPrimitive(String.valueOf(v)));
            }
            return o;
        }
    }
}
