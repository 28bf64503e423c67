/*
 * Builds random strings from a 62-character alphabet of digits and ASCII letters. A count of zero
 * or less returns "".
 */
package com.renvozo.library.analytics.sdk.util;

import java.util.Random;

public final class RandomUtil {

    private static final byte[] ALPHABET;

    static {
        ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes();
    }

    public static String randomString(int count) {
        if (count <= 0) {
            return "";
        }
        StringBuilder builder;
        Random random;
        builder = new StringBuilder();
        // A new `java.util.Random` is seeded on each call, and each character is chosen uniformly
        // from the alphabet.
        random = new Random();
        int alphabetLength = ALPHABET.length;
        for (int i = 0; i < count; i++ ) {
            // The byte-to-char cast is exact because every alphabet byte is ASCII.
            char c = (char)(ALPHABET[random.nextInt(alphabetLength)]);
            builder.append(c);
        }
        return builder.toString();
    }
}
