/*
 * Defines the two calls that record an app start event and an app end event, each returning the
 * result of the write as a long.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentValues;

interface AppLaunchRecorder {

    long recordAppStart(boolean coldStart, boolean firstStart, long startTime,
        String startIntentUriString, String startSource, ContentValues allParams);

    long recordAppEnd(boolean foreground, long endTime, String endIntentUri, ContentValues allParams);
}
