/*
 * Holds the analytics SDK's runtime configuration and shared services, and publishes one instance
 * through a ConfigProvider. A Builder collects app-supplied values and collaborators. build()
 * constructs the context, stores it in the provider (and in EventContentProvider's holder when one
 * exists), then starts a thread that runs InitTask with a runnable that calls the init callback
 * and wires registry listeners. Key, version and URL fields stay unset until init() runs
 * ConfigLoader, which reads either extraParams in internal_test mode or builder overrides with
 * resource fallbacks. Getters expose keys, server URLs, file locations and collectors, while
 * isAvailable and isEnabled gate work on config, storage and control state.
 */
package com.renvozo.library.analytics.sdk.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.R;
import com.renvozo.library.analytics.sdk.collector.DataStorageImpl;
import com.renvozo.library.analytics.sdk.collector.StorageImpl;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.analytics.sdk.file.FileEvent;
import com.renvozo.library.analytics.sdk.component.Availability;
import com.renvozo.library.analytics.sdk.init.InitTask;
import com.renvozo.library.analytics.sdk.lifecycle.LifecycleCallbacksFactory;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.observer.ObserverRegistrar;
import com.renvozo.library.analytics.sdk.observer.SimpleObserverList;
import com.renvozo.library.analytics.sdk.observer.StatusCallback;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.observer.intent.IntentInfo;
import com.renvozo.library.analytics.sdk.provider.ActivityInfoMap;
import com.renvozo.library.analytics.sdk.provider.Collector;
import com.renvozo.library.analytics.sdk.provider.DataStorage;
import com.renvozo.library.analytics.sdk.provider.EventRecorder;
import com.renvozo.library.analytics.sdk.provider.Factories;
import com.renvozo.library.analytics.sdk.id.IdProvider;
import com.renvozo.library.analytics.sdk.provider.Storage;
import com.renvozo.library.analytics.sdk.provider.TimedValueList;
import com.renvozo.library.analytics.sdk.storage.StorageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Teemo 的运行时 Context 配置
 */
public class TeemoContext implements Availability {

    private static final String TAG = "TeemoContext";
    /**
     * Process-wide provider through which getInstance reaches the current context; create
     * overwrites it on every build().
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ConfigProvider instance;

    /**
     * Holds keys, versions and URLs, all empty or zero until init() calls ConfigLoader.init().
     */
    private final ConfigLoader config;
    private final StorageManager dataManager;
    private final ControlManager eventManager;
    /**
     * Computed once at construction, so later region changes are not reflected until a new context
     * is built.
     */
    private final boolean gdprAccepted;
    private final boolean debugMode;
    private final Factories.CacheFactory cacheFactory;
    private final IdProvider.Listener uploadFactory;
    private final ActivityInfoMap<Activity, IntentInfo> activityCallbacks;
    private final TimedValueList<TimedValue<IntentInfo>> startCallbacks;
    private final TimedValueList<TimedValue<IntentInfo>> stopCallbacks;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final EventRecorder eventRecorder;
    private final Collector extraInfo;
    private final DataStorage dataStorage;
    private final Storage storage;
    /**
     * Keyed by handler name; HashMap without locking, so registration and dispatch are expected on
     * the main thread as annotated.
     */
    private final HashMap<String, BundleHandler> handlers;
    private final Context context;
    /**
     * Created lazily by getRegistry rather than in the constructor.
     */
    private EventRegistry registry;

