package com.renvozo.library.camera.component.preview;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the camera draws its preview on.
 */
public class MTSurfaceView extends SurfaceView {

    public MTSurfaceView(Context context) {
        super(context);
    }
}
