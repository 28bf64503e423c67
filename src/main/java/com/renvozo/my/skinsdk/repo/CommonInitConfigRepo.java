/*
 * Keeps one process-wide CommonInitConfig that is loaded lazily from SkinPrefs as JSON and written
 * back there whenever a non-null config is set. Every getter calls checkInitConfig first, so the
 * first read after startup parses the stored JSON. The helper getters turn a missing config or
 * module into an empty string or false.
 */
package com.renvozo.my.skinsdk.repo;

import android.support.annotation.Keep;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.net.bean.CommonInitConfig;
import com.renvozo.my.skinsdk.util.FirmwareCodec;
import com.renvozo.my.skinsdk.util.JsonUtil;
import com.renvozo.my.skinsdk.util.SkinPrefs;

@Keep
public class CommonInitConfigRepo {

    private CommonInitConfigRepo() {
    }

    static final class InstanceHolder {
        private static CommonInitConfigRepo instance = new CommonInitConfigRepo();
    }

    private CommonInitConfig mCommonInitConfig;

    public static CommonInitConfigRepo getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reloads only while the cached field is null; if parsing yields null, each later call reads
     * the prefs again.
     */
    private void checkInitConfig() {
        if (mCommonInitConfig == null) {
            String json = SkinPrefs.getInitConfig(MYSkin.getContext());
            mCommonInitConfig = JsonUtil.fromJson(json, CommonInitConfig.class);
        }
    }

    public CommonInitConfig getCommonInitConfig() {
        checkInitConfig();
        return mCommonInitConfig;
    }

    public String getKeyQALink() {
        checkInitConfig();
        return mCommonInitConfig != null ? mCommonInitConfig.getKeyQALink() : "";
    }

    public String getNeedKeyValue() {
        checkInitConfig();
        if (mCommonInitConfig == null || mCommonInitConfig.getModule() == null) {
            return "";
        }
        // Can still return null when the module is present but its key string is absent.
        return mCommonInitConfig.getModule().getMeitukey();
    }

    public boolean hasOpenKeyModule() {
        checkInitConfig();
        return mCommonInitConfig != null
                && mCommonInitConfig.getModule() != null
                && FirmwareCodec.parseFlag(mCommonInitConfig.getModule().getMeitukey()) == 1;
    }

    /**
     * Setting null clears only the in-memory copy; the stored JSON stays, so the next getter
     * reloads the previous config.
     */
    public void setCommonInitConfig(CommonInitConfig mCommonInitConfig) {
        this.mCommonInitConfig = mCommonInitConfig;
        if (mCommonInitConfig != null) {
            SkinPrefs.setInitConfig(MYSkin.getContext(), JsonUtil.toJson(this.mCommonInitConfig));
        }
    }
}
