/*
 * Keeps a device id (gid) that is stored locally and refreshed from a server. Callers read it
 * through getGidInfo or the IdProvider from getGidProvider. When refresh is allowed,
 * updateGidIfNeeded checks consent, permission, stored version, a running flag and a ten-second
 * throttle, then posts a one-shot updater to an idle-handler queue. The updater loads the stored
 * record and a snapshot of current device fields, and needUpdate decides whether the id is absent,
 * stale or tied to changed device data. If so, both go to the server through GidRequest, and the
 * reply is saved, retried once on server error, or clears the record and starts another pass.
 * Static fields hold the throttle state, the advertising id and a weakly held decoded record.
 */
package com.renvozo.library.analytics.gid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.id.IdProvider;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.net.HttpClient;
import com.renvozo.library.analytics.sdk.net.HttpRequest;
import com.renvozo.library.analytics.sdk.permission.PermissionUtils;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.thread.IdleHandlerRegistry;

import java.lang.ref.WeakReference;

public class GidHelper {
    private static final String LOG_TAG = "GidHelper";

    /**
     * Highest record version this code accepts; refresh is skipped when the stored record reports
     * a higher one.
     */
    private static final int CURRENT_VERSION = 1;
    private static final int MIN_REFRESH_INTERVAL_MS = 10 * 1000;

    /**
     * True while an updater run is executing; triggers arriving in that window are ignored.
     */
    private static boolean updating;
    /**
     * Time of the last trigger or finished run; updateGidIfNeeded drops calls made within 10 000
     * ms of it.
     */
    private static long lastActiveTime;

    private static String ads;
    /**
     * Held weakly so the decoded record can be collected; loadGidInfo re-reads storage once it is
     * gone, and saveGid drops it so the next read sees the new value.
     */
    private static WeakReference<GidInfo> cachedGidInfo;

    private final static IdProvider.Provider gidProvider = new IdProvider.Provider() {

        @Override
        public IdProvider.IdInfo getInfo(TeemoContext core, boolean refreshable) {
            // Refresh happens only when the caller allows it and the context has auto refresh
            // enabled; the stored record is returned either way, without waiting for the refresh.
            return getGidInfo(core, refreshable && core.isAutoRefreshEnabled());
        }
    };

    private GidInfo currentInfo;
    private final TeemoContext core;
    private GidInfo localInfo;
    /**
     * Allows one retry after a server error; prepare resets it to 1 for each pass.
     */
    private int retryCount = 1;

    private GidHelper(@NonNull TeemoContext core) {
        this.core = core;
    }

    /**
     * 更新设备ID服务
     */
    public static void updateGidIfNeeded(TeemoContext core) {
        // Continues only while isGdprAccepted is false and PermissionUtils allows a refresh.
        if (!core.isGdprAccepted()
            && PermissionUtils.canRefresh(core, LOG_TAG)) {
            GidInfo current = loadGidInfo(core);
            if (current.getVersion() > CURRENT_VERSION) {
                Logger.debug(LOG_TAG, "Cancel refresh current version(%s) less than local(%s).",
                    CURRENT_VERSION, current.getVersion());
                return;
            }

            if (updating) {
                return;
            }

            // Example: a call 4 000 ms after lastActiveTime returns here, while one at 12 000 ms
            // passes.
            if ((System.currentTimeMillis() - lastActiveTime) < MIN_REFRESH_INTERVAL_MS) {
                return;
            }

            lastActiveTime = System.currentTimeMillis();//防止短时间内重复触发
            // Each trigger creates a new helper, so currentInfo, localInfo and retryCount belong
            // to one run, and the work happens later from the idle-handler registry rather than
            // during this call.
            IdleHandlerRegistry.getInstance().post(new GidHelper(core).once);
        }
    }

    static String getAds() {
        return ads;
    }

    /**
     * @return provider
     */
    public static IdProvider.Provider getGidProvider() {
        return gidProvider;
    }


    private final Runnable once = new Runnable() {

        @Override
        public void run() {
            Logger.info(LOG_TAG, "Gid updater started with LAST_ACTIVE_TIME:" + lastActiveTime);

            // lastActiveTime is set both before and after the update so the 10 s throttle counts
            // from when the run finished.
            updating = true;
            lastActiveTime = System.currentTimeMillis();
            runUpdate();
            updating = false;

            lastActiveTime = System.currentTimeMillis();
        }
    };


