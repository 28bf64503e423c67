/*
 * Layout callbacks; NodesServer.addNode adds implementers once to ActiveNodes.layoutNodes, which
 * setActiveNodes carries over to each new set.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.Rect;

import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface LayoutListener
  extends Base
{
  public abstract void onLayoutChanged(MTCameraLayout layout);
  
  public abstract void onLayoutMeasured(MTCameraLayout paramMTCameraLayout, Rect paramRect1, Rect paramRect2);
}
