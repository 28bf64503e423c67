/*
 * Holds five relative route paths under the /CloudNews prefix, each a compile-time string constant
 * that is inlined into callers.
 */
package com.drarizo.api.endpoint;

public class CloudNewsEndpoints {

    public final static String getCloudNewsDetail = "/CloudNews/GetCloudNewsDetail";

    public final static String getCloudNewsList = "/CloudNews/GetCloudNewsList";

    public final static String getCloudNewsTypeList = "/CloudNews/GetCloudNewsTypeList";

    /**
     * Shares its action name with CloudShareEndpoints and CloudClassroomEndpoints; only the prefix
     * differs.
     */
    public final static String giftShareKangGuo = "/CloudNews/GiftShareKangGuo";


    public final static String getShareMsgList = "/CloudNews/GetShareMsgList";
}
