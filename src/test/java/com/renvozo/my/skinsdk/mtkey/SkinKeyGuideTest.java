package com.renvozo.my.skinsdk.mtkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.mtkey.guide.GuideAPConnectActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade.SkinDetectorUpgradeActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** The access point guide links the key and checks its firmware; an older key's firmware is upgraded over the link. */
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
    public void apGuideLinksAKeyWithTheNewestFirmware() throws Exception {
        keyVersionIs("2.0.0");
        Activity guide = Robolectric.buildActivity(GuideAPConnectActivity.class).setup().get();
        await(guide::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals("2.0.0", SkinKeyStore.getKeyVersion());
        assertTrue(SkinKeyStore.isConnectedFromProvider());
    }

    @Test
    public void olderFirmwareIsUpgradedOverTheLink() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideAPConnectActivity.class).setup().get();
        await(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SkinDetectorUpgradeActivity.class.getName(), next.getComponent().getClassName());

        Activity upgrade = Robolectric.buildActivity(SkinDetectorUpgradeActivity.class, next).setup().get();
        upgrade.findViewById(R.id.skin_detector_upgrade_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.skinsdk_guide_upgrade_known_btn).performClick();
        await(() -> upgrade.getString(R.string.skin_upgrade_success_title).contentEquals(
                resultText(upgrade)));

        assertEquals("firmware 2.0.0", new String(device.getFirmware(), StandardCharsets.UTF_8));
    }

    private static CharSequence resultText(Activity upgrade) {
        TextView result = upgrade.findViewById(R.id.skin_detecting_upgrade_result_tv);
        return result == null ? "" : result.getText();
    }

    private void keyVersionIs(String version) throws Exception {
        stopDevice();
        keyVersion = version;
        startDevice();
    }
}
