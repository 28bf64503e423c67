/*
 * Sets up the analytics SDK once per process and forwards the client API to the SDK context it
 * builds. The constructor registers the client in a static holder, reads an optional XML config
 * from external storage and builds the `TeemoContext` from the builder's values and fixed
 * collectors. Subclasses step in through `configure` before the build and `afterInit` after it;
 * the constructor then applies extras, registers lifecycle callbacks and installs the crash
 * handler. Setters write fixed keys through `EventDatabase`, events go to the context's collector,
 * and preset auto-event parameters are posted to run later against a content provider.
 */
package com.renvozo.library.analytics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Xml;

import com.renvozo.library.analytics.client.CrashHandler;
import com.renvozo.library.analytics.client.TeemoClient;
import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.gid.GidHelper;
import com.renvozo.library.analytics.module.DefaultCacheFactory;
import com.renvozo.library.analytics.module.ExtraInfoProvider;
import com.renvozo.library.analytics.module.LifecycleCollector;
import com.renvozo.library.analytics.sdk.collector.ActivityCollector;
import com.renvozo.library.analytics.sdk.collector.PageCollector;
import com.renvozo.library.analytics.sdk.config.SdkConstants;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.identity.CollectTrigger;
import com.renvozo.library.analytics.sdk.provider.Collector;
import com.renvozo.library.analytics.sdk.event.EventDispatcher;
import com.renvozo.library.analytics.sdk.id.IdProvider;
import com.renvozo.library.analytics.sdk.provider.EventRecorder;
import com.renvozo.library.analytics.sdk.location.LocationInfo;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;
import com.renvozo.library.analytics.sdk.thread.IdleHandlerRegistry;
import com.renvozo.library.analytics.sdk.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

abstract class AbstractClient implements TeemoClient, TeemoContext.InitCallback {
    /**
     * Message of the exception `getInstance` throws when no holder, or a holder without a client,
     * is available.
     */
    private static final String INIT_ERROR_MESSAGE =
        "Please, initialize Teemo by calling 'Teemo.setup(Application).start()' before this invocation!";
    /**
     * Process-wide holder shared by every static lookup; the constructor sets it, or `getInstance`
     * recovers it from the content provider. `volatile` makes a write visible to other threads.
     */
    private static volatile ClientHolder instance;
    /**
     * Built once in the constructor; every instance method reads it afterwards.
     */
    final TeemoContext sdkCore;

