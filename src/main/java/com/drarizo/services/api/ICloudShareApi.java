/*
 * Retrofit interface for shared content: a header-only GET for types, a POSTed body for the paged
 * list, and GETs with query maps for the detail and the two gift calls. Detail and gift results
 * all come wrapped in AjaxResultDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudShareDto;
import com.drarizo.bean.CloudShareTypeDto;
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
 * 康享
 */
public interface ICloudShareApi {
    @GET()
    Observable<PageDto<CloudShareTypeDto>> GetCloudShareTypeList(@Url String url, @HeaderMap HashMap<String, String> headerMap);

    @POST()
    Observable<PageDto<CloudShareDto>> GetCloudShareList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * A null key or value in queryMap makes Retrofit throw an IllegalArgumentException while
     * building the request, before anything is sent.
     */
    @GET()
    Observable<AjaxResultDto<CloudShareDto>> getCloudShareDetail(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    /**
     * giftShareApp and giftShareKangGuo are declared identically; only the URL the caller passes
     * separates them.
     */
    @GET()
    Observable<AjaxResultDto<String>> giftShareApp(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<AjaxResultDto<String>> giftShareKangGuo(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

}
