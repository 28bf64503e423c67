/*
 * Value object that ValidateTask fills with the uid, the config request code, the license result
 * and the web-report flag, then hands to InitCallback. getCode merges the two error sources into
 * one string.
 */
package com.renvozo.my.skinsdk.init;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/**
 * 校验结果
 */
@Keep
public class InitResult {

    private int mConfigRequestCode;
    private LicenseResult mLicenseResult;
    private String mUid;
    private boolean mHasReport;


    /**
     * A nonzero config code wins, so a code of 3 returns "3" even if the license also failed. With
     * code 0 it falls back to the license error code, which may itself be null, and it returns
     * null when there is no license result.
     */
    @Nullable
    public String getCode() {
        if (mConfigRequestCode != 0) {
            return String.valueOf(mConfigRequestCode);
        } else if (mLicenseResult != null) {
            return mLicenseResult.getErrorCode();
        } else {
            return null;
        }
    }

    public int getConfigRequestCode() {
        return mConfigRequestCode;
    }

    public void setConfigRequestCode(int configRequestCode) {
        mConfigRequestCode = configRequestCode;
    }

    /**
     * 获取鉴权结果
     *
     * @return 鉴权结果
     */
    public LicenseResult getLicenseResult() {
        return mLicenseResult;
    }

    public void setLicenseResult(LicenseResult licenseResult) {
        mLicenseResult = licenseResult;
    }

    /**
     * 校验结果信息
     *
     * @return Uid
     */
    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public boolean isHasReport() {
        return mHasReport;
    }

    public void setHasReport(boolean hasReport) {
        mHasReport = hasReport;
    }
}
