/*
 * Pairs a CommonInitConfig with an int result code; both are set and read through plain accessors.
 */
package com.renvozo.my.skinsdk.net.bean;

import com.renvozo.my.skinsdk.common.BaseBean;

public class CommonInitConfigResult extends BaseBean {
    private CommonInitConfig mCommonInitConfig;
    /**
     * Starts at -1, so a result whose code was never set reads as -1.
     */
    private int code = -1;

    public int getCode() {
        return code;
    }

    public CommonInitConfig getCommonInitConfig() {
        return mCommonInitConfig;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommonInitConfig(CommonInitConfig commonInitConfig) {
        this.mCommonInitConfig = commonInitConfig;
    }
}
