/*
 * Mutable holder of five string fields describing an available firmware upgrade: an archive URL, a
 * detection code, release text, a date and a version code. It has getters and setters and no
 * validation.
 */
package com.renvozo.my.skinsdk.mtkey.bean;

import com.renvozo.my.skinsdk.common.BaseBean;

/**
 * OTA升级发现 bean
 */
public class OTAUpgradeBin extends BaseBean {
    /**
     * Null until set, because no constructor or default assigns it.
     */
    private String zip_url;
    private String firmware_detecting_code;
    private String update_text;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String update_date;
    /**
     * A String, so any ordering or comparison of versions is left to callers.
     */
    private String version_code;

    public String getFirmware_detecting_code() {
        return firmware_detecting_code;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getUpdate_text() {
        return update_text;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setFirmware_detecting_code(String firmware_detecting_code) {
        this.firmware_detecting_code = firmware_detecting_code;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setUpdate_text(String update_text) {
        this.update_text = update_text;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }
}
