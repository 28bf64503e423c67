/*
 * Robolectric tests that run AnalyticsManager against a local BackendServer, which the analytics
 * SDK reaches through a system property holding the server URL. Each test gets a fresh server and
 * a single-thread executor handed to the manager. tearDown shuts both down and clears the
 * property, so later tests see no leftover URL. The tests compare the gid provider's id with
 * Analytics.getDeviceId, run a set, read and clear cycle on user properties, and fetch the A/B
 * config on the executor.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.renvozo.library.analytics.Analytics;
import com.renvozo.library.analytics.sdk.config.SdkConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.id.info.IdInfoProvider;
import app.analytics.abtesting.AbTestingProvider;
import app.analytics.userproperty.UserPropertyHandler;
import backend.BackendServer;

/**
 * The analytics glue as AnalyticsManager builds it for the modules present, with the analytics
 * SDK (started by the app) pointed at the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private BackendServer server;
    private AnalyticsManager manager;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port, so getBaseUrl must be read afterwards.
        server = BackendServer.start(0);
        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, server.getBaseUrl() + "teemo");
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric denies permissions unless the shadow application grants them, so network use
        // by the SDK needs INTERNET granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        manager = new AnalyticsManager(context, executor);
    }

    @After
    public void tearDown() {
        executor.shutdown();
        server.stop();
        System.clearProperty(SdkConstants.SERVER_URL_PROPERTY);
    }

    /**
     * Polls up to 200 times, 50 ms apart (10 s). If the task is still incomplete, getResult is
     * called anyway and throws, failing the test.
     */
    private static <T> T await(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 200 && !task.isComplete(); i++) {
            Thread.sleep(50);
        }
        return task.getResult();
    }

    @Test
    public void gidProviderGivesTheDeviceIdFromTheServer() throws Exception {
        // asking for the device id refreshes it from the server (at most every 10 seconds)
        for (int i = 0; i < 300 && (Analytics.getDeviceId() == null || Analytics.getDeviceId().isEmpty()); i++) {
            // Waits up to 300 × 50 ms = 15 s for the SDK to hold a non-empty device id before the
            // provider is asked.
            Thread.sleep(50);
        }
        IdInfoProvider gid = null;
        // The last provider keyed "gid" wins; if there is none, gid stays null and the get call
        // below throws NullPointerException.
        for (IdInfoProvider provider : manager.getAbTestingProviders()) {
            if ("gid".equals(provider.getKey())) {
                gid = provider;
            }
        }
        String id = await(gid.get()).getId();
        assertFalse(id.isEmpty());
        assertEquals(Analytics.getDeviceId(), id);
    }

    @Test
    public void userPropertiesSetThroughTheCompositeReadBack() {
        UserPropertyHandler.UserProperty tier = new UserPropertyHandler.UserProperty();
        tier.name = "tier";
        tier.value = "gold";
        manager.getPropertyHandler().setUserProperty(tier);

        List<UserPropertyHandler.UserProperty> stored = manager.getPropertyHandler().getUserProperties();
        // Exactly one stored property shows the set did not add a duplicate or keep older entries.
        assertEquals(1, stored.size());
        assertEquals("gold", stored.get(0).value);

        manager.getPropertyHandler().clearUserProperty("tier");
        // Clearing by name removes the only entry, so the list is empty, not null.
        assertTrue(manager.getPropertyHandler().getUserProperties().isEmpty());
    }

    @Test
    public void abTestingConfigIsAllottedByTheServer() throws Exception {
        // getConfig runs on the manager's executor thread, and get() blocks the test until it
        // returns or rethrows its failure.
        AbTestingProvider.AbTestingConfig config = executor.submit(() -> manager.getAbTesting().getConfig()).get();
        assertEquals("1", config.getVersion());
        int code = config.getCodes()[0].getCode();
        // Either code passes because the server may allot either group.
        assertTrue(code == 101 || code == 102);
    }
}
