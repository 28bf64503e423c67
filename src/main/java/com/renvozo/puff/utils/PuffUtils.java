/*
 * Small static helpers for the upload code: a shared Gson, cause unwrapping, collection text, a
 * user-agent string built from DeviceUtil, and file MD5 and size lookups.
 */
package com.renvozo.puff.utils;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.puff.PuffContext;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.recorder.HashKeyGenerator;

import java.io.File;
import java.util.Collection;

public class PuffUtils {

    private static Gson gson = new Gson();

    public static Gson obtainGson() {
        return gson;
    }

    /**
     * get the Cause Throwable
     */
    public static Throwable getCausedThrowable(Throwable throwable) {
        Throwable temp = throwable;
        // Follows getCause until it returns null and returns the last throwable; e.g. a
        // RuntimeException caused by an IOException caused by an EOFException yields the
        // EOFException, and one with no cause yields itself.
        do {
            Throwable cause = temp.getCause();
            if (cause != null) {
                temp = cause;
            }
            if (cause == null) {
                break;
            }
        } while (true);
        return temp;
    }

    public static <T> String collection2String(Collection<T> cols) {
        // e.g. [1, 2] becomes "[1,2]" and an empty collection becomes "[]".
        StringBuilder sb = new StringBuilder("[");
        for (T col : cols) {
            sb.append(String.valueOf(col)).append(',');
        }
        // drop the trailing separator
        if (!cols.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.append(']').toString();
    }

    public static String getUserAgent(String ua, String userName) {
        // Fields are joined with "/" as ua/appVersion/device/osVersion/userName; appVersion is
        // empty when it cannot be read.
        return ua + "/" + DeviceUtil.getAppVersionName(PuffContext.getContext()) + "/" + DeviceUtil.device() + "/" + DeviceUtil.osVersion() + "/" + userName;
    }

    @WorkerThread
    public static String getFileMd5Value(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        long time = System.currentTimeMillis();
        File file = new File(filePath);
        // Returns null for an empty path or a file that does not exist; for any non-empty path the
        // elapsed time is logged either way.
        String md5 = file.exists() ? HashKeyGenerator.md5sum(file) : null;
        PLog.info(filePath + " MD5=>" + (System.currentTimeMillis() - time + "ms"));
        return md5;
    }

    public static long getFileSize(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File tmpFile = new File(filePath);
            // An empty path, a missing file or a directory gives 0.
            if (tmpFile.isFile()) {
                return tmpFile.length();
            }
        }
        return 0;
    }

}
