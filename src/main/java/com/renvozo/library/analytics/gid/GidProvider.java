package com.renvozo.library.analytics.gid;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;

/**
 * Refreshes the gid when the process starts and each time the app comes to the foreground.
 */
public class GidProvider implements Lifecycle, StringValueListener {

    private static void refresh() {
        TeemoContext context = TeemoContext.getInstance();
        if (context != null) {
            GidHelper.updateGidIfNeeded(context);
        }
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public void stop() {
    }

    @Override
    public void onValueChanged(TimedValue<String> processStart) {
        refresh();
    }
}
