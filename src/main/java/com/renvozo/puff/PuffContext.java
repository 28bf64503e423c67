/*
 * Keeps one process-wide application context, set by holdContext and read by getContext, which
 * returns null until holdContext has been called.
 */
package com.renvozo.puff;

import android.content.Context;

public class PuffContext {

    private static Context APPLICATION_CONTEXT;

    public static Context getContext() {
        return APPLICATION_CONTEXT;
    }

    public static void holdContext(Context context) {
        APPLICATION_CONTEXT = context.getApplicationContext();
    }

}
