package com.drarizo.bean;

/**
 *
 *
 * 新版果实
 *
 */

public class MobilePersonFruitDetailDto {

    /**
     * PersonFruitDetailID : 1598139517583
     * FruitNO : GS14952012651
     * FruitName : 果实
     * FruitType : 品赞点激活 1条+20酵果
     * FruitTypeStr : 品赞点激活 1条+20酵果
     * GetTimeText : 2017-05-07至2017-06-06
     * Balance : 酵果+0/元+200
     * KangguoCount : 0
     * CouponNO : 1212454
     */

    public long PersonFruitDetailID;
    public String FruitNO;
    public String FruitName;
    public String FruitType;
    public String FruitTypeStr;
    public String GetTimeText;
    /**
     * Balance is a compound display string.
     */
    public String Balance;
    public String KangguoCount;
    public String CouponNO;
}
