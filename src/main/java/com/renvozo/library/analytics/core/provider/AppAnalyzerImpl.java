/*
 * Tracks how many activities are started across the app and turns the 0→1 and 1→0 edges into
 * session and launch records. A start that makes the count 1 opens or resumes a session and
 * records an app start. A stop that makes it 0 records an app end, writes a provisional session
 * end event, and schedules the session to close after a timeout. A start before that timeout
 * cancels the closing task and deletes the end event, so the same session id continues.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.thread.IdleHandlerRegistry;
import com.renvozo.library.analytics.sdk.util.RandomUtil;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Session && Page事件记录的实现
 */
class AppAnalyzerImpl implements AppAnalyzer {

    private static final String TAG = "AppAnalyzerImpl";

    /**
     * Default passed to getSessionTimeout for the session close delay, in milliseconds.
     */
    private static final int MAX_WAIT_MILLIS = 10 * 1000;
    //是否为最初的Start状态
    private final AtomicBoolean initialStart = new AtomicBoolean(true);
    private final AtomicBoolean initialResume = new AtomicBoolean(true);
    /**
     * True until the first app start in this process; the value read at that moment tells
     * recordAppStart whether this is the first one.
     */
    private final AtomicBoolean initialActivityStart = new AtomicBoolean(true);
    /**
     * Same as initialActivityStart, for the first app stop passed to recordAppEnd.
     */
    private final AtomicBoolean initialStop = new AtomicBoolean(true);
    /**
     * 是否存在Start的待处理数据
     */
    private final AtomicBoolean sessionStartPending = new AtomicBoolean(false);
    /**
     * 当前Activity生命周期回调跟踪
     */
    private AtomicInteger activityCount = new AtomicInteger(0);
    /**
     * Null or empty when no session is open; every read and write happens while synchronized on
     * this reference.
     */
    private final AtomicReference<String> sessionId = new AtomicReference<>(null);
    /**
     * 回溯数据报存
     */
    private final EventStore sessionStore = new DbEventStore();
    private final AppLaunchRecorder launchStore = new AppLaunchCollector();
    /**
     * APP当前状态
     */
    private int state = AppAnalyzer.STATE_INVISIBLE;
    /**
     * Start-source name from setPageName, passed to recordAppStart and cleared on each app end.
     */
    private String pageName;
    /**
     * Extra parameters for the next launch record: startParams is dropped after each app start,
     * and both are dropped after each app end.
     */
    private ContentValues startParams;
    private ContentValues stopParams;

    /**
     * The session-closing task currently posted, kept so a new start can remove it.
     */
    private final AtomicReference<SessionEndRunnable> pendingStopTask = new AtomicReference<>();

    //首个Activity
    private SoftReference<ActivityTaskParam> firstPageInfo;

    /**
     * 开始新的会话，若会话仍在则清除等待中的结束事件。
     *
     * @param activityInfo Activity信息
     */
    private void startSession(ActivityTaskParam activityInfo) {
        //取消延迟Runnable
        SessionEndRunnable endRunnable = pendingStopTask.getAndSet(null);
        // Cancelling first means a session waiting to close stays open.
        if (endRunnable != null) {
            IdleHandlerRegistry.getInstance().remove(endRunnable);
        }

        //开始新的会话
        synchronized (sessionId) {
            String sessionId = this.sessionId.get();
            // With no open session, a 32-character random id is created, its start event stored
            // and a broadcast sent. sessionStartPending tells the following storeLaunchStart that
            // this launch opened the session. Otherwise the session is still within its timeout,
            // and its provisional end event is deleted.
            if (TextUtils.isEmpty(sessionId)) {
                sessionStartPending.set(true);
                sessionId = RandomUtil.randomString(32);
                this.sessionId.set(sessionId);
                Logger.debug(TAG, "Start new session:" + sessionId);

                long startId = sessionStore.insertStartEvent(activityInfo.time, sessionId);
                if (startId <= 0) {
                    //可能丢失Session拉去事件
                    Logger.error(TAG, "Failed store session start:" + startId);
                }
                sendSessionBroadcast(ActivityTaskProvider.ACTION_SESSION_START, sessionId);
            } else {
                //等待Stop的事件被清理
                sessionStore.deleteEndEvent(sessionId);
            }
        }
    }

    /**
     * Stores the end event dated one timeout after the stop and posts SessionEndRunnable with the
     * same delay. For example, a stop at time 50000 with a 10000 ms timeout stores an end at
     * 60000. If the insert fails, no task is posted and the session id stays set.
     */
    private void stopSession(ActivityTaskParam activityInfo) {
        synchronized (sessionId) {
            if (TextUtils.isEmpty(sessionId.get())) {
                //当前没有会话
                Logger.warn(TAG, "Stop warring current session isn't empty!");
                return;
            }
            //延迟结束会话
            int maxWaitTimeSpan = TeemoContext.getInstance().getDataStorage().getSessionTimeout(MAX_WAIT_MILLIS);
            final String mSession = sessionId.get();
            long endTime = activityInfo.time + maxWaitTimeSpan;
            long endId = sessionStore.insertEndEvent(endTime, mSession);
            if (endId > 0) {
                SessionEndRunnable endRunnable = new SessionEndRunnable(endId, mSession);
                pendingStopTask.set(endRunnable);
                IdleHandlerRegistry.getInstance().postDelayed(endRunnable, maxWaitTimeSpan);
                Logger.debug(TAG, "Stop Session delay:" + maxWaitTimeSpan);
            } else {
                Logger.error(TAG, "Stop Session failed:" + mSession);
            }
        }
    }