    /**
     * Only wires collaborators; context is assigned first because the inner ConfigLoader reads it
     * later in init().
     */
    private TeemoContext(Builder builder) {
        this.context = builder.sharedConfig;
        this.gdprAccepted = com.renvozo.library.gdprsdk.GdprRegion.isInGdpr(this.context);
        this.debugMode = builder.debugMode;

        this.config = new ConfigLoader(builder.extraParams, builder);
        // The builder's recordEnabled (default true) replaces ConfigLoader's own default.
        this.config.logEnabled = builder.recordEnabled;
        this.dataManager = new StorageManager(this);
        this.cacheFactory = builder.cacheFactory;
        this.uploadFactory = builder.uploadFactory;

        this.activityCallbacks = builder.activityCallbacks;
        this.startCallbacks = builder.startCallbacks;
        this.stopCallbacks = builder.stopCallbacks;
        this.eventRecorder = builder.eventRecorder;
        this.extraInfo = builder.extraInfo;
        // dataStorage, storage and eventManager all wrap the same dataManager, so they share one
        // storage state.
        this.dataStorage = new DataStorageImpl(dataManager);
        this.storage = new StorageImpl(dataManager);
        this.eventManager = new ControlManager(dataManager, builder.storageEnabled);
        this.lifecycleCallbacks = LifecycleCallbacksFactory.create(this);
        this.handlers = new HashMap<>();
    }

    /**
     * When no provider has been set yet, adopts the one held by EventContentProvider; returns null
     * if neither exists.
     */
    public static TeemoContext getInstance() {
        if (instance == null && EventContentProvider.holder != null) {
            instance = EventContentProvider.holder.configProvider;
        }
        return instance == null ? null : instance.getConfig();
    }

    public String getRsaKey() {
        return config.rsaKey;
    }

    /**
     * Returns null until SdkConstants.PrefsStorage.teemoDir has been set; the file name does not
     * depend on the app key.
     */
    @Nullable
    public FileEvent getSharePrefsFile() {
        String dir = SdkConstants.PrefsStorage.teemoDir;
        if (dir == null) {
            return null;
        }
        return new FileEvent(new File(dir), "SharePrefs.mo");
    }

    @NonNull
    public StorageManager getDataManager() {
        return dataManager;
    }

    public String getUploadUrl() {
        return SdkConstants.serverUrl(config.uploadUrl);
    }

    public boolean isLegacyMode() {
        return false;
    }

    /**
     * The gid is refreshed from the server in the main process only.
     */
    public boolean isAutoRefreshEnabled() {
        return debugMode;
    }

    public boolean isLogEnabled() {
        return config.logEnabled;
    }

    /**
     * Both mode checks compare against teemo_mode from extraParams, which stays null outside an
     * extraParams setup.
     */
    public boolean isImmediateDebug() {
        return "immediate_debug".equals(config.mode);
    }

