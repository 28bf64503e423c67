/*
 * Receives request code, permissions and grant results in the same shape as Android's permission
 * result callback.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.node.listener.types.Base;

public abstract interface PermissionListener
  extends Base
{
  public abstract void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
