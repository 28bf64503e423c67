package com.renvozo.library.camera.util;

import android.os.Trace;

/**
 * Marks the sections of a frame's work in the system trace.
 */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
