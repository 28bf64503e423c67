package com.drarizo.bean;

/**
 * Score and MaxScore are ints, but GetScore is text; convert it before comparing them.
 */
public class CloudTaskDto {
    //编号
    public long CloudHealthTreeTaskID;
    //任务编号10001.10002的格式
    public String TaskNO;
    //任务名
    public String TaskName;
    //任务说明
    public String Intro;
    //任务信息 日签到 可以获得康果1个。
    public String TaskMsg;
    //可获得康果
    public int Score;
    //已得康果
    public String GetScore;
    //状态 1 已完成，0,未完成
    public short TaskStatus;
    //是否可以领取 1 已领取，0,待领区
    public short IsGet;
    //最大可领取康果
    public int MaxScore;
    //任务类型：1-每天一次奖励，2-每天相互也不奖励
    public short TaskType;
    //排序号，用于排序使用。
    public int SortNO;
    //创建时间
    public String CreateTimeString;
}
