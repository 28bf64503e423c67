/*
 * Adds a preview RectF callback to RectChangeListener, so implementers must also handle
 * onRectsChanged; library-internal.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.RectF;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract interface PreviewRectListener
  extends RectChangeListener
{
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public abstract void onPreviewRectChanged(RectF previewRect);
}
