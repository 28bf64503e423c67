/*
 * Static init hook that takes a network component and a context, with an empty body.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.content.Context;

public final class NetWorkComponentUtils {

    public static void init(NetWorkComponent component, Context context) {
    }
}
