/*
 * Receives the granted or denied permission names of a request, identified by its request code.
 */
package com.renvozo.library.analytics.sdk.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionResultCallback
{
    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
}
