/*
 * Discount promotion settings; BuyMoney and SubMoney are boxed Double, so they can be null, and
 * unboxing a null one throws NullPointerException.
 */
package com.drarizo.bean;


public class PromotionDisCountBean {


    public Double BuyMoney;
    public String CreateMan;
    public String CreateTime;
    /**
     * Enabled, IsCircle, OrderType and PromotionType are short codes that default to 0.
     */
    public short Enabled;
    public String EndTime;
    public short IsCircle;
    public String LastEditMan;
    public String LastEditTime;
    public String Memo;
    public short OrderType;
    public long PromotionDiscountID;
    public String PromotionName;
    public String PromotionNO;
    public short PromotionType;
    public String StartTime;
    public Double SubMoney;
}
