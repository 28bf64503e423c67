package com.drarizo.bean;

/**
 * Share record; the counts are plain ints, and IsRecommend is a 0/1 short that reads 0 when unset.
 */
public class CloudShareDto {
    //编号
    public long CloudShareID;
    //主推介绍
    public String Content;
    //投稿人
    public String Contributor;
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
    //编号
    public String CloudShareNO;
    //类型ID
    public long CloudShareTypeID;

    //简介
    public String Intro;
    //副标题
    public String SecondaryTitle;
    //创建时间字符串
    public String CreateTimeString;
    //云分享类型
    public String CloudShareTypeText;

    //顶栏图片URL
    public String IntroImageUrl;

}
