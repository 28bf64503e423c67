/*
 * Retrofit interface with one POST that sends a serialized request object to a caller-given URL
 * and emits a PageDto page of PageMallCouponDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallCouponDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 优惠券
 */
public interface ICouponApi {
    @POST()
    Observable<PageDto<PageMallCouponDto>> getMallCouponList(@Url String url,@HeaderMap HashMap<String, String> headerMap,@Body Object object);
}
