/*
 * Holds twelve relative route paths, all under the /NewProductEnjoy prefix, as compile-time string
 * constants that calling classes inline. OrderEndpoints carries addNewProductEnjoyOrder and
 * exitsNewProductEnjoyOrder under /Order, so changes touching this feature may span both classes.
 */
package com.drarizo.api.endpoint;

public class NewProductEnjoyEndpoints {



    public final static String getEntityList = "/NewProductEnjoy/GetEntityList";
    public final static String getEntityListByPersonID = "/NewProductEnjoy/GetEntityListByPersonID";


    public final static String getNewProductEnjoyDetail = "/NewProductEnjoy/GetNewProductEnjoyDetail";

    public final static String applyNewProductEnjoy = "/NewProductEnjoy/ApplyNewProductEnjoy";

    public final static String getEnjoyOrderInfo = "/NewProductEnjoy/GetEnjoyOrderInfo";

    public final static String getMyEnjoyDtoList = "/NewProductEnjoy/GetMyEnjoyDtoList";

    /**
     * getFeedBackDto and submitFeedBack share the FeedBack stem but are separate actions.
     */
    public final static String getFeedBackDto = "/NewProductEnjoy/GetFeedBackDto";

    public final static String submitFeedBack= "/NewProductEnjoy/SubmitFeedBack";

    public final static String getApplyDetailList="/NewProductEnjoy/GetApplyDetailList";

    public final static String getWinningDetailList="/NewProductEnjoy/GetWinningDetailList";

    public final static String getHomeEntity = "/NewProductEnjoy/GetHomeEntity";

    public final static String getEnjoyApplyCount = "/NewProductEnjoy/GetEnjoyApplyCount";

}
