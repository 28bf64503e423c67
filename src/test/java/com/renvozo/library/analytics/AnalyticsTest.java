/*
 * Starts a BackendServer for each test and points the analytics SDK's upload URL property at that
 * server's teemo path. Each test tracks events through the SDK, calls flush, and reads back what
 * the server collected. uploaded filters the collected events by event_id. waitFor polls up to 200
 * times, 50 ms apart (about 10 s), and returns silently on timeout, so the asserts that follow it
 * report any failure. The remaining tests cover feature switches, the stored network parameter,
 * and observer dispatch when an observer removes itself.
 */
package com.renvozo.library.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarizo.module.splash.SplashActivity;
import com.google.gson.JsonObject;
import com.renvozo.library.analytics.core.provider.ActivityTaskProvider;
import com.renvozo.library.analytics.sdk.collector.WifiCollector;
import com.renvozo.library.analytics.sdk.config.SdkConstants;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.observer.SimpleObserverList;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The analytics SDK as the app starts it (BaseApplication): events tracked through it are stored
 * and uploaded to the collector of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // Port 0 picks a free port, so the URL property can only be set after start, once
        // getBaseUrl carries that port.
        server = BackendServer.start(0);
        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, server.getBaseUrl() + "teemo");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that a later test cannot upload to this stopped server.
        System.clearProperty(SdkConstants.SERVER_URL_PROPERTY);
    }

    private List<JsonObject> uploaded(String eventId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : server.getAnalyticsEvents()) {
            // Gson's get returns null for a missing member, so a collected event without event_id
            // would make this line throw.
            if (eventId.equals(event.get("event_id").getAsString())) {
                found.add(event);
            }
        }
        return found;
    }

    /**
     * Holds no assertion; each caller checks its own condition afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void skinEventIsStoredAndUploadedWithItsParams() throws Exception {
        Map<String, String> shot = new HashMap<>();
        shot.put("light", "front");
        SkinAnalyticsAgent.logEvent("skin_camera_shot", shot);
        // Asks the SDK to upload the stored event now, which the wait below depends on.
        Analytics.flush();

        waitFor(() -> !uploaded("skin_camera_shot").isEmpty());
        JsonObject params = uploaded("skin_camera_shot").get(0).getAsJsonObject("params");
        assertEquals("front", params.get("light").getAsString());
        // Besides the caller's light parameter, the uploaded event carries sdk_source set to skin.
        assertEquals("skin", params.get("sdk_source").getAsString());
    }

    /** The activity task provider records the launch (app_start) and the page's session start (type -101, its session id). */
    @Test
    public void openingAScreenSendsAnAppStartAndAPageEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before the splash screen is built, so that its lifecycle events reach the SDK's
        // callbacks and the screen count starts from zero.
        asANewProcess(app);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Analytics.flush();

        waitFor(() -> !uploaded("app_start").isEmpty() && server.getAnalyticsEvents().stream()
                .anyMatch(event -> event.get("type").getAsInt() == -101));
        // Exactly one of each is expected, so the launch must not be recorded twice.
        assertEquals(1, uploaded("app_start").size());
        assertEquals(1, server.getAnalyticsEvents().stream().filter(event -> event.get("type").getAsInt() == -101).count());
    }

    /**
     * The SDK starts once per process (BaseApplication), but each test has an Application of its own and other tests
     * leave screens started: this test's Application gets the SDK's page tracking, and the provider counts no screen.
     */
    private static void asANewProcess(Application app) throws Exception {
        // Registers the SDK's callbacks on this test's own Application, since the registration
        // made at process start belongs to another instance.
        app.registerActivityLifecycleCallbacks(TeemoContext.getInstance().getLifecycleCallbacks());
        // Reflection reaches the private static APP_ANALYZER and resets its state: activityCount
        // becomes a new counter at zero and sessionId is cleared to null.
        Field analyzerField = ActivityTaskProvider.class.getDeclaredField("APP_ANALYZER");
        analyzerField.setAccessible(true);
        Object analyzer = analyzerField.get(null);
        Field started = analyzer.getClass().getDeclaredField("activityCount");
        Field session = analyzer.getClass().getDeclaredField("sessionId");
        started.setAccessible(true);
        session.setAccessible(true);
        started.set(analyzer, new AtomicInteger());
        ((AtomicReference<?>) session.get(analyzer)).set(null);
    }

    @Test
    public void eventsStayStoredUntilAnUploadSucceeds() throws Exception {
        // Nothing listens on port 1 of the loopback address, so this upload fails and the event
        // has to stay stored.
        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, "http://127.0.0.1:1/teemo");
        Analytics.trackEvent("kept_event");
        Analytics.flush();
        // The fixed sleep gives the failing upload time to finish before the URL is switched back.
        Thread.sleep(500);

        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, server.getBaseUrl() + "teemo");
        Analytics.flush();
        waitFor(() -> !uploaded("kept_event").isEmpty());
        // A further flush after the successful upload must not send the event again, so the count
        // below stays at exactly one.
        Analytics.flush();
        Thread.sleep(300);
        assertEquals(1, uploaded("kept_event").size());
    }

    @Test
    public void pausingTrackingTurnsTheFeatureOffAndResumingTurnsItOn() {
        Analytics.pauseTracking(SdkFeature.NETWORK);
        assertFalse(Analytics.isFeatureEnabled(SdkFeature.NETWORK));
        Analytics.resumeTracking(SdkFeature.NETWORK);
        assertTrue(Analytics.isFeatureEnabled(SdkFeature.NETWORK));
    }

    /** A collector made after the NETWORK switch was stored off, as at the next app start, stores no network state. */
    @Test
    public void aStoredNetworkSwitchOffKeepsTheNetworkStateOutAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.pauseTracking(SdkFeature.NETWORK);
        try {
            // Removes any stored network value first, so only the new collector's start could put
            // it back.
            EventDatabase.deleteKeys(app, new String[]{"network"});
            new WifiCollector(app).start();
            assertFalse(EventDatabase.getParams(app).containsKey("network"));
        } finally {
            // Resumes NETWORK even if an assert fails, so the stored off switch doesn't reach
            // later tests.
            Analytics.resumeTracking(SdkFeature.NETWORK);
        }
    }

    /** A lifecycle that unregisters itself when it is started leaves the next one still started. */
    @Test
    public void anObserverThatUnregistersItselfLeavesTheNextOneNotified() {
        // SimpleObserverList is created through an empty anonymous subclass.
        ObserverList<Lifecycle> list = new SimpleObserverList<Lifecycle>() {
        };
        List<String> started = new ArrayList<>();
        list.add(new Lifecycle() {
            @Override
            public void start() {
                started.add("first");
                // Removes itself during dispatch; the second observer must still be started
                // afterwards.
                list.remove(this);
            }

            @Override
            public void stop() {
            }
        });
        list.add(new Lifecycle() {
            @Override
            public void start() {
                started.add("second");
            }

            @Override
            public void stop() {
            }
        });
        // The proxy's start calls start on each registered observer in the order they were added.
        list.getProxy().start();
        assertEquals(Arrays.asList("first", "second"), started);
        // Only the second observer remains after the first removed itself.
        assertEquals(1, list.size());
    }
}
