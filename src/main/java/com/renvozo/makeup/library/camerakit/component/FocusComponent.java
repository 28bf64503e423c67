/*
 * Creates a focus manager with a square focus area and registers it as a camera feature. The
 * Context constructor converts a default size of 80 dp to pixels.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.IdRes;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.FocusManager;
import com.renvozo.my.skinsdk.util.DisplayUtil;

public class FocusComponent {
    private static final int DEFAULT_FOCUS_SIZE = 80;

    private FocusManager focusManager;

    public FocusComponent(@NonNull MTCamera.Builder mtCameraBuilder,
            @IdRes int focusViewId, @NonNull Context context) {
        // For example, at a density of 2.0, 80 dp becomes 160 px.
        this(mtCameraBuilder, focusViewId, DisplayUtil.dpToPxRounded(context, DEFAULT_FOCUS_SIZE));
    }

    public void setEnabled(boolean isEnabled) {
        focusManager.setEnabled(isEnabled);
    }

    public FocusComponent(@NonNull MTCamera.Builder mtCameraBuilder,
            @IdRes int focusViewId, int focusSizePx) {
        // The same pixel size is used for width and height. Preview uses the focus-only mode, and
        // touch uses focus and metering.
        focusManager = new FocusManager.FocusManagerBuilder(focusSizePx, focusSizePx)
                .setFocusViewId(focusViewId)
                .setPreviewFocusMode("FOCUS_ONLY", false)
                .setTouchFocusMode("FOCUS_AND_METERING",
                        true)
                .build();
        mtCameraBuilder.addFeature(focusManager);
    }
}
