package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stand-in's rules over plain HTTP: accounts and /Token, an order made from the cart and its return, friends. */
public class BackendServerTest {
    private BackendServer server;
    private int status;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registeredPersonGetsTokenAndWrongPasswordGets400() throws IOException {
        String token = registerAndLogIn("13800000001", "secret1");
        assertNotNull(token);

        JsonObject error = call("POST", "Token", "application/x-www-form-urlencoded",
                "grant_type=password&username=13800000001&Password=wrong", null).getAsJsonObject();
        assertEquals(400, status);
        assertEquals("invalid_grant", error.get("error").getAsString());

        assertEquals("验证码不正确", text("POST", "MobilePerson/Register", "application/json",
                "{\"Mobile\":\"13800000002\",\"PassWord\":\"a\",\"PassWord2\":\"a\",\"SmsCode\":\"000000x\"}", null));
    }

    @Test
    public void orderFromTheCartCarriesTheSumOfPricesAndEmptiesIt() throws IOException {
        String token = registerAndLogIn("13800000003", "secret3");
        for (int product : new int[]{101, 102}) {
            assertEquals("ok", text("POST", "ShoppingCart/AddForApp", "application/json",
                    "{\"ProductID\":" + product + ",\"QTY\":1,\"IsSelect\":1}", token));
        }

        JsonObject made = call("POST", "Order/AddRepeat", "application/json", "{\"ReceiveMan\":\"Li\"}", token).getAsJsonObject();
        assertTrue(made.get("Result").getAsBoolean());
        JsonObject order = call("POST", "Order/GetMallList", "application/json", "{\"PageIndex\":1,\"PageSize\":10}", token)
                .getAsJsonObject().getAsJsonArray("PageData").get(0).getAsJsonObject();
        assertEquals(58.0 + 128.5, order.get("TotalMoney").getAsDouble(), 0.001);
        assertEquals(2, order.getAsJsonArray("MallOrderDetailList").size());
        assertEquals("0", call("GET", "ShoppingCart/GetCartNumForApp", null, null, token).getAsJsonObject().get("Message").getAsString());

        // returning an order that has not shipped cancels it; a second return is refused
        String id = order.get("OrderID").getAsString();
        String returned = "{\"OrderID\":" + id + "}";
        assertTrue(call("POST", "Order/AddReturn", "application/json", returned, token).getAsJsonObject().get("Result").getAsBoolean());
        assertEquals(ShopRoutes.CANCELLED, call("GET", "Order/GetMallAll?id=" + id, null, null, token).getAsJsonObject().get("FlowStatus").getAsInt());
        assertFalse(call("POST", "Order/AddReturn", "application/json", returned, token).getAsJsonObject().get("Result").getAsBoolean());
    }

    @Test
    public void friendApplicationIsNotifiedAndAcceptingMakesBothFriends() throws IOException {
        String asker = registerAndLogIn("13800000004", "secret4");
        String asked = registerAndLogIn("13800000005", "secret5");
        String askedId = call("GET", "MobilePerson/GetByMobile?mobile=13800000005", null, null, null)
                .getAsJsonObject().get("PersonID").getAsString();
        assertEquals("ok", text("POST", "FriendApply/Insert?friendPersonID=" + askedId + "&type=1", null, null, asker));
        assertEquals("1", text("GET", "Notify/GetUnReadCount", null, null, asked));

        JsonObject apply = call("POST", "FriendApply/GetEntityList", "application/json", "{}", asked)
                .getAsJsonObject().getAsJsonArray("PageData").get(0).getAsJsonObject();
        assertEquals("ok", text("POST", "FriendApply/Audit?status=1&friendApplyID=" + apply.get("FriendApplyID").getAsString(), null, null, asked));
        for (String token : new String[]{asker, asked}) {
            assertEquals(1, call("POST", "Friend/GetEntityList", "application/json", "{}", token).getAsJsonObject().get("RowCount").getAsInt());
        }
        assertEquals("已经是好友", text("POST", "FriendApply/Insert?friendPersonID=" + askedId + "&type=1", null, null, asker));

        assertEquals("ok", text("POST", "Notify/EditIsRead", "application/json", "{\"NotifyType\":3}", asked));
        assertEquals("0", text("GET", "Notify/GetUnReadCount", null, null, asked));
    }

    private String registerAndLogIn(String mobile, String password) throws IOException {
        assertEquals("ok", text("GET", "MobilePerson/SendCheckCode?mobile=" + mobile + "&smsType=1", null, null, null));
        assertEquals("ok", text("POST", "MobilePerson/Register", "application/json", "{\"Mobile\":\"" + mobile + "\",\"PassWord\":\""
                + password + "\",\"PassWord2\":\"" + password + "\",\"SmsCode\":\"" + server.getSentCode(mobile) + "\"}", null));
        JsonObject token = call("POST", "Token", "application/x-www-form-urlencoded",
                "grant_type=password&username=" + mobile + "&Password=" + password, null).getAsJsonObject();
        assertEquals(200, status);
        return token.get("access_token").getAsString();
    }

    private JsonElement call(String method, String path, String type, String body, String token) throws IOException {
        return JsonParser.parseString(text(method, path, type, body, token));
    }

    private String text(String method, String path, String type, String body, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", type);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = http.getResponseCode();
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }
}
