/*
 * Declares Retrofit GET endpoints for a person's coupons and net discount. Each call takes a full
 * URL, request headers and query parameters, and emits a JResultBean-wrapped result through an
 * RxJava Observable.
 */
package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.bean.PromotionDisCountBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IMobilePersonCouponApi {
    /**
     * The payload is typed as an array of coupons, so the converter must decode the result field
     * as an array.
     */
    @GET
    Observable<JResultBean<PageMallCouponDto[]>> GetCouponList(@Url String url,
                                                            @HeaderMap HashMap<String, String> header,
                                                            @QueryMap HashMap<String, String> queryMap);

    @GET
    Observable<JResultBean<PromotionDisCountBean>> getAllNetDiscount(@Url String url,
                                                            @HeaderMap HashMap<String, String> header,
                                                            @QueryMap HashMap<String, String> queryMap);
}
