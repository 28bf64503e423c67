/*
 * Open, close and active-state methods; Stateful, so NodesServer files implementers in its
 * callback list.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Stateful;

public abstract interface StateListener
  extends Stateful
{
  public abstract void onOpen();
  
  public abstract void onClose();
  
  public abstract boolean isActive();
}
