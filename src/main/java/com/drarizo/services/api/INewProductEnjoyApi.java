/*
 * Declares Retrofit endpoints for new-product trial campaigns: listing trials, reading trial and
 * order details, applying, counting applicants, listing winners and applicants, and reading or
 * submitting feedback. Most reads use GET with a query map, while writes and the paged lists that
 * take an id or filter object use POST with a serialized body. Each method takes its full endpoint
 * through @Url plus a header map, and emits the decoded response through an RxJava Observable.
 */
package com.drarizo.services.api;

import com.drarizo.bean.FeedBackDto;
import com.drarizo.bean.MyEnjoyDto;
import com.drarizo.bean.NewProductEnjoyApplyDto;
import com.drarizo.bean.NewProductEnjoyDetailDto;
import com.drarizo.bean.NewProductEnjoyDto;
import com.drarizo.bean.NewProductEnjoyWinningDetail;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * getNewProductEnjoyList and getHomeEntity take no query map, so any filter they need must already
 * be encoded in the URL string. The POST calls that take an id or filter object send it as the
 * request body through the configured converter, and Retrofit throws IllegalArgumentException if
 * that body is null. getMyEnjoyList and GetMyEnjoyDtoList have the same parameters and return type
 * and differ only in the URL passed. applyNewProductEnjoy, getEnjoyApplyCount and submitFeedBack
 * emit the body as a plain String, so the caller must parse any count or status itself.
 */
public interface INewProductEnjoyApi {
    // 我的体验
    @GET
    Observable<PageDto<NewProductEnjoyDto>> getNewProductEnjoyListByPersonID(@Url String url,
                                                                     @HeaderMap HashMap<String, String> header,
                                                                     @QueryMap HashMap<String, String> queryMap);

    // 体验列表(待参加)
    @GET
    Observable<PageDto<NewProductEnjoyDto>> getNewProductEnjoyList(@Url String url,
                                                            @HeaderMap HashMap<String, String> header);

    // 新品体验获取首页推荐的最新推出的体验
    @GET
    Observable<NewProductEnjoyDto> getHomeEntity(@Url String url,
                                          @HeaderMap HashMap<String, String> header);

    // 体验详情(参加获取体验)
    @GET
    Observable<NewProductEnjoyDetailDto> getNewProductEnjoyDetail(@Url String url,
                                                           @HeaderMap HashMap<String, String> header,
                                                           @QueryMap HashMap<String, String> queryMap);

    // 体验信息
    @GET
    Observable<NewProductEnjoyDetailDto> getEnjoyOrderInfo(@Url String url,
                                                          @HeaderMap HashMap<String, String> header,
                                                          @QueryMap HashMap<String, String> queryMap);

    // 申请体验试用
    @POST
    Observable<String> applyNewProductEnjoy(@Url String url,
                                     @HeaderMap HashMap<String, String> header,
                                     @Body Object mMyEnjoyDtoCommandParam);

    // 新品体验申请人数(抽奖)
    @GET
    Observable<String> getEnjoyApplyCount(@Url String url,
                                    @HeaderMap HashMap<String, String> header,
                                    @QueryMap HashMap<String, String> queryMap);

    // 获取中奖详情
    @POST
    Observable<PageDto<NewProductEnjoyWinningDetail>> getWinningDetailList(@Url String url,
                                     @HeaderMap HashMap<String, String> header,
                                     @Body Object enjoyId);

    // 获取申请列表
    @POST
    Observable<PageDto<NewProductEnjoyApplyDto>> getApplyDetailList(@Url String url,
                                                             @HeaderMap HashMap<String, String> header,
                                                             @Body Object enjoyId);

    // 根据会员编号获取申请的试用列表
    @POST
    Observable<PageDto<MyEnjoyDto>> getMyEnjoyList(@Url String url,
                                             @HeaderMap HashMap<String, String> header,
                                             @Body Object MenjoyId);

    // 我的体验
    @POST
    Observable<PageDto<MyEnjoyDto>> GetMyEnjoyDtoList(@Url String url,
                                            @HeaderMap HashMap<String, String> header,
                                            @Body Object MenjoyId);

    // 获取反馈
    @GET
    Observable<FeedBackDto> getFeedBackDetailDto(@Url String url,
                                          @HeaderMap HashMap<String, String> header,
                                          @QueryMap HashMap<String, String> queryMap);

    // 提交反馈
    @POST
    Observable<String> submitFeedBack(@Url String url,
                               @HeaderMap HashMap<String,String> header,
                               @Body Object feedBackDto);
}
