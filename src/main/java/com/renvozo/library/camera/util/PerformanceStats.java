package com.renvozo.library.camera.util;

/**
 * Times the nodes' work on each frame; on while the camera log is on.
 */
public final class PerformanceStats {
    private PerformanceStats() {
    }

    public static boolean isEnabled() {
        return CameraLog.isEnabled();
    }

    /**
     * Logs how long a node's stage took since start (milliseconds).
     */
    public static void record(Object node, String stage, long start) {
        CameraLog.d("PerformanceStats", node + " " + stage + " " + (System.currentTimeMillis() - start) + "ms");
    }
}
