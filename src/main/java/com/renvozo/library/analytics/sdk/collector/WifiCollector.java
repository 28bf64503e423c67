package com.renvozo.library.analytics.sdk.collector;

import android.content.Context;

import com.renvozo.library.analytics.sdk.config.ControlManager;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.util.SystemUtils;

/**
 * Stores whether the device is online among the params each time the app comes to the
 * foreground, while the NETWORK feature is on.
 */
public class WifiCollector implements Lifecycle, ControlManager.StateObserver {

    private final Context context;
    private volatile boolean enabled;

    public WifiCollector(Context context) {
        this.context = context.getApplicationContext();
        // starts from the stored switch; later changes come through onFeatureChanged
        TeemoContext teemo = TeemoContext.getInstance();
        this.enabled = teemo == null || teemo.isEnabled(SdkFeature.NETWORK);
    }

    @Override
    public void start() {
        if (enabled) {
            EventDatabase.putString(context, "network",
                    SystemUtils.NetworkInfo.isNetworkAvailable(context) ? "online" : "offline");
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void onFeatureChanged(SdkFeature feature, boolean on) {
        if (feature == SdkFeature.NETWORK) {
            enabled = on;
        }
    }
}
