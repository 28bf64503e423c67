/*
 * A Stateful FrameFilter whose onToggle is marked for the UI thread; NodesServer files
 * implementers in its callback list.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Stateful;

import framework.media.camera.render.arch.annotation.UiThread;
import camera.preview.render.FrameFilter;

public abstract interface ToggleListener
  extends Stateful, FrameFilter
{
  @UiThread
  public abstract boolean onToggle(boolean mirrored);
}
