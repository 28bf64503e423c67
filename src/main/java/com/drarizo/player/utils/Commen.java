/*
 * Copies a folder tree from the app's assets onto device storage on a background thread, then
 * reports the outcome to a single callback on the main thread. copyAssetsToSD starts a run, copy
 * walks the asset tree recursively, and the finished run posts its result to the main handler. The
 * handler records the result in the shared done and error fields and calls report. Because the
 * result is kept on the singleton, a callback attached before or after the copy ends still gets
 * it. A generation counter discards the results of runs that a newer run has superseded.
 */
package com.drarizo.player.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets to external storage, then tells its callback.
 */
public class Commen {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static Commen instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;
    private boolean done;
    private String error;
    /**
     * Counts started copies. Each run keeps its own number and its result is applied only if no
     * later copy has started; for example, run 1 finishing after run 2 began is dropped.
     */
    private int generation;

    private Commen(Context context) {
        this.context = context;
    }

    public static synchronized Commen getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton holds on to no activity; the context
            // passed on the first call serves every later call.
            instance = new Commen(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Copies assets/srcPath to sdPath under the app's external files folder, off the main thread.
     */
    public Commen copyAssetsToSD(final String srcPath, final String sdPath) {
        final int run = ++generation;
        // Clears the previous result so report stays silent until this run finishes.
        done = false;
        error = null;
        new Thread(() -> {
            String failure = null;
            try {
                File base = context.getExternalFilesDir(null);
                // Falls back to the internal files folder when getExternalFilesDir returns null,
                // which happens when external storage is unavailable.
                copy(srcPath, new File(base == null ? context.getFilesDir() : base, sdPath));
            } catch (IOException e) {
                failure = e.getMessage();
            }
            final String result = failure;
            handler.post(() -> {
                if (run != generation) {
                    return;
                }
                error = result;
                done = true;
                report();
            });
        }).start();
        return this;
    }

    private void copy(String assetPath, File target) throws IOException {
        String[] names = context.getAssets().list(assetPath);
        // A non-empty listing marks a folder, which is created and recursed into entry by entry;
        // any other path is streamed as one file in 8192-byte chunks.
        if (names != null && names.length > 0) {
            target.mkdirs();
            for (String name : names) {
                copy(assetPath + "/" + name, new File(target, name));
            }
            return;
        }
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
        // Reports at once if a copy has already finished, so a callback set late still gets the
        // result; each call repeats that report.
        report();
    }

    /**
     * Drops the callback, so a copy still running tells no one.
     */
    public void onDestroy() {
        callback = null;
    }

    private void report() {
        if (done && callback != null) {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onFailed(error);
            }
        }
    }
}
