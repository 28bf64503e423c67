/*
 * Calls the app's request classes directly against a BackendServer started with port 0, with the
 * app pointed at it through a system property. Each call reports into an AtomicReference through
 * callback, which stores either the result or the ApiError. await polls that reference while
 * running the main looper until something arrives. The login test registers a person with plain
 * HTTP posts, gets a token and saves it for the person lookup; the 401 test saves an unknown token
 * and listens on the event bus. The property is cleared and the server stopped after each test.
 */
package com.drarizo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarizo.api.HttpRequestRunner;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.RequestRunner;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudTaskDto;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.TokenBean;
import com.drarizo.bean.TokenError;
import com.drarizo.event.FinishAllEvent;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.AdRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.UserManager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import backend.BackendServer;
import retrofit2.HttpException;

/** Server calls as the screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // The real address comes from getBaseUrl only after start, which is why the property is
        // set on the next line.
        server = BackendServer.start(0);
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's server address from reaching the next test.
        System.clearProperty(BaseApplication.SERVER_URL_PROPERTY);
    }

    /** The login chain: /Token, the token kept, the person looked up with it; a wrong password is a 400 with a TokenError. */
    @Test
    public void loginGetsTokenThenPersonAndWrongPasswordIs400() throws Exception {
        // Registration needs the code the server recorded as sent, so the check code is requested
        // first.
        post("MobilePerson/SendCheckCode?mobile=13600000001", "");
        post("MobilePerson/Register", "{\"Mobile\":\"13600000001\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode("13600000001") + "\"}");

        AtomicReference<Object> token = new AtomicReference<>();
        // The answer lands in token through the callback and is read back by await.
        new HttpRequestRunner(tokenRequest("pw", token)).getToken();
        TokenBean tokenBean = (TokenBean) await(token);
        assertEquals("13600000001", tokenBean.userName);
        // The token is saved before the lookup, which follows as the person looked up with it.
        UserManager2.saveToken(tokenBean);

        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", "13600000001");
        AtomicReference<Object> person = new AtomicReference<>();
        // The lookup uses buildCachedServiceUrl as its base, while the token request used
        // buildServiceUrl with the mobile.
        new MobilePersonRequest(new HttpRequest(callback(person), null, BaseApplication.buildCachedServiceUrl(), body, null,
                "/MobilePerson/GetByMobile", "-1", MobilePersonDto.class, true, true, false)).getByMobile();
        assertNotNull(((MobilePersonDto) await(person)).PersonID);

        AtomicReference<Object> failure = new AtomicReference<>();
        new HttpRequestRunner(tokenRequest("wrong", failure)).getToken();
        // A failure arrives as an ApiError wrapping Retrofit's HttpException, whose code and error
        // body are read below.
        Throwable cause = ((ApiError) await(failure)).getCause();
        assertTrue(cause instanceof HttpException);
        assertEquals(400, ((HttpException) cause).code());
        // The 400 body is parsed with the app's shared JSON helper into a TokenError; only its
        // description is required.
        TokenError error = BaseApplication.sharedHelper.fromJson(
                ((HttpException) cause).response().errorBody().string(), TokenError.class);
        assertNotNull(error.error_description);
    }

    /** Lists through a service interface (ads) and through the plain call of a runner (tree tasks) come back as beans. */
    @Test
    public void listCallsComeBackAsBeans() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        // The ad type is passed as the short 106, and the single ad returned carries the same
        // type.
        params.put("daType", (short) 106);
        AtomicReference<Object> ads = new AtomicReference<>();
        new AdRequest(new HttpRequest(callback(ads), null, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Ad/GetListByType", "-1", AdBean[].class, false, false, false)).getAdList();
        AdBean[] list = (AdBean[]) await(ads);
        assertEquals(1, list.length);
        assertEquals(106, list[0].AdType);
        assertEquals("健康课堂", list[0].AdTitile);

        SearchPagingParams paging = new SearchPagingParams();
        paging.PageIndex = 1;
        paging.PageSize = 10;
        AtomicReference<Object> tasks = new AtomicReference<>();
        // Only onSuccess is overridden, so a failure never sets tasks and await fails; a set value
        // shows that at least one task came back as a bean.
        new RequestRunner(new HttpRequest(new HttpRequest.ResponseCallback<PageDto<CloudTaskDto>>() {
            @Override
            public void onSuccess(PageDto<CloudTaskDto> page) {
                tasks.set(page.PageData.get(0).TaskName);
            }
        }, null, BaseApplication.buildCachedServiceUrl(), paging, null, "/CloudHealthTree/GetCloudHealthTreeList", "-1",
                PageDto.class, true, false, false)).execute();
        assertNotNull(await(tasks));
    }

    /** A token the server no longer knows: the error callback gets the 401 and the screens are told to log in again. */
    @Test
    public void refusedTokenIs401AndAsksForLoginAgain() throws Exception {
        // A token named expired, which the server never issued.
        TokenBean stale = new TokenBean();
        stale.access_token = "expired";
        UserManager2.saveToken(stale);
        LoginEvents events = new LoginEvents();
        // The listener is registered before the call, so the FinishAllEvent raised on the 401 is
        // caught.
        EventBus.getDefault().register(events);

        AtomicReference<Object> failure = new AtomicReference<>();
        new MobilePersonRequest(new HttpRequest(callback(failure), null, BaseApplication.buildCachedServiceUrl(),
                new HashMap<String, Object>(), null, "/MobilePerson/GetPersonHeadUrl", "-1", AjaxResultDto.class,
                false, true, false)).getPersonHeadUrl();
        assertEquals(401, ((HttpException) ((ApiError) await(failure)).getCause()).code());
        // The event name is the one raised for a refused token.
        assertEquals("error_finish_prompt_to_login_out_time", events.name);
        // Unregistered so the listener does not outlive this test on the default bus.
        EventBus.getDefault().unregister(events);
    }

    /**
     * Records the name of the last FinishAllEvent delivered to it.
     */
    public static class LoginEvents {
        String name;

        @Subscribe
        public void onEvent(FinishAllEvent event) {
            name = event.getEventName();
        }
    }

    /**
     * Builds the password-grant token request for the mobile registered in the login test; the
     * password varies, so the same builder serves the good and the wrong login.
     */
    private HttpRequest tokenRequest(String password, AtomicReference<Object> into) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("grant_type", "password");
        body.put("username", "13600000001");
        body.put("Password", password);
        return new HttpRequest(callback(into), null, BaseApplication.buildServiceUrl("13600000001"), body, null,
                "/Token", "-1", TokenBean.class, true, false, false);
    }

    /**
     * Success and failure both go into the same reference, so the caller casts the result to the
     * bean or to ApiError depending on the case.
     */
    private static <T> HttpRequest.ResponseCallback<T> callback(AtomicReference<Object> into) {
        return new HttpRequest.ResponseCallback<T>() {
            @Override
            public void onSuccess(T result) {
                into.set(result);
            }

            @Override
            public void onFailure(ApiError error) {
                into.set(error);
            }
        };
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
     * time so that callbacks posted to it run; a reference that is still empty fails the test.
     */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        return result.get();
    }

    /**
     * Plain HTTP POST with a JSON body straight to the server, bypassing the app's request
     * classes, used for setup; any status but 200 fails the test.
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
