/*
 * Static-only holder of a bind entry point that accepts a share component and a Context.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.content.Context;

public final class ComponentBinder {
    public static void bind(ShareComponent shareComponent, Context context) {
    }
}
