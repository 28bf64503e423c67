/*
 * Retrofit interface for a user's collected items: add, two removes, an existence check, four
 * paged list queries and a call that stores classroom info. All are POSTs with a serialized body
 * except getExistsCollect, which is a GET with a query map. Each list method returns a PageDto of
 * a different bean, so the caller must pick the method that matches the content behind the URL.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.PageCollectBean;
import com.drarizo.bean.PageCollectClassroomBean;
import com.drarizo.bean.PageCollectNewsBean;
import com.drarizo.bean.PageCollectShareBean;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 我的收藏接口
 */
public interface ICollectApi {
    @POST()
    Observable<String> addCollect(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * delCollects and delCollect have identical signatures, so the URL and body object passed are
     * the only difference between them.
     */
    @POST()
    Observable<String> delCollects(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<String> delCollect(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * The answer comes back as a raw String that the caller interprets itself; Retrofit needs a
     * converter able to produce String for this.
     */
    @GET()
    Observable<String> getExistsCollect(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @POST()
    Observable<PageDto<PageCollectBean>> getCollectProductList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<PageDto<PageCollectNewsBean>> getCollectNewsList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<PageDto<PageCollectShareBean>> getCollectShareList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<PageDto<PageCollectClassroomBean>> getCollectClassroomList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * 用户存储云课堂信息
     */
    @POST()
    Observable<AjaxResultDto> addCloudClassRoom(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

}
