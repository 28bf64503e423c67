/*
 * Receives activity lifecycle and crash reports from every process through ContentProvider insert
 * and delete calls, and turns them into one app-wide state. Each lifecycle call first records the
 * page's state in PageStateStore, packs the before/after counts and states into an
 * ActivityTaskParam, lets AppAnalyzerImpl derive the new app state, and hands it to updateState,
 * which posts a notify URI only when the state changes. The store, analyzer and current state are
 * static and shared by every instance in the process. Stopping the last started activity is
 * deferred one second, so a start or destroy that follows can apply it first.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseIntArray;

import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.event.Event;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.thread.IdleHandlerRegistry;

/**
 * 接收各进程Activity生命周期通知，计算APP状态的Provider。
 */

public final class ActivityTaskProvider extends ContentProvider {

    private static final String TAG = "ActivityTaskProvider";
    static final String AUTHORITY_SUFFIX = ".analytics.activityTaskProvider";

    /**
     * Broadcast locally by AppAnalyzerImpl when a session opens or closes, with the session id
     * under EXTRA_SESSION_ID.
     */
    public static final String ACTION_SESSION_START = "com.renvozo.library.analytics.ACTION_SESSION_START";
    public static final String ACTION_SESSION_END = "com.renvozo.library.analytics.ACTION_SESSION_END";
    public static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    //Uri匹配器
    private static final int URI_CREATE = 1;
    private static final int URI_DESTROY = 2;
    private static final int URI_START = 3;
    private static final int URI_STOP = 4;
    private static final int URI_CRASH = 5;
    private static final int URI_SET_START_SOURCE = 6;
    private static final int URI_SET_AUTO_EVENT_PARAMS = 7;
    //页面状态存储器
    private static final PageStateStore PAGE_STATES = new PageStateStore();
    //APP状态计算器
    private static final AppAnalyzerImpl APP_ANALYZER = new AppAnalyzerImpl();
    //当前状态
    private static int currentState = AppAnalyzer.STATE_INVISIBLE;
    //由于延迟运行导致需要即时运行的Runnable
    private Runnable pendingPageRunnable;
    /**
     * Filled in onCreate; until then every match returns NO_MATCH.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Stores the new app state and maps the transition to an event code. The same state gives 0
     * and sends nothing; INVISIBLE→VISIBLE gives 101, VISIBLE→STARTED 102, STARTED→VISIBLE 103 and
     * VISIBLE→INVISIBLE 104. A jump straight between INVISIBLE and STARTED stays at -1 and is only
     * logged, but currentState has already been overwritten by then.
     */
    private void updateState(int newValue) {
        int oldValue = currentState;
        currentState = newValue;

        //计算状态
        int event = -1;
        if (newValue == oldValue) {
            event = 0;
        } else if (oldValue == AppAnalyzer.STATE_INVISIBLE && newValue == AppAnalyzer.STATE_VISIBLE) {
            event = 101;
        } else if (oldValue == AppAnalyzer.STATE_VISIBLE && newValue == AppAnalyzer.STATE_STARTED) {
            event = 102;
        } else if (oldValue == AppAnalyzer.STATE_STARTED && newValue == AppAnalyzer.STATE_VISIBLE) {
            event = 103;
        } else if (oldValue == AppAnalyzer.STATE_VISIBLE && newValue == AppAnalyzer.STATE_INVISIBLE) {
            event = 104;
        }

        if (event == -1) {
            Logger.error(TAG, "App ChangedState calculate warring with:[%s, %s]", oldValue, newValue);
            return;
        }
        Logger.debug(TAG, "App ChangedState with:[%s, %s]->[%s]", oldValue, newValue, event);

        if (event != 0) {
            notifyStateChanged(event);
        }
    }

    /**
     * Marks the page STARTED, treating an unknown page as INVISIBLE before. The analyzer then
     * counts one more started activity, and only after that is any deferred stop applied. The
     * order matters: if A, the only started activity, stops and B starts, B raises the count to 2
     * before A's deferred stop lowers it to 1. The count therefore never reaches 0, and the
     * session is neither ended nor reopened.
     */
    private Uri handleStart(int processHashCode, int activityHashCode, ContentValues values) {
        int sizeBefore = PAGE_STATES.countStates();
        int prevState = PAGE_STATES.swapState(processHashCode, activityHashCode, AppAnalyzer.STATE_STARTED, AppAnalyzer.STATE_INVISIBLE);
        int sizeAfter = PAGE_STATES.countStates();
        ActivityTaskParam pageInfo = buildPageParam(activityHashCode, sizeBefore, sizeAfter,
                prevState, AppAnalyzer.STATE_STARTED, values);

        int newState = APP_ANALYZER.onActivityStart(pageInfo);
        updateState(newState);

        //提前执行等待中的延迟操作
        flushPendingPage("onStart");

        return buildResultUri(sizeBefore, sizeAfter, prevState, AppAnalyzer.STATE_STARTED);
    }

