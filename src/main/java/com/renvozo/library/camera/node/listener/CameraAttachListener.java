/*
 * Callbacks receiving a non-null MTCamera at attach, detach, prepare and release; as a Base it is
 * filed in NodesServer's camera node list.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface CameraAttachListener extends Base {
  
  public abstract void onCameraAttached(@NonNull MTCamera camera);
  
  public abstract void onCameraDetached(@NonNull MTCamera camera);
  
  public abstract void onCameraPrepared(@NonNull MTCamera camera);
  
  public abstract void onCameraReleased(@NonNull MTCamera camera);
}
