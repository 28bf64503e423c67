/*
 * Holds one gid record: the id, its server status, when it was last set, a schema version and the
 * device identifiers it was issued for. A record is built either by decoding a Base64 JSON string
 * read from storage, or from the device values in storage plus the advertising id held by
 * GidHelper. encodeToString writes the fields back into JSON under the same keys and
 * Base64-encodes it for storage. After construction only updateGid changes the id, status, time
 * and version; the device fields are final.
 */
package com.renvozo.library.analytics.gid;

import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.id.IdProvider;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.storage.StorageManager;
import com.renvozo.library.analytics.sdk.util.JsonUtil;

import org.json.JSONObject;

public class GidInfo implements IdProvider.IdInfo {

    public static final int DEFAULT_VERSION = 1;

    /**
     * Server status values handled in GidHelper.postGid: 1 and 2 are saved, 100 leads to a retry,
     * and 202 clears the stored record.
     */
    public static final short STATUS_CODE_1 = 1;
    public static final short STATUS_CODE_2 = 2;
    public static final short STATUS_SERVER_ERROR = 100;
    public static final short STATUS_CLEAR_LOCAL = 202;
    static final String KEY_GID = "";
    static final String KEY_STATUS = "Status";
    /**
     * 本条记录更新时间戳
     */
    static final String KEY_UPDATE_AT = "UpdateAt";
    static final String KEY_IMEI = "Imei";
    static final String KEY_SECONDARY_ID = "";
    static final String KEY_MAC = "Mac";
    static final String KEY_ANDROID_ID = "AndroidId";
    static final String KEY_ADS_ID = "";
    static final String KEY_VERSION = "";
    /**
     * json数据的版本
     */
    private int version = DEFAULT_VERSION;
    /*
     * 设备相关
     */
    final String imei;
    final String secondaryId;
    final String mac;
    final String androidId;
    final String adsId;
    /**
     * 设备ID
     */
    private String gid;
    /**
     * 当前ID状态
     */
    private int status;
    private long updateAt;

    GidInfo(String encoded) {
        // A null or empty string gives a record with no id, status 0, updateAt 0 and
        // DEFAULT_VERSION, which GidHelper.needUpdate treats as needing an update.
        if (TextUtils.isEmpty(encoded)) {
            imei = null;
            secondaryId = null;
            mac = null;
            androidId = null;
            adsId = null;
            return;
        }

        // Flag 0 is Base64.DEFAULT, the same flag encodeToString uses when writing.
        JsonUtil.JsonWrapper wrap = JsonUtil.parse(new String(Base64.decode(encoded, 0)));

        this.gid = wrap.getString(KEY_GID, null);
        this.status = wrap.getInt(KEY_STATUS, 0);
        this.updateAt = wrap.getLong(KEY_UPDATE_AT, 0);

        this.imei = wrap.getString(KEY_IMEI, null);
        this.secondaryId = wrap.getString(KEY_SECONDARY_ID, null);
        this.mac = wrap.getString(KEY_MAC, null);
        this.androidId = wrap.getString(KEY_ANDROID_ID, null);
        this.adsId = wrap.getString(KEY_ADS_ID, null);

        this.version = wrap.getInt(KEY_VERSION, 0);
    }

    public void updateGid(String gid, int status) {
        this.gid = gid;
        this.status = status;
        // Stamps the current time, which starts the expiry window checked in GidHelper.needUpdate.
        this.updateAt = System.currentTimeMillis();
        this.version = DEFAULT_VERSION;
    }


    @Override
    public int getStatus() {
        return status;
    }


    public long getUpdateAt() {
        return updateAt;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String getId() {
        return gid;
    }

    @Override
    public String toString() {
        return "" + gid +
            "', mStatus=" + status +
            ", mUpdateAt=" + updateAt +
            ", mVersion=" + version +
            ", mImei='" + imei +
            "" + secondaryId +
            "', mMac='" + mac +
            "', mAndroidId='" + androidId +
            "" + adsId +
            "'}";
    }

    public String encodeToString() {
        return Base64.encodeToString(JsonUtil.wrap(new JSONObject())
            .putString(KEY_GID, gid)
            .putInt(KEY_STATUS, status)
            .putLong(KEY_UPDATE_AT, updateAt)
            .putString(KEY_IMEI, imei)
            .putString(KEY_SECONDARY_ID, secondaryId)
            .putString(KEY_MAC, mac)
            .putString(KEY_ANDROID_ID, androidId)
            .putString(KEY_ADS_ID, adsId)
            .putInt(KEY_VERSION, version)
            .get().toString().getBytes(), 0);
    }

    /**
     * Takes the device identifiers now in storage and the advertising id last passed to
     * GidHelper.setAds, leaving the id unset, status 0, updateAt 0 and version DEFAULT_VERSION;
     * GidHelper uses this as the local snapshot compared against the stored record.
     */
    GidInfo(TeemoContext core) {
        //设备
        StorageManager dataManager = core.getDataManager();
        this.imei = dataManager.get(StorageKey.DEVICE_IMEI);
        this.secondaryId = dataManager.get(StorageKey.DEVICE_SECONDARY_ID);
        this.mac = dataManager.get(StorageKey.DEVICE_MAC);
        this.androidId = dataManager.get(StorageKey.DEVICE_ANDROID_ID);
        this.adsId = GidHelper.getAds();
    }
}
