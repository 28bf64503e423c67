package com.drarizo.bean;

/**
 * Two durations are kept, TimePerViewer and TimePerViewerReal, both in seconds as long.
 */
public class CloudClassroomWatchDetail {
    //编号
    public long CloudShareWatchDetailID;
    //云课堂ID；
    public long CloudClassroomID;
    //观赏者：推广员ID
    public long PersonID;
    //观赏者：电话
    public String Mobile;
    //观赏时间长度秒数
    public long TimePerViewer;
    //观赏时间 秒
    public long TimePerViewerReal;
    //创建日期（点赞参与这个字段确定统一用户只有一次点赞机会）
    public String CreateTime;
    // 是否转赠康果:1-是；0-否（默认0）；
    public short IsGiftKangGuo;
}
