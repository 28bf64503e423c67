// Stand-in for the identity SDK's event tracking (com.alibaba.security.rp.track), vendor code: the tracking service
// is not rebuilt here, so events are written to the log when they are reported.
package com.alibaba.security.rp.track;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RPEasyTrack {
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void trace(int level, String category, String event, Map<String, String> ext) {
        pending.add(category + "/" + event + " " + ext);
    }

    public static synchronized void reportAtOnce() {
        for (String event : pending) {
            Log.i("RPEasyTrack", event);
        }
        pending.clear();
    }

    public static synchronized void sdkTrace(String category, String event, String message, String code, String extra,
            Map<String, String> ext) {
        pending.add(category + "/" + event + " " + message + (ext == null ? "" : " " + ext));
    }

    public static synchronized void livenessTrace(Map<String, Object> events) {
        pending.add("liveness " + events);
    }
}
