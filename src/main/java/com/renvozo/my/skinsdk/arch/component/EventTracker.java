/*
 * Analytics hook supplied by the host: the SDK reports each event as an id plus an optional string
 * map, and onRegistered hands the tracker a Context.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.core.RegisterListener;

import java.util.Map;

public interface EventTracker extends RegisterListener {

    /**
     * 事件埋点
     *
     * @param eventId 事件ID
     * @param params  事件参数，可以为null
     */
    void track(@NonNull String eventId, @Nullable Map<String, String> params);

    @Override
    void onRegistered(@NonNull Context context);

}
