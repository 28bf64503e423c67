package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.bean.PromotionDisCountBean;

import java.util.HashMap;

import p.s.f_2;
import p.s.j_2;
import p.s.u;
import p.s.x;

import q.h_2;

/**
 * Coupon and discount calls for the client; every method takes the full request url and a header
 * map, plus a map of string parameters.
 */
public interface IMobilePersonCouponApi {
    /**
     * The coupon list comes back as an array inside JResultBean, so callers must unwrap the bean
     * before reading entries.
     */
    @f_2
    h_2<JResultBean<PageMallCouponDto[]>> GetCouponList(@x String url,
                                                            @j_2 HashMap<String, String> header,
                                                            @u HashMap<String, String> queryMap);

    /**
     * Shares PromotionDisCountBean with IPromotionDiscountApi, which wraps it in BaseResult rather
     * than JResultBean.
     */
    @f_2
    h_2<JResultBean<PromotionDisCountBean>> getAllNetDiscount(@x String url,
                                                            @j_2 HashMap<String, String> header,
                                                            @u HashMap<String, String> queryMap);
}
