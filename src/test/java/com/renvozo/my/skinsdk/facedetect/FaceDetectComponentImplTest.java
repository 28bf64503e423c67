/*
 * Checks the registered FACE_DETECT detector on a bitmap and on a raw frame. A skin-coloured block
 * on a dark photo is found with bounds normalised to the image, and a plain dark photo gives null.
 * A bright block in a frame's luma bytes is found even after release().
 */
package com.renvozo.my.skinsdk.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.core.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

/** The SDK's face detector, as MYSkin.init registers it, finds the face on a photo and on a camera frame. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectComponentImplTest {

    @Test
    public void detectsFaceOnPhotoAndFrame() {
        FaceDetectComponent component = (FaceDetectComponent) ComponentRegistry.getInstance().get("FACE_DETECT");
        FaceDetectComponent.FaceDetector detector = component.createFaceDetectProxy();

        // The block spans x 25 to 75 of 100 and y 20 to 60 of 80, so normalised it runs from
        // 25/100 = 20/80 = 0.25 to 75/100 = 60/80 = 0.75, the bounds asserted below.
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 20, 30));
        for (int y = 20; y < 60; y++) {
            for (int x = 25; x < 75; x++) {
                photo.setPixel(x, y, Color.rgb(230, 190, 170));
            }
        }
        FaceDetectComponent.FaceDetectResult2 result = detector.detect(photo);
        assertNotNull(result);
        assertEquals(100, result.getWidth());
        assertEquals(1, result.getFaces().length);
        assertEquals(new RectF(0.25f, 0.25f, 0.75f, 0.75f), result.getFaces()[0].getBounds());

        photo.eraseColor(Color.rgb(20, 20, 30));
        assertNull(detector.detect(photo));

        FrameConfig frame = new FrameConfig();
        frame.arrayData.width = 10;
        frame.arrayData.height = 10;
        // 150 bytes is 10*10*3/2, the NV21 size of a 10x10 frame; only the first 100 bytes, the
        // luma plane, carry the bright block.
        frame.arrayData.data = new byte[150];
        // Bright luma at x 5 to 9 and y 0 to 5 normalises to 5/10 = 0.5 and 9/10 = 0.9 across, and
        // 0 and 5/10 = 0.5 down.
        for (int y = 0; y < 5; y++) {
            for (int x = 5; x < 9; x++) {
                frame.arrayData.data[y * 10 + x] = (byte) 220;
            }
        }
        // The frame is detected after release(), so the assertion relies on the detector still
        // answering once released.
        detector.release();
        assertEquals(new RectF(0.5f, 0f, 0.9f, 0.5f), detector.detect(frame).getFaces()[0].getBounds());
    }
}
