/*
 * Library-internal callbacks carrying picture, preview or plain sizes; RestrictTo limits use to
 * the same library group, and as a Base it joins NodesServer's camera node list.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.RestrictTo;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract interface CameraCallbackListener
  extends Base
{
  public abstract void onCameraReady(@NonNull MTCamera.PictureSize pictureSize);
  
  public abstract void onCameraError(@NonNull MTCamera.PreviewSize previewSize);
  
  public abstract void onCameraClosed(MTCamera.Size size);
}
