/*
 * Static init hook that takes an event tracker and a context, with an empty body.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.content.Context;

public final class ComponentUtils {

    public static void init(EventTracker tracker, Context context) {
    }

}
