/*
 * Holds five return route paths as compile-time constants; addReturn points at /Order, while the
 * other four point at /OrderReturn.
 */
package com.drarizo.api.endpoint;

public class OrderReturnEndpoints {

    public final static String addReturn = "/Order/AddReturn";

    public final static String getOrderReturnDto = "/OrderReturn/GetOrderReturnDto";

    public final static String addReturnLogistics = "/OrderReturn/AddReturnLogistics";

    public final static String editOrderReturn ="/OrderReturn/EditOrderReturn";

    public final static String getOrderReturnTips="/OrderReturn/GetOrderReturnTips";
}