    public boolean isGdprAccepted() {
        return gdprAccepted;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isInternalTest() {
        return "internal_test".equals(config.mode);
    }

    public String getAbAesKey() {
        return config.abAesKey;
    }

    public byte getAbAesVersion() {
        return config.abAesVersion;
    }

    public String getAbUrl() {
        return SdkConstants.serverUrl(config.abUrl);
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public TimedValueList<TimedValue<IntentInfo>> getStopCallbacks() {
        return stopCallbacks;
    }

    public ActivityInfoMap<Activity, IntentInfo> getActivityCallbacks() {
        return activityCallbacks;
    }

    public TimedValueList<TimedValue<IntentInfo>> getStartCallbacks() {
        return startCallbacks;
    }

    public String getAppKey() {
        return config.appKey;
    }

    public String getAppPassword() {
        return config.appPassword;
    }

    @Nullable
    public FileEvent getLogFile() {
        String dir = SdkConstants.PrefsStorage.teemoDir;
        if (dir == null) {
            return null;
        }
        // The name is derived from the app key, e.g. key "abc" gives "abc.mo"; before init() the
        // key is null and the name becomes "null.mo".
        String name = config.appKey + ".mo";
        return new FileEvent(new File(dir), name);
    }

    public DataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * Returns "" when no control URL is configured; otherwise the %s in the template produced by
     * serverUrl is filled with the app key.
     */
    public String getCloudControlUrl() {
        if (config.cloudControlUrl == null || config.cloudControlUrl.length() == 0) {
            return "";
        }
        return String.format(SdkConstants.serverUrl(config.cloudControlUrl), getAppKey());
    }

    public Context getContext() {
        return context;
    }

    public Storage getStorage() {
        return storage;
    }

    /**
     * Same rule as getCloudControlUrl, applied to the emergency control template.
     */
    public String getEmergencyControlUrl() {
        if (config.emergencyControlUrl == null || config.emergencyControlUrl.length() == 0) {
            return "";
        }
        return String.format(SdkConstants.serverUrl(config.emergencyControlUrl), getAppKey());
    }

    public short getEtVersion() {
        return config.etVersion;
    }

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public byte getCodeVersion() {
        return 5;
    }

    @Nullable
    public IdProvider.Listener getContextFactory() {
        return uploadFactory;
    }

    public Factories.CacheFactory getCacheFactory() {
        return cacheFactory;
    }

    public String getGidRefreshUrl() {
        return SdkConstants.serverUrl(config.gidRefreshUrl);
    }

    @Nullable
    public FileEvent getSessionFile() {
        String dir = SdkConstants.PrefsStorage.teemoDir;
        if (dir == null) {
            return null;
        }
        // Same directory as getLogFile but with a ".log" suffix, e.g. "abc.log" for key "abc".
        String name = config.appKey + ".log";
        return new FileEvent(new File(dir), name);
    }

    /**
     * Created on first call without locking; create's init runnable is the first caller on the
     * init thread.
     */
    @WorkerThread
    public EventRegistry getRegistry() {
        if (registry == null) {
            registry = new EventRegistry();
        }
        return registry;
    }

    public Collector getExtraInfo() {
        return extraInfo;
    }

    /**
     * Unlike the other file getters this never returns null, because Context.getDir creates the
     * private directory when missing.
     */
    @NonNull
    public FileEvent getPrefsFile() {
        final File dir = context.getDir(SdkConstants.SDK_NAME, Context.MODE_PRIVATE);
        return new FileEvent(dir, "TeemoPrefs.mo");
    }

    /**
     * Publishes the new context before the init thread starts, so getInstance can return it while
     * initialization is still running.
     */
    private static TeemoContext create(final Builder builder) {
        final TeemoContext teemo = new TeemoContext(builder);
        instance = builder.sharedConfigB;
        // The provider holds the config that getInstance later returns through getConfig().
        instance.setConfig(teemo);
        if (EventContentProvider.holder != null) {
            EventContentProvider.holder.configProvider = instance;
        }
        // The callback runs before wiring, so listeners it adds to the registry are already in the
        // lists when fourthListeners go to eventManager and thirdListeners get the process id.
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                InitCallback initCallback = builder.initCallback;
                if (initCallback != null) {
                    initCallback.onInitialized(teemo);
                }
                final EventRegistry registry = teemo.getRegistry();
                teemo.eventManager.addListeners(registry.fourthListeners);
                registry.notifyProcessStart();
            }
        };

        // Each build() starts its own thread named "MtAnalytics-init".
        Thread initThread = new Thread(new InitTask(teemo, initRunnable), "MtAnalytics-init");
        initThread.start();
        return teemo;
    }

    /**
     * Does nothing if no context has been published yet; otherwise it overrides the flag set from
     * the builder.
     */
    public static void setLogEnabled(boolean recordEnabled) {
        final TeemoContext instance = getInstance();
        if (instance != null) {
            instance.config.logEnabled = recordEnabled;
        }

    }

    /**
     * All three parts must be ready; for example, an empty app key makes the whole context
     * unavailable even when storage is ready.
     */
    @Override
    public boolean isAvailable() {
        return config.isAvailable() && dataManager.isReady() && eventManager.isAvailable();
    }

    /**
     * Non-sensitive features are decided by the control manager; APP_LIST and LOCATION are read
     * from storage, and any other sensitive feature reports false.
     */
    public boolean isEnabled(SdkFeature feature) {
        if (!feature.isSensitive()) {
            return eventManager.isFeatureEnabled(feature);
        } else if (feature == SdkFeature.APP_LIST) {
            return getStorage().isAppListEnabled();
        } else if (feature == SdkFeature.LOCATION) {
            return getStorage().isLocationEnabled();
        }
        return false;
    }

