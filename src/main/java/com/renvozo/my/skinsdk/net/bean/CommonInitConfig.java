/*
 * Gson bean for the common init config: three link strings read from JSON keys named by
 * @SerializedName, plus a nested Module object that holds the key module string.
 * CommonInitConfigRepo parses this bean from JSON and stores it back as JSON.
 */
package com.renvozo.my.skinsdk.net.bean;

import com.renvozo.my.skinsdk.common.BaseBean;

import com.google.gson.annotations.SerializedName;

public class CommonInitConfig extends BaseBean {
    @SerializedName("meitukey_faq_link")
    private String mKeyQALink;
    @SerializedName("history_link")
    private String mHistoryLink;
    @SerializedName("report_link")
    private String mReportLink;
    private Module module;

    public String getHistoryLink() {
        return mHistoryLink;
    }

    public String getKeyQALink() {
        return mKeyQALink;
    }

    public Module getModule() {
        return module;
    }

    public String getReportLink() {
        return mReportLink;
    }

    public void setKeyQALink(String linK) {
        this.mKeyQALink = linK;
    }

    public static class Module extends BaseBean {
        //密钥模块
        private String meitukey;

        public String getMeitukey() {
            return meitukey;
        }

        public void setMeitukey(String meitukey) {
            this.meitukey = meitukey;
        }
    }
}
