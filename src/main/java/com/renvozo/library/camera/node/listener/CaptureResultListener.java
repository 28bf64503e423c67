/*
 * Capture results arrive as FrameOutput on methods marked for the GL thread; the two deprecated
 * callbacks are still abstract, so every implementer must define them.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Base;

import framework.media.camera.render.arch.annotation.GlThread;
import framework.media.camera.render.arch.model.frame.FrameOutput;

public abstract interface CaptureResultListener
  extends Base
{
  @GlThread
  public abstract void onCaptureResult(FrameOutput frameOutput);
  
  @GlThread
  @Deprecated
  public abstract void onCaptureError();
  
  @GlThread
  @Deprecated
  public abstract void onCaptureDone();
}
