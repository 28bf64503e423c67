/*
 * Host lifecycle callbacks, each receiving the CameraHost and some a Bundle; NodesServer.addNode
 * adds implementers once to ActiveNodes.lifecycleNodes, and setActiveNodes carries them into any
 * replacement set so they are not lost when the set is swapped.
 */
package com.renvozo.library.camera.node.listener;

import android.os.Bundle;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface LifecycleListener
  extends Base
{
  public abstract void onCreate(CameraHost host, Bundle bundle);
  
  public abstract void onStart(CameraHost host, Bundle bundle);
  
  public abstract void onResume(CameraHost host);
  
  public abstract void onPause(CameraHost host);
  
  public abstract void onSaveInstanceState(CameraHost host, Bundle bundle);
  
  public abstract void onStop(CameraHost host);
  
  public abstract void onDestroy(CameraHost host);
  
  public abstract void onRelease(CameraHost host);
}
