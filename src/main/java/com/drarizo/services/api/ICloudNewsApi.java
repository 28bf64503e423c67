/*
 * Retrofit interface for news calls: three GETs and two POSTs, each aimed at a caller-supplied URL
 * with caller headers. Type lists come back as PageDto pages, while detail and gift results arrive
 * wrapped in AjaxResultDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudNewsDto;
import com.drarizo.bean.CloudNewsTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ShareMsg;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 快康界
 */
public interface ICloudNewsApi {
    @GET()
    Observable<PageDto<CloudNewsTypeDto>> GetCloudNewsTypeList(@Url String url, @HeaderMap HashMap<String, String> headerMap);

    @POST()
    Observable<PageDto<CloudNewsDto>> GetCloudNewsList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<PageDto<ShareMsg>> GetShareMsgList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * The detail is not returned bare: the CloudNewsDto has to be read out of the AjaxResultDto
     * wrapper.
     */
    @GET()
    Observable<AjaxResultDto<CloudNewsDto>> getCloudNewsDetail(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    /**
     * Declared identically in ICloudClassroomApi and ICloudShareApi, so the request is fully
     * defined by the URL, headers and query map passed.
     */
    @GET()
    Observable<AjaxResultDto<String>> giftShareKangGuo(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

}
