package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng push's PushAgent (the Umeng SDK is not served by Maven Central); the members the base screen
 * calls. Push is a service that is not rebuilt here: app starts are written to the log.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Counts an app start for push statistics. */
    public void onAppStart() {
        Log.i("PushAgent", "app start " + context.getPackageName());
    }
}
