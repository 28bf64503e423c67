/*
 * Paged query parameters. Unlike the order and coupon searches, Filter here is a plain String, not
 * a FilterDtoBean.
 */
package com.drarizo.services.requestparams;

/**
 * 描述：人脉查询参数
 * <p/>
 */
public class SearchPagingParams {
    /**
     * 人脉ID
     */
    public long PersonID;

    /**
     * 购买会员手机号码
     */
    public String Mobile;

    /**
     * 每页显示的条数
     */
    public int PageSize;

    /**
     * 显示第几页
     */
    public int PageIndex;

    public String Filter;
}
