package com.renvozo.library.camera.node.listener;

import android.support.annotation.x;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

/**
 * Extends Base, so addNode files implementations in cameraNodes.
 */
public abstract interface CameraAttachListener extends Base {
  
  public abstract void onCameraAttached(@x MTCamera camera);
  
  public abstract void onCameraDetached(@x MTCamera camera);
  
  public abstract void onCameraPrepared(@x MTCamera camera);
  
  public abstract void onCameraReleased(@x MTCamera camera);
}