    /**
     * Loads configuration first, then storage, then control state, so URLs and keys are populated
     * before the managers initialize.
     */
    @Override
    public void init() {
        config.init();
        dataManager.init();
        eventManager.init();
    }

    /**
     * Delegates to the control manager asynchronously; now is passed through unchanged.
     */
    public void revokePermissions(boolean now, SdkFeature... features) {
        eventManager.disableFeaturesAsync(now, features);
    }

    public void grantPermissions(boolean now, SdkFeature... features) {
        eventManager.enableFeaturesAsync(now, features);
    }

    /**
     * A second registration under the same key replaces the first.
     */
    @MainThread
    public void registerHandler(String key, BundleHandler handler) {
        handlers.put(key, handler);
    }

    /**
     * Returns null when no handler is registered for key; otherwise the handler's Bundle, which
     * may itself be null.
     */
    @MainThread
    public Bundle dispatch(TeemoContext context, @NonNull String key, @Nullable String subKey, @Nullable Bundle data) {
        BundleHandler handler = handlers.get(key);
        if (handler == null) {
            return null;
        }
        return handler.handle(context, key, subKey, data);
    }

    /**
     * Inner class that reads the outer context for resources; its fields are filled only by
     * init().
     */
    private class ConfigLoader implements Availability {

        private final Map<String, String> extraParams;
        private String mode = null;
        /**
         * Defaults to true but is overwritten from the builder right after construction.
         */
        private boolean logEnabled = true;

        private String appKey;
        private String appPassword;
        private String rsaKey;
        private short etVersion;

        private String gidRefreshUrl;
        private String uploadUrl;
        private String cloudControlUrl;
        private String emergencyControlUrl;
        private String abUrl;
        private String abAesKey;
        private byte abAesVersion;
        private Builder builder;

        ConfigLoader(Map<String, String> extraParams, Builder builder) {
            this.extraParams = extraParams;
            this.builder = builder;
        }

