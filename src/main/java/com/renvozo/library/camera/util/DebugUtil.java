package com.renvozo.library.camera.util;

/**
 * The camera library's debug switch, global to the process.
 */
public final class DebugUtil {
    private static volatile boolean debugMode;

    private DebugUtil() {
    }

    public static void setDebugMode(boolean debugMode) {
        DebugUtil.debugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
