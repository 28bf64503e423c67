package com.drarizo.utils;

import com.drarizo.application.config.BaseApplication;

/**
 * The app-update query and the web pages of sharing, paying, contracts, strategies and the health card.
 */
public class UrlUtils {

    /** A page under the server's root; the %s and %d in its query are filled by the caller with String.format. */
    private static String page(String path) {
        return BaseApplication.getServerUrl() + path;
    }

    public static String getUpdateUrlFormat() {
        return page("AppVersion/Get?appType=40&versionCode=%d");
    }

    public static String getShareAppUrl() {
        return page("h5/shareApp.html?desPersonId=%s");
    }

    public static String getContractGuideUrl() {
        return page("h5/contractGuide.html");
    }

    public static String getSupportBankListUrl() {
        return page("h5/supportBankList.html");
    }

    public static String getOnlinePayUrl() {
        return page("h5/onlinePay.html?orderNo=%s&platform=%s&source=%s");
    }

    public static String getZfbPayUrl() {
        return page("h5/zfbPay.html?orderNo=%s&payType=%s&platform=%s&source=%s");
    }

    public static String getProductQrCodeUrl() {
        return page("h5/product.html?desPersonId=%s&type=%s&id=%s");
    }

    public static String getGroupStrategyUrl() {
        return page("h5/groupStrategy.html");
    }

    public static String getHealthTreeStrategyUrl() {
        return page("h5/healthTreeStrategy.html");
    }

    public static String buildQuestionSearchUrl() {
        return page("h5/questionSearch.html?cardNo=%s&mobile=%s");
    }

    public static String buildHealthReportUrl() {
        return page("h5/healthReport.html?cardNo=%s&mobile=%s");
    }

    public static String buildHealthSelfTestUrl() {
        return page("h5/healthSelfTest.html?cardNo=%s&mobile=%s");
    }

    public static String buildServiceIntroduceUrl() {
        return page("h5/serviceIntroduce.html?cardNo=%s&mobile=%s");
    }
}
