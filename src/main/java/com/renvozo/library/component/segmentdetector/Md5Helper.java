/*
 * Computes MD5 digests as 32-character lowercase hex from a file, a stream or a string, returning
 * null instead of throwing when the algorithm, the file or a read fails. The detector uses the
 * string form to turn model names into cache file names.
 */
package com.renvozo.library.component.segmentdetector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Helper {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Opens the file and delegates, so md5OfStream closes the stream; a missing file yields null.
     */
    @Nullable
    public static String md5OfFile(@NonNull File file) {
        try {
            InputStream stream = new FileInputStream(file);
            return md5OfStream(stream);
        } catch (FileNotFoundException e) {

        }
        return null;
    }

    @Nullable
    public static String md5OfStream(@Nullable InputStream stream) {
        if (stream != null) {
            MessageDigest digester;
            try {
                digester = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                return null;
            }
            // Reads in 8 KB chunks until read returns 0 or -1. Once digesting starts, the finally
            // block closes the stream on success and on failure, and an IOException yields null.
            try {
                String md5Value = null;
                byte[] buffer = new byte[8192];
                int lengthRead;
                while ((lengthRead = stream.read(buffer)) > 0) {
                    digester.update(buffer, 0, lengthRead);
                }
                byte[] digest = digester.digest();
                BigInteger bi = new BigInteger(1, digest);
                md5Value = bi.toString(16);
                // BigInteger drops leading zero nibbles, so the hex is left-padded to 32
                // characters. For example, a digest starting with byte 0x0f prints as 31
                // characters and gets one '0' in front.
                if (md5Value.length() < 32) {
                    StringBuilder stringBuilder = new StringBuilder(md5Value);
                    int i = md5Value.length();
                    while (i < 32) {
                        stringBuilder.insert(0, '0');
                        i++;
                    }
                    md5Value = stringBuilder.toString();
                }
                return md5Value;
            } catch (IOException e) {

            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public static String md5OfString(String string) {
        String md5;
        char hexDigits[] = {
                '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // getBytes uses the platform default charset. A null string throws here, the catch
            // below handles it, and the method returns null.
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // >>> binds tighter than &, and the byte is sign-extended to int first, so the
                // mask keeps only the high nibble. For example, byte 0xA7 yields 'a' and then '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5 = new String(str);
        } catch (Exception e) {
            return null;
        }
        return md5;
    }
}
