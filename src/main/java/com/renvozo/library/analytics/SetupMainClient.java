package com.renvozo.library.analytics;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.renvozo.library.analytics.apps.PackageCollector;
import com.renvozo.library.analytics.bridge.ClientBridge;
import com.renvozo.library.analytics.bridge.FlagListener;
import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.core.provider.AppLaunchCollector;
import com.renvozo.library.analytics.gid.GidProvider;
import com.renvozo.library.analytics.migrate.DataMigrator;
import com.renvozo.library.analytics.migrate.LegacyDataMigrator;
import com.renvozo.library.analytics.module.SystemCollector;
import com.renvozo.library.analytics.module.TelephonyCollector;
import com.renvozo.library.analytics.sdk.collector.AppInfoCollector;
import com.renvozo.library.analytics.sdk.collector.SensorCollector;
import com.renvozo.library.analytics.sdk.collector.WifiCollector;
import com.renvozo.library.analytics.sdk.config.ControlManager;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.id.IdProvider;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.storage.StorageManager;
import com.renvozo.library.analytics.sdk.thread.TaskExecutor;
import com.renvozo.library.analytics.sdk.upload.Uploader;
import com.renvozo.library.analytics.sdk.util.StringUtil;
import com.renvozo.library.analytics.sdk.util.SystemUtils;

/**
 * Client used in the main process. It reports itself started, runs with debug mode on, fills
 * device fields and registers the collectors.
 */
final class SetupMainClient extends AbstractClient implements FlagListener {
    private static final String TAG = "SetupMainClient";
    private StatsListener callback;
    private SessionReceiver sessionReceiver = null;

    SetupMainClient(Analytics.Builder builder) {
        super(builder);
    }

    /**
     * Each device field is written only while its stored value is empty, so a value already in
     * storage is never replaced.
     */
    private void fillDeviceInfo(TeemoContext ctx) {
        StorageManager data = ctx.getDataManager();
        Context context = ctx.getContext();
        // Returns before any field is read when ctx.isGdprAccepted() is true.
        if (ctx.isGdprAccepted()) {
            return;
        }
        if (TextUtils.isEmpty(data.get(StorageKey.DEVICE_IMEI))) {
            data.put(StorageKey.DEVICE_IMEI, SystemUtils.DeviceInfo.getImei(context, ""));
        }
        if (TextUtils.isEmpty(data.get(StorageKey.DEVICE_SERIAL))) {
            data.put(StorageKey.DEVICE_SERIAL, SystemUtils.DeviceInfo.getSerial(context, ""));
        }
        if (TextUtils.isEmpty(data.get(StorageKey.DEVICE_ANDROID_ID))) {
            data.put(StorageKey.DEVICE_ANDROID_ID, SystemUtils.DeviceInfo.getAndroidId(context, ""));
        }
        if (TextUtils.isEmpty(data.get(StorageKey.DEVICE_MAC))) {
            data.put(StorageKey.DEVICE_MAC, SystemUtils.NetworkInfo.getMacAddress(context, ""));
        }
    }

    @Override
    protected boolean isStarted() {
        return true;
    }

    @Override
    void configure(TeemoContext.Builder builder) {
        // The main-process client always turns debug mode on; SetupSkipClient always turns it off.
        builder.setDebugMode(true);
    }

    @Override
    public void onFlagsUpdated(boolean isFlag, SdkFeature... feature) {
        // Both flag callbacks pass the flag and features straight to the core; this one revokes.
        this.sdkCore.revokePermissions(isFlag, feature);
    }

    @Override
    public void onFlagsChanged(boolean isFlag, SdkFeature... feature) {
        this.sdkCore.grantPermissions(isFlag, feature);
    }

    @Override
    public void onInitialized(TeemoContext sdkContext) {
        // Device fields are filled before super.onInitialized, so they are in storage before the
        // base setup runs.
        fillDeviceInfo(sdkContext);
        super.onInitialized(sdkContext);
        Context context = sdkContext.getContext();
        TeemoContext.EventRegistry registry = sdkContext.getRegistry();
        registry.register(new DataMigrator());
        GidProvider gidProvider = new GidProvider();
        // The casts pick which register overload is used. One object is added once per role, here
        // as both a lifecycle and a value listener.
        registry.register((Lifecycle) gidProvider);
        registry.register((StringValueListener) gidProvider);
        registry.register(new LegacyDataMigrator());
        registry.register(new AppInfoCollector());
        registry.register(new ClientBridge(this));
        registry.register(new SensorCollector());
        // The collector is passed to visitSecondListeners and also registers its own listener, so
        // it takes part in both ways.
        PackageCollector packageCollector = new PackageCollector(sdkContext.getContext());
        registry.visitSecondListeners(packageCollector);
        registry.register(packageCollector.getListener());
        registry.visitSecondListeners(sdkContext.getEventRecorder());
        registry.visitSecondListeners(sdkContext.getExtraInfo());
        WifiCollector wifiCollector = new WifiCollector(context);
        registry.register((Lifecycle) wifiCollector);
        registry.register((ControlManager.StateObserver) wifiCollector);
        TelephonyCollector telephonyCollector = new TelephonyCollector();
        registry.register((Lifecycle) telephonyCollector);
        registry.register((StringValueListener) telephonyCollector);
        SystemCollector systemCollector = new SystemCollector();
        registry.register((Lifecycle) systemCollector);
        registry.register((StringValueListener) systemCollector);
        Logger.info(TAG, "On initialized done!");
    }

