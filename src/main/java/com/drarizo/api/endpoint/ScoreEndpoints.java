/*
 * Holds six route paths, all under /MobilePersonScore rather than /Score, as compile-time string
 * constants that each caller inlines, so changes require recompiling callers.
 */
package com.drarizo.api.endpoint;

public class ScoreEndpoints {


    public final static String updateScoreDetail = "/MobilePersonScore/UpdateScoreDetail";

    public final static String getScoreDto = "/MobilePersonScore/GetScoreDto";

    public final static String createNewTree = "/MobilePersonScore/CreateNewTree";

    public final static String getScoreDetailList = "/MobilePersonScore/GetScoreDetailList";

    public final static String applyFertilizer = "/MobilePersonScore/ApplyFertilizer";

    public final static String addCloudSkin = "/MobilePersonScore/AddCloudSkin";
}
