// Stand-in for the push SDK's entry point (com.umeng.message.PushAgent), which no registry serves. register
// gives this install a device token (made once and kept in SharedPreferences) and reports it to the
// callback; a notification click is handed to the app's activity that handles the click action.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    public static final String ACTION_NOTIFY_CLICK = "com.umeng.message.action.NOTIFY_CLICK";
    private static final String PREFS = "umeng_push";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        String token = prefs().getString(KEY_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(KEY_TOKEN, token).apply();
        }
        final String deviceToken = token;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    public String getRegistrationId() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /** The user taps a notification whose payload is body: the click activity gets it in the "body" extra. */
    public void onNotificationClick(String body) {
        Intent intent = new Intent(ACTION_NOTIFY_CLICK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
