// Stand-in for the customer-service chat server (the vendor's HTTP API behind RequestUrl.baseHttp), which
// can't be had: a small HTTP server on 127.0.0.1 that takes the form field data=<json with Action=...>
// and keeps visitors, sessions and messages in memory; it offers one service group (peer). Point the app at it with the system property
// moor.chat.url (see RequestUrl).
package com.moor.imkf.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatServer {
    private final HttpServer server;
    /** connection id -> visitor (AccessId, UserName, UserId) */
    private final Map<String, JSONObject> visitors = new HashMap<>();
    /** connection id -> messages sent by the visitor, in order */
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private final List<String> actions = new ArrayList<>();

    public ChatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdkChat";
    }

    /** The actions received so far, in order. */
    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            answer = answer(readData(exchange.getRequestBody())).toString();
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            answer = "{\"Succeed\":false,\"Message\":\"bad request\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject readData(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "data".equals(pair.substring(0, eq))) {
                return new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        throw new IllegalArgumentException("no data field");
    }

    private synchronized JSONObject answer(JSONObject data) throws JSONException {
        String action = data.getString("Action");
        actions.add(action);
        JSONObject answer = new JSONObject().put("Succeed", true);
        String connectionId = data.optString("ConnectionId");
        switch (action) {
            case "getTcpServiceAddress": {
                String id = UUID.randomUUID().toString();
                visitors.put(id, data);
                messages.put(id, new ArrayList<JSONObject>());
                return answer.put("ConnectionId", id);
            }
            case "sdkBeginNewChatSession":
                if (!visitors.containsKey(connectionId)) {
                    return notLoggedIn();
                }
                return answer.put("SessionId", "session-" + connectionId);
            case "sdkNewMsg": {
                List<JSONObject> list = messages.get(connectionId);
                if (list == null) {
                    return notLoggedIn();
                }
                JSONObject message = new JSONObject()
                        .put("_id", connectionId + "-" + (list.size() + 1))
                        .put("contentType", data.optString("ContentType"))
                        .put("content", URLDecoder.decode(data.optString("Message"), StandardCharsets.UTF_8))
                        .put("when", System.currentTimeMillis());
                list.add(message);
                return answer.put("Message", message.getString("_id"));
            }
            case "sdkGetMsg": {
                List<JSONObject> list = messages.get(connectionId);
                if (list == null) {
                    return notLoggedIn();
                }
                return answer.put("Messages", new JSONArray(list));
            }
            case "sdkGetPeers":
                return answer.put("Peers", new JSONArray().put(new JSONObject().put("id", "10000").put("name", "云医生")));
            case "sdkGetUndealMsgCount": {
                int count = 0;
                for (Map.Entry<String, JSONObject> visitor : visitors.entrySet()) {
                    if (visitor.getValue().optString("UserId").equals(data.optString("UserId"))) {
                        count += messages.get(visitor.getKey()).size();
                    }
                }
                return answer.put("Count", count);
            }
            default:
                return answer;
        }
    }

    private static JSONObject notLoggedIn() throws JSONException {
        return new JSONObject().put("Succeed", false).put("Message", "not logged in");
    }
}
