/*
 * Paging, keyword and sort flags for favourites and browsing-history lists.
 */
package com.drarizo.services.requestparams;

/**
 * 描述：收藏夹参数/浏览历史列表
 * <p/>
 */
public class SearchVideoParams {

    /**
     * 每页显示的条数
     */
    public int PageSize;
    /**
     * 显示第几页
     */
    public int PageIndex;
    /**
     * 关键字
     */
    public String SearchKeyWord;
    /**
     * 业务ID
     */
    public String Filter;
    /**
     * 浏览历史排序标识（0正序 1倒序）
     */
    public int IsSort;


    /**
     * Sort flags come in ascending and descending pairs for each key: watch count, praise count,
     * reward and upload time. Each flag defaults to 0.
     */
    public short IsWatchCountASC;

    public short IsWatchCountDESC;
    public short IsPraiserCountASC;
    public short IsPraiserCountDESC;

    public short IsRewardASC;

    public short IsRewardDESC;


    /**
     * 上传时间排序
     */
    public short IsUpLoadTimeASC;

    public short IsUpLoadTimeDESC;
}
