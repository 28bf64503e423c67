/*
 * Describes one auction as plain public fields: identifiers, a numbered code, open status with a
 * text copy, audit strings, display image, start date and time, current status, an amount and an
 * end time.
 */
package com.drarizo.bean;

public class AuctionDto {
    public long AuctionID;
    public long OrgID;
    public String AuctionNO;	   //竞拍编号；拍卖编号：格式，5位国家编码+8位流水号如00000001
    public short BeginStatus;	   //开启状态：1-未开启；2-关闭；
    public String BeginStatusStr;  //开启状态:中文
    public String Memo;			   //备注
    public String LastEditTime;	   //最后修改时间
    public String LastEditMan;	   //最后修改人
    public String CreateMan;	   //录入人
    public String CreateTime;	   //录入时间
    public String HomeShowImgUrl;  //首页展示图
    public String BeginDateStr;	   //拍卖对战具体日期
    public String BeginTime;	   //拍卖对战具体时间
    public short Status;		   //当前状态；1-未开始；2-进行中；3-已完结；
    public double KangGuo;		   //竞拍后就有值
    /**
     * Kept as a string, as is every date and time field in this class.
     */
    public String EndTime;
}
