package com.drarizo.bean;

public class MobilePersonCouponBean {

    /**
     * PersonCouponID : 51115011551
     * MobilePersonID : 52000084501
     * CouponID : 201612002
     * Memo : 你好,世界!
     * EndTime : 2017-01-24 00:00:00
     * StartTime : 2017-01-04 00:00:00
     * Balance : 1.00
     * UpStreamType : PageCoupon
     * UpStreamID : 51115011551
     * Status : 1
     * BuyMoney : 0.00
     * ValidDay : 20
     * DownStreamType : MobilePerson
     * DownStreamID : 60010000650
     * CreateTime : 2017-01-04 16:45:26
     * CreateMan : sqlserver 222
     * LastEditTime : 2017-12-26 18:01:53
     * EndTimeStr : 2017-01-24
     * CouponType : 1
     */

    public long PersonCouponID;
    public long MobilePersonID;
    public long CouponID;
    public String Memo;
    public String EndTime;
    public String StartTime;
    /**
     * Balance and BuyMoney are doubles, such as 1.00.
     */
    public double Balance;
    public String UpStreamType;
    public long UpStreamID;
    public short Status;
    public double BuyMoney;
    public int ValidDay;
    public String DownStreamType;
    public long DownStreamID;
    public String CreateTime;
    public String CreateMan;
    public String LastEditTime;
    public String LastEditMan;
    /**
     * EndTimeStr is the date-only form of EndTime, for example 2017-01-24.
     */
    public String EndTimeStr;
    public short CouponType;
}
