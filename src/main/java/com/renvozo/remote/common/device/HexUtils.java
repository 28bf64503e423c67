/*
 * Converts bytes to hex text by looking up each half-byte in a lowercase or an uppercase digit
 * table.
 */
package com.renvozo.remote.common.device;

/**
 * Bytes as hexadecimal text, two digits a byte.
 */
public final class HexUtils {
    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] bytes, boolean upperCase) {
        char[] digits = upperCase ? UPPER : LOWER;
        char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high half-byte comes first, and & 0xf drops the sign bits that >> copies in for
            // negative bytes. For example, byte 0xAB (-85) gives digits 10 and 11, printed as
            // "ab".
            text[2 * i] = digits[(bytes[i] >> 4) & 0xf];
            text[2 * i + 1] = digits[bytes[i] & 0xf];
        }
        return new String(text);
    }
}
