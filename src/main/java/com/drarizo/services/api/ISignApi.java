/*
 * Declares the sign calls of a Retrofit service returning RxJava 1 Observables. Two GETs read an
 * array of SignItemDto and a SignResultDto. One POST sends a serialized body and gets a
 * SignResultDto back.
 */
package com.drarizo.services.api;

import com.drarizo.bean.SignItemDto;
import com.drarizo.bean.SignResultDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ISignApi {
    @GET
    Observable<SignItemDto[]> getSignItemDto(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<SignResultDto> getIsShowSignResult(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
    /**
     * This returns the same SignResultDto type as getIsShowSignResult, so both replies can go
     * through the same handling.
     */
    @POST
    Observable<SignResultDto> addSign(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);
}
