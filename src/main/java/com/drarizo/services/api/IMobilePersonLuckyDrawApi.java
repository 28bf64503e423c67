package com.drarizo.services.api;

import com.drarizo.bean.MobilePersonLuckyDrawBean;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 客户端抽奖
 *
 */
public interface IMobilePersonLuckyDrawApi {

    // 抽奖
    @POST
    Observable<PageDto<MobilePersonLuckyDrawBean>> getLuckyDrawDetailList(@Url String url,
                                                          @HeaderMap HashMap<String, String> header,
                                                          @Body Object mobilePersonLuckyDrawDetailDto);


}
