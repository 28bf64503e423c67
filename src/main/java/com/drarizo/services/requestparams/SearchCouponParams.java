/*
 * Paged coupon query parameters. PersonID is a String here, unlike the long used by
 * SearchFriendParams.
 */
package com.drarizo.services.requestparams;

import com.drarizo.bean.FilterDtoBean;

/**
 * 描述：查询优惠券参数
 * <p/>
 */
public class SearchCouponParams {
    /**
     * 人脉ID（登录会员）
     */
    public String PersonID;
    /**
     * 购买会员手机号码
     */
    public String Mobile;

    public int PageIndex;

    public int PageSize;

    public FilterDtoBean FilterDto;
}
