/*
 * Writes the network operator's name under the "carrier" param both when the app comes to the
 * foreground through start() and when the process-start value changes, each write replacing the
 * earlier value, and writes nothing while the TeemoContext is unset or the telephony service is
 * not available.
 */
package com.renvozo.library.analytics.module;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;

/**
 * Stores the network operator among the params, at process start and on each return to the
 * foreground.
 */
public class TelephonyCollector implements Lifecycle, StringValueListener {

    private static void collect() {
        TeemoContext context = TeemoContext.getInstance();
        // No context yet means the SDK is not set up, so the call does nothing rather than
        // failing.
        if (context == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // An empty operator name is stored as it is.
            EventDatabase.putString(context.getContext(), "carrier", tm.getNetworkOperatorName());
        }
    }

    @Override
    public void start() {
        collect();
    }

    @Override
    public void stop() {
    }

    @Override
    public void onValueChanged(TimedValue<String> processStart) {
        collect();
    }
}
