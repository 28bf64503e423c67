/*
 * Parameter holder for a KangGuo exchange order, carrying payment, delivery address, money amounts
 * and a coupon list in one object. The block comment below gives sample values for several fields.
 */
package com.drarizo.services.requestparams;

import com.drarizo.bean.PageMallCouponDto;

import java.util.List;

public class KangGuoChangeOrderParams {

    /**
     * OrderNO
     * PayType : Alipay_APP
     * DistributionType : 2
     * StorageID : 25
     * ReceiveMan
     * Mobile
     * ProvinceID : 33
     * CityID : 8158
     * AreaID : 44698
     * LocationID : 0
     * ReceiveAddress
     * CashPayMoney : 320
     * OnlinePayType : 线下支付
     * OnlinePayMoney : 0
     * CreateMan
     * DiscountRebateMoney : 0
     * PageMallCouponDtoList : [{"MallCouponID":0,"CouponMoney":6}]
     * SessionID
     * PersonMobile
     * SubMeneyCouponID : 0
     * SubMeney : 0
     */

    public String OrderNO;
    public String PayType;
    public short DistributionType;
    public long StorageID;
    public String ReceiveMan;
    public String Mobile;
    public long ProvinceID;
    public long CityID;
    public long AreaID;
    public long LocationID;
    public String ReceiveAddress;
    /**
     * The money amounts CashPayMoney, OnlinePayMoney, DiscountRebateMoney and SubMeney are held as
     * Strings, so formatting them is left to the caller.
     */
    public String CashPayMoney;
    public String OnlinePayType;
    public String OnlinePayMoney;
    public String CreateMan;
    public String DiscountRebateMoney;
    public String SessionID;
    public String PersonMobile;
    public long SubMeneyCouponID;
    public String SubMeney;
    /**
     * Coupon list whose sample entries carry MallCouponID and CouponMoney. It stays null unless
     * assigned.
     */
    public List<PageMallCouponDto> PageMallCouponDtoList;
}