    /**
     * Moves the page back to VISIBLE and reports the stop to the analyzer. The returned URI
     * reflects the page store change whether the analyzer update happens now or later.
     */
    private Uri handleStop(int processHashCode, int activityHashCode, ContentValues values) {
        //首先进行代码页面状态存储动作
        int sizeBefore = PAGE_STATES.countStates();
        int prevState = PAGE_STATES.swapState(processHashCode, activityHashCode, AppAnalyzer.STATE_VISIBLE, AppAnalyzer.STATE_INVISIBLE);
        int sizeAfter = PAGE_STATES.countStates();
        ActivityTaskParam pageInfo = buildPageParam(activityHashCode, sizeBefore, sizeAfter,
                prevState, AppAnalyzer.STATE_VISIBLE, values);

        // A count of 1 means this page is the only started one, and stopping it right away would
        // take the count to 0 and schedule the session end, so the analyzer update is deferred
        // 1000 ms instead.
        if (APP_ANALYZER.getActivityCount() == 1) {
            //当前页面为最后一个页面，采用延迟发送策略推送
            Logger.info(TAG, "PageInvisibleDelayRunnable submit with:[%s]", pageInfo);
            IdleHandlerRegistry.getInstance().postDelayed(new PageInvisibleRunnable(pageInfo), 1000L);
        } else {
            //正常推送
            int newState = APP_ANALYZER.onActivityStop(pageInfo);
            updateState(newState);
        }

        return buildResultUri(sizeBefore, sizeAfter, prevState, AppAnalyzer.STATE_VISIBLE);
    }

    /**
     * Handles the crash path. A non-numeric key returns -1, and a zero key or any other path
     * returns -2. A crash_info event is stored only when both summary and detail are present.
     * Every page recorded for that process is then torn down, and the number of pages in the
     * snapshot is returned, or 0 when the process has none.
     */
    @Override
    public synchronized int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int index = uriMatcher.match(uri);
        Logger.debug(TAG, "OnDelete:%s with:%s", index, uri);

        String key = uri.getQueryParameter("key");
        int processHashCode;
        try {
            processHashCode = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }

        if (processHashCode == 0 || index != URI_CRASH) {
            return -2;
        }

        //先上报Crash
        String summary = uri.getQueryParameter("summary");
        String detail = uri.getQueryParameter("detail");
        if (summary != null && detail != null) {
            Event crashEvent = new Event.EventBuilder()
                    .setEventId("crash_info")
                    .setTime(System.currentTimeMillis())
                    .setType(5)
                    .setSource(1)
                    .addParam("summary", summary)
                    .addParam("detail", detail)
                    .build();
            EventDatabase.insert(getContext(), crashEvent);
        }

        //运行Destroy
        SparseIntArray processState = PAGE_STATES.getStates(processHashCode);
        if (processState == null) {
            return 0;
        }

        // Values for the forced callbacks: the current time, plus empty name and intent, because
        // buildPageParam needs a time.
        ContentValues cv = new ContentValues();
        cv.put("time", System.currentTimeMillis());
        cv.put("name", "");
        cv.put("intent", "");

