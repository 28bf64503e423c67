package com.drarizo.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The text carried by the friend QR code: the payload in URL-safe Base64, and back.
 */
public class QRCodeUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String code) {
        return new String(Base64.decode(code, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
