/*
 * Pairs the activity hosting the camera permission dialog with the dialog; BaseCameraFragment
 * builds the dialog lazily and nulls it on dismiss.
 */
package com.renvozo.my.skinsdk.camera;

import android.app.Activity;

import com.renvozo.my.skinsdk.dialog.BaseDialog;

public final class PermissionDialogHolder {
    public Activity activity;
    public BaseDialog dialog;

    public PermissionDialogHolder(Activity activity) {
        this.activity = activity;
    }
}
