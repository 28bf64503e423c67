package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the skin SDK's server (the /sdk/* paths), on 127.0.0.1. It knows one client (id and secret),
 * issues access tokens that expire, serves the init config with the report, history and FAQ links (pages
 * under its own /sdk/h5/), stores uploaded reports per user and answers whether a user has one. Every answer
 * is {"meta":{"code":..},"response":{..}}; an unknown or expired token gets code 1000.
 */
public class SkinSdkServer {
    private static final int TOKEN_LIFETIME_SECONDS = 7200;

    private final String clientId;
    private final String clientSecret;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Set<String> reportedUsers = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public SkinSdkServer(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /** Starts on the given port (0: any free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        JSONObject response = new JSONObject();
        int code = 0;
        try {
            if (path.equals("/sdk/common/access_token")) {
                if (clientId.equals(params.get("app_id")) && clientSecret.equals(params.get("app_secret"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
                    response.put("token", token).put("expire", String.valueOf(TOKEN_LIFETIME_SECONDS));
                } else {
                    code = 1002;
                }
            } else if (!validToken(exchange.getRequestHeaders().getFirst("Access-Token"))) {
                code = 1000;
            } else if (path.equals("/sdk/common/init")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/sdk/h5/";
                response.put("report_link", base + "report").put("history_link", base + "history")
                        .put("meitukey_faq_link", base + "faq").put("module", new JSONObject().put("meitukey", "0"));
            } else if (path.equals("/sdk/report/upload_ext")) {
                reportedUsers.add(exchange.getRequestHeaders().getFirst("Encrypt-Uid"));
            } else if (path.equals("/sdk/report/is_detect")) {
                boolean detect = reportedUsers.contains(exchange.getRequestHeaders().getFirst("Encrypt-Uid"));
                response.put("detect", detect ? "1" : "0");
            } else {
                code = 404;
            }
            byte[] body = new JSONObject().put("meta", new JSONObject().put("code", code).put("request_uri", path))
                    .put("response", response).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private boolean validToken(String token) {
        Long expiry = token == null ? null : tokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
