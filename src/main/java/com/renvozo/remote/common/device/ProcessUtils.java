/*
 * Resolves the current process name by reading its /proc cmdline entry. Both the pid and the
 * resulting name are cached in static fields.
 */
package com.renvozo.remote.common.device;

import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 进程相关的工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ProcessUtils {

    private static String processName;

    private static int pid;

    private ProcessUtils() {

    }

    /**
     * Returns the current process name, or {@code null} if cannot be resolved.
     */
    public static @Nullable
    String getProcessName() {
        // A null result is not cached, so a failed read is tried again on the next call.
        if (processName == null) {
            if (pid == 0)
                pid = android.os.Process.myPid();

            processName = readCmdline(pid);
        }

        return processName;
    }

    private static @Nullable
    String readCmdline(int pid) {
        // Pids are positive, so zero or a negative pid gives null without touching the file
        // system.
        if (pid <= 0) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = openReader("/proc/" + pid + "/cmdline");
            return reader.readLine().trim();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    private static BufferedReader openReader(String path) throws IOException {
        // Opening the file counts as a disk read, so StrictMode is relaxed only for the open. The
        // previous policy is restored in finally even if the open throws.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(path));
        } finally {
            StrictMode.setThreadPolicy(policy);
        }

    }
}
