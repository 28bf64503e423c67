/*
 * Gates Android log output through a global switch, a numeric threshold and a null check, then
 * optionally copies the same text to a file. Every public logging method checks in the same order:
 * ENABLE, then LOGLEVEL against the method's own level, then the null test, then Log output, then
 * writeLogFile when LOGTOFILE is set. All fields are static and mutable, so a caller changing
 * LOGLEVEL, LOGTOFILE or LOGFILE affects every later call in the process.
 */
package com.alibaba.security.biometrics.util;

import android.util.Log;

import com.alibaba.security.biometrics.face.auth.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    public static int LOGLEVEL_NONE = 4;
    public static int LOGLEVEL_ERROR = 3;
    public static int LOGLEVEL_WARNING = 2;
    public static int LOGLEVEL_INFO = 1;
    /**
     * Left at its default of 0, so it is the lowest level; with LOGLEVEL also 0 by default, every
     * level is emitted until LOGLEVEL is raised.
     */
    public static int LOGLEVEL_DEBUG;
    /**
     * A call is dropped when LOGLEVEL exceeds the method's level: with LOGLEVEL 2, d (0) and i (1)
     * return early while w (2) and e (3) still log, and 4 silences all.
     */
    public static int LOGLEVEL;
    public static boolean LOGTOFILE;
    public static boolean ENABLE = true;

    public static String TAG = "LogUtil";
    /**
     * Created on the first file write and then reused, so all later writes go to that one file.
     */
    public static File LOGFILE;

    public static void d(String msg) {
        if (!ENABLE) {
            return;
        }

        if (LOGLEVEL > LOGLEVEL_DEBUG) {
            return;
        }

        if (msg == null) {
            return;
        }

        Log.d(TAG, msg);
        if (LOGTOFILE) {
            writeLogFile(msg);
        }
    }

    public static void i(String msg) {
        if (!ENABLE) {
            return;
        }
        if (LOGLEVEL > LOGLEVEL_INFO) {
            return;
        }
        if (msg == null) {
            return;
        }
        Log.i(TAG, msg);
        if (LOGTOFILE) {
            writeLogFile(msg);
        }
    }

    public static void e(String msg) {
        if (!ENABLE) {
            return;
        }
        if (LOGLEVEL > LOGLEVEL_ERROR) {
            return;
        }
        if (msg == null) {
            return;
        }
        Log.e(TAG, msg);
        if (LOGTOFILE) {
            writeLogFile(msg);
        }
    }

    public static void w(String msg) {
        if (!ENABLE) {
            return;
        }
        if (LOGLEVEL > LOGLEVEL_WARNING) {
            return;
        }
        if (msg == null) {
            return;
        }
        Log.w(TAG, msg);
        if (LOGTOFILE) {
            writeLogFile(msg);
        }
    }

    public static void e(Exception e) {
        if (!ENABLE) {
            return;
        }

        if (LOGLEVEL > LOGLEVEL_ERROR) {
            return;
        }

        if (e == null) {
            return;
        }

        Log.e(TAG, e.getMessage(), e);
        if (LOGTOFILE) {
            writeLogFile(e.getMessage());
            writeLogFile(getStack(e));
        }
    }

    public static void i(Exception e) {
        if (!ENABLE) {
            return;
        }

        if (LOGLEVEL > LOGLEVEL_INFO) {
            return;
        }

        if (e == null) {
            return;
        }

        Log.i(TAG, e.getMessage(), e);
        if (LOGTOFILE) {
            writeLogFile(e.getMessage());
            writeLogFile(getStack(e));
        }
    }

    /**
     * Returns only when the exception is null; a null msg still reaches Log.e and writeLogFile.
     */
    public static void e(String msg, Exception e) {
        if (!ENABLE) {
            return;
        }

        if (LOGLEVEL > LOGLEVEL_ERROR) {
            return;
        }

        if (e == null) {
            return;
        }

        Log.e(TAG, msg, e);
        if (LOGTOFILE) {
            writeLogFile(msg);
            writeLogFile(getStack(e));
        }
    }

    public static void i(String msg, Exception e) {
        if (!ENABLE) {
            return;
        }

        if (LOGLEVEL > LOGLEVEL_INFO) {
            return;
        }

        if (e == null) {
            return;
        }

        Log.i(TAG, msg, e);
        if (LOGTOFILE) {
            writeLogFile(msg);
            writeLogFile(getStack(e));
        }
    }

    /**
     * Flattens the throwable into one string: its message (appended as "null" when absent), a
     * space, then each frame followed by a space; a null throwable yields an empty string.
     */
    public static String getStack(Throwable e) {
        if (e == null) {
            return "";
        }

        StringBuilder stackStringBuilder = new StringBuilder();

        stackStringBuilder.append(e.getMessage());
        stackStringBuilder.append(" ");

        if (e.getStackTrace() != null) {
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                stackStringBuilder.append(stackTraceElement);
                stackStringBuilder.append(" ");
            }
        }

        return stackStringBuilder.toString();
    }

    public static void writeLogFile(String msg) {
        // The same timestamp names the file on first use and is written just before each message.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time = dateFormat.format(new Date());
        if (LOGFILE == null) {
            LOGFILE = new File("/sdcard/livenessResult/" + time + "_logutil.txt");
        }
        FileUtil.writeFile(LOGFILE, time, true);
        FileUtil.writeFile(LOGFILE, msg, true);
    }

}
