/*
 * Two callbacks, each receiving a non-null string for a saved or deleted file; NodesServer files
 * it as a Base node.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface FileListener
  extends Base
{
  public abstract void onFileSaved(@NonNull String paramString);
  
  public abstract void onFileDeleted(@NonNull String paramString);
}
