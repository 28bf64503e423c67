package com.alibaba.security.rp.utils;

import android.content.Context;
import android.util.Base64;

import com.alibaba.security.biometrics.face.auth.util.DESCoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The identity flow's image helpers: the images a liveness run stored encrypted, their MD5, and
 * images sent as Base64.
 */
public class ImageUtils {

    /**
     * The image at path, decrypted with the run's key; null when it can't be read or decrypted.
     */
    public static byte[] decodeImage(String path, String key) {
        try {
            byte[] data = LivenessDataUtils.readFileSdcardFile(path);
            return data == null ? null : DESCoder.decrypt(data, DESCoder.initKey(key));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file's MD5 as lowercase hex; null when it can't be read.
     */
    public static String md5File(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The bytes of a Base64 text; null when it is not Base64.
     */
    public static byte[] base64Decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Saves the image in the identity flow's folder under a new name and answers its path; null
     * when it could not be written.
     */
    public static String saveImage(byte[] image, Context context) {
        String dir = FileUtils.getRpsdkDir(context);
        String name = "image_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".jpg";
        return FileUtils.saveBytes2File(dir, image, name) ? dir + File.separator + name : null;
    }
}
