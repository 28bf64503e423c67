/*
 * Open, close and release callbacks with a non-null camera, where onCameraOpenWithConfig also
 * passes PictureInfo; as a Base it is filed in NodesServer's camera node list.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface CameraStateNotifier
  extends Base
{
  public abstract void onCameraOpen(@NonNull MTCamera camera);

  public abstract void onCameraOpenWithConfig(@NonNull MTCamera camera, MTCamera.PictureInfo pictureInfo);
  
  public abstract void onCameraClose(@NonNull MTCamera camera);
  
  public abstract void onCameraRelease(@NonNull MTCamera camera);
}
