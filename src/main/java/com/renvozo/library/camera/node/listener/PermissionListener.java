package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.node.listener.types.Base;

/**
 * Extends Base, so addNode files implementations in cameraNodes.
 */
public abstract interface PermissionListener
  extends Base
{
  public abstract void onPermissionsResult(int paramInt, @NonNull String[] paramArrayOfString, @NonNull int[] paramArrayOfInt);
}
