/*
 * Page callbacks taking an int position; NodesServer files it as a Base node.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface IndexListener
  extends Base
{
  public abstract void onPageSelected(int position);
  
  public abstract void onPageScrolled(int index);
}