        int activityCount = processState.size();
        for (int i = 0; i < activityCount; i++) {
            int activityHashCode = processState.keyAt(i);
            int state = processState.valueAt(i);
            // Pages already INVISIBLE are only dropped from the store, and no analyzer callback
            // runs for them.
            if (state == AppAnalyzer.STATE_INVISIBLE) {
                PAGE_STATES.removeState(processHashCode, activityHashCode, AppAnalyzer.STATE_INVISIBLE);
                continue;
            }
            // A STARTED page is stopped first, so the started count falls before its destroy. If
            // it was the last started page, the deferred stop posted by handleStop is flushed at
            // once by the following handleDestroy.
            if (state == AppAnalyzer.STATE_STARTED) {
                handleStop(processHashCode, activityHashCode, cv);
            }
            handleDestroy(processHashCode, activityHashCode, cv);
        }
        Logger.info(TAG, "Destroy %s page on crash.", activityCount);
        // The count covers every page in the snapshot, including the INVISIBLE ones that were only
        // removed.
        return activityCount;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Dispatches lifecycle and settings calls. The key query parameter must hold two integers as
     * 'processHash:activityHash' for every path, including the settings paths that ignore it,
     * because it is parsed before the switch. An unmatched path throws
     * UnsupportedOperationException.
     */
    @Override
    public synchronized Uri insert(@NonNull Uri uri, ContentValues values) {
        int index = uriMatcher.match(uri);
        Logger.debug(TAG, "OnAction:%s with:%s", index, uri);

        String[] pageKeys = (uri.getQueryParameter("key")).split(":");
        int processHashCode = Integer.parseInt(pageKeys[0]);
        int activityHashCode = Integer.parseInt(pageKeys[1]);
        switch (index) {
            case URI_CREATE:
                return handleCreate(processHashCode, activityHashCode, values);
            case URI_START:
                return handleStart(processHashCode, activityHashCode, values);
            case URI_STOP:
                return handleStop(processHashCode, activityHashCode, values);
            case URI_DESTROY:
                return handleDestroy(processHashCode, activityHashCode, values);
            case URI_SET_START_SOURCE:
                return handleSetStartSource(values);
            case URI_SET_AUTO_EVENT_PARAMS:
                String eventId = uri.getQueryParameter("event");
                return handleAutoEvent(eventId, values);
            default:
                break;
        }
        throw new UnsupportedOperationException("Unsupported URL " + uri);
    }

