package com.renvozo.library.analytics.bridge;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.upload.Uploader;

/**
 * Uploads the stored events when the app goes to the background, and hands each result to the
 * client.
 */
public class ClientBridge implements Lifecycle {

    public ClientBridge(FlagListener listener) {
        Uploader.setListener(listener);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        TeemoContext context = TeemoContext.getInstance();
        if (context != null) {
            Uploader.uploadAsync(context);
        }
    }
}
