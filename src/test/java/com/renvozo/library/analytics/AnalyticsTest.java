package com.renvozo.library.analytics;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.renvozo.library.analytics.sdk.config.SdkConstants;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
        server = BackendServer.start(0);
        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, server.getBaseUrl() + "teemo");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SdkConstants.SERVER_URL_PROPERTY);
    }

    private List<JsonObject> uploaded(String eventId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : server.getAnalyticsEvents()) {
            if (eventId.equals(event.get("event_id").getAsString())) {
                found.add(event);
            }
        }
        return found;
    }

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
        Analytics.flush();

        waitFor(() -> !uploaded("skin_camera_shot").isEmpty());
        JsonObject params = uploaded("skin_camera_shot").get(0).getAsJsonObject("params");
        assertEquals("front", params.get("light").getAsString());
        assertEquals("skin", params.get("sdk_source").getAsString());
    }

    @Test
    public void eventsStayStoredUntilAnUploadSucceeds() throws Exception {
        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, "http://127.0.0.1:1/teemo");
        Analytics.trackEvent("kept_event");
        Analytics.flush();
        Thread.sleep(500);

        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, server.getBaseUrl() + "teemo");
        Analytics.flush();
        waitFor(() -> !uploaded("kept_event").isEmpty());
        Analytics.flush();
        Thread.sleep(300);
        assertEquals(1, uploaded("kept_event").size());
    }
}
