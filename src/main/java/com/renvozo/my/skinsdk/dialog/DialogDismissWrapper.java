/*
 * Dismisses a dialog only when it is non-null, so callers may pass one that was never created.
 */
package com.renvozo.my.skinsdk.dialog;

import android.app.Dialog;
import android.support.annotation.Keep;

@Keep
public class DialogDismissWrapper {

    public static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
