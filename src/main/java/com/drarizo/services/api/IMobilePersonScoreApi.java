/*
 * Declares Retrofit calls for person score data. Paged score details and score updates are posted
 * as a request body, while fertilizer applications and the score summary are read with GET and a
 * query map. Every call takes its endpoint through @Url rather than a fixed path, along with a
 * header map, and returns its decoded result as an RxJava Observable.
 */
package com.drarizo.services.api;

import com.drarizo.bean.FruitBean;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.MobilePersonScoreDetailDto;
import com.drarizo.bean.MobilePersonScoreDto;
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
 * 客户端个人积分接口
 *
 */
public interface IMobilePersonScoreApi {

    /**
     * 获取用户积分详情
     *
     * @param url
     * @param header
     * @param mobilePersonScoreDetailDto
     * @return
     */
    @POST
    Observable<PageDto<MobilePersonScoreDetailDto>> getScoreDetailList(@Url String url,
                                                                @HeaderMap HashMap<String, String> header,
                                                                @Body Object mobilePersonScoreDetailDto);

    /**
     * 添加积分
     *
     * @param url
     * @param header
     * @param mobilePersonScoreDto
     * @return
     */
    @POST
    Observable<MobilePersonScoreDto> UpdateScoreDetail(@Url String url,
                                                @HeaderMap HashMap<String, String> header,
                                                @Body Object mobilePersonScoreDto);

    /**
     * 申请肥料
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<JResultBean<FruitBean>> ApplyFertilizer(@Url String url,
                                                @HeaderMap HashMap<String, String> header,
                                                @QueryMap HashMap<String, String> queryMap);

    /**
     * Returns the same MobilePersonScoreDto type as UpdateScoreDetail, with no JResultBean
     * wrapper, unlike ApplyFertilizer. Retrofit throws IllegalArgumentException if the query map
     * is null or holds a null key or value.
     */
    @GET
    Observable<MobilePersonScoreDto> getScoreDto(@Url String url,
                                          @HeaderMap HashMap<String, String> header,
                                          @QueryMap HashMap<String, String> queryMap);

}
