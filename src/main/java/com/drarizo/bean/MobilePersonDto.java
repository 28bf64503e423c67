/*
 * Plain data holder for a person's login details: identity, coupon messages, red packet and
 * feature flags, all public and unchecked.
 */
package com.drarizo.bean;

public class MobilePersonDto {
    /**
     * Text here, while the other person beans hold PersonID as a long.
     */
    public String PersonID;
    public String DESPersonID;
    public String FullName;
    public short IsNoRightLogin;
    public String MsgCoupon;
    public String MsgValidDay;
    public long RedPacketID;
    public String RedPacketName;
    public double RedPacketMoney;
    public double KGLoginGive;
    public short IsShowDonation;
    public short IsRedPacket;
    public short IsHaveLuckyBag;
    public short IsShowLuckyBag;
    public short IsAppFirstUsed;
    /** 1:激活 2: 未激活*/
    public short IsActive;

}