    /**
     * Only one client may be set up per process: a second construction throws while the holder
     * still holds a client.
     */
    AbstractClient(Analytics.Builder builder) {
        if (instance != null && instance.getClient() != null) {
            throw new UnsupportedOperationException("Teemo should be initialized for once only.");
        }
        // The holder points at this client before the context is built, so `getInstance` can
        // return it during the rest of setup.
        instance = builder.moduleRegistry;
        instance.setClient(this);

        Logger.setLevels(builder.consoleLevel.level, builder.fileLevel.level);
        // Null when there is no external directory, no config file, or the file fails to parse; it
        // is passed on to `setExtraParams` unchanged.
        Map<String, String> config = readConfigFile(builder);
        final TeemoContext.Builder sdkBuilder =
            new TeemoContext.Builder(builder.application, builder.moduleRegistry)
                .setExtraParams(config)
                .setStorageEnabled(builder.logEnabled)
                .setInitCallback(this)
                .setUploadFactory(createDispatcher(builder.idProvider))
                .setEventRecorder(new EventDispatcher(builder.application))
                .setActivityCallbacks(new ActivityCollector())
                .setStopCallbacks(new PageCollector())
                .setExtraInfo(new ExtraInfoProvider(builder.logFlags))
                .setStartCallbacks(new LifecycleCollector())
                .setCacheFactory(new DefaultCacheFactory())
                .setRecordEnabled(builder.autoStart)
                .setAppKey(builder.channel)
                .setUploadUrl(builder.appId)
                .setCloudControlUrl(builder.serverUrl)
                .setEtVersion(builder.sampleRate)
                .setAbUrl(builder.userId)
                .setAbAesVersion(builder.priority);
        // Runs before `build()`, so whatever the subclass sets on the builder is part of the built
        // context.
        configure(sdkBuilder);
        sdkCore = sdkBuilder.build();

        afterInit(sdkCore);

        // Extras are applied only when the subclass reports it is started; otherwise they are not
        // stored.
        if (builder.extras != null && isStarted()) {
            setCustomParams(builder.extras);
        }

        builder.application.registerActivityLifecycleCallbacks(sdkCore.getLifecycleCallbacks());

        // Does nothing here unless a subclass overrides `onIdentityChanged`.
        onIdentityChanged(builder.sessionCallback);

        // CrashHandler keeps the process's previous default handler and passes each crash on to it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    /**
     * When the static field is still null, it falls back to the holder kept by
     * `EventContentProvider`. The cast assumes that object is a `ClientHolder`.
     */
    static final TeemoClient getInstance() {
        if (instance == null && EventContentProvider.provider != null) {
            instance = (ClientHolder) EventContentProvider.provider.clientHolder;
        }
        if (instance == null || instance.getClient() == null) {
            throw new UnsupportedOperationException(INIT_ERROR_MESSAGE);
        }
        return instance.getClient();
    }

    @Override
    public boolean isEnabled(final SdkFeature feature) {
        return sdkCore.isEnabled(feature);
    }

    @Override
    public void reset() {
        CrashHandler.report(sdkCore, null);
    }

    @Override
    public int getSessionCount() {
        // Each call builds a new cache object through the factory, using the current started flag,
        // and returns its status; this class keeps no result.
        return sdkCore.getCacheFactory()
            .create(sdkCore, isStarted()).getStatus();
    }

    @Override
    @Deprecated
    public void setAbTag(final String abTag) {
        // Stored under the key "ab", the same way the other setters below store their values under
        // fixed keys.
        EventDatabase.putString(sdkCore.getContext(), "ab", abTag);
    }

    @Override
    public String getDeviceId() {
        return sdkCore
            .getCacheFactory().create(sdkCore, isStarted()).getId();
    }

    @Override
    public void setUid(String uid) {
        EventDatabase.putString(sdkCore.getContext(), "uid", uid);
    }

    @Override
    public void setChannel(String channel) {
        EventDatabase.putString(sdkCore.getContext(), "channel", channel);
    }

    @Override
    public void setAdsId(String adsId) {
        EventDatabase.putString(sdkCore.getContext(), "ads", adsId);
        // Unlike the other setters, the value is also passed to `GidHelper` besides being stored.
        GidHelper.setAds(adsId);
    }

    @Override
    public void recordEvent(String eventCode, IntentMatcher.MatchPattern... mapping) {
        // A null collector makes the call a silent no-op; `onEvent` does the same but calls
        // `collect` instead of `record`.
        final Collector collector = sdkCore.getExtraInfo();
        if (collector == null) {
            return;
        }
        collector.record(eventCode, mapping);
    }

    @Override
    public void presetAutoEventParams(final String eventKey,
                                      final IntentMatcher.MatchPattern... patterns) {
        // A null or empty pattern array, or a key other than the two automatic events, returns
        // before anything is posted.
        if (patterns == null || patterns.length == 0) {
            return;
        }
        // only the automatic start and end events accept preset parameters
        if (!"app_start".equals(eventKey) && !"app_end".equals(eventKey)) {
            return;
        }
        // The insert runs later on the idle handler registry, and it uses the singleton
        // `TeemoContext` rather than `sdkCore`.
        IdleHandlerRegistry.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Example: with pid 1234 and "app_start", the query becomes
                // key=1234:0&event=app_start on the "setAutoEventParams" content URI.
                Uri uri = Uri.parse(
                    ActivityTaskContract.getContentUri(
                        TeemoContext.getInstance().getContext(),
                        "setAutoEventParams"))
                    .buildUpon()
                    .appendQueryParameter("key", Process.myPid() + ":0")
                    .appendQueryParameter("event", eventKey)
                    .build();
                ContentValues values = new ContentValues();
                // Null patterns and those with an empty prefix or value are skipped. A repeated
                // prefix overwrites the earlier value in `ContentValues`, so the last one wins.
                for (IntentMatcher.MatchPattern pattern : patterns) {
                    if (pattern == null || TextUtils.isEmpty(pattern.prefix) ||
                        TextUtils.isEmpty(pattern.values)) {
                        continue;
                    }
                    values.put(pattern.prefix, pattern.values);
                }
                ContentResolver contentResolver = TeemoContext.getInstance().getContext().getContentResolver();
                Uri result = null;
                // A thrown exception leaves `result` null, so both a failed insert and an
                // exception lead to the same warning.
                try {
                    result = contentResolver.insert(uri, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    Logger.warn("AbsClient", "presetAutoEventParams failed:" + eventKey);
                }
            }
        });
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        String location = LocationInfo.format(latitude, longitude);
        EventDatabase.putString(sdkCore.getContext(), "location", location);
    }

    @Override
    public void setCustomParams(HashMap<String, String> extra) {
        // `extra` must not be null. Null values become "" and entries with an empty or null key
        // are dropped, all in one write. Example: {"a":null, "":"x", "b":"y"} stores a="" and
        // b="y".
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            if (!TextUtils.isEmpty(key)) {
                values.put(key, value);
            }
        }
        EventDatabase.putValues(sdkCore.getContext(), values);
    }

    @Override
    public void deleteParams(String[] keys) {
        EventDatabase.deleteKeys(sdkCore.getContext(), keys);
    }

    @Override
    public void registerListener(EventRecord listener) {
        // With no recorder the listener is dropped without notice.
        EventRecorder eventRecorder = sdkCore.getEventRecorder();
        if (eventRecorder == null) {
            return;
        }
        eventRecorder.addListener(listener);
    }

    @Override
    public void onEvent(String eventCode, IntentMatcher.MatchPattern... mapping) {
        final Collector collector = sdkCore.getExtraInfo();
        if (collector == null) {
            return;
        }
        collector.collect(eventCode, mapping);
    }

    /**
     * This and the following empty callbacks are hooks for subclasses; here they do nothing.
     */
    @Override
    public void onInitialized(TeemoContext context) {

    }

    @Override
    @CollectTrigger
    public void onFlagsChanged(boolean flagOn, SdkFeature... mode) {

    }

    @Override
    @CollectTrigger
    public void onFlagsUpdated(boolean flagOn, SdkFeature... mode) {

    }

    @Override
    public void onDeepLink(Uri uri) {

    }

    @CollectTrigger
    @Override
    public void onAppInfo(String key, String channel, String appId, String sessionId) {

    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised. The base version returns null, which becomes the upload factory.
     */
    @CollectTrigger
    IdProvider.Listener createDispatcher(@Nullable IntValueCallback idProvider) {
        return null;
    }

    void onIdentityChanged(IdentityListener listener) {

    }

    /**
     * Read during construction, to decide whether extras are applied, and on each cache lookup.
     */
    protected abstract boolean isStarted();

    /**
     * Lets subclasses adjust the {@link TeemoContext.Builder} before the context is built.
     *
     * @param sdkBuilder the {@code TeemoContext.Builder} to be set.
     */
    abstract void configure(TeemoContext.Builder sdkBuilder);

    /**
     * Called immediately after the {@link TeemoContext} was built.
     *
     * @param sdkCore the built {@code TeemoContext}
     */
    abstract void afterInit(TeemoContext sdkCore);

    /**
     * Each start tag with at least one attribute adds an entry: the first attribute's value is the
     * key and the tag's text is the value. Example: <item name="k">v</item> gives k→v.
     */
    private static Map<String, String> readConfigFile(Analytics.Builder builder) {
        String externalDir = SdkConstants.PrefsStorage.externalStorageDir;
        if (externalDir == null) {
            return null;
        }

        String abConfig = externalDir + File.separator + "AnalyticsConfig.xml";
        File abFile = new File(abConfig);
        if (!abFile.exists()) {
            return null;
        }

        // The file's presence alone turns on debug mode, before parsing starts, so the flag stays
        // set even if parsing fails.
        SdkConstants.debug = true;

        Map<String, String> result;
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(abFile));
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(bufferedInputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            result = new HashMap<String, String>(16);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xmlPullParser.getAttributeCount() > 0) {
                            String name = xmlPullParser.getAttributeValue(0);
                            // `nextText` throws if the element has child elements. An attribute on
                            // such an element therefore fails the whole parse, and a repeated name
                            // keeps the last value.
                            String content = xmlPullParser.nextText();
                            result.put(name, content);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Any parse or read failure discards the partial map and returns null.
            e.printStackTrace();
            result = null;
        } finally {
            // The stream is closed whether or not parsing succeeded.
            IoUtils.closeQuietly(bufferedInputStream);
        }

        return result;
    }

}
