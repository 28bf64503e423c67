package com.drarizo.bean;

/**
 * Video lesson record. Counters are int and IDs long; the nested cloudClassroomWatchDetail holds
 * one watch record and is null until assigned.
 */
public class CloudClassroomDto {
    //编号
    public long CloudClassroomID;
    //阿里视频ID
    public String AliVideoID;
    //副标题
    public String SecondaryTitle;
    //视频时长
    public String VideoTime;
    //顶栏图片URL
    public String IntroImageUrl;

    //主推介绍
    public String Introduce;
    //投稿人
    public String Contributor;
    //简介图片URL
    public String HomeIntroImageUrl;
    //浏览人数
    public int WatchCount;
    //点赞人数
    public int PraiserCount;
    //分享人数
    public int ShareCount;
    //收藏人数
    public int CollectCount;
    //是否推荐:1-推荐；0-不推荐；
    public short IsRecommend;
    //编号（暂用时分秒）
    public String CloudClassroomNO;
    //类型ID
    public long CloudClassroomTypeID;
    //药品ID
    public long ProductID;

    //天可送康果
    public double KangGuoWatchGive;
    //推广员ID
    public long MobilePersonID;
    //创建时间
    public String CreateTimeString;
    //药品编号
    public String ProductNO;
    //所属的类型
    public String CloudClassroomTypeText;
    //点赞状态
    public CloudClassroomWatchDetail cloudClassroomWatchDetail;
    //简介
    public String Intro;

}
