/*
 * Computes MD5 digests and hex-encodes them with `HexUtils`. `digestToHex` returns "" and
 * `md5Digest` returns null when the MD5 algorithm is unavailable, so callers have to check for an
 * empty or null result.
 */
package com.renvozo.library.analytics.sdk.util;

import com.renvozo.remote.common.device.HexUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String digestToHex(byte[] data) {
        byte[] digest = md5Digest(data);
        if (digest != null) {
            return HexUtils.toHexString(digest, false);
        }
        return "";
    }

    public static byte[] md5Digest(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }

}
