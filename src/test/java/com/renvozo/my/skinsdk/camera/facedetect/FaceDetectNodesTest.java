/*
 * Checks that one NV21 preview frame handed to a front-facing Robolectric camera passes through
 * the face-detect controller and dispatcher, both attached to the camera builder before build(),
 * and arrives at a face-rect listener. The FACE_DETECT component's detector goes into a
 * FaceDetectController, and a listener records each call on the FaceRectDispatcher. The camera is
 * then driven through onCreate, onStart and onResume so a hardware camera exists. The test reaches
 * that camera by reflection, builds a frame sized to its preview and fires the shadow's preview
 * callback.
 */
package com.renvozo.my.skinsdk.camera.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.device.Camera1Api;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.core.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A preview frame given to the camera runs the FACE_DETECT detector through the detection nodes, as
 * the skin camera screen adds them to its camera builder, and reaches its face-rect listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectNodesTest {

    /**
     * Reads a private field declared on the given type itself, not one inherited from a supertype,
     * which is why the caller passes Camera1Api.class for the device's field; getDeclaredField
     * throws NoSuchFieldException for an unknown name.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void previewFrameReachesFaceRectListener() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registering a front-facing camera at id 0 gives the camera something to open; without it
        // there is no hardware camera to read the preview size from.
        ShadowCamera.addCameraInfo(0, info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        MTCamera.Builder builder = new MTCamera.Builder(activity);
        FaceDetectComponent component = (FaceDetectComponent) ComponentRegistry.getInstance().get("FACE_DETECT");
        // The controller is not kept in a variable, so it takes part only through what it attaches
        // to the builder while being constructed.
        new FaceDetectController(builder, component.createFaceDetectProxy());
        FaceRectDispatcher dispatcher = new FaceRectDispatcher(builder);
        final List<FaceDetectComponent.FaceDetectResult2> results = new ArrayList<>();
        final List<List<RectF>> rects = new ArrayList<>();
        dispatcher.listeners.add(new FaceRectDispatcher.FaceRectListener() {
            @Override
            public void onFaceRects(FaceDetectComponent.FaceDetectResult2 result, List<RectF> preRcts, Rect viewBounds) {
                results.add(result);
                rects.add(preRcts);
            }
        });
        MTCamera camera = builder.build();
        camera.onCreate(null);
        camera.onStart();
        camera.onResume();

        Camera1Api device = (Camera1Api) field(camera, camera.getClass(), "device");
        Camera hardware = (Camera) field(device, Camera1Api.class, "camera");
        Camera.Size size = hardware.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // NV21 is a full-size luma plane followed by an interleaved chroma plane of half that
        // size, so a 640x480 preview needs 640*480*3/2 = 460800 bytes; luma 16 with chroma 128 is
        // video black with no colour.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) (i < w * h ? 16 : 128);
        }
        // A luma-235 square over the middle half in each direction; its edges at w/4 and 3w/4, and
        // h/4 and 3h/4, give the normalised bounds 0.25 to 0.75 asserted below.
        for (int y = h / 4; y < h * 3 / 4; y++) {
            for (int x = w / 4; x < w * 3 / 4; x++) {
                nv21[y * w + x] = (byte) 235;
            }
        }
        shadowOf(hardware).invokePreviewCallback(nv21);

        // One frame must give exactly one callback, with a non-null result, one face normalised to
        // the frame, and one preview rect for it.
        assertEquals(1, results.size());
        assertNotNull(results.get(0));
        assertEquals(new RectF(0.25f, 0.25f, 0.75f, 0.75f), results.get(0).getFaces()[0].getBounds());
        assertEquals(1, rects.get(0).size());
    }
}
