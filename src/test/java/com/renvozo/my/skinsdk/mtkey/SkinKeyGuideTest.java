/*
 * Drives the key's guide screens and firmware upgrade under Robolectric, with a local
 * BackendServer for the SDK's requests. From SkinKeyTestSupport come a device on a loopback
 * address and the bound connect and upgrade services. The system launches no screens: next() takes
 * the intent the last screen started, checks its target class and builds that activity from it.
 * Each step therefore needs the previous click to have started exactly the expected screen. Waits
 * go through await, which also advances the main looper's clock, and clicks sleep first so the
 * screens' tap guard lets them through.
 */
package com.renvozo.my.skinsdk.mtkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.guide.GuideAPConnectActivity;
import com.renvozo.my.skinsdk.mtkey.guide.GuideConnectMainActivity;
import com.renvozo.my.skinsdk.mtkey.guide.GuideWIFIActivity;
import com.renvozo.my.skinsdk.mtkey.guide.GuideWIFISettingActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade.SkinDetectorUpgradeActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradePresenter;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradeSession;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.report.SkinWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The guides link the key over its access point and checks its firmware; an older key's firmware is upgraded over the link. */
@RunWith(RobolectricTestRunner.class)
public class SkinKeyGuideTest extends SkinKeyTestSupport {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiHelper.SERVER_URL_PROPERTY);
    }

    @Test
    public void guidesLinkAKeyWithTheNewestFirmwareOverItsAccessPoint() throws Exception {
        // Restarts the device so it reports 2.0.0 instead of the default 1.2.0; that version is
        // what the test later finds stored.
        keyVersionIs("2.0.0");
        Application app = RuntimeEnvironment.getApplication();
        // No SIM, GPS enabled and fine location granted are all set before the first guide starts,
        // since the screens read them as they open.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((SkinKeyComponent) ComponentRegistry.getInstance().get("MT_KEY")).stopCapture(host, 256);

        // no SIM: the Wi-Fi guide, then the connect guide, then the Wi-Fi settings guide
        Activity wifi = next(host, GuideWIFIActivity.class);
        Activity main = next(clickNext(wifi), GuideConnectMainActivity.class);
        Activity settings = next(clickNext(main), GuideWIFISettingActivity.class);
        faqOpensTheKeysQaPage(settings);
        clickNext(settings);
        // The settings guide asks the system Wi-Fi settings for a result; that result is fed back
        // below once the Wi-Fi shadow reports the key's network.
        Intent wifiSettings = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifiSettings.getAction());
        // the user joins the key's access point in the settings
        WifiInfo keyAp = ShadowWifiInfo.newInstance();
        shadowOf(keyAp).setSSID("meitukey_01");
        // The connection info is set before receiveResult, so the network is already in place when
        // the settings guide gets its result.
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(keyAp);
        shadowOf(settings).receiveResult(wifiSettings, Activity.RESULT_OK, null);
        Activity guide = next(settings, GuideAPConnectActivity.class);
        // The connect guide finishes by itself; await allows up to 600 rounds of 25 ms before
        // asserting.
        await(guide::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals("2.0.0", SkinKeyStore.getKeyVersion());
        assertTrue(SkinKeyStore.isConnectedFromProvider());
        faqOpensTheKeysQaPage(guide);
    }

    @Test
    public void olderFirmwareIsUpgradedOverTheLink() throws Exception {
        // Built directly, with the device on its default 1.2.0 firmware, the connect guide starts
        // the upgrade screen instead of finishing.
        Activity guide = Robolectric.buildActivity(GuideAPConnectActivity.class).setup().get();
        await(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SkinDetectorUpgradeActivity.class.getName(), next.getComponent().getClassName());

        Activity upgrade = Robolectric.buildActivity(SkinDetectorUpgradeActivity.class, next).setup().get();
        assertEquals("测肤仪新固件 2.0.0", ((TextView) upgrade.findViewById(R.id.skin_detector_upgrade_introduce_tv)).getText().toString());
        upgrade.findViewById(R.id.skin_detector_upgrade_btn).performClick();
        // The upgrade button shows a dialog, and its button starts the transfer; ShadowDialog
        // returns the dialog shown most recently.
        ShadowDialog.getLatestDialog().findViewById(R.id.skinsdk_guide_upgrade_known_btn).performClick();
        await(() -> upgrade.getString(R.string.skin_upgrade_success_title).contentEquals(
                resultText(upgrade)));

        // The device keeps the firmware bytes it received; their UTF-8 text shows which firmware
        // was sent.
        assertEquals("firmware 2.0.0", new String(device.getFirmware(), StandardCharsets.UTF_8));
    }

    @Test
    @Config(shadows = ShadowCellularUp.class)
    public void upgradeCheckRunsAtOnceWhenMobileDataIsAlreadyUp() throws Exception {
        // The session holder is a singleton that lives across tests in the same JVM, so its flag
        // is reset before this request.
        UpgradeSession.SessionHolder.getInstance().started = false;
        CountDownLatch loaded = new CountDownLatch(1);
        new UpgradePresenter(upgrade -> loaded.countDown()).requestUpgrade();
        // With ShadowCellularUp, the network callback fires inside requestNetwork, so the
        // presenter's listener is expected within five seconds; await returns false on timeout and
        // the assertion fails.
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
    }

    /** The cellular network is up already, so it is reported as soon as it is asked for. */
    @Implements(ConnectivityManager.class)
    public static class ShadowCellularUp extends ShadowConnectivityManager {
        @Implementation
        @Override
        protected void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
            // Keeps the base shadow's record of the request before reporting the network at once.
            super.requestNetwork(request, callback);
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /**
     * Returns the same activity so a click can be passed straight into next().
     */
    private static Activity clickNext(Activity guide) throws InterruptedException {
        // a tap counts once half a second has passed since the last one
        Thread.sleep(550);
        guide.findViewById(R.id.skin_guide_next_btn).performClick();
        return guide;
    }

    /** The FAQ opens the web report's key Q&A page (its type 2), as the connect guide's does. */
    private static void faqOpensTheKeysQaPage(Activity guide) throws InterruptedException {
        Thread.sleep(550);
        guide.findViewById(R.id.skin_guide_connect_qa_iv).performClick();
        Intent page = shadowOf(guide).getNextStartedActivity();
        assertEquals(SkinWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("TYPE", -1));
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is taken once; a missing intent fails here with a NullPointerException, not an
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static CharSequence resultText(Activity upgrade) {
        TextView result = upgrade.findViewById(R.id.skin_detecting_upgrade_result_tv);
        // The result view may be absent while the upgrade runs, so null reads as empty text and
        // await keeps waiting.
        return result == null ? "" : result.getText();
    }

    private void keyVersionIs(String version) throws Exception {
        // The version goes only to the device's constructor, so the device started by the base
        // class's @Before is stopped and replaced.
        stopDevice();
        keyVersion = version;
        startDevice();
    }
}
