package com.drarizo.bean;

/**
 * One coupon a person holds: coupon and person-coupon IDs, name and description, start and end
 * times, type, amounts, valid days, status and overdue flags, display strings and a check flag.
 */
public class PageMallCouponDto {
    /**
     * CouponID : 2
     * CouponName : 3
     * Describe : 4
     * StartTime : 5
     * EndTime : 6
     * CouponType : 7
     * BuyMoney : 8.0
     * Balance : 9.0
     * MobilePersonID : 0
     * ProductID : 0
     * ValidDay : 1
     * Status : 10
     * IsOverdue : 0
     * IsChangeBuy : 0
     * PersonCouponID : 1
     * CouponTypeStr : 11
     * TimeLimitStr : 12
     * StatusStr : 13
     * ShortName : 14
     */

    public long CouponID;
    public String CouponName;
    public String Describe;
    public String StartTime;
    public String EndTime;
    /**
     * CouponType and Status each have a ...Str text field below, and each code and its text are
     * stored independently.
     */
    public short CouponType;
    public double BuyMoney;
    public double Balance;
    public long MobilePersonID;
    public long ProductID;
    public int ValidDay;
    public short Status;
    public short IsOverdue;
    public short IsChangeBuy;
    /**
     * PersonCouponID is separate from CouponID. The sample gives them 1 and 2, so the two need not
     * match.
     */
    public long PersonCouponID;
    public String CouponTypeStr;
    public String TimeLimitStr;
    public String StatusStr;
    public String ShortName;
    public boolean IsChecked;
}
