/*
 * Holds twenty-five order route paths as compile-time string constants. All but getOrderBaseInfo
 * sit under /Order; that one points at /Customer. Other /Order paths also live elsewhere:
 * CustomerEndpoints.getVipListByOrder and OrderReturnEndpoints.addReturn both use that prefix, so
 * searching by prefix finds more than this class. Because the values are inlined into callers at
 * compile time, changing one requires rebuilding every class that reads it.
 */
package com.drarizo.api.endpoint;

public class OrderEndpoints {

    public final static String getMallList = "/Order/GetMallList";

    public final static String getMallAll = "/Order/GetMallAll";

    public final static String getMyOrderMall = "/Order/GetMyOrderMall";


    public final static String addRegister = "/Order/AddRegister";

    public final static String addSlide = "/Order/AddSlide";

    /**
     * addUpgradeVip and validateUpgradeVip, declared further down, are separate routes with the
     * UpgradeVip stem.
     */
    public final static String addUpgradeVip="/Order/AddUpgradeVip";

    public final static String addRepeat = "/Order/AddRepeat";

    public final static String addRetail = "/Order/AddRetail";

    public final static String addProductGroupOrderForApp="/Order/AddProductGroupOrderForApp";

    public final static String addLiveRetail="/Order/AddLiveRetail";

    public final static String getLogistics = "/Order/GetLogistics";


    public final static String getOrderExpress = "/Order/GetOrderExpress";

    public final static String addKangGuoChangeOrder = "/Order/AddKangGuoChangeOrder";

    public final static String addLiveChangeOrderFromApp = "/Order/AddLiveChangeOrderFromApp";

    public final static String addCloudHealthOrder = "/Order/AddCloudHealthOrder";

    public final static String addLuckyBagOrder = "/Order/AddLuckyBagOrder";

    public final static String editTakeGoods = "/Order/EditTakeGoods";

    /**
     * The one /Customer path in this class.
     */
    public final static String getOrderBaseInfo = "/Customer/GetOrderBaseInfo";

    public final static String addNewProductEnjoyOrder = "/Order/AddNewProductEnjoyOrder";

    public final static String exitsNewProductEnjoyOrder = "/Order/ExitsNewProductEnjoyOrder";

    public final static String validateUpgradeVip = "/Order/ValidateUpgradeVip";

    public final static String addAppGiftExChange = "/Order/AddAppGiftExChange";

    /**
     * getRegRecordsList, getRegRecordsBalance and validateRegRecords share the RegRecords stem as
     * three distinct actions.
     */
    public final static String getRegRecordsList = "/Order/GetRegRecordsList";

    public final static String getRegRecordsBalance="/Order/GetRegRecordsBalance";

    public final static String validateRegRecords = "/Order/ValidateRegRecords";


}
