/*
 * One callback, marked for the GL thread, receiving FrameData; as a Base it joins NodesServer's
 * camera node list.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Base;

import framework.media.camera.render.arch.annotation.GlThread;
import framework.media.camera.render.arch.model.frame.FrameData;

public abstract interface FrameListener
  extends Base
{
  @GlThread
  public abstract void onFrameAvailable(FrameData frameData);
}
