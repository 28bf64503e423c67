/*
 * Retrofit interface for the cloud classroom calls: every method takes the full endpoint URL and a
 * header map from the caller, GETs may add a query map, and POSTs send a body object serialized by
 * the configured converter. All but getVideoSts return a cold RxJava Observable, so no request is
 * sent until it is subscribed; getVideoSts returns a plain Retrofit Call instead.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.CloudClassroomTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.Parameter;
import com.drarizo.bean.SecurityTokenInfo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 云课堂
 */
public interface ICloudClassroomApi {
    /**
     * Query map entries are appended to the URL; Retrofit rejects a null key or value in the map
     * with an IllegalArgumentException.
     */
    @GET()
    Observable<PageDto<CloudClassroomDto>> getHomeCloudClassroomList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<PageDto<CloudClassroomTypeDto>> GetCloudClassroomTypeList(@Url String url, @HeaderMap HashMap<String, String> headerMap);

    @GET()
    Observable<Parameter[]> getRewardParam(@Url String url, @HeaderMap HashMap<String, String> headerMap);

    /**
     * The raw body comes back as a String that the caller interprets itself, which needs a
     * converter able to produce String.
     */
    @GET()
    Observable<String> getExistsPraise(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    /**
     * Same PageDto of CloudClassroomDto as the GET list above, but the parameters travel in a
     * POSTed body instead of the query string.
     */
    @POST()
    Observable<PageDto<CloudClassroomDto>> GetCloudClassroomList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @GET()
    Observable<String> addPraise(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<CloudClassroomDto> getCloudClassroomDetail(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @POST()
    Observable<String> addCloudClassroomWatchDetail(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @GET()
    Observable<PageDto<CloudClassroomDto>> GetRelatedCloudClassroomList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<String> gotoReward(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<AjaxResultDto<String>> giftShareKangGuo(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    /**
     * 搜索调用的列表接口
     */
    @POST()
    Observable<CloudClassroomDto[]> getSearchVideoList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * Unlike the rest, this Call does nothing until execute() or enqueue() is called, and one Call
     * can run only once, so clone() it to retry.
     */
    @GET()
    Call<SecurityTokenInfo> getVideoSts(@Url String url, @HeaderMap HashMap<String, String> headerMap);

    @GET()
    Observable<AjaxResultDto<String>> giftWathchKangGuo(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    /**
     * Returns the same page type as GetCloudClassroomList; only the URL and body the caller passes
     * set the two apart.
     */
    @POST()
    Observable<PageDto<CloudClassroomDto>> getSortCloudClassroomList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
