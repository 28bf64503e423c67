/*
 * Runs InitProxy against a local BackendServer, whose base URL reaches the SDK through a system
 * property that is set before each test and cleared after it. runInit starts the init with a
 * callback that stores its result, then polls while draining the main looper between sleeps so
 * work posted to the main thread gets to run. One test checks the config fetch and the licence
 * outcome. The other seeds a stored access token and checks that init ends with a different one.
 */
package com.renvozo.my.skinsdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.my.skinsdk.util.SkinPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The skin test's start: token and init config from the SDK's server, then the licence check, which the stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class InitProxyTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server choose a free port; getBaseUrl then carries the chosen one.
        server = BackendServer.start(0);
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiHelper.SERVER_URL_PROPERTY);
    }

    static InitResult runInit(String uid) throws InterruptedException {
        AtomicReference<InitResult> result = new AtomicReference<>();
        new InitProxy().start(uid, result::set);
        // At most 200 rounds of 50 ms, about ten seconds; if no result arrives the method returns
        // null, which assertNotNull in the first test catches.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void initFetchesConfigAndEndsOnRefusedLicence() throws Exception {
        InitResult result = runInit("13800000000");

        assertNotNull(result);
        assertEquals(0, result.getConfigRequestCode());
        assertTrue(CommonInitConfigRepo.getInstance().getCommonInitConfig().getReportLink().endsWith("/sdk/h5/report"));
        assertFalse(result.getLicenseResult().isValidate());
        // The code and the false validate flag both come from the licence check, and
        // Launcher.create gives null for such a result.
        assertEquals("256", result.getCode());
        assertNull(MYSkin.Launcher.create(result));
    }

    @Test
    public void tokenThatTheServerRefusesIsReplacedOnce() throws Exception {
        // Drops a trailing slash so the host matches the form stored in the token flag below.
        String host = server.getBaseUrl().replaceAll("/$", "");
        SkinPrefs.setAccessToken(MYSkin.getContext(), "stale");
        SkinPrefs.setExpiresIn(MYSkin.getContext(), "7200");
        // Creation time in seconds with a 7200 expiry makes the stored token look current, so a
        // new token cannot be put down to local expiry.
        SkinPrefs.setCreateTime(MYSkin.getContext(), System.currentTimeMillis() / 1000);
        SkinPrefs.setAccessTokenFlag(MYSkin.getContext(), host + "&client_id=drarizo-skin&client_secret=drarizo-skin-secret");

        InitResult result = runInit(null);

        assertEquals(0, result.getConfigRequestCode());
        assertNotEquals("stale", SkinPrefs.getAccessToken(MYSkin.getContext()));
    }
}
