/*
 * Immutable outcome of one license check: whether it passed and the detailed error code from
 * MTlabKit. The code may be null, for example when no external files directory was available. Only
 * code in this package can create it.
 */
package com.renvozo.my.skinsdk.init;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/**
 * 鉴权结果
 */
@Keep
public class LicenseResult {
    private boolean mValidate;
    private String mErrorCode;

    LicenseResult(boolean validate, @Nullable String errorCode) {
        mValidate = validate;
        mErrorCode = errorCode;
    }

    /**
     * 是否校验成功
     *
     * @return boolean
     */
    public boolean isValidate() {
        return mValidate;
    }

    /**
     * 鉴权结果 code
     *
     * @return 鉴权结果 code
     */
    @Nullable
    public String getErrorCode() {
        return mErrorCode;
    }

}
