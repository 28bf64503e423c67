/*
 * Five preview callbacks with no arguments, covering start, stop, pause, resume and release;
 * NodesServer files it as a Base node.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface ViewStateListener
  extends Base
{
  public abstract void onPreviewStart();
  
  public abstract void onPreviewStop();
  
  public abstract void onPreviewPause();
  
  public abstract void onPreviewResume();
  
  public abstract void onPreviewRelease();
}
