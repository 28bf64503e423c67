package com.renvozo.library.analytics.sdk.config;

import android.text.TextUtils;

public final class SdkConstants {

    public static final String SDK_NAME = "teemo";

    /**
     * The setting that points the analytics hosts at a server of this machine: its URL up to the
     * endpoint's path, read at each call. Unset, they point at DEFAULT_SERVER_URL.
     */
    public static final String SERVER_URL_PROPERTY = "teemo.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/teemo";

    public static volatile boolean debug = false;

    private SdkConstants() {
    }

    /**
     * Replaces the scheme and host of a fixed endpoint with the server setting.
     */
    public static String serverUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String server = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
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
