/*
 * Camera state callbacks, each receiving the CameraHost and some also a Bundle; as a Base it is
 * filed in NodesServer's camera node list.
 */
package com.renvozo.library.camera.node.listener;

import android.os.Bundle;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface CameraStateListener
  extends Base
{
	void onCameraOpened(CameraHost host);
  
	void onCameraShut(CameraHost host);
  
  /**
   * Interface methods are public abstract either way, so this declaration matches its neighbours.
   */
  public abstract void onCameraStarted(CameraHost host);
	void onCameraRestored(CameraHost host, Bundle savedInstanceState);

	void onCameraPaused(CameraHost host, Bundle outState);

	void onCameraResumed(CameraHost host, Bundle savedInstanceState);

	void onCameraStopped(CameraHost host);
  
	void onCameraDestroyed(CameraHost host);
}
