/*
 * Collects fifteen relative route paths under the /CloudClassroom prefix as public static final
 * strings. Each one is a compile-time constant, so its text is copied into every class that reads
 * it. A changed value only takes effect in callers that are recompiled.
 */
package com.drarizo.api.endpoint;

public class CloudClassroomEndpoints {

    public final static String getCloudClassroomDetail = "/CloudClassroom/GetCloudClassroomDetail";

    public final static String getCloudClassroomList = "/CloudClassroom/GetCloudClassroomList";

    public final static String getSortCloudClassroomList = "/CloudClassroom/GetSortCloudClassroomList";

    public final static String getCloudClassroomTypeList = "/CloudClassroom/GetCloudClassroomTypeList";

    public final static String getRewardKangGuoParams = "/CloudClassroom/GetRewardKangGuoParams";

    public final static String addReward = "/CloudClassroom/AddReward";

    public final static String addCloudClassroomWatchDetail = "/CloudClassroom/AddCloudClassroomWatchDetail";

    public final static String giftWatchKangGuo = "/CloudClassroom/GiftWathchKangGuo";

    /**
     * The same GiftShareKangGuo action name also appears under the /CloudNews, /CloudShare and
     * /ShareProductDetail prefixes, so only the prefix tells these paths apart.
     */
    public final static String giftShareKangGuo = "/CloudClassroom/GiftShareKangGuo";


    public final static String addPraise = "/CloudClassroom/AddPraise";

    public final static String getExistsPraise = "/CloudClassroom/GetExistsPraise";

    public final static String getSearchVideoList = "/CloudClassroom/GetSearchVideoList";

    public final static String getHomeList = "/CloudClassroom/GetHomeList";

    public final static String getVidSts = "/CloudClassroom/GetVidSts";

    public final static String getRelatedVideoList = "/CloudClassroom/GetRelatedVideoList";

}
