package com.drarizo.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The text form of a share code or password sent to the server: UTF-8 in URL-safe Base64 (no padding, no line
 * breaks), so that a code copied between users reads back whole with decode.
 */
public class PasswordUtils {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String encrypt(String text) {
        return encode(text);
    }

    /** The text of a code, or "" when the code is not one. */
    public static String decode(String code) {
        try {
            return new String(Base64.decode(code, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
