/*
 * Builds an MTCamera that holds PreviewHelper's render manager and a PreviewComponent aimed at an
 * MTCameraLayout by its view id, then runs onCreate and onViewCreated. One test checks that the
 * layout's first child is an MTSurfaceView. The other finds PreviewManager's surface callback on
 * the surface holders and runs its surfaceDestroyed on the render pipeline's thread. That call
 * must return within five seconds.
 */
package com.renvozo.makeup.library.camerakit.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.component.preview.PreviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The preview component puts the preview surface in the host's camera layout once the host's view exists. */
@RunWith(RobolectricTestRunner.class)
public class PreviewComponentTest {

    private MTCameraLayout layout;
    private PreviewHelper renderManager;

    /** A camera with the preview component, created and given its view, as its host screen does. */
    private void startCameraInItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new MTCameraLayout(activity);
        // The component is handed the layout's id, so the layout needs a real generated id to be
        // found.
        layout.setId(View.generateViewId());
        activity.setContentView(layout);
        MTCamera.Builder builder = new MTCamera.Builder(activity);
        renderManager = new PreviewHelper(builder, null, null);
        new PreviewComponent(builder, activity, layout.getId(), renderManager.getRenderManager());
        MTCamera camera = builder.build();
        camera.onCreate(null);
        // Calls onCreate and then onViewCreated in that order, the order a host screen uses.
        camera.onViewCreated(layout, null);
    }

    @Test
    public void previewSurfaceStandsInTheCameraLayout() {
        startCameraInItsLayout();

        assertTrue(layout.getChildCount() > 0);
        assertTrue(layout.getChildAt(0) instanceof MTSurfaceView);
    }

    @Test
    public void surfaceDestroyedOnTheRenderThreadReturns() throws InterruptedException {
        startCameraInItsLayout();
        // The preview manager's surface callback, as the surface it holds is destroyed.
        final List<Runnable> destroy = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            final ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((MTSurfaceView) layout.getChildAt(i)).getFakeSurfaceHolder();
            for (final SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // Keeps only callbacks whose enclosing class is PreviewManager; any other
                // callbacks on the same holder are skipped.
                if (callback.getClass().getEnclosingClass() == PreviewManager.class) {
                    destroy.add(() -> callback.surfaceDestroyed(holder));
                }
            }
        }
        // Exactly one such callback must exist across all the surface views in the layout.
        assertEquals(1, destroy.size());
        final CountDownLatch destroyed = new CountDownLatch(1);
        // Posting to the pipeline runs surfaceDestroyed on the render thread itself; if that call
        // waited on the same thread, the latch would never count down and the await below would
        // fail after 5 s.
        renderManager.getRenderManager().getPipeline().post(() -> {
            destroy.get(0).run();
            destroyed.countDown();
        });

        assertTrue(destroyed.await(5, TimeUnit.SECONDS));
    }
}
