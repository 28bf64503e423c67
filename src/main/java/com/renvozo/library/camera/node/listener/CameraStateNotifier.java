package com.renvozo.library.camera.node.listener;

import android.support.annotation.x;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

/**
 * Extends Base, so addNode files implementations in cameraNodes.
 */
public abstract interface CameraStateNotifier
  extends Base
{
  public abstract void onCameraOpen(@x MTCamera camera);

  public abstract void onCameraOpenWithConfig(@x MTCamera camera, MTCamera.PictureInfo pictureInfo);
  
  public abstract void onCameraClose(@x MTCamera camera);
  
  public abstract void onCameraRelease(@x MTCamera camera);
}
