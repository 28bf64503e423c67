/*
 * Holds three route paths, one under /PromotionDiscount and two under /MobilePersonCoupon, with
 * none under /PromotionCoupon.
 */
package com.drarizo.api.endpoint;

public class PromotionCouponEndpoints {

    public final static String getAllNetDiscount = "/PromotionDiscount/GetAllNetDiscount";

    public final static String getCouponByPersonID="/MobilePersonCoupon/GetCouponByPersonID";
    public final static String getCouponProductByPersonID="/MobilePersonCoupon/GetCouponProductByPersonID";
}
