package com.renvozo.library.analytics.sdk.db;

import com.renvozo.library.analytics.sdk.config.ConfigProvider;

/**
 * The holders that another process's provider hands to the client and the context when this
 * process built none itself. Both stay null in a process that starts the SDK.
 */
public final class EventContentProvider {

    public static volatile EventContentProvider provider;
    public static volatile EventContentProvider holder;

    public Object clientHolder;
    public ConfigProvider configProvider;
}
