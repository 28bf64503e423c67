/*
 * Retrofit interface with three GETs to caller-supplied URLs, each taking headers and a query map.
 * All three return AjaxResultDto with no type argument, so any payload inside it is not typed here
 * and has to be cast by the caller.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 康果
 */
public interface IKangGuoGiftRecordsApi {
    @GET()
    Observable<AjaxResultDto> getIsBirthDay(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<AjaxResultDto> giftBirthdayKangGuo(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<AjaxResultDto> sendFestivalKangGuo(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

}
