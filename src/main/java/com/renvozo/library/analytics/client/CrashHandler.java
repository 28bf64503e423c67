/*
 * Sits in front of whatever default handler existed when it was built. uncaughtException prints
 * the trace, then stores the crash and uploads through report, and finally passes the throwable
 * on. report can also be called on its own.
 */
package com.renvozo.library.analytics.client;

import android.util.Log;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.event.Event;
import com.renvozo.library.analytics.sdk.upload.Uploader;

/**
 * Stores an uncaught exception as a crash event and uploads what is stored.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read while the instance is being built, before it can be installed, so it holds the handler
     * being replaced.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * With a throwable, stores it as a crash event first; then uploads the stored events.
     */
    public static void report(TeemoContext context, Throwable throwable) {
        if (context == null) {
            return;
        }
        // With a null throwable only the upload happens.
        if (throwable != null) {
            // The summary comes from String.valueOf, for example "java.lang.IllegalStateException:
            // boom"; the detail is the full stack trace text.
            Event crash = new Event.EventBuilder()
                    .setEventId("crash_info")
                    .setTime(System.currentTimeMillis())
                    .setType(5)
                    .setSource(1)
                    .addParam("summary", String.valueOf(throwable))
                    .addParam("detail", Log.getStackTraceString(throwable))
                    .build();
            EventDatabase.insert(context.getContext(), crash);
        }
        Uploader.uploadAsync(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        try {
            report(TeemoContext.getInstance(), throwable);
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
