/*
 * Commands a camera node must accept, from preview start and stop through capture, recording,
 * flash, focus and exposure lock; because it extends Base, an implementer passed to
 * NodesServer.addNode is filed in the camera node list. Every method carries a thread annotation
 * except stopPreview, setFlashMode, setFocusMode and cancelCapture.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

import framework.media.camera.render.arch.annotation.CameraThread;
import framework.media.camera.render.arch.annotation.GlThread;

public abstract interface CameraActionListener
  extends Base
{
  @CameraThread
  public abstract void startPreview();
  
  public abstract void stopPreview();
  
  @GlThread
  public abstract void setPreviewCallback(@NonNull MTCamera.AspectRatio aspectRatio);
  
  @AnyThread
  public abstract void setDisplaySize(@NonNull MTCamera.AspectRatio paramAspectRatio1, @NonNull MTCamera.AspectRatio paramAspectRatio2);
  
  @CameraThread
  public abstract void setCaptureCallback(MTCamera.CameraConfig config);
  
  /**
   * Receives the camera in addition to the config that setCaptureCallback gets.
   */
  @CameraThread
  public abstract void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config);
  
  @GlThread
  public abstract void switchCamera();
  
  public abstract void setFlashMode(String flashMode);
  
  public abstract void setFocusMode(String focusMode);
  
  @CameraThread
  public abstract void takePicture();
  
  public abstract void cancelCapture();
  
  @CameraThread
  public abstract void startRecording();
  
  /**
   * Marked for the GL thread, while startRecording is marked for the camera thread.
   */
  @GlThread
  public abstract void stopRecording();
  
  @CameraThread
  public abstract void lockExposure();

  @CameraThread
  public abstract void unlockExposure();
}
