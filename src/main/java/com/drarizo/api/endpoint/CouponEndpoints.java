/*
 * Holds the single relative route path under the /Coupon prefix.
 */
package com.drarizo.api.endpoint;

public class CouponEndpoints {

    public final static String getMallList = "/Coupon/GetMallList";

}
