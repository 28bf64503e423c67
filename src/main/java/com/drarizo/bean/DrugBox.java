package com.drarizo.bean;

/**
 * RemindHour and RemindMinute are plain ints; no 0-23 or 0-59 range is enforced here.
 */
public class DrugBox {
    //药盒ID
    public long DrugBoxID;
    //商品ID
    public long ProductID;
    //商品名称
    public String ProductName;
    //用量
    public String Dosage;
    //单位
    public String Unit;
    //任务小时
    public int RemindHour;
    //任务分钟
    public int RemindMinute;
    //任务提醒：0-关闭，1-启动
    public short IsRemind;
    //提醒说明
    public String RemindContent;
    //推广员编号
    public long PersonID;
    //创建人
    public String CreateMan;
    //状态 1生效和删除
    public short Status;

}
