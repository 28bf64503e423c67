/*
 * Declares one Retrofit GET call that sends the caller's URL, headers and query map and emits the
 * reply wrapped in BaseResult, which callers unwrap to reach the PromotionDisCountBean.
 */
package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.PromotionDisCountBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IPromotionDiscountApi {
    @GET
    Observable<BaseResult<PromotionDisCountBean>> getDiscountRebate(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
