package com.renvozo.my.skinsdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.renvozo.my.skinsdk.analysis.MTSkinAnalysisActivity;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The skin camera, started as MYSkin.Launcher starts it once the licence is accepted (the licence
 * stand-in refuses, so the test starts it directly): the face that its camera sees is guided,
 * counted down, shot and handed to the analysis screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SkinCameraActivityTest.SceneCamera.class)
public class SkinCameraActivityTest {

    /** The camera device: its preview frames and its picture show the scene in front of it. */
    @Implements(Camera.class)
    public static class SceneCamera extends ShadowCamera {
        static Bitmap scene;
        static SceneCamera previewing;
        @RealObject
        Camera camera;

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            previewing = this;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private SkinCameraActivity activity;

    @Before
    public void setUpDevice() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SceneCamera.previewing = null;
        // no init config from the SDK's server (an earlier test's stays in its repository): the key module is off
        CommonInitConfigRepo.getInstance().setCommonInitConfig(null);
    }

    private void start() {
        activity = Robolectric.buildActivity(SkinCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinCameraActivity.class)).setup().get();
        idle(0);
    }

    /** Starts the screen with the camera allowed and leaves its home dialog for the camera. */
    private void openCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.skinsdk_home_start_btn).performClick();
        idle(0);
    }

    /** The camera sees a skin-coloured face over a dark room, its width the given share of the frame's. */
    private static void showFace(float share) {
        Camera.Size size = SceneCamera.previewing.camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        int half = (int) (w * share / 2);
        int[] pixels = new int[w * h];
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < w * h; i++) {
            boolean face = Math.abs(i % w - w / 2) < half && Math.abs(i / w - h / 2) < half;
            pixels[i] = face ? Color.rgb(230, 190, 170) : Color.rgb(20, 20, 30);
            nv21[i] = (byte) (face ? 188 : 34);
        }
        SceneCamera.scene = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        SceneCamera.previewing.invokePreviewCallback(nv21);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String guide() {
        return ((TextView) activity.findViewById(R.id.face_area_guide_tv)).getText().toString();
    }

    @Test
    public void faceInFrontIsShotAndAnalysed() {
        openCamera();
        assertTrue(SceneCamera.previewing.isPreviewing());
        showFace(0.5f);
        idle(5);

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MTSkinAnalysisActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
    }

    /**
     * With the voice off: a frame without a face is passed over, a face too far away is told to come
     * closer and not shot, and a picture without a face is dropped and the camera shoots again.
     */
    @Test
    public void onlyWellPlacedFaceIsKept() {
        openCamera();
        activity.findViewById(R.id.skinsdk_preview_voice_iv).performClick();
        showFace(0f);
        showFace(0.2f);
        idle(5);
        assertEquals(activity.getString(R.string.skinsdk_camera_face_guide_near), guide());
        assertTrue(SceneCamera.previewing.isPreviewing());

        showFace(0.5f);
        idle(2);
        SceneCamera.scene = Bitmap.createBitmap(SceneCamera.scene.getWidth(), SceneCamera.scene.getHeight(), Bitmap.Config.ARGB_8888);
        idle(5);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(activity.getString(R.string.skinsdk_camera_detect_none_face), toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        showFace(0f);
        showFace(0.5f);
        idle(5);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The home dialog's close button leaves the screen rather than starting the test. */
    @Test
    public void homeDialogIsClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.skinsdk_home_close_iv).performClick();
        idle(1);
        assertTrue(activity.isFinishing());
    }

    /** Started without the camera, the screen asks for it and opens it once allowed; refused, its notice closes the screen. */
    @Test
    public void cameraIsAskedFor() {
        start();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertTrue(SceneCamera.previewing.isPreviewing());

        shadowOf(activity).denyPermissions(Manifest.permission.CAMERA);
        start();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.skinsdk_permission_dialog_known_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
