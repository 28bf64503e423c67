/*
 * Formats coordinates as one string; Locale.US keeps the decimal separator a dot whatever the
 * device locale.
 */
package com.renvozo.library.analytics.sdk.location;

import java.util.Locale;

public final class LocationInfo {

    private LocationInfo() {
    }

    /**
     * "latitude,longitude" with six decimals.
     */
    public static String format(double latitude, double longitude) {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
