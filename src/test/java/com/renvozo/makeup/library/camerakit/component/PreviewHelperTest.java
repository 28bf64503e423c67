/*
 * Before each test, builds an MTCamera with one front camera at 270 degrees, the camera permission
 * granted, and PreviewHelper's render manager. A CameraEventAdapter feature counts stopPreview and
 * cancelCapture calls. The test drives the camera lifecycle and checks that the pipeline takes the
 * preview size and that an engine restart resumes the preview. It also counts the callbacks that
 * pause and stop produce. waitFor polls up to 250 times, 20 ms apart, idling the main looper each
 * round, and asserts at the end.
 */
package com.renvozo.makeup.library.camerakit.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.makeup.library.camerakit.listener.CameraEventAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.function.BooleanSupplier;

import app.camera.pipeline.RenderPipeline;
import app.camera.render.MTCameraRenderManager;

/**
 * The render manager that PreviewHelper adds to the camera, as BaseCameraFragment builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewHelperTest {
    private MTCamera camera;
    private MTCameraRenderManager renderManager;
    /**
     * Single-element arrays let the anonymous feature increment counts that the test then reads.
     */
    private final int[] stopped = new int[1];
    private final int[] cancelled = new int[1];

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void buildCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        // Registers camera 0 with Robolectric's camera shadow, so the builder has a device to
        // open.
        ShadowCamera.addCameraInfo(0, info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MTCamera.Builder builder = new MTCamera.Builder(activity);
        renderManager = new PreviewHelper(builder, null, null).getRenderManager();
        builder.addFeature(new CameraEventAdapter() {
            @Override
            public void stopPreview() {
                stopped[0]++;
            }

            @Override
            public void cancelCapture() {
                cancelled[0]++;
            }
        });
        camera = builder.build();
    }

    @Test
    public void cameraPreviewsIntoThePipelineAndRenderReadyRestartsIt() throws InterruptedException {
        final RenderPipeline pipeline = renderManager.getPipeline();
        camera.onCreate(null);
        camera.onStart();
        // Waits for the pipeline's output texture after onStart and before onResume starts the
        // preview.
        waitFor(() -> pipeline.getOutputTexture() != null);
        camera.onResume();
        waitFor(() -> camera.isPreviewing());
        MTCamera.PreviewSize previewSize = camera.getConfig().getPreviewSize();
        assertEquals(previewSize.width, pipeline.getSize().width);
        assertEquals(previewSize.height, pipeline.getSize().height);
        assertTrue(pipeline.isTargetStarted());

        // The engine ready again with the camera open starts the preview that was stopped.
        camera.stopPreview();
        assertFalse(camera.isPreviewing());
        // Stopping and then starting the engine makes it ready again while the camera is still
        // open.
        renderManager.getEngine().stop();
        renderManager.getEngine().start();
        waitFor(() -> camera.isPreviewing());

        // A pause reaches the nodes from the render manager and again from the stopped device.
        int stoppedBefore = stopped[0];
        camera.onPause();
        assertEquals(stoppedBefore + 2, stopped[0]);
        camera.onStop();
        // onStop cancels capture exactly once.
        assertEquals(1, cancelled[0]);
        camera.onDestroy();
        // Runs main-thread work posted during destroy before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
