/*
 * View row whose quantity and money amounts are held as strings, so any arithmetic on them needs
 * parsing first.
 */
package com.drarizo.bean;


public class PromotionDiscountDetailItemViewDto {

    public String QTY;
    public long CouponID;
    public String CouponNO;
    public String CouponName;
    public String SubMoney;
    public String BuyMoney;
}
