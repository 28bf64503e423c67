/*
 * Reports whether the current user's storage is unlocked, and treats releases before Android N as
 * always unlocked.
 */
package com.renvozo.remote.common.device;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UserState {

    private UserState() {

    }

    public static boolean isUserUnlocked(Context context) {
        // Before API 24 there is no locked state to query, so the method returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }

        UserManager userManager = context.getSystemService(UserManager.class);

        return userManager.isUserUnlocked();
    }
}
