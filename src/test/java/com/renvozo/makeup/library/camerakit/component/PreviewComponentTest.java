package com.renvozo.makeup.library.camerakit.component;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.MTSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The preview component puts the preview surface in the host's camera layout once the host's view exists. */
@RunWith(RobolectricTestRunner.class)
public class PreviewComponentTest {

    @Test
    public void previewSurfaceStandsInTheCameraLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MTCameraLayout layout = new MTCameraLayout(activity);
        layout.setId(View.generateViewId());
        activity.setContentView(layout);
        MTCamera.Builder builder = new MTCamera.Builder(activity);
        PreviewHelper renderManager = new PreviewHelper(builder, null, null);
        new PreviewComponent(builder, activity, layout.getId(), renderManager.getRenderManager());
        MTCamera camera = builder.build();

        camera.onCreate(null);
        camera.onViewCreated(layout, null);

        assertTrue(layout.getChildCount() > 0);
        assertTrue(layout.getChildAt(0) instanceof MTSurfaceView);
    }
}
