/*
 * Signs a request by taking the MD5 of the path, the values in order, the current millisecond time
 * and the app id. It returns the hex digest together with that time and the fixed version "1.0".
 */
package com.renvozo.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature: an MD5 over the path, the values in the caller's order, the time and the app id.
 */
public final class SigEntity {
    private static final String SIG_VERSION = "1.0";

    public final String sig;
    public final String sigTime;
    public final String sigVersion;

    private SigEntity(String sig, String sigTime, String sigVersion) {
        this.sig = sig;
        this.sigTime = sigTime;
        this.sigVersion = sigVersion;
    }

    public static SigEntity generatorSig(String path, String[] values, String appId) {
        // The time is read once and used both in the hash and in sigTime, so the two always match.
        String sigTime = String.valueOf(System.currentTimeMillis());
        StringBuilder text = new StringBuilder(path);
        for (String value : values) {
            // Values are appended without separators and a null adds nothing. For example, path
            // "/p", values "a" and null, time 5 and app id "x" hash the text "/pa5x".
            text.append(value == null ? "" : value);
        }
        text.append(sigTime).append(appId);
        return new SigEntity(md5(text.toString()), sigTime, SIG_VERSION);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a Byte prints its unsigned value, so each digest byte gives exactly two
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
