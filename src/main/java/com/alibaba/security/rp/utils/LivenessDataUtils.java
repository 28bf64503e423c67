/*
 * Turns numeric liveness action codes into action-name strings, and decrypts a data file: decrypt
 * reads the whole file through readFileSdcardFile, builds a key with DESCoder.initKey, decrypts
 * the bytes with DESCoder and passes them to ImageUtils.saveImage, returning that call's string
 * result.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.security.biometrics.face.auth.util.DESCoder;

import java.io.FileInputStream;
import java.io.IOException;

public class LivenessDataUtils {

    public static final int    NONE          = 6;
    public static final int    YAW           = 3;
    public static final int    MOUTH         = 2;
    public static final int    PITCHDOWN     = 10;
    public static final int    STILL         = 11;

    /**
     * Only the five constants above map to a name; any other code, e.g. 4, falls to default and
     * returns null, while 3 returns ShakeHead.
     */
    public static String getActionType(int code) {

        String type = null;
        switch (code) {
            case NONE:
                type = "None";
                break;
            case YAW:
                type = "ShakeHead";
                break;
            case MOUTH:
                type = "OpenMouth";
                break;
            case PITCHDOWN:
                type = "RaiseHeadDown";
                break;
            case STILL:
                type = "KeepStill";
                break;

            default:
                break;
        }
        return type;
    }

    /**
     * Any exception from reading, key setup, decryption or saving is logged and swallowed, so
     * callers get null instead of an error.
     */
    public static String decrypt(String key, String filePath, Context context) {

        String file = null;
        try {
            byte[] encode = readFileSdcardFile(filePath);
            // Null here means the file could not be opened, so decryption is skipped.
            if (encode != null) {
                String strKey = key;
                byte[] bytekey = DESCoder.initKey(strKey);
                byte[] bytes = DESCoder.decrypt(encode, bytekey);
                file = ImageUtils.saveImage(bytes, context);
            }
        } catch (Exception e) {
            Log.e("LivenessDataUtils", "Failed to decrypt liveness data", e);
        }
        return file;
    }

    /**
     * Sizes the buffer from available() and fills it with one read; other errors are only logged
     * and the buffer is returned as is, so only a failing close() throws IOException.
     */
    public static byte[] readFileSdcardFile(String filePath) throws IOException {

        FileInputStream fin = null;
        byte[] buffer = null;
        try {
            fin = new FileInputStream(filePath);
            buffer = new byte[fin.available()];
            fin.read(buffer);

        } catch (Exception e) {
            Log.e("LivenessDataUtils", e.getLocalizedMessage());
        } finally {
            if (fin != null) {
                fin.close();
            }
        }
        return buffer;
    }
}
