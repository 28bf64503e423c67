package com.drarizo.services.requestparams;

/**
 * 描述：人脉查询参数
 * <p/>
 */
public class SearchFriendParams {
    /**
     * 人脉ID
     */
    public long PersonID;
    /**
     * 搜索关键字（手机号码/姓名）
     */
    public String SearchKeyWord;
    /**
     * 级别正序排序
     */
    public short IsGradeSortASC;
    /**
     * 级别倒序排序
     */
    public short IsGradeSortDESC;
    /**
     * 康果正序排序
     */
    public short IsKangGuoSortASC;
    /**
     * 康果倒序排序
     */
    public short IsKangGuoSortDESC;



    /**
     * 要不要排序，0不排序，1正序，2倒序（今天、昨天用）
     */
    public int IsSort;
    /**
     * 每页显示的条数
     */
    public int PageSize;

    /**
     * 显示第几页
     */
    public int PageIndex;


}
