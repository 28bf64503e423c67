/*
 * Writes app_start and app_end events to the event database and keeps the latest launch time in
 * memory and in storage, so an end event can carry its session's duration. recordAppStart decides
 * whether this is the first cold launch since install. It takes the launch source from the start
 * Intent's URI string when the caller gives none, and adds the previous launch time as a
 * parameter. It then stores the new start time before inserting. recordAppEnd measures duration
 * against that stored start. The nested LaunchSourceParser packs source type, origin app key,
 * position id and creative id into one separator-joined key.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.event.Event;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.util.StringUtil;

import java.util.Map;

/**
 * 应用启动与结束时间戳.
 */
public class AppLaunchCollector implements AppLaunchRecorder {

    private static final String LOG_TAG = "LaunchCollector";

    private static final String FIRST_LAUNCH_KEY = "ApkFirstLaunch";
    /**
     * -1 marks a value not yet loaded; getLastLaunchTime replaces it on first use, and
     * setLastLaunchTime keeps it in step with storage.
     */
    private long lastLaunchTime = -1;

    /**
     * 上次启动开始时间戳
     */
    private long getLastLaunchTime() {
        // Storage is read only once per instance; if the storage key gives 0, the
        // LastLaunchStartTime entry in private preferences is tried, which also defaults to 0.
        if (lastLaunchTime == -1) {
            lastLaunchTime = TeemoContext.getInstance().getDataManager().get(StorageKey.LAST_TIME_LAUNCH_STARTED);
            if (lastLaunchTime == 0) {
                lastLaunchTime = TeemoContext.getInstance().getDataManager().getPrivatePrefs()
                    .getLong("LastLaunchStartTime", 0);
            }
        }
        return lastLaunchTime;
    }

    /**
     * 消耗首次安装启动标识
     *
     * @return 是否首次初始化
     */
    private boolean consumeApkFirstLaunch() {
        SharedPreferences prefs = TeemoContext.getInstance().getDataManager().getPrivatePrefs();
        // Defaults to true when the flag was never written, so the first call after install
        // returns true and writes false, and every later call returns false.
        boolean first = prefs.getBoolean(FIRST_LAUNCH_KEY, true);
        if (first) {
            prefs.edit().putBoolean(FIRST_LAUNCH_KEY, false).apply();
        }
        return first;
    }

    private void setLastLaunchTime(long time) {
        lastLaunchTime = time;
        TeemoContext.getInstance().getDataManager().put(StorageKey.LAST_TIME_LAUNCH_STARTED, time);
    }

    @Override
    public long recordAppStart(boolean coldStart, boolean firstStart, long startTime,
        String startIntentUriString, String startSource, ContentValues allParams) {

        boolean firstLaunch = false;
        // Only cold starts consume the first-launch flag, so a warm start right after install
        // leaves it for the next cold start.
        if (coldStart) {
            firstLaunch = consumeApkFirstLaunch();
        }

        // 外部未传入source时从启动Intent解析
        if (startSource == null) {
            startSource = resolveLaunchSource(startIntentUriString);
            Logger.info(LOG_TAG, "SourceBuild: [%s] to [%s]", startIntentUriString, startSource);
        } else {
            Logger.info(LOG_TAG, "SourceBuild: [%s]", startSource);
        }

        // launch_type is 0 for cold and 1 for warm starts; last_upload_time carries the previous
        // launch's start time, read here before setLastLaunchTime overwrites it below.
        Event event = new Event.EventBuilder()
            .setId("app_start")
            .setTime(startTime)
            .setType(1)
            .setCategory(1)
            .setValues(allParams)
            .addParam("first_start", firstStart ? "1" : "0")
            .addParam("first_launch", firstLaunch ? "1" : "0")
            .addParam("launch_type", coldStart ? "0" : "1")
            .addParam("last_upload_time", String.valueOf(getLastLaunchTime()))
            .addParam("$launch_source", startSource)
            .build();

        // 在写Event表前更新该值
        setLastLaunchTime(startTime);
        return EventDatabase.insert(TeemoContext.getInstance().getContext(), event);
    }