        @Override
        public void init() {
            // A null extraParams map means normal mode, since mode then stays null.
            mode = extraParams == null ? null : extraParams.get("teemo_mode");
            if ("internal_test".equals(mode)) {
                appKey = extraParams.get("teemo_app_key");
                appPassword = extraParams.get("teemo_app_password");
                rsaKey = extraParams.get("teemo_rsa_key");
                // In internal_test mode teemo_et_version must be present and parse as a short,
                // otherwise Short.parseShort throws NumberFormatException out of init().
                etVersion = Short.parseShort(extraParams.get("teemo_et_version"));

                gidRefreshUrl = extraParams.get("teemo_url_gid_refresh");
                uploadUrl = extraParams.get("teemo_url_upload");
                cloudControlUrl = extraParams.get("teemo_url_cloud_control");
                emergencyControlUrl = extraParams.get("teemo_url_emergency_cloud_control");
                abUrl = extraParams.get("teemo_url_ab");
                abAesKey = extraParams.get("teemo_ab_aes_key");
                // An absent or empty version string leaves abAesVersion at 0.
                String abAesVersionString = extraParams.get("teemo_ab_aes_version");
                if (abAesVersionString != null && abAesVersionString.length() > 0) {
                    abAesVersion = Byte.parseByte(abAesVersionString);
                }
            } else {
                // Each value prefers a non-empty or positive builder field and otherwise falls
                // back to the bundled resource.
                Resources resources = context.getResources();
                if (builder != null && !TextUtils.isEmpty(builder.appKey)) {
                    appKey = builder.appKey;
                } else {
                    appKey = resources.getString(R.string.teemo_app_key);
                }


                if (builder != null && !TextUtils.isEmpty(builder.uploadUrl)) {
                    appPassword = builder.uploadUrl;
                } else {
                    appPassword = resources.getString(R.string.teemo_app_password);
                }


                if (builder != null && !TextUtils.isEmpty(builder.cloudControlUrl)) {
                    rsaKey = builder.cloudControlUrl;
                } else {
                    rsaKey = resources.getString(R.string.teemo_rsa_key);
                }


                // The builder's default of 0 selects the resource value; a value above
                // Short.MAX_VALUE wraps when cast to short.
                if (builder != null && builder.etVersion > 0) {
                    etVersion = (short) builder.etVersion;
                } else {
                    etVersion = (short) resources.getInteger(R.integer.teemo_et_version);
                }


                // In normal mode the server URLs are fixed and builder URL fields are not used for
                // them.
                gidRefreshUrl = "https://gid.stats.example/refresh_gid";
                uploadUrl = "https://upload.stats.example/plain";
                cloudControlUrl = "https://upload.stats.example/control?app_key=%s";
                emergencyControlUrl = "https://upload.stats.example/urgent_control?app_key=%s";
                abUrl = "https://ab.stats.example/ab_allot";
                // If either A/B resource lookup throws, abAesKey and abAesVersion keep whatever
                // they held, and init still reaches the log line.
                try {

                    if (builder != null && !TextUtils.isEmpty(builder.abUrl)) {
                        abAesKey = builder.abUrl;
                    } else {
                        abAesKey = resources.getString(R.string.teemo_ab_aes_key);
                    }

                    if (builder != null && builder.abAesVersion > 0) {
                        abAesVersion = (byte) builder.abAesVersion;
                    } else {
                        abAesVersion = (byte) resources.getInteger(R.integer.teemo_ab_aes_version);
                    }

                } catch (Exception e) {
                }
            }
            // Logs the key and, when set, the mode; for mode "internal_test" the suffix is " in
            // mode internal_test".
            Logger.info(TAG, "Start with AppKey: %s%s", appKey, mode == null ? "" : " in mode " + mode);
        }

        /**
         * The A/B key and version and the URLs are not part of this check; only app key, password,
         * RSA key and a positive event-type version are.
         */
        @Override
        public boolean isAvailable() {
            return !(TextUtils.isEmpty(appKey)
                    || TextUtils.isEmpty(appPassword)
                    || TextUtils.isEmpty(rsaKey)
                    || etVersion <= 0);
        }
    }

    /**
     * Receives the same arguments passed to dispatch, including the key it was registered under.
     */
    public interface BundleHandler {
        Bundle handle(TeemoContext context, @NonNull String key, @Nullable String subKey, @Nullable Bundle data);
    }

    /**
     * 初始化过程中各类监听的注册表
     */
    public static class EventRegistry {

        /**
         * The register methods only add listeners. The first and second lists are handed out
         * through the visit* methods, the third is used by notifyProcessStart, and the fourth is
         * passed to eventManager on the init thread.
         */
        private final ObserverList<Lifecycle> registry = new SimpleObserverList<Lifecycle>() {

        };

        private final ObserverList<StatusCallback> secondListeners = new SimpleObserverList<StatusCallback>() {

        };

        private final ObserverList<StringValueListener> thirdListeners = new SimpleObserverList<StringValueListener>() {

        };

        private final ObserverList<ControlManager.ControlListener> fourthListeners = new SimpleObserverList<ControlManager.ControlListener>() {

        };

        public void visitFirstListeners(ObserverRegistrar<Lifecycle> visitor) {
            visitor.register(registry);
        }

        public void visitSecondListeners(ObserverRegistrar<StatusCallback> visitor) {
            visitor.register(secondListeners);
        }

        public void register(Lifecycle listener) {
            registry.add(listener);
        }

        public void register(StatusCallback listener) {
            secondListeners.add(listener);
        }

        public void register(StringValueListener listener) {
            thirdListeners.add(listener);
        }

        public void register(ControlManager.ControlListener listener) {
            fourthListeners.add(listener);
        }


