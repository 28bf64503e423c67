/*
 * Encodes and decodes Base64 with the URL-safe alphabet and without line breaks.
 */
package com.renvozo.puff.uploader.library.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public final class UrlSafeBase64 {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encodeToString(String data) {
        try {
            // The string's bytes are taken in the platform's default charset; any exception,
            // including from a null string, is printed and gives null.
            return UrlSafeBase64.encodeToString(data.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