    /**
     * Only the 0→1 edge does any work. startSession must run before storeLaunchStart so the
     * new-session flag is set when the launch is recorded; any other start returns the state
     * unchanged.
     */
    @Override
    public int onActivityStart(ActivityTaskParam pTaskParam) {
        int count = activityCount.incrementAndGet();
        if (count == 1) {
            boolean processStart = initialActivityStart.getAndSet(false);
            startSession(pTaskParam);
            storeLaunchStart(processStart, pTaskParam);
            state = AppAnalyzer.STATE_STARTED;
        }
        return state;
    }

    @Override
    public String getSessionId() {
        synchronized (sessionId) {
            return sessionId.get();
        }
    }

    public void setStartParams(ContentValues startParams) {
        this.startParams = startParams;
    }

    /**
     * The first page overall (sizes 0→1) makes the app VISIBLE. The first page created while
     * nothing is started, and with a non-empty intent, is kept through a soft reference for
     * storeLaunchStart.
     */
    @Override
    public int onPageStart(ActivityTaskParam pTaskParam) {
        //Create自动Start
        if (pTaskParam.prevSize == 0 && pTaskParam.nowSize == 1) {
            initialStart.getAndSet(false);
            state = AppAnalyzer.STATE_VISIBLE;
        }

        if (firstPageInfo == null && activityCount.get() == 0 && !TextUtils.isEmpty(pTaskParam.intent)) {
            firstPageInfo = new SoftReference<>(pTaskParam);
            Logger.debug(TAG, "Save first opened PageInfo[%s]", pTaskParam);
        }

        return state;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Destroying the last page (sizes 1→0) makes the app INVISIBLE.
     */
    @Override
    public int onPageStop(ActivityTaskParam pTaskParam) {
        //Destroy最后一个时结束
        if (pTaskParam.nowSize == 0 && pTaskParam.prevSize == 1) {
            initialResume.getAndSet(false);
            state = AppAnalyzer.STATE_INVISIBLE;
        }
        return state;
    }

    public void setStopParams(ContentValues stopParams) {
        this.stopParams = stopParams;
    }

    /**
     * On the 1→0 edge, the saved first page is dropped and the app end is recorded before the
     * session close is scheduled. The state falls back to VISIBLE because created pages may
     * remain.
     */
    @Override
    public int onActivityStop(ActivityTaskParam pTaskParam) {
        int count = activityCount.decrementAndGet();
        if (count == 0) {
            firstPageInfo = null;
            boolean processStop = initialStop.getAndSet(false);
            storeLaunchStop(processStop, pTaskParam);
            stopSession(pTaskParam);
            state = AppAnalyzer.STATE_VISIBLE;
        }
        return state;
    }

    private void storeLaunchStop(boolean isProcessInitial, ActivityTaskParam pTaskParam) {
        pageName = null;
        long endId = launchStore.recordAppEnd(isProcessInitial, pTaskParam.time, pTaskParam.intent, stopParams);
        stopParams = null;
        startParams = null;
        if (endId <= 0) {
            //可能丢失状态
            Logger.error(TAG, "Failed store launch stop:" + endId);
        }
    }

    @Override
    public int getActivityCount() {
        return activityCount.get();
    }

    /**
     * Uses the starting activity's intent as the page name. It falls back to the saved first
     * page's intent when its own is empty and the soft reference still holds that page.
     */
    private void storeLaunchStart(boolean isProcessInitial, ActivityTaskParam pTaskParam) {
        ActivityTaskParam mFirstInfo = (firstPageInfo != null) ? firstPageInfo.get() : null;
        boolean mHasFirstPage = (mFirstInfo != null && !TextUtils.isEmpty(mFirstInfo.intent));
        boolean hasName = !TextUtils.isEmpty(pTaskParam.intent);

        String pageName = pTaskParam.intent;
        if (mHasFirstPage && !hasName) {
            pageName = mFirstInfo.intent;
            Logger.debug(TAG, "Override page started info[%s]", pageName);
        }

        //是否为新会话的首次启动
        boolean sessionInitial = sessionStartPending.getAndSet(false);
        long launchId = launchStore.recordAppStart(isProcessInitial, sessionInitial, pTaskParam.time, pageName, this.pageName, startParams);
        startParams = null;
        if (launchId <= 0) {
            //可能丢失状态
            Logger.error(TAG, "Failed store launch start:" + launchId);
        }
    }

    private class SessionEndRunnable implements Runnable {

        private long startTime;
        private String sessionId;

        /**
         * startTime receives the end event id returned by insertEndEvent, and that id is passed
         * back to updateEndEvent.
         */
        SessionEndRunnable(long pStartTime, String pSessionId) {
            startTime = pStartTime;
            sessionId = pSessionId;
        }

        @Override
        public void run() {
            // Clears the pending slot, then closes the session only if its id is still current, so
            // a session replaced in the meantime is left alone. The end event is rewritten with
            // the actual close time.
            pendingStopTask.set(null);
            synchronized (AppAnalyzerImpl.this.sessionId) {
                String curSessionId = AppAnalyzerImpl.this.sessionId.get();
                if (TextUtils.equals(sessionId, curSessionId)) {
                    //当前的会话Id不变化，清除状态
                    AppAnalyzerImpl.this.sessionId.set(null);
                    //更新回测数据库时间
                    sessionStore.updateEndEvent(startTime, System.currentTimeMillis(), sessionId);
                    sendSessionBroadcast(ActivityTaskProvider.ACTION_SESSION_END, curSessionId);
                }
            }
        }
    }

    /**
     * Sent only within the app through LocalBroadcastManager; does nothing while TeemoContext has
     * no instance.
     */
    private void sendSessionBroadcast(String action, String sessionId) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra(ActivityTaskProvider.EXTRA_SESSION_ID, sessionId);
        LocalBroadcastManager.getInstance(teemoContext.getContext()).sendBroadcast(intent);
    }


}
