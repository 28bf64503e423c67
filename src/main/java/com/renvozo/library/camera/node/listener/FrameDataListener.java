/*
 * Extends Stateful, so NodesServer.addNode files implementers in its callback list; onData gets a
 * byte array with its format and facing values.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Stateful;

import framework.media.camera.render.arch.annotation.GlThread;

public abstract interface FrameDataListener
  extends Stateful
{
  public abstract boolean isRecording();
  
  @GlThread
  public abstract void onGlFrame();
  
  public abstract void onData(byte[] data, int format, int normalCameraFacing);
}
