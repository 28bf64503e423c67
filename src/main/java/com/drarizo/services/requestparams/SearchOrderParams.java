/*
 * Paged order search parameters: the logged-in member, the buyer's mobile, and a nested
 * FilterDtoBean for further conditions.
 */
package com.drarizo.services.requestparams;

import com.drarizo.bean.FilterDtoBean;

/**
 * 描述：搜索订单参数
 * <p/>
 */
public class SearchOrderParams {

    /**
     * 每页显示的条数
     */
    public int PageSize;

    /**
     * 显示第几页
     */
    public int PageIndex;
    /**
     * 人脉ID（登录会员）
     */
    public String PersonID;
    /**
     * 购买会员手机号码
     */
    public String Mobile;

    public FilterDtoBean FilterDto;
}
