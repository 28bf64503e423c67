package com.renvozo.library.analytics.gid;

import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.config.TeemoContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * The gid refresh request: the device's ids and the current gid out, the server's gid and status
 * back, both as JSON.
 */
class GidRequest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final TeemoContext core;
    private final GidInfo localInfo;
    private final GidInfo currentInfo;

    GidRequest(TeemoContext core, GidInfo localInfo, GidInfo currentInfo) {
        this.core = core;
        this.localInfo = localInfo;
        this.currentInfo = currentInfo;
    }

    byte[] build() {
        try {
            JSONObject json = new JSONObject();
            json.put("app_key", core.getAppKey());
            json.put("gid", currentInfo.getId());
            json.put("imei", localInfo.imei);
            json.put("secondary_id", localInfo.secondaryId);
            json.put("mac", localInfo.mac);
            json.put("android_id", localInfo.androidId);
            json.put("ads_id", localInfo.adsId);
            return json.toString().getBytes(UTF8);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The local device info with the gid and status that the server sent.
     */
    GidInfo parse(byte[] data) throws JSONException {
        JSONObject json = new JSONObject(new String(data, UTF8));
        GidInfo info = new GidInfo(core);
        info.updateGid(json.optString("gid", null), json.getInt("status"));
        return info;
    }

    /**
     * True when one of the device's ids differs from the ids the gid was given for.
     */
    static boolean isDeviceChanged(GidInfo local, GidInfo remote) {
        return changed(local.imei, remote.imei) || changed(local.secondaryId, remote.secondaryId)
                || changed(local.mac, remote.mac) || changed(local.androidId, remote.androidId)
                || changed(local.adsId, remote.adsId);
    }

    private static boolean changed(String local, String remote) {
        return !TextUtils.isEmpty(local) && !local.equals(remote);
    }
}
