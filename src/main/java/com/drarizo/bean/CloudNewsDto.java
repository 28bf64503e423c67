package com.drarizo.bean;

/**
 * Article record; IsTop and IsRecommend are 0/1 shorts, and an unset one reads 0, meaning off.
 */
public class CloudNewsDto {
    //编号
    public long CloudNewsID;
    //类型ID
    public long CloudNewsTypeID;
    //副标题
    public String SecondaryTitle;
    //顶栏图片URL
    public String IntroImageUrl;
    //健和资讯文章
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
    //是否置顶：1-置顶；0-不置顶；
    public short IsTop;
    //排序号（置顶是最前提递减）
    public int SortNO;

    //编号
    public String CloudNewsNO;
    //所属类型
    public String CloudNewsTypeText;
    //创建时间
    public String CreateTimeString;
    //简介
    public String Intro;


}
