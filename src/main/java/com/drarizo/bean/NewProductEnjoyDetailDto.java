/*
 * Describes a trial offer in full: its number, title, counts, time window and text, the rewards
 * tied to it, ordering and status fields, audit names and times, a product wrapper and a button
 * state. Values are stored as they arrive. Nothing here checks that ApplyCount and EnjoyCount
 * agree or that the times are in order.
 */
package com.drarizo.bean;

public class NewProductEnjoyDetailDto {

    /**
     * NewProductEnjoyID : 1
     * NewProductEnjoyNO : 2
     * Title : 3
     * EnjoyCount : 0
     * ApplyCount : 4
     * BeginTime : 5
     * EndTime : 6
     * FeedBackEndTime : 7
     * Describe : 8
     * KangGuoConversionCount : 0
     * FeedBackGiveKangGuoCount : 0
     * IsTop : 0
     * SortNO : 0
     * Status : 0
     * CreateMan : 10
     * CreateTime : 11
     * LastEditMan : 12
     * LastEditTime : 13
     * BeginTimeText : 14
     * EndTimeText : 15
     * ProductDto : {"Product":{"ProductID":16,"ProductNO":"17","ProductName":"18","KindCode":"19","KangGuo":0,"PV":0,"RetailPrice":0,"MarketPrice":0,"MinLimit":0,"MaxLimit":0,"PackageAmount":0,"WarnInventory":0,"ValidityPeriod":0,"Weight":0,"Unit":0,"BarCode":"20","CategoryID":0,"BrandID":0,"Spec":"21","Effect":"22","Ingredient":"23","Instruction":"24","IsRecommend":0,"IsWelfare":0,"IsUshare":0,"IsPresent":0,"IsTurnoverGoods":0,"Introduce":"25","IntroduceMobile":"26","IntroduceVideoUrl1":"27","IntroduceVideoUrl2":"28","IntroduceIntroImageUrl1":"29","IntroduceIntroImageUrl2":"30","IsToolkit":0,"SubTitle":"31","IsRepeat":0,"IsVirtual":0,"IsOldChoose":0,"IsNew":0,"IsHot":0,"IsSpecial":0,"IsZX":0,"IsShowIndexPage":1,"MemberPrice":0,"ShopPrice":1,"TakeUpDate":"","IsChangeBuy":1,"ChangePrice":0,"FirstReMoney":1,"IsGift":0,"RedPackPayRate":3,"Status":4,"Memo":5,"SortNO":6,"SyncTime":"32","OrgID":7,"CreateMan":"33","CreateTime":"34","LastEditMan":"35","LastEditTime":"36","ProductImageList":[{"ProductImageID":37,"ProductID":38,"ImageUrl":"39","IsDefault":40,"SerialNO":41}],"ProductNO":"42"},"ProductID":0,"Status":0,"NumberPerfect":0,"Link":"43","BuyDate":"","BuyStatus":1,"NewPrice":1,"NewMemberPrice":2}
     * ButtonStatus : 0
     */

    public long NewProductEnjoyID;
    public String NewProductEnjoyNO;
    public String Title;
    public int EnjoyCount;
    public int ApplyCount;
    /**
     * BeginTime and EndTime each have a matching ...Text field further down, and the raw and
     * display values are stored independently.
     */
    public String BeginTime;
    public String EndTime;
    public String FeedBackEndTime;
    public String Describe;
    /**
     * Both of these counts are doubles, while EnjoyCount and ApplyCount above are ints.
     */
    public double KangGuoConversionCount;
    public double FeedBackGiveKangGuoCount;
    public short IsTop;
    public int SortNO;
    public short Status;
    public String CreateMan;
    public String CreateTime;
    public String LastEditMan;
    public String LastEditTime;
    public String BeginTimeText;
    public String EndTimeText;
    /**
     * The sample in the block comment nests a Product object inside this ProductDto. Product
     * details therefore sit one level deeper here than in MyEnjoyDto, where Product is a direct
     * field.
     */
    public EnjoyProductDto ProductDto;
    /**
     * A plain short with no code list in this class; 0 is also what an unset instance holds.
     */
    public short ButtonStatus;
}
