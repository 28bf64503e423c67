/*
 * Holds the keys, action names, result codes and extra names shared by code that talks to the
 * activity-task content provider, and builds that provider's content URIs. The authority is
 * derived from the host package name on first use and kept in a static field. Every URI built
 * through getContentUri then uses that same authority for the life of the process.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.Context;

public final class ActivityTaskContract {

    public static final String KEY_PREV_SIZE = "prevSize";
    public static final String KEY_NOW_SIZE = "nowSize";
    public static final String KEY_PREV_STATE = "prevState";
    public static final String KEY_NOW_STATE = "nowState";
    public static final String KEY_APP_CHANGED = "appChanged";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_DETAIL = "detail";
    /**
     * Set on the first getAuthority call and returned unchanged afterwards, so the Context passed
     * to later calls is not consulted.
     */
    private static String cachedAuthority;
    private static final String URI_FORMAT = "content://%s/%s";

    static String getAuthority(Context context) {
        if (cachedAuthority != null) {
            return cachedAuthority;
        }

        // For a package named com.example.app the authority becomes
        // com.example.app.analytics.activityTaskProvider.
        cachedAuthority = context.getPackageName() + ".analytics.activityTaskProvider";
        return cachedAuthority;
    }

    public static String getContentUri(Context context, String path) {
        return String.format(URI_FORMAT, getAuthority(context), path);
    }

    public static final String ACTION_NOTIFY = "notify";
    public static final String ACTION_RETURN = "return";

    public static final String ACTION_CREATE = "create";
    public static final String ACTION_DESTROY = "destroy";

    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_CRASH = "crash";

    public static final String ACTION_SET_START_SOURCE = "setStartSource";
    public static final String ACTION_SET_AUTO_EVENT_PARAMS = "setAutoEventParams";

    public static final int CODE_ZERO = 0;

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_ZERO_B = 0;
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;

    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_TIME = "time";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_INTENT = "intent";

    public static final String EXTRA_START_SOURCE = "startSource";
    public static final String EXTRA_EVENT = "event";

}
