/*
 * Describes one trial offer as one person sees it: its title and counts, time window, the person's
 * trial and claim flags, the order number and the full Product record. The field names repeat the
 * keys in the block comment below letter for letter, and that includes the nested Product object.
 */
package com.drarizo.bean;

public class MyEnjoyDto {


    /**
     * NewProductEnjoyID : 1
     * Title : 4
     * Describe : 5
     * KangGuoConversionCount : 6.0
     * EnjoyCount : 7
     * ApplyCount : 8
     * OrderStatus : 1
     * Status : 1
     * BeginTime : 10
     * EndTime : 11
     * FeedBackEndTime : 12
     * PersonID : 13
     * Mobile : 14
     * EndTimeText : 15
     * IsEnjoy : 1
     * IsClaim : 1
     * OrderNO : 17
     * Product : {"ProductID":1,"ProductNO":"2","ProductName":"3","KindCode":"4","KangGuo":0,"PV":0,"RetailPrice":0,"MarketPrice":0,"MinLimit":0,"MaxLimit":0,"PackageAmount":0,"WarnInventory":0,"ValidityPeriod":0,"Weight":0,"Unit":0,"BarCode":"5","CategoryID":0,"BrandID":0,"Spec":"6","Effect":"7","Ingredient":"8","Instruction":"9","IsRecommend":0,"IsWelfare":0,"IsUshare":0,"IsPresent":0,"IsTurnoverGoods":0,"Introduce":"10","IntroduceMobile":"11","IntroduceVideoUrl1":"12","IntroduceVideoUrl2":"13","IntroduceIntroImageUrl1":"14","IntroduceIntroImageUrl2":"15","IsToolkit":0,"SubTitle":"17","IsRepeat":0,"IsVirtual":0,"IsOldChoose":0,"IsNew":1,"IsHot":1,"IsSpecial":0,"IsZX":0,"IsShowIndexPage":0,"MemberPrice":1,"ShopPrice":8.99,"TakeUpDate":"","IsChangeBuy":0,"ChangePrice":0,"FirstReMoney":0,"IsGift":0,"RedPackPayRate":12,"Status":0,"Memo":0,"SortNO":0,"SyncTime":"19","OrgID":0,"CreateMan":"20","CreateTime":"21","LastEditMan":"22","LastEditTime":"23","ProductImageList":[{"ProductImageID":1,"ProductID":2,"ImageUrl":"3","IsDefault":0,"SerialNO":0}],"ProductNO":"24"}
     */

    public long NewProductEnjoyID;
    public String Title;
    public String Describe;
    /**
     * Stored as a double; the sample value 6.0 shows this key arrives with a decimal part.
     */
    public double KangGuoConversionCount;
    public int EnjoyCount;
    public int ApplyCount;
    public short OrderStatus;
    public short Status;
    /**
     * BeginTime, EndTime and FeedBackEndTime are kept as strings. EndTimeText sits beside EndTime
     * as a separate display value, and neither is derived from the other here.
     */
    public String BeginTime;
    public String EndTime;
    public String FeedBackEndTime;
    public long PersonID;
    public String Mobile;
    public String EndTimeText;
    public short IsEnjoy;//试用状态 0未试用 1试用
    public short IsClaim;//订单状态 0未领取 1领取
    public String OrderNO;
    /**
     * The field and its type share the name Product. Inside this class a bare Product in an
     * expression therefore means the field, and the type can only be named in a type position or
     * by its qualified name.
     */
    public Product Product;
}
