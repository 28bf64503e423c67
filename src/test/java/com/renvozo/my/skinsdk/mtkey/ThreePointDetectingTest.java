/*
 * Tests the key's capture after skin analysis and the photo decoding it relies on, on a 360x640dp
 * screen with glReadPixels shadowed to return a fine checker. The capture test links the Wi-Fi
 * device to the loopback key and turns on the key's module through a config that replaces the
 * SDK's. It then seeds the analysis with a photo and face bounds and hands the analysis screen's
 * result request to the three-point screen. The device's button is pressed until that screen
 * finishes. The saved config is restored after each test because the repository is shared.
 */
package com.renvozo.my.skinsdk.mtkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.view.View;

import com.renvozo.my.skinsdk.analysis.MTSkinAnalysisActivity;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.defect.SkinDimensionDisplayActivity;
import com.renvozo.my.skinsdk.mtkey.preview.ThreePointDetectingActivityAP;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfig;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.JsonUtil;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.skinwebview.CommonWebViewCommandTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;

/** With the key linked, the photo's analysis is followed by the key's capture: forehead, nose and cheek, a photo per light and the water/oil readings each. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SkinKeyTestSupport.ShadowPreviewFrame.class, qualifiers = "w360dp-h640dp")
public class ThreePointDetectingTest extends SkinKeyTestSupport {
    /**
     * Captured when the test instance is built, before any test replaces the config, and put back
     * in restoreConfig.
     */
    private final CommonInitConfig config = CommonInitConfigRepo.getInstance().getCommonInitConfig();

    @After
    public void restoreConfig() {
        CommonInitConfigRepo.getInstance().setCommonInitConfig(config);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keysPhotoIsTurnedUprightByItsMirroredExifOrientation() throws Exception {
        // a 40x20 photo, left half blue, stored transposed (top left stays) or transversed (top left goes to bottom right)
        Bitmap photo = CommonWebViewCommandTest.redPhotoWithBlueSquare(0);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "effect.jpg");
        // The decoded width is 20 for both orientations, while the pixel at (10,10) is blue only
        // for the transpose, as the corner mapping above gives.
        for (int orientation : new int[]{ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE}) {
            CommonWebViewCommandTest.saveAsJpegTurnedBy(photo, file, orientation);

            Bitmap upright = BitmapUtil.decodeWithinArea(file.getPath(), 540, 960);
            assertEquals(20, upright.getWidth());
            int pixel = upright.getPixel(10, 10);
            // The message carries the orientation and the pixel in hex, so a failure shows which
            // case went wrong.
            assertEquals(orientation + ": " + Integer.toHexString(pixel), orientation == ExifInterface.ORIENTATION_TRANSPOSE,
                    Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        }
    }

    @Test
    public void analysisWithTheKeyLinkedTakesTheThreePoints() throws Exception {
        // The link is made before the analysis starts, and await waits for the CONNECT state that
        // linked() checks.
        SeineWifiDevice.getInstance().connectSeine(ConfigPresets.deviceHost());
        await(SkinKeyTestSupport::linked);
        // the SDK's config opens the key's module
        CommonInitConfigRepo.getInstance().setCommonInitConfig(
                JsonUtil.fromJson("{\"module\":{\"meitukey\":\"1\"}}", CommonInitConfig.class));
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 190, 170));
        FaceDetectComponent.FaceDetectResult2.FaceInfo face = new FaceDetectComponent.FaceDetectResult2.FaceInfo();
        // Face bounds are normalised, here 0.1 to 0.9 of the 64x64 photo, and go into the shared
        // cache together with the photo.
        face.setBounds(new RectF(0.1f, 0.1f, 0.9f, 0.9f));
        SkinCacheRepo.getInstance().setOriginalBitmap(photo);
        SkinCacheRepo.getInstance().setFaceFeature(face);

        MTSkinAnalysisActivity analysis = Robolectric.buildActivity(MTSkinAnalysisActivity.class).setup().get();
        // With the module on, starting the analysis starts the key's capture screen for a result;
        // that intent is then used to build the screen as the system would.
        analysis.findViewById(com.renvozo.my.skinsdk.core.R.id.skin_analysis_start_tv).performClick();
        await(() -> shadowOf(analysis).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadowOf(analysis).getNextStartedActivityForResult();
        assertEquals(ThreePointDetectingActivityAP.class.getName(), capture.intent.getComponent().getClassName());
        Activity detecting = Robolectric.buildActivity(ThreePointDetectingActivityAP.class, capture.intent).setup().get();
        // the key's 拍照 label shows on a phone's screen, below the preview
        View label = detecting.findViewById(R.id.skin_detector_preview_take_photo_tv);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // The label must be laid out with a height and end within the decor view on the 640dp-high
        // screen set in @Config.
        assertTrue(label.getHeight() > 0 && at[1] + label.getHeight() <= detecting.getWindow().getDecorView().getHeight());
        // the user presses the key's button on each point until the three are taken
        for (int i = 0; i < 40 && !detecting.isFinishing(); i++) {
            device.pressButton(300);
            long until = System.currentTimeMillis() + 700;
            await(() -> detecting.isFinishing() || System.currentTimeMillis() > until);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(detecting).getResultCode());
        // Returning the capture's result intent to the analysis screen is the step before the
        // key's readings are read back from the cache below.
        shadowOf(analysis).receiveResult(capture.intent, Activity.RESULT_OK, shadowOf(detecting).getResultIntent());

        JSONObject forehead = new JSONObject(SkinCacheRepo.getInstance().getKeyForeHeadData());
        assertEquals(42.0, forehead.getDouble("waterScore"), 0.01);
        // the key's oil reading on the engine's scale, of 100 as the water
        assertEquals(37.0, forehead.getDouble("oilScore"), 0.01);
        assertTrue(SkinCacheRepo.getInstance().getKeyNoseData().contains("blackHeadScore"));
        assertTrue(SkinCacheRepo.getInstance().getKeyFaceData().contains("sensitiveScore"));
        // The device records each command it receives; "1,1" must arrive exactly three times,
        // matching the three points.
        assertEquals(3, Collections.frequency(device.getCommands(), "1,1"));
        // Drains the started intents until the dimension display screen turns up; a null means it
        // was never started, and the assertion fails.
        Intent started = shadowOf(analysis).getNextStartedActivity();
        while (started != null && !SkinDimensionDisplayActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(analysis).getNextStartedActivity();
        }
        assertTrue(started != null);
    }
}
