package com.renvozo.library.analytics.sdk.config;

import android.text.TextUtils;

public final class SdkConstants {

    public static final String SDK_NAME = "teemo";

    /**
     * The setting that points the analytics hosts at another server (scheme, host and port).
     */
    public static final String SERVER_URL_PROPERTY = "teemo.server.url";

    public static volatile boolean debug = false;

    private SdkConstants() {
    }

    /**
     * Replaces the scheme and host of a fixed endpoint with the server setting, when it is set.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + url.substring(path);
    }

    public static final class PrefsStorage {
        public static volatile String externalStorageDir;
        public static volatile String teemoDir;

        private PrefsStorage() {
        }
    }
}
