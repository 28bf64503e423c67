package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.drarizo.R;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.BaseEvent;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.UserManager2;
import com.drarizo.utils.WebViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * The Mine screens' tests run against the backend stand-in with a registered person who is logged
 * in as the login screen leaves it: token saved, mobile, person ids and login flag set.
 */
public abstract class MineTestSupport {
    protected static final String MOBILE = "13700000009";
    protected BackendServer server;
    protected long personId;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, server.getBaseUrl());
        post("MobilePerson/SendCheckCode?mobile=" + MOBILE, "");
        post("MobilePerson/Register", "{\"Mobile\":\"" + MOBILE + "\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode(MOBILE) + "\"}");
        TokenBean token = new Gson().fromJson(post("Token", "grant_type=password&username=" + MOBILE + "&Password=pw"), TokenBean.class);
        UserManager2.saveToken(token);
        JsonObject person = new Gson().fromJson(post("MobilePerson/GetByMobile?mobile=" + MOBILE, ""), JsonObject.class);
        personId = person.get("PersonID").getAsLong();
        AppPreferences.setCurrentMobile(MOBILE);
        AppPreferences.setPersonId(personId);
        AppPreferences.setDesPersonId(person.get("DESPersonID").getAsString());
        AppPreferences.setLogin(true);
        // the day's KangGuo gift is taken (the preference outlives a test), so no screen adds one
        AppPreferences.setKangGuoSendTime(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
    }

    @After
    public void stopServer() {
        // what the last tap left queued runs now: ButterKnife takes taps again in the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(BaseApplication.SERVER_URL_PROPERTY);
    }

    /** A new person of this mobile; his id. */
    protected long register(String mobile) throws Exception {
        post("MobilePerson/SendCheckCode?mobile=" + mobile, "");
        post("MobilePerson/Register", "{\"Mobile\":\"" + mobile + "\",\"PassWord\":\"pw\",\"PassWord2\":\"pw\",\"SmsCode\":\""
                + server.getSentCode(mobile) + "\"}");
        return new Gson().fromJson(post("MobilePerson/GetByMobile?mobile=" + mobile, ""), JsonObject.class).get("PersonID").getAsLong();
    }

    /** Runs a screen's launcher, as its opener calls it, and builds the screen it starts. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> screen, Consumer<Activity> launcher) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(opener);
        return Robolectric.buildActivity(screen, shadowOf(opener).getNextStartedActivity()).setup();
    }

    /** A tap, after the main looper has run (ButterKnife takes one tap at a time). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * A finger's drag through the screen's window, as a person's touch arrives: down at the middle of the view, ten moves
     * over 160 ms by dy pixels (below zero: up), then up; the main looper runs after it.
     */
    protected static void drag(View on, float dy) {
        int[] at = new int[2];
        on.getLocationInWindow(at);
        float x = at[0] + on.getWidth() / 2f;
        float y = at[1] + on.getHeight() / 2f;
        View window = on.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags up on the view, a third of the window at a time, until the row is shown whole within the window (ten drags at most); whether it is. */
    protected static boolean dragUpUntilShown(View on, View row) {
        Rect shown = new Rect();
        for (int drags = 0; drags <= 10; drags++) {
            if (row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()) {
                return true;
            }
            drag(on, -on.getRootView().getHeight() / 3f);
        }
        return false;
    }

    /** Scrolls a list's first page to its last row, pulls up for the next page and scrolls to the last row of both. */
    protected static void pullTheNextPage(View refresh, ListView rows, int firstPage, int both) throws InterruptedException {
        waitFor(() -> rows.getChildCount() == firstPage);
        assertTrue(dragUpUntilShown(refresh, rows.getChildAt(firstPage - 1)));
        drag(refresh, -200);
        waitFor(() -> rows.getChildCount() == both);
        assertTrue(dragUpUntilShown(refresh, rows.getChildAt(both - 1)));
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a field whose choices open the common list screen, taps its row and hands the choice back. */
    protected static void pickFromList(Activity screen, int field, int row) throws InterruptedException {
        click(screen.findViewById(field));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && ListViewActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                asked[0] = next;
            }
            return asked[0] != null;
        });
        ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, asked[0].intent).setup().get();
        ListView rows = list.findViewById(R.id.common_lv_list);
        rows.performItemClick(null, row, 0);
        shadowOf(screen).receiveResult(asked[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The stand-in's answer to a path, for a condition to wait on. */
    protected String answer(String path) {
        try {
            return post(path, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A request straight to the stand-in (JSON when it is an object or array, else a form body); the answer's text. */
    protected String post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", body.startsWith("{") || body.startsWith("[") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        return text(http);
    }

    /** The page that a screen's web view (the app's X5 view or the platform's) loaded last. */
    protected static String loadedUrl(Activity screen, int webViewId) {
        return shadowOf(platformView(screen, webViewId)).getLastLoadedUrl();
    }

    /** The platform web view: the screen's own, or the one inside the app's X5 web view. */
    private static WebView platformView(Activity screen, int webViewId) {
        View web = screen.findViewById(webViewId);
        return web instanceof WebView ? (WebView) web : (WebView) ((ViewGroup) web).getChildAt(0);
    }

    /** The HTML that the stand-in serves for a page's URL, fetched as a web view fetches it (other than ASCII as UTF-8 escapes). */
    protected static String served(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(java.net.URI.create(url).toASCIIString()).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(http.getContentType().startsWith("text/html"));
        return text(http);
    }

    /** What a page's button data-call="PATH" asks: the route, as the page's person (the token, or the personID, of its query). */
    protected String callAsPage(String pageUrl, String path) throws Exception {
        Uri page = Uri.parse(pageUrl);
        String person = page.getQueryParameter("personID");
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path
                + (person == null ? "" : (path.contains("?") ? "&" : "?") + "personID=" + person)).openConnection();
        http.setRequestMethod("POST");
        if (page.getQueryParameter("access_token") != null) {
            http.setRequestProperty("Authorization", "Bearer " + page.getQueryParameter("access_token"));
        }
        return text(http);
    }

    /** A tap on the page's button of this action: the page offers it, and its script posts it to the screen with the button's subject and target. */
    protected static void tap(Activity screen, int webViewId, String html, String action) {
        Matcher button = Pattern.compile("data-act=\"" + action + "\"(?: data-subject=\"([^\"]*)\" data-target=\"([^\"]*)\")?").matcher(html);
        assertTrue(action, button.find());
        WebViewUtils.PageEvents page = (WebViewUtils.PageEvents) shadowOf(platformView(screen, webViewId)).getJavascriptInterface("AndroidWebView");
        page.postEvent(action, button.group(1) == null ? "" : button.group(1), button.group(2) == null ? "" : button.group(2));
    }

    /** A tap on the page's button that calls this method of the screen's FinishAndroidWebView interface. */
    protected static void tapBridge(Activity screen, int webViewId, String html, String method) throws Exception {
        assertTrue(method, html.contains("data-bridge=\"" + method + "\""));
        Object bridge = shadowOf(platformView(screen, webViewId)).getJavascriptInterface("FinishAndroidWebView");
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod(method);
        call.setAccessible(true);
        call.invoke(bridge);
    }

    private static String text(HttpURLConnection http) throws Exception {
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    /** The app's events that reached the main thread: a test that starts a worker waits for its event. */
    public static class DeliveredEvents {
        public final List<String> names = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(BaseEvent event) {
            names.add(event.getEventName());
        }
    }
}
