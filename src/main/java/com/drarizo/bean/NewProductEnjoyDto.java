/*
 * A flatter form of the trial offer record. The product is given directly by ID, number, name and
 * URL instead of a nested product object, and the partake status comes with its code list.
 */
package com.drarizo.bean;

public class NewProductEnjoyDto {
    public long NewProductEnjoyID;
    public String NewProductEnjoyNO;
    public String Title;
    public String BeginTime;
    public String EndTime;
    public String BeginTimeText;
    public String EndTimeText;
    public long ProductID;
    public int EnjoyCount;
    public int ApplyCount;
    public String FeedBackEndTime;
    public String Describe;
    public double KangGuoConversionCount;
    public double FeedBackGiveKangGuoCount;
    public short IsTop;
    public int SortNO;
    public short Status;
    public String CreateMan;
    public String CreateTime;
    public String LastEditMan;
    public String LastEditTime;
    public String ProductNO;
    public String ProductName;
    public String ProductUrl;
    public short PartakeStatus;//状态 :1:未开启报名 2:报名中 3:等待开奖 4:领取奖品 5领取码兑现 6:领取码过期
    /**
     * Defaults to 0 when not set, like every numeric field here.
     */
    public short ButtonStatus;

}
