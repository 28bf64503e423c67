/*
 * Select and remove callbacks, each passing a path string; a Base node.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface PathListener
  extends Base
{
  public abstract void onPathSelected(String paramString);
  
  public abstract void onPathRemoved(String paramString);
}
