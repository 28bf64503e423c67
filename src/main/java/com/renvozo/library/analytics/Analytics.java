package com.renvozo.library.analytics;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.analytics.client.TeemoClient;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.identity.CollectTrigger;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher.MatchPattern;
import com.renvozo.library.analytics.sdk.util.SystemInfo;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class Analytics {

    private static final String TAG = "Teemo";
    /**
     * 不开启任何模块的类型
     */
    public static final int FLAG_NONE = 0;
    /**
     * The flags are separate bits that can be combined with OR.
     */
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 16;
    public static final int FLAG_THIRD = 256;
    /**
     * 开启所有类型模块
     */
    public static final int FLAG_ALL = 273;

    /**
     * 事件分类：应用生命周期相关
     */
    public static final String EVENT_APP_START = "app_start";
    public static final String EVENT_APP_END = "app_end";

    /**
     * Every static call below goes to the client that setupInternal handed to the ClientHolder.
     */
    static final TeemoClient getCore() {
        return AbstractClient.getInstance();
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public static void setUserId(String uid) {
        getCore().setUid(uid);
    }

    public static void setChannel(String channel) {
        getCore().setChannel(channel);
    }

    public static void setUserProperties(HashMap<String, String> props) {
        getCore().setCustomParams(props);
    }

    public static void clearUserProperty(String key) {
        getCore().setAbTag(key);
    }

    public static void setExtraInfo(String extra) {
        getCore().setAdsId(extra);
    }

    public static void setTags(String[] keys) {
        getCore().deleteParams(keys);
    }

    public static void setLocation(double latitude, double longitude) {
        getCore().setLocation(latitude, longitude);
    }

    public static void trackEvent(String eventId) {
        recordEvent(eventId, null);
    }

    public static void trackExternalEvent(String appId, String type, String action, String keyValue) {
        getCore().onAppInfo(appId, type, action, keyValue);
    }

    public static void trackUri(Uri uri) {
        getCore().onDeepLink(uri);
    }

    public static void trackTimedEvent(String eventId, MatchPattern... extra) {
        getCore().recordEvent(eventId, extra);
    }

    public static void endTimedEvent(String eventId, MatchPattern... extraParams) {
        getCore().onEvent(eventId, extraParams);
    }

    public static void trackEventWithParam(String eventId, String paramKey, String paramValue) {
        // An empty key or value throws instead of recording. The event is recorded with a value of
        // 0.
        if (TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(paramValue)) {
            throw new InvalidParameterException("Call this method paramKey and paramValue can't with null!");
        }
        MatchPattern pattern = new MatchPattern(paramKey, paramValue);
        trackEventWithDurationAndParams(eventId, 0, pattern);
    }

    public static void trackEventWithParams(String eventId, MatchPattern... extra) {
        getCore().presetAutoEventParams(eventId, extra);
    }

    public static void trackEventWithDuration(String eventId, long duration) {
        // Passing null here gives EventRecord a null array, not an empty one.
        trackEventWithDurationAndParams(eventId, duration, null);
    }

    public static void trackEventWithDurationParam(String eventId, long duration, String paramKey, String paramValue) {
        if (TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(paramValue)) {
            throw new InvalidParameterException("Call this method paramKey and paramValue can't with null!");
        }
        MatchPattern pattern = new MatchPattern(paramKey, paramValue);
        trackEventWithDurationAndParams(eventId, duration, pattern);
    }

    public static void trackEventWithDurationAndParams(String eventId, long valueCounter, MatchPattern... extra) {
        getCore().registerListener(new EventRecord(eventId, valueCounter, 0, extra));
    }

    public static void trackEventWithPriority(String eventId, long valueCounter, int priority, MatchPattern... extra) {
        getCore().registerListener(new EventRecord(eventId, valueCounter, priority, extra));
    }

    public static void trackCodedEvent(int code, int extraCode, String eventId, MatchPattern... extra) {
        getCore().registerListener(new EventRecord(code, extraCode, eventId, 0L, 0, extra));
    }

    public static void trackCodedEventWithDuration(int code, int extraCode, String eventId, long duration, MatchPattern... extra) {
        getCore().registerListener(new EventRecord(code, extraCode, eventId, duration, 0, extra));
    }

    public static void trackCodedEventFull(int code, int extraCode, String eventId, long duration, int priority,
            MatchPattern... extra) {
        getCore().registerListener(new EventRecord(code, extraCode, eventId, duration, priority, extra));
    }

    public static void pauseTracking(SdkFeature... features) {
        Analytics.setTrackingEnabled(true, features);
    }

    public static void resumeTracking(SdkFeature... features) {
        Analytics.updateTracking(true, features);
    }

    public static void flush() {
        Analytics.getCore().reset();
    }

    public static void setTrackingEnabled(boolean isEnabled, SdkFeature... features) {
        Analytics.getCore().onFlagsUpdated(isEnabled, features);
    }

    public static void updateTracking(boolean isEnabled, SdkFeature... features) {
        Analytics.getCore().onFlagsChanged(isEnabled, features);
    }

    /**
     * 获取SDK enabled/disabled 状态
     *
     * @param feature 功能
     * @return 状态
     */
    public static boolean isFeatureEnabled(SdkFeature feature) {
        return Analytics.getCore().isEnabled(feature);
    }

    public static void recordEvent(String eventName, MatchPattern... extra) {
        EventRecord ve = new EventRecord(eventName, 0L, 0, extra);
        Analytics.getCore().registerListener(ve);
    }

    /**
     * 上次初始化是否完成
     *
     * @return 是否完成
     */
    public static boolean isInitialized() {
        // True once a TeemoContext instance exists.
        return TeemoContext.getInstance() != null;
    }

    public static class Builder {
        final Application application;
        /**
         * start() rejects null console or file levels, so these defaults must stay non-null unless
         * replaced.
         */
        Priority consoleLevel = Priority.HIGHEST;
        Priority fileLevel = Priority.HIGH;
        boolean logEnabled = true;
        /**
         * By default all module flags are set (273).
         */
        int logFlags = Analytics.FLAG_ALL;
        ClientHolder moduleRegistry = null;
        boolean autoStart = true;
        IdentityListener sessionCallback = null;
        IntValueCallback idProvider;
        HashMap<String, String> extras = null;
        String channel = null;
        String appId = null;
        String serverUrl = null;
        int sampleRate = 0;
        String userId = null;
        int priority = 0;

        Builder(Application application) {
            this.application = application;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setServerUrl(String url) {
            this.serverUrl = url;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setFileLevel(Priority fileLevel) {
            this.fileLevel = fileLevel;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setModuleRegistry(ClientHolder moduleRegistry) {
            this.moduleRegistry = moduleRegistry;
            return this;
        }

        public Builder setLogEnabled(boolean enable) {
            this.logEnabled = enable;
            return this;
        }

        public Builder setConsoleLevel(Priority logConsoleLevel) {
            this.consoleLevel = logConsoleLevel;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            return this;
        }

        public Builder setLogFlags(int flags) {
            this.logFlags = flags;
            return this;
        }

        @CollectTrigger
        public Builder setIdProvider(@Nullable IntValueCallback listener) {
            this.idProvider = listener;
            return this;
        }

        @CollectTrigger
        public Builder setSessionCallback(IdentityListener callback) {
            this.sessionCallback = callback;
            return this;
        }

        public Builder setAutoStart(boolean auto) {
            this.autoStart = auto;
            return this;
        }

        public Builder putExtra(String key, String value) {
            // An empty key or value is skipped without error. The map is created on the first
            // valid pair, so extras stays null if there is none.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                if (this.extras == null) {
                    this.extras = new HashMap<>();
                }
                this.extras.put(key, value);
            }
            return this;
        }

        /**
         * Only the application and the two log levels are checked. Every other field may stay at
         * its default.
         */
        public void start() {
            if (this.application == null) {
                throw new InvalidParameterException("mApplication isn't null.");
            } else if (this.consoleLevel == null || this.fileLevel == null) {
                throw new InvalidParameterException("LogConsoleLevel and LogFileLevel isn't null.");
            } else {
                setupInternal(this);
            }
        }
    }

    private static void setupInternal(Analytics.Builder builder) {
        long t = System.currentTimeMillis();
        // The process decides the client: the main process gets SetupMainClient and any other
        // process gets SetupSkipClient.
        boolean isMainProcess = SystemInfo.isMainProcess(builder.application);
        if (builder.moduleRegistry == null) {
            // When no registry was given, a default holder receives the client.
            builder.moduleRegistry = new ClientHolder.DefaultClientHolder();
        }
        AbstractClient client;
        if (isMainProcess) {
            client = new SetupMainClient(builder);
        } else {
            client = new SetupSkipClient(builder);
        }
        builder.moduleRegistry.setClient(client);
        // Logs the time setup took, in milliseconds.
        Logger.info(TAG, "TimeElapsed(%s):%sms", "Teemo.setup", System.currentTimeMillis() - t);
    }

    @Nullable
    public static String getDeviceId() {
        return Analytics.getCore().getDeviceId();
    }

    public static String getSdkVersion() {
        return "3.9.3-beta-1";
    }

    public static int getSdkVersionCode() {
        // Matches the digits of the version name: "3.9.3" gives 393.
        return 393;
    }

    public static int status() {
        // Returns the status of the device id (gid).
        return getCore().getSessionCount();
    }
}
