/*
 * Flat record of one product: identifiers, several double price fields, many short flag fields,
 * text and media URL fields, and a list of ProductImage entries. It has no behavior, so defaults
 * matter: numeric fields start at 0, and strings and ProductImageList at null.
 */
package com.drarizo.bean;

import java.util.List;

public class Product {
    public long ProductID;
    public long OrgID;
    public String ProductNO;
    public String ProductName;
    public String Spec;
    public int Weight;
    public long CategoryID;
    public long BrandID;
    public short Unit;
    public int WarnInventory;
    public short Status;
    public int SortNO;
    public String Memo;
    public String CreateMan;
    /**
     * Times are kept as strings, so no date parsing or format check happens in this class.
     */
    public String CreateTime;
    public String LastEditMan;
    public String LastEditTime;
    public double MemberPrice;
    public double ShopPrice;
    public double MarketPrice;
    public double RetailPrice;
    public String IntroduceVideoUrl2;
    public String IntroduceVideoUrl1;
    public String IntroduceIntroImageUrl1;
    public String IntroduceIntroImageUrl2;
    /**
     * The Is* fields are shorts rather than booleans, so any short value can be stored; this class
     * places no limit on them.
     */
    public short IsHot;
    public short IsNew;
    public short IsChangeBuy;
    public double ChangePrice;
    public short IsVirtual;
    public String TakeUpDate;
    public short IsGift;
    public short IsOldChoose;
    public double FirstReMoney;
    public short IsWelfare;
    public short IsRecommend;
    public short IsTurnoverGoods;
    public short IsSpecial;
    public String SyncTime;
    public String Introduce;
    public String IntroduceMobile;
    public double PV;
    public double KangGuo;
    public short IsToolkit;
    public short IsShowIndexPage;
    public double MinLimit;
    public double MaxLimit;
    public String Effect;
    public String Instruction;
    public String Ingredient;
    public String SubTitle;
    public String KindCode;
    public short IsUshare;
    public double RedPackPayRate;
    public short IsZX;
    public short IsPresent;
    public short IsRepeat;
    public int PackageAmount;
    public int ValidityPeriod;
    public String BarCode;


    /**
     * Null until assigned, so code iterating it must handle the null case.
     */
    public List<ProductImage> ProductImageList;
}
