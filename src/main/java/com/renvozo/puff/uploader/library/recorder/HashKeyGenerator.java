/*
 * Builds resume-record keys as the MD5 hex of the prefix, the token key and the file's path,
 * length and modification time, so a file that changes size or date gets a new key. md5sum hashes
 * the file's content instead.
 */
package com.renvozo.puff.uploader.library.recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Record keys as the MD5 of prefix, token key and the file's path, size and date.
 */
public final class HashKeyGenerator implements KeyGenerator {
    private final String prefix;

    public HashKeyGenerator(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String gen(String key, File file) {
        String text = prefix + "_" + key + "_" + file.getAbsolutePath() + "_" + file.length() + "_" + file.lastModified();
        // For example, prefix "p", key "k" and a 10-byte file at /a modified at 5 hash the text
        // "p_k_/a_10_5"; getBytes() uses the platform's default charset.
        return hex(digest().digest(text.getBytes()));
    }

    /** The file's MD5 as lowercase hex, or null when it can't be read. */
    public static String md5sum(File file) {
        MessageDigest md5 = digest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            // The file is read in 8192-byte pieces until read stops returning data, so it is never
            // held in memory whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(md5.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0..255 so %02x gives two digits; for example,
            // byte -1 becomes 255 and prints "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