    @Override
    void afterInit(TeemoContext sdkContext) {
    }

    @Override
    IdProvider.Listener createDispatcher(@Nullable IntValueCallback idProvider) {
        // Without a provider no dispatcher is made and null is returned.
        if (idProvider == null) {
            return null;
        }
        return new DeviceIdListener(idProvider);
    }

    /**
     * Forwards the device id to the callback only when the id or its type changed.
     */
    private static class DeviceIdListener implements IdProvider.Listener {
        @NonNull
        private final IntValueCallback listener;
        private String lastId;
        private int lastType;

        DeviceIdListener(@NonNull IntValueCallback callback) {
            this.listener = callback;
        }

        @Override
        public void onIdChanged(IdProvider.IdInfo idInfo) {
            // A null idInfo is treated as a null id with type 0. The fields start at these same
            // values.
            String id = idInfo == null ? null : idInfo.getId();
            int type = idInfo == null ? 0 : idInfo.getStatus();
            // Nothing is forwarded unless the id (compared with StringUtil.equalsIgnoreEmpty) or
            // the type differs from the last one sent.
            if (StringUtil.equalsIgnoreEmpty(this.lastId, id) && this.lastType == type) {
                return;
            }
            this.lastId = id;
            this.lastType = type;
            this.listener.onValue(id, type);
        }
    }

    @Override
    public void onUploadResult(long totalSize, @NonNull Uploader.UploadResult result) {
        // Results are dropped until a callback is set through SetupRegistrar.registerSetup.
        if (this.callback != null) {
            // A null body stays null. Otherwise the bytes are decoded with the platform default
            // charset.
            this.callback.report(result.getCode(), result.getBody() == null ? null : new String(result.getBody()), totalSize, result.isSuccess(), result.getRetryCount());
        }
    }

    void setCallback(StatsListener callback) {
        this.callback = callback;
    }

    private static class SessionReceiver extends BroadcastReceiver {
        /**
         * Not final, so onIdentityChanged can swap the listener without registering the receiver
         * again.
         */
        private IdentityListener listener;

        private SessionReceiver(IdentityListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String sessionId = intent.getStringExtra("EXTRA_SESSION_ID");
            IdentityListener current = this.listener;
            // A broadcast with a missing or empty session id is ignored whatever its action.
            if (current != null && !TextUtils.isEmpty(sessionId)) {
                if ("com.renvozo.library.analytics.ACTION_SESSION_START".equals(action)) {
                    // START goes to onUidChanged and END to onAbChanged. Any other action is
                    // ignored.
                    current.onUidChanged(sessionId);
                } else if ("com.renvozo.library.analytics.ACTION_SESSION_END".equals(action)) {
                    current.onAbChanged(sessionId);
                }
            }
        }
    }

    @Override
    public void onAppInfo(String appId, String category, String label, String value) {
        reportStartSource(AppLaunchCollector.LaunchSourceParser.buildSourceKey(appId, category, label, value));
    }

    @Override
    public void onDeepLink(Uri uri) {
        reportStartSource(AppLaunchCollector.LaunchSourceParser.parseSourceKey(uri));
    }

    /**
     * Runs on TaskExecutor rather than the calling thread, so the insert never blocks the caller.
     */
    private void reportStartSource(final String startSource) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The key is the process id followed by ":0". For pid 1234 it is "1234:0".
                Uri uri = Uri.parse(ActivityTaskContract.getContentUri(TeemoContext.getInstance().getContext(), "setStartSource")).buildUpon().appendQueryParameter("key", Process.myPid() + ":0").build();
                ContentValues values = new ContentValues();
                values.put("startSource", startSource);
                Uri newUri = null;
                ContentResolver resolver = TeemoContext.getInstance().getContext().getContentResolver();
                try {
                    // A thrown exception leaves newUri null, so an exception and a null result
                    // both end in the same warning.
                    newUri = resolver.insert(uri, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newUri == null) {
                    Logger.warn(SetupMainClient.TAG, "setStartSource failed:" + startSource);
                }
            }
        });
    }

    @Override
    void onIdentityChanged(IdentityListener listener) {
        // The receiver is registered only once, on the first non-null listener. Later calls only
        // replace its listener.
        if (this.sessionReceiver == null && listener != null) {
            this.sessionReceiver = new SessionReceiver(listener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.renvozo.library.analytics.ACTION_SESSION_START");
            filter.addAction("com.renvozo.library.analytics.ACTION_SESSION_END");
            // LocalBroadcastManager only delivers broadcasts sent inside this app's process.
            LocalBroadcastManager.getInstance(this.sdkCore.getContext()).registerReceiver(this.sessionReceiver, filter);
            return;
        }
        SessionReceiver receiver = this.sessionReceiver;
        if (receiver != null) {
            receiver.listener = listener;
        }
    }
}