        /**
         * Skips building the value when nobody listens; otherwise sends the current process id as
         * a string, e.g. pid 1234 becomes "1234", through the list's proxy.
         */
        private void notifyProcessStart() {
            if (thirdListeners.size() > 0) {
                TimedValue<String> value = new TimedValue<>(String.valueOf(android.os.Process.myPid()));
                thirdListeners.getProxy().onValueChanged(value);
            }
        }

    }

    /**
     * Fields left null or zero mean "use the resource value" in ConfigLoader; nothing is validated
     * until init() and isAvailable.
     */
    public static class Builder {

        final Context sharedConfig;

        final ConfigProvider sharedConfigB;
        InitCallback initCallback;
        Factories.CacheFactory cacheFactory;
        @Nullable
        IdProvider.Listener uploadFactory;
        EventRecorder eventRecorder;
        Collector extraInfo;
        Map<String, String> extraParams;
        /**
         * An empty string is treated the same as null by the TextUtils.isEmpty checks.
         */
        String appKey = null;
        String uploadUrl = null;
        String cloudControlUrl = null;
        /**
         * Only values above 0 override the resource, so 0 or a negative number keeps the resource
         * value.
         */
        int etVersion = 0;

        String abUrl = null;
        int abAesVersion = 0;
        boolean debugMode;
        /**
         * Passed to the control manager at construction; defaults to enabled.
         */
        boolean storageEnabled = true;
        ActivityInfoMap<Activity, IntentInfo> activityCallbacks;
        TimedValueList<TimedValue<IntentInfo>> startCallbacks;
        TimedValueList<TimedValue<IntentInfo>> stopCallbacks;
        /**
         * Becomes the initial logEnabled value that setLogEnabled can later change.
         */
        boolean recordEnabled = true;

        public Builder(Context context, @NonNull ConfigProvider configProvider) {
            this.sharedConfig = context;
            this.sharedConfigB = configProvider;
        }

        public Builder setAbUrl(String abUrl) {
            this.abUrl = abUrl;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setCloudControlUrl(String cloudControlUrl) {
            this.cloudControlUrl = cloudControlUrl;
            return this;
        }

        public Builder setAbAesVersion(int abAesVersion) {
            this.abAesVersion = abAesVersion;
            return this;
        }

        public Builder setEtVersion(int etVersion) {
            this.etVersion = etVersion;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setActivityCallbacks(ActivityInfoMap<Activity, IntentInfo> activityCallbacks) {
            this.activityCallbacks = activityCallbacks;
            return this;
        }

        public Builder setStartCallbacks(TimedValueList<TimedValue<IntentInfo>> startCallbacks) {
            this.startCallbacks = startCallbacks;
            return this;
        }

        public Builder setStopCallbacks(TimedValueList<TimedValue<IntentInfo>> stopCallbacks) {
            this.stopCallbacks = stopCallbacks;
            return this;
        }

        public Builder setRecordEnabled(boolean recordEnabled) {
            this.recordEnabled = recordEnabled;
            return this;
        }

        public Builder setCacheFactory(Factories.CacheFactory cacheFactory) {
            this.cacheFactory = cacheFactory;
            return this;
        }

        public Builder setUploadFactory(@Nullable IdProvider.Listener uploadFactory) {
            this.uploadFactory = uploadFactory;
            return this;
        }

        public Builder setEventRecorder(EventRecorder eventRecorder) {
            this.eventRecorder = eventRecorder;
            return this;
        }

        public Builder setExtraInfo(Collector extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setInitCallback(InitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setStorageEnabled(boolean storageEnabled) {
            this.storageEnabled = storageEnabled;
            return this;
        }

        /**
         * Each call creates a new context, replaces the static instance and starts another init
         * thread.
         */
        public TeemoContext build() {
            return TeemoContext.create(this);
        }
    }

    /**
     * Called on the init thread from create's runnable, before registry listeners are wired.
     */
    public interface InitCallback {
        void onInitialized(TeemoContext context);
    }
}
