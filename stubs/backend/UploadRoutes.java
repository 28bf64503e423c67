/*
 * Part of the backend stand-in (see BackendServer): the upload service that the Puff upload SDK
 * talks to. /upload/policy hands out upload tokens (access key, HMAC-SHA1 signature and a Base64
 * policy with scope and deadline) with the server's upload address; /upload/form takes a
 * multipart upload, checks the token, the key and the CRC-32, keeps the file and answers its URL.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class UploadRoutes {
    private static final String ACCESS_KEY = "drarizo-puff";
    private static final byte[] SECRET_KEY = "drarizo-puff-secret".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "drarizo";
    private static final int TOKEN_LIFETIME_SECONDS = 3600;

    private UploadRoutes() {
    }

    static void register(BackendServer server) {
        server.on("upload/policy", UploadRoutes::policy);
        server.on("upload/form", c -> form(server.store, c));
    }

    private static Object policy(Call c) {
        if (isEmpty(c.str("app")) || isEmpty(c.str("type")) || isEmpty(c.str("sig")) || isEmpty(c.str("sigTime"))) {
            return new Reply(400, BackendServer.Json.of("err_msg", "app, type and signature are needed"));
        }
        int count = (int) Math.max(1, c.lng("count"));
        String suffix = isEmpty(c.str("suffix")) ? "" : "." + c.str("suffix");
        JsonArray items = new JsonArray();
        for (int i = 0; i < count; i++) {
            String key = c.str("app") + "/" + UUID.randomUUID() + suffix;
            JsonObject server = new JsonObject();
            server.addProperty("key", key);
            server.addProperty("token", token(key));
            server.addProperty("bucket", BUCKET);
            server.addProperty("ttl", TOKEN_LIFETIME_SECONDS);
            server.addProperty("url", "upload/form");
            server.addProperty("backup_url", "upload/form");
            server.addProperty("threshold_size", 4 * 1024 * 1024);
            server.addProperty("connect_timeout", 10);
            server.addProperty("socket_timeout", 30);
            JsonArray order = new JsonArray();
            order.add("mtyun");
            JsonObject item = new JsonObject();
            item.add("order", order);
            item.add("mtyun", server);
            items.add(item);
        }
        return items;
    }

    private static Object form(Store store, Call c) {
        Map<String, byte[]> parts = multipart(c);
        String key = text(parts.get("key"));
        String token = text(parts.get("token"));
        byte[] file = parts.get("file");
        if (key == null || token == null || file == null) {
            return new Reply(400, BackendServer.Json.of("error", "key, token and file are needed"));
        }
        String[] split = token.split(":");
        if (split.length != 3 || !ACCESS_KEY.equals(split[0]) || !sign(split[2]).equals(split[1])) {
            return new Reply(401, BackendServer.Json.of("error", "bad token"));
        }
        JsonObject policy = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(split[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return new Reply(401, BackendServer.Json.of("error", "expired token"));
        }
        if (!(BUCKET + ":" + key).equals(policy.get("scope").getAsString())) {
            return new Reply(403, BackendServer.Json.of("error", "key does not match the token"));
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        String sent = text(parts.get("crc32"));
        if (sent != null && !sent.equals(String.valueOf(crc.getValue()))) {
            return new Reply(406, BackendServer.Json.of("error", "crc32 mismatch"));
        }
        String path = "upload/" + key;
        store.files.put(path, file);
        return BackendServer.Json.of("key", key, "data", path);
    }

    private static String token(String key) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET + ":" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(c.headers.getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0 || c.raw == null) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = c.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(raw, headEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
