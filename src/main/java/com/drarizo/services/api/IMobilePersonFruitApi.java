package com.drarizo.services.api;

import com.drarizo.bean.MobilePersonFruitDetailDto;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 客户端果树
 *
 */
public interface IMobilePersonFruitApi {

    // 获取果树明细列表
    @POST
    Observable<PageDto<MobilePersonFruitDetailDto>> getFruitDetailList(@Url String url,
                                                             @HeaderMap HashMap<String, String> header,
                                                             @Body Object mobilePersonFruitDetailDto);
}
