package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.PromotionDisCountBean;

import java.util.HashMap;

import o.s.f_2;
import o.s.j_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IPromotionDiscountApi {
    /**
     * The DTO is wrapped in BaseResult and must be read from inside it.
     */
    @f_2
    h_2<BaseResult<PromotionDisCountBean>> getDiscountRebate(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
}
