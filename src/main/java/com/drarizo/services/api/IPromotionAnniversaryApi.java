/*
 * Declares one Retrofit GET call that sends the caller's URL, headers and query map and emits the
 * reply, converted to a PromotionAnniversaryDto, through an RxJava 1 Observable.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PromotionAnniversaryDto;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IPromotionAnniversaryApi {
    @GET
    Observable<PromotionAnniversaryDto> GetPromotionAnniversaryDto(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
