/*
 * Retrofit interface for footmarks: one add, one paged list and two delete calls, all sent as
 * POSTs to caller-supplied URLs.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageFootMarkDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 足迹相关接口
 */
public interface IFootMarkApi {

    @POST()
    Observable<String> addFootMark(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<PageDto<PageFootMarkDto>> getFootMarkList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<String> delAll(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> map);

    @POST()
    Observable<String> delGroup(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
