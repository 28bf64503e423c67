/*
 * Holds five relative route paths, all under the /CloudShare prefix, as compile-time string
 * constants that callers inline.
 */
package com.drarizo.api.endpoint;

public class CloudShareEndpoints {

    public final static String getCloudShareDetail = "/CloudShare/GetCloudShareDetail";

    public final static String getCloudShareList = "/CloudShare/GetCloudShareList";

    public final static String getCloudShareTypeList = "/CloudShare/GetCloudShareTypeList";

    /**
     * Uses the same action name as the CloudNews and CloudClassroom constants; the prefix alone
     * differs.
     */
    public final static String giftShareKangGuo = "/CloudShare/GiftShareKangGuo";

    public final static String giftShareApp= "/CloudShare/GiftShareApp";

}
