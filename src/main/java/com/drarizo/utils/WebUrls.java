/*
 * Builds page addresses as format strings. Each method joins a fixed relative path to the server
 * root and leaves placeholders for the caller's String.format. The caller must pass the arguments
 * in the order the query lists its %s. Two pages take none, and two page paths (product.html,
 * disclaimer.html) also appear in UrlUtils.
 */
package com.drarizo.utils;

import com.drarizo.application.config.BaseApplication;

/**
 * The web pages the app opens or shares: register and share links, auctions, lucky draws, contracts, invoices and the health card services.
 */
public class WebUrls {

    /** A page under the server's root; the %s and %d in its query are filled by the caller with String.format. */
    private static String page(String path) {
        // No separator is added between the two parts, so the path follows directly after whatever
        // getServerUrl returns.
        return BaseApplication.getServerUrl() + path;
    }

    public static String registerUrl() {
        // For example, String.format(registerUrl(), "7", "2", "15") gives the root plus
        // "h5/register.html?desPersonId=7&type=2&id=15".
        return page("h5/register.html?desPersonId=%s&type=%s&id=%s");
    }

    public static String shareNewsUrl() {
        return page("h5/news.html?desPersonId=%s&type=%s&id=%s");
    }

    public static String shareCloudsUrl() {
        return page("h5/cloudShare.html?desPersonId=%s&type=%s&id=%s");
    }

    public static String shareProductUrl() {
        // This is the same page and query that UrlUtils.getProductQrCodeUrl builds.
        return page("h5/product.html?desPersonId=%s&type=%s&id=%s");
    }

    public static String registerNewViewUrl() {
        return page("h5/registerNew.html?mobile=%s");
    }

    public static String auctionListUrl() {
        // These four-placeholder pages carry the access token in the query. String.format inserts
        // values as given, without URL-encoding, so a value containing & or a space changes the
        // query.
        return page("h5/auctionList.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s");
    }

    public static String auctionResultUrl() {
        return page("h5/auctionResult.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s");
    }

    public static String luckyDrawUrl() {
        return page("h5/luckyDraw.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s");
    }

    public static String openBoxUrl() {
        return page("h5/openBox.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s");
    }

    public static String salesContractUrl() {
        return page("h5/salesContract.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s");
    }

    public static String secKillListUrl() {
        return page("h5/secKillList.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s");
    }

    public static String luckyDrawPrizeUrl() {
        // This one needs eight arguments; with fewer, String.format throws
        // MissingFormatArgumentException.
        return page("h5/luckyDrawPrize.html?mobile=%s&desPersonId=%s&access_token=%s&platform=%s&personLuckyDrawId=%s&downStreamId=%s&luckyDrawId=%s&luckyDrawName=%s");
    }

    public static String invoiceUrl() {
        return page("h5/invoice.html?orderNo=%s&platform=%s&invoiceResultNo=%s");
    }

    public static String shoppingCompleteUrl() {
        return page("h5/shoppingComplete.html?orderNo=%s&type=%s&platform=%s");
    }

    public static String getCheckOrderUrl() {
        // The card pages take the card number first and the mobile number second.
        return page("h5/checkOrder.html?cardNo=%s&mobile=%s");
    }

    public static String getExchangeUrl() {
        return page("h5/exchange.html?cardNo=%s&mobile=%s");
    }

    public static String getExpertUrl() {
        return page("h5/expert.html?cardNo=%s&mobile=%s");
    }

    public static String getHospitalUrl() {
        return page("h5/hospital.html?cardNo=%s&mobile=%s");
    }

    public static String getOrderSearchUrl() {
        return page("h5/orderSearch.html?cardNo=%s&mobile=%s");
    }

    public static String getReportOrderUrl() {
        return page("h5/reportOrder.html?cardNo=%s&mobile=%s");
    }

    public static String getTipsUrl() {
        return page("h5/tips.html?cardNo=%s&mobile=%s");
    }

    public static String getVipAgreementUrl() {
        // This has no placeholders and is used as returned.
        return page("h5/vipAgreement.html");
    }

    public static String ktDisclaimerUrl() {
        return page("h5/disclaimer.html");
    }
}
