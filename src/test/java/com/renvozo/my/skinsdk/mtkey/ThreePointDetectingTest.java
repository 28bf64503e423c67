package com.renvozo.my.skinsdk.mtkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.preview.ThreePointDetectingActivityAP;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.transport.ConfigPresets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The key's capture: forehead, nose and cheek, a photo per light and the water/oil readings each, then the results. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SkinKeyTestSupport.ShadowPreviewFrame.class)
public class ThreePointDetectingTest extends SkinKeyTestSupport {

    @Test
    public void captureTakesThreePointsAndReturnsTheirResults() throws Exception {
        SeineWifiDevice.getInstance().connectSeine(ConfigPresets.deviceHost());
        await(SkinKeyTestSupport::linked);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SkinKeyComponent key = (SkinKeyComponent) ComponentRegistry.getInstance().get("MT_KEY");

        key.startCapture(host, 7);
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ThreePointDetectingActivityAP.class.getName(), next.getComponent().getClassName());
        Activity detecting = Robolectric.buildActivity(ThreePointDetectingActivityAP.class, next).setup().get();
        // the user presses the key's button on each point until the three are taken
        for (int i = 0; i < 40 && !detecting.isFinishing(); i++) {
            device.pressButton(300);
            long until = System.currentTimeMillis() + 700;
            await(() -> detecting.isFinishing() || System.currentTimeMillis() > until);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(detecting).getResultCode());
        Intent result = shadowOf(detecting).getResultIntent();
        JSONObject forehead = new JSONObject(result.getStringExtra(SkinKeyComponent.FOREHEAD_DATA_KEY));
        assertEquals(42.0, forehead.getDouble("waterScore"), 0.01);
        assertTrue(result.getStringExtra(SkinKeyComponent.NOSE_DATA_KEY).contains("blackHeadScore"));
        assertTrue(result.getStringExtra(SkinKeyComponent.FACE_DATA_KEY).contains("sensitiveScore"));
        assertEquals(3, Collections.frequency(device.getCommands(), "1,1"));
    }
}
