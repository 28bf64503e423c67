/*
 * Single callback receiving a PauseTimer; as a Base it joins NodesServer's camera node list.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Base;

import camera.preview.pause.PauseTimer;

public abstract interface ConfigListener
  extends Base
{
  public abstract void onConfigChanged(PauseTimer paramPauseTimer);
}
