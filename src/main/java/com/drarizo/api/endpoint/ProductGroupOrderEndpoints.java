/*
 * Holds ten route paths: seven under /ProductGroupOrder and the last three under
 * /PersonAssistance. OrderEndpoints separately holds addProductGroupOrderForApp under /Order.
 */
package com.drarizo.api.endpoint;

public class ProductGroupOrderEndpoints {

    public final static String add = "/ProductGroupOrder/Add";

    public final static String addOwner = "/ProductGroupOrder/AddOwner";

    public final static String getGroupPeople = "/ProductGroupOrder/GetGroupPeople";

    public final static String getEntityListByPersonID="/ProductGroupOrder/GetEntityListByPersonID";

    public final static String getExistsGroup="/ProductGroupOrder/GetExistsGroup";

    public final static String getProductGroupOrderList ="/ProductGroupOrder/GetProductGroupOrderList";

    public final static String getProductGroupOrderDetail = "/ProductGroupOrder/GetProductGroupOrderDetail";

    /**
     * From here on, the prefix switches to /PersonAssistance.
     */
    public final static String addPersonAssistance = "/PersonAssistance/Add";

    public final static String getTodayList = "/PersonAssistance/GetTodayList";

    public final static String pick = "/PersonAssistance/Pick";
}
