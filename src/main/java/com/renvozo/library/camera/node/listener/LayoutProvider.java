/*
 * Library-internal factory building an MTCameraLayout around a given MTSurfaceView; RestrictTo
 * keeps it to the library group, and it is filed as a Base node.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.node.listener.types.Base;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract interface LayoutProvider
  extends Base
{
  public abstract MTCameraLayout createLayout(MTSurfaceView surfaceView);
}
