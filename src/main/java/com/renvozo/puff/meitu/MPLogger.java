/*
 * Adapts the PuffLog interface to one shared TaggedLogger. Each MPLogger constructor registers the
 * static DOGGY with LogManager, and println forwards each message to the DOGGY method that matches
 * its Android priority.
 */
package com.renvozo.puff.meitu;

import android.util.Log;

import com.renvozo.puff.log.PuffLog;

import f.h.log.LogManager;
import f.h.log.TaggedLogger;

/**
 * Puff SDK 自定义log实现
 */
public class MPLogger implements PuffLog {
    public static final TaggedLogger DOGGY = new TaggedLogger();

    public MPLogger() {
        LogManager.attachForwarder(DOGGY);
    }

    @Override
    public void println(int priority, String tag, String msg) {
        // Only the five Android levels below are forwarded; any other priority, such as
        // Log.ASSERT, is dropped without output.
        switch (priority) {
            case Log.DEBUG:
                DOGGY.debug(tag, msg);
                break;

            case Log.ERROR:
                DOGGY.error(tag, msg);
                break;

            case Log.INFO:
                DOGGY.info(tag, msg);
                break;

            case Log.WARN:
                DOGGY.warn(tag, msg);
                break;

            case Log.VERBOSE:
                DOGGY.verbose(tag, msg);
                break;
        }
    }
}