    @NonNull
    private String resolveLaunchSource(String restoredIntentUri) {
        // Every path through this method returns either a parsed source key or the empty string,
        // never null.
        String source = "";
        if (TextUtils.isEmpty(restoredIntentUri)) {
            return source;
        }

        Map<String, String> params = StringUtil.parseQueryString(restoredIntentUri);
        // An empty map leaves nothing to inspect, so the source stays empty.
        if (params.size() == 0) {
            return source;
        }

        // 优先从 data 解析来源
        String data = params.get("data");
        if (!TextUtils.isEmpty(data)) {
            // parseSourceKey gives null unless the data URI has all of origin_app_key, position_id
            // and creative_id, in which case the action check below is reached.
            String sourceKey = LaunchSourceParser.parseSourceKey(Uri.parse(data));
            if (!TextUtils.isEmpty(sourceKey)) {
                return sourceKey;
            }
        }

        String action = params.get("action");
        if (TextUtils.isEmpty(action)) {
            return source;
        }

        String category = params.get("categories");
        // Separates a launcher-icon start (MAIN with a categories entry containing LAUNCHER) from
        // other MAIN starts and from non-MAIN starts; each branch leaves the source empty.
        boolean isMainAndLauncher =
                Intent.ACTION_MAIN.equals(action) &&
                        category != null &&
                        category.contains(Intent.CATEGORY_LAUNCHER);

        if (isMainAndLauncher) {
            // 桌面图标启动，来源为空
        } else if (Intent.ACTION_MAIN.equals(action)) {
            // 非LAUNCHER的MAIN启动，来源无法解析
            source = "";
        } else {
            // 非MAIN启动，来源无法解析
        }


        return source;
    }


    @Override
    public long recordAppEnd(boolean foreground, long endTime, String endIntentUri, ContentValues allParams) {
        // Duration is endTime minus the latest recorded launch start; if no start was ever stored,
        // getLastLaunchTime gives 0 and the duration equals endTime itself.
        Event event = new Event.EventBuilder()
            .setId("app_end")
            .setDuration(endTime - getLastLaunchTime())
            .setTime(endTime)
            .setType(1)
            .setCategory(1)
            .setValues(allParams)
            .addParam("end_type", "0")
            .build();

        return EventDatabase.insert(TeemoContext.getInstance().getContext(), event);
    }


    public static final class LaunchSourceParser {
        /**
         * Fields of a source key are joined with the BEL control character (\007).
         */
        private static final char SEPARATOR = '\007';

        private static final String KEY_SOURCE_TYPE = "source_type";
        private static final String KEY_ORIGIN_APP_KEY = "origin_app_key";
        private static final String KEY_POSITION_ID = "position_id";
        private static final String KEY_CREATIVE_ID = "creative_id";

        static final String EMPTY_KEY = "";
        static final String EMPTY_SOURCE = "";

        /**
         * 拼装 SourceKey
         *
         * @param sourceType    来源类型，为空时使用 "0"
         * @param originAppKey  本次来源的AppKey
         * @param positionId    入口分类ID
         * @param creativeId    入口创意ID
         */
        public static String buildSourceKey(String sourceType, String originAppKey,
                                            String positionId, String creativeId) {
            StringBuilder result = new StringBuilder();

            // A null or empty sourceType becomes "0", while the other parts are appended as given,
            // so a null one appears as the text null; for example ("", "k", "p", "c") gives 0, k,
            // p and c joined by BEL.
            sourceType = (sourceType == null || sourceType.length() == 0) ? "0" : sourceType;

            result.append(sourceType).append(SEPARATOR)
                  .append(originAppKey).append(SEPARATOR)
                  .append(positionId).append(SEPARATOR)
                  .append(creativeId);

            return result.toString();
        }

        /**
         * 从 URI 的查询参数中解析 SourceKey
         *
         * @param restore 待解析的 URI
         * @return 仅在 originAppKey、positionId、creativeId 都有效时返回合法sourceKey，否则返回 null
         */
        public static String parseSourceKey(Uri restore) {
            if (restore != null) {

                String sourceType = restore.getQueryParameter(KEY_SOURCE_TYPE);
                String originAppKey = restore.getQueryParameter(KEY_ORIGIN_APP_KEY);
                String positionId = restore.getQueryParameter(KEY_POSITION_ID);
                String creativeId = restore.getQueryParameter(KEY_CREATIVE_ID);

                if (!TextUtils.isEmpty(originAppKey)
                    && !TextUtils.isEmpty(positionId)
                    && !TextUtils.isEmpty(creativeId)) {

                    if (TextUtils.isEmpty(sourceType)) {
                        sourceType = "0";
                    }

                    return buildSourceKey(sourceType, originAppKey, positionId, creativeId);
                }
            }

            return null;
        }
    }
}
