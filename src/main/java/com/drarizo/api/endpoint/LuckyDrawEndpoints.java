package com.drarizo.api.endpoint;

public class LuckyDrawEndpoints {

    /**
     * Served by the MobilePerson controller, not by a LuckyDraw controller.
     */
    public final static String getLuckyDrawDetailList = "/MobilePerson/GetLuckyDrawDetailList";
}