    private boolean postGid() {
        Logger.debug(LOG_TAG, "Post: started.");

        TeemoContext core = getCore();
        GidRequest request = new GidRequest(core, localInfo, currentInfo);

        byte[] content = request.build();
        if (content == null || content.length == 0) {
            Logger.warn(LOG_TAG, "Post: failed build request data.");
            // A true result means no further pass, so a failed build, empty response or parse
            // failure ends the run; only false makes runUpdate start over.
            return true;
        } else {
            Logger.info(LOG_TAG, "Post: request data len:" + content.length);
        }

        String url = core.getGidRefreshUrl();
        HttpRequest.HttpResponse response = HttpClient.create(url)
            .post(url, content);

        byte[] data = response.getBody();
        if (data == null) {
            Logger.warn(LOG_TAG, "Post: http response data is null. code:" + response.getCode());
            return true;
        } else {
            Logger.info(LOG_TAG, "Post: http response code:" + response.getCode());
        }

        GidInfo newInfo = null;

        try {
            newInfo = request.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newInfo == null) {
            Logger.warn(LOG_TAG, "Post: http response data parse error, length=" + data.length);
            return true;
        }
        final int serverStatus = newInfo.getStatus();
        Logger.info(LOG_TAG, "Post: http response gid status:" + serverStatus);

        switch (serverStatus) {
            case GidInfo.STATUS_CODE_1:
            case GidInfo.STATUS_CODE_2:
                saveGid(newInfo);
                Logger.info(LOG_TAG, "Post: updated local info:" + newInfo.toString());
                break;

            case GidInfo.STATUS_SERVER_ERROR:
                // With retryCount at 1, the first server error drops it to 0 and posts again, and
                // a second drops it to -1 and stops, giving at most two requests per pass.
                retryCount--;
                if (retryCount >= 0) {
                    Logger.debug(LOG_TAG, "Post: server error, try again with count:" + retryCount);
                    return postGid();
                } else {
                    Logger.debug(LOG_TAG, "Post: server error, do stop.");
                }
                break;

            case GidInfo.STATUS_CLEAR_LOCAL:
                // Clears the stored record; returning false makes runUpdate invoke the updater
                // again, which reloads the now empty record so needUpdate reports no id.
                saveGid(null);
                Logger.debug(LOG_TAG, "Post: cleared local info and try again.");
                return false;

            default:
                Logger.warn(LOG_TAG, "Post: other error, do self~~");
                break;
        }

        return true;
    }

    private boolean prepare() {
        // Reloads the stored record, takes a fresh device snapshot and resets the retry budget
        // before each pass.
        currentInfo = loadGidInfo(core);
        localInfo = new GidInfo(core);
        retryCount = 1;
        return true;
    }

    /**
     * 开始更新服务
     */
    private void runUpdate() {

        if (!prepare()) {
            Logger.warn(LOG_TAG, "Gid prepare Failed.");
            return;
        }

        if (!needUpdate()) {
            Logger.debug(LOG_TAG, "Gid need not update on check.");
            return;
        }

        if (!postGid()) {
            Logger.warn(LOG_TAG, "Gid update Failed! try the second refresh.");
            // Re-entering through once sets updating again and refreshes lastActiveTime around the
            // second pass.
            once.run();
        } else {
            Logger.debug(LOG_TAG, "Gid update completed.");
        }
    }

    GidInfo getCurrentInfo() {
        return currentInfo;
    }

    TeemoContext getCore() {
        return core;
    }

    /**
     * 为外部提供设置数据的接口
     *
     * @param ads 广告标识符
     */
    public static void setAds(String ads) {
        GidHelper.ads = ads;
    }

    public static GidInfo getGidInfo(TeemoContext core, boolean refresh) {
        // The returned record is the one read before any refresh starts; a refresh writes storage
        // later and only a later call sees its result.
        GidInfo info = loadGidInfo(core);
        if (refresh) {
            updateGidIfNeeded(core);
        }
        return info;
    }

    @NonNull
    private static GidInfo loadGidInfo(TeemoContext core) {
        // Returns the cached object while it is still reachable; otherwise decodes the stored
        // string, which yields a record without an id when nothing is stored.
        if (cachedGidInfo != null) {
            GidInfo ref = cachedGidInfo.get();
            if (ref != null) {
                return ref;
            }
        }

        String encoded = core.getDataManager().get(StorageKey.GID_INFO);
        GidInfo ref = new GidInfo(encoded);
        cachedGidInfo = new WeakReference<>(ref);
        return ref;
    }

    GidInfo getLocalInfo() {
        return localInfo;
    }

    /**
     * 检查是否需要更新设备ID. 当设备ID为空、过期或设备信息变化时，需要更新.
     *
     * @return 是否需要更新设备ID.
     */
    boolean needUpdate() {

        TeemoContext core = getCore();
        Logger.debug(LOG_TAG, "Check: started with ads:" + getAds());

        GidInfo remote = getCurrentInfo();
        if (TextUtils.isEmpty(remote.getId())) {
            Logger.debug(LOG_TAG, "Check: not find!");
            return true;
        }

        // A record counts as expired after 5 minutes in internal test mode or 24 hours otherwise;
        // with updateAt 0 it is always expired.
        long expired = core.isInternalTest() ? 5 * 60 * 1000L : 24 * 60 * 60 * 1000L;

        if (System.currentTimeMillis() - remote.getUpdateAt() > expired) {
            Logger.debug(LOG_TAG, "Check: timed out!");
            return true;
        }

        // Compares the current device snapshot with the device fields saved alongside the gid.
        if (GidRequest.isDeviceChanged(getLocalInfo(), remote)) {
            Logger.debug(LOG_TAG, "Check: device changed!");
            return true;
        }
        return false;
    }

    private void saveGid(@Nullable GidInfo info) {
        // A null info stores null, clearing the saved record.
        String value = info == null ? null : info.encodeToString();

        core.getDataManager().put(StorageKey.GID_INFO, value);

        // Dropping the cache makes the next loadGidInfo decode what was just stored.
        cachedGidInfo = null;

        // The context factory, when present, is told of the new record, or of null after a clear.
        IdProvider.Listener listener = core.getContextFactory();
        if (listener != null) {
            listener.onIdChanged(info);
        }
    }
}
