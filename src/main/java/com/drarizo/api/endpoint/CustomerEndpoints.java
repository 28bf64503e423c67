/*
 * Holds five relative route paths, four under the /Customer prefix and one under /Order.
 */
package com.drarizo.api.endpoint;

public class CustomerEndpoints {

    public final static String getNewCustomerNO = "/Customer/GetNewCustomerNO";

    public final static String getCustomerName = "/Customer/GetCustomerName";


    public final static String getRelateCustomerList = "/Customer/GetRelateCustomerList";

    /**
     * Points at the /Order route even though it is declared in this class.
     */
    public final static String getVipListByOrder = "/Order/GetVipListByOrder";

    public final static String getRelateVipList="/Customer/GetRelateVipList";

}
