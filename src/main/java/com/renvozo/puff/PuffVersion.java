package com.renvozo.puff;

/**
 * The upload SDK's version, reported with each upload's statistics.
 */
public final class PuffVersion {
    public static String version() {
        return "1.0.0";
    }
}
