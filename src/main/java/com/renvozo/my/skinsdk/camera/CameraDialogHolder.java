/*
 * Mutable container for a camera dialog, the context it was built with and two constraint-layout
 * groups; DismissClickListener reads its dialog field to close the dialog.
 */
package com.renvozo.my.skinsdk.camera;

import android.content.Context;
import android.support.constraint.Group;

import com.renvozo.my.skinsdk.dialog.BaseDialog;

public final class CameraDialogHolder {
    public Context context;
    public Group frontGroup;
    public Group backGroup;
    public BaseDialog dialog;

    public CameraDialogHolder(Context context) {
        this.context = context;
    }
}
