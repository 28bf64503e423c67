package com.renvozo.my.skinsdk.util;

import android.text.TextUtils;

/**
 * Reads the numbers that the server and the device send as text: flags ("1" = on), codes and counts. Text
 * that is no number reads as 0.
 */
public final class FirmwareCodec {

    private FirmwareCodec() {
    }

    public static int parseFlag(String value) {
        return (int) parseNumber(value);
    }

    public static int parseCode(String value) {
        return (int) parseNumber(value);
    }

    public static long parseNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
