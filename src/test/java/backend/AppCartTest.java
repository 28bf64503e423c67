/*
 * Drives the app's own HttpRequest and ShoppingCartPresenter code against a local BackendServer.
 * It registers an account with raw HTTP posts, logs in through the token API, stores the token
 * with UserManager2, then adds two products and reads the cart count. Each test starts its own
 * server on a free port and points BaseApplication at it through a system property, which is
 * cleared afterwards. Responses come through callbacks that fill AtomicReferences, and await pumps
 * the main looper while it polls, so a callback posted there gets to run.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.TokenBean;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ITokenApi;
import com.drarizo.utils.UserManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The app's own request code against the stand-in: its /Token call, then the cart wrapper's add and count. */
@RunWith(RobolectricTestRunner.class)
public class AppCartTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(BaseApplication.SERVER_URL_PROPERTY);
    }

    @Test
    public void loggedInPersonAddsTwoProductsAndTheCartCountsTwo() throws Exception {
        // The check code is requested first, so the server has a sent code that getSentCode can
        // return for the registration body.
        post("MobilePerson/SendCheckCode?mobile=13700000001", "");
        post("MobilePerson/Register", "{\"Mobile\":\"13700000001\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode("13700000001") + "\"}");

        AtomicReference<TokenBean> token = new AtomicReference<>();
        HttpRequest login = new HttpRequest(callback(token), null, BaseApplication.buildServiceUrl("13700000001"), null, null,
                "/Token", "-1", TokenBean.class, true, false, false);
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("grant_type", "password");
        fields.put("username", "13700000001");
        fields.put("Password", "pw");
        // The token call gets the form fields grant_type, username and Password, and its TokenBean
        // lands in the token reference.
        login.execute(login.getServiceFactory().create(ITokenApi.class).getTokenBean(login.getUrl(), login.getHeaderMap(), fields));
        UserManager2.saveToken(await(token));

        // Products 101 and 103, one of each and both selected, so the count should come to 2.
        for (long product : new long[]{101, 103}) {
            CartItemDto item = new CartItemDto();
            item.ProductID = product;
            item.QTY = 1;
            item.IsSelect = 1;
            AtomicReference<String> added = new AtomicReference<>();
            new ShoppingCartPresenter(new HttpRequest(callback(added), null, BaseApplication.buildCachedServiceUrl(), item, null,
                    "/ShoppingCart/AddForApp", "-1", String.class, false, true, false)).addCartItem();
            // Each add must answer "ok" before the next, so the count below sees both items.
            assertEquals("ok", await(added));
        }
        AtomicReference<BaseResult> count = new AtomicReference<>();
        new ShoppingCartPresenter(new HttpRequest(callback(count), null, BaseApplication.buildCachedServiceUrl(), new HashMap<String, Object>(),
                null, "/ShoppingCart/GetCartNumForApp", "-1", BaseResult.class, false, true, false)).getCartNum();
        // The count arrives as a BaseResult with code 1 and the number of items as its message
        // string.
        assertEquals(1, await(count).getCode());
        assertEquals("2", count.get().getMessage());
    }

    /**
     * Only onSuccess is overridden, so a failed request leaves the reference null and await fails.
     */
    private static <T> HttpRequest.ResponseCallback<T> callback(AtomicReference<T> into) {
        return new HttpRequest.ResponseCallback<T>() {
            @Override
            public void onSuccess(T result) {
                into.set(result);
            }
        };
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 250 rounds of 20 ms (5 s), each one idling the main looper.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null result after the wait fails here rather than surfacing later as a
        // NullPointerException.
        assertNotNull(result.get());
        return result.get();
    }

    /**
     * Posts the JSON body as UTF-8 and requires HTTP 200; the send-code call posts an empty body.
     */
    private void post(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}