    @Override
    public boolean onCreate() {
        // Registers each action path under the authority from ActivityTaskContract; these codes
        // are the ones insert and delete switch on.
        Log.i(TAG, "On Create with pid:" + Process.myPid());

        String authority = ActivityTaskContract.getAuthority(getContext());

        uriMatcher.addURI(authority, "create", URI_CREATE);
        uriMatcher.addURI(authority, "destroy", URI_DESTROY);
        uriMatcher.addURI(authority, "start", URI_START);
        uriMatcher.addURI(authority, "stop", URI_STOP);
        uriMatcher.addURI(authority, "crash", URI_CRASH);
        uriMatcher.addURI(authority, "setStartSource", URI_SET_START_SOURCE);
        uriMatcher.addURI(authority, "setAutoEventParams", URI_SET_AUTO_EVENT_PARAMS);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Encodes the page count and page state before and after the call as query parameters on the
     * return URI, so the calling process gets them back from insert.
     */
    private Uri buildResultUri(int prevSize, int nowSize, int prevState, int nowState) {
        String rawUri = ActivityTaskContract.getContentUri(getContext(), "return");
        return Uri.parse(rawUri).buildUpon()
                .appendQueryParameter("prevSize", String.valueOf(prevSize))
                .appendQueryParameter("nowSize", String.valueOf(nowSize))
                .appendQueryParameter("prevState", String.valueOf(prevState))
                .appendQueryParameter("nowState", String.valueOf(nowState))
                .build();
    }

    /**
     * Removes the page, then flushes any deferred stop before the analyzer sees the destroy. For a
     * single page that was stopped and then destroyed, the flushed stop moves STARTED→VISIBLE
     * (event 103). The destroy, with sizes 1→0, then moves VISIBLE→INVISIBLE (event 104).
     */
    private Uri handleDestroy(int processHashCode, int activityHashCode, ContentValues values) {
        int sizeBefore = PAGE_STATES.countStates();
        int prevState = PAGE_STATES.removeState(processHashCode, activityHashCode, AppAnalyzer.STATE_INVISIBLE);
        int sizeAfter = PAGE_STATES.countStates();

        //提前执行等待中的延迟操作
        flushPendingPage("onDestroy");

        ActivityTaskParam pageInfo = buildPageParam(activityHashCode, sizeBefore, sizeAfter,
                prevState, AppAnalyzer.STATE_INVISIBLE, values);
        int newState = APP_ANALYZER.onPageStop(pageInfo);
        updateState(newState);
        return buildResultUri(sizeBefore, sizeAfter, prevState, AppAnalyzer.STATE_INVISIBLE);
    }

    /**
     * values must carry a time: getAsLong yields null when the key is absent, and unboxing that
     * into long throws.
     */
    private ActivityTaskParam buildPageParam(int hashCode, int sizeBefore, int sizeAfter, int prevState, int nowState, ContentValues values) {
        long time = values.getAsLong("time");
        String name = values.getAsString("name");
        String intent = values.getAsString("intent");
        return new ActivityTaskParam(sizeBefore, sizeAfter, prevState, nowState, hashCode, name, intent, time);
    }

    /**
     * Only stores the start-source name on the analyzer. The page store is untouched, so the
     * result repeats the current count with INVISIBLE for both states.
     */
    private Uri handleSetStartSource(ContentValues values) {
        int size = PAGE_STATES.countStates();
        String name = values.getAsString("startSource");
        APP_ANALYZER.setPageName(name);
        return buildResultUri(size, size, AppAnalyzer.STATE_INVISIBLE, AppAnalyzer.STATE_INVISIBLE);
    }

    /**
     * Keeps extra parameters for the next app_start or app_end record; any other event id changes
     * nothing but is still answered with a result URI.
     */
    private Uri handleAutoEvent(String eventId, ContentValues values) {
        int size = PAGE_STATES.countStates();
        if ("app_start".equals(eventId)) {
            APP_ANALYZER.setStartParams(values);
        } else if ("app_end".equals(eventId)) {
            APP_ANALYZER.setStopParams(values);
        }
        return buildResultUri(size, size, AppAnalyzer.STATE_INVISIBLE, AppAnalyzer.STATE_INVISIBLE);
    }

    /**
     * Adds the page as VISIBLE; when it is the first page overall (count 0→1), the analyzer moves
     * the app from INVISIBLE to VISIBLE.
     */
    private Uri handleCreate(int processHashCode, int activityHashCode, ContentValues values) {
        //首先进行代码页面状态存储动作
        int sizeBefore = PAGE_STATES.countStates();
        int prevState = PAGE_STATES.swapState(processHashCode, activityHashCode, AppAnalyzer.STATE_VISIBLE, AppAnalyzer.STATE_INVISIBLE);
        int sizeAfter = PAGE_STATES.countStates();
        ActivityTaskParam pageInfo = buildPageParam(activityHashCode, sizeBefore, sizeAfter,
                prevState, AppAnalyzer.STATE_VISIBLE, values);

        int newState = APP_ANALYZER.onPageStart(pageInfo);
        updateState(newState);

        return buildResultUri(sizeBefore, sizeAfter, prevState, AppAnalyzer.STATE_VISIBLE);
    }

    /**
     * Publishes the event code as the key parameter of the notify URI through
     * ContentResolver.notifyChange. Nothing is sent while the provider has no context, and
     * failures are only printed.
     */
    private void notifyStateChanged(int status) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String rawUri = ActivityTaskContract.getContentUri(getContext(), "notify");
        Uri uri = Uri.parse(rawUri).buildUpon()
                .appendQueryParameter("key", String.valueOf(status))
                .build();

        try {
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时的Invisible
     */
    private class PageInvisibleRunnable implements Runnable {

        private final ActivityTaskParam pageInfo;

        /**
         * Registering itself as pendingPageRunnable in the constructor lets only the newest
         * deferred stop act; an older one finds a different object there and exits.
         */
        PageInvisibleRunnable(ActivityTaskParam pTaskParam) {
            pageInfo = pTaskParam;
            synchronized (ActivityTaskProvider.this) {
                pendingPageRunnable = this;
            }
        }

        @Override
        public void run() {
            // Takes the provider lock, the same one insert and delete hold, so the deferred stop
            // cannot interleave with a lifecycle call.
            synchronized (ActivityTaskProvider.this) {
                if (pendingPageRunnable != this) {
                    //pendingPageRunnable已被替换，退出
                    Logger.warn(TAG, "PageInvisibleDelayRunnable cancel:[Cache isn't self!]");
                    return;
                }
                // Cleared before acting, so a later flush or a second run cannot apply the same
                // stop twice.
                pendingPageRunnable = null;

                Logger.debug(TAG, "PageInvisibleDelayRunnable real operation:[%s]", pageInfo);
                int newState = APP_ANALYZER.onActivityStop(pageInfo);
                updateState(newState);
            }
        }
    }

    /**
     * Removes the posted deferred stop and runs it at once, so the started count and app state are
     * current before a start or destroy is applied. Callers reach this from the synchronized
     * insert or delete, so the inner lock is re-entered. The flag only goes to the log.
     */
    private void flushPendingPage(String flag) {
        if (pendingPageRunnable != null) {
            synchronized (ActivityTaskProvider.this) {
                if (pendingPageRunnable != null) {
                    IdleHandlerRegistry.getInstance().remove(pendingPageRunnable);
                    Logger.info(TAG, "PageInvisibleDelayRunnable ahead with:[%s]", flag);
                    pendingPageRunnable.run();
                }
            }
        }
    }

}
