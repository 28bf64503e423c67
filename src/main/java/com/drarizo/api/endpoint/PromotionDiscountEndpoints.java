/*
 * Holds one route under /PromotionDiscount, the prefix that
 * PromotionCouponEndpoints.getAllNetDiscount also uses.
 */
package com.drarizo.api.endpoint;

public class PromotionDiscountEndpoints {

    public final static String getRebateDiscount = "/PromotionDiscount/GetRebateDiscount";
}
