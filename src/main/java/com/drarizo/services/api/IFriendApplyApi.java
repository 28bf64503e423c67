/*
 * Retrofit interface for friend applications: add and applyStatus POST with their parameters in
 * the query string, while getEntityList POSTs a body and gets a PageDto page.
 */
package com.drarizo.services.api;

import com.drarizo.bean.FriendApplyDto;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 用户好友相关接口
 */
public interface IFriendApplyApi {
    @POST()
    Observable<String> add(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);


    @POST()
    Observable<PageDto<FriendApplyDto>> getEntityList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
    @POST()
    Observable<String> applyStatus(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

}
