/*
 * Retrofit interface that GETs a caller-given URL with headers only, with no query map, and emits
 * one AuctionDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AuctionDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * 首页拍卖接口定义
 */
public interface IAuctionApi {
    @GET()
    Observable<AuctionDto> getHomeAuctionDetail(@Url String url, @HeaderMap HashMap<String, String> headerMap);
}
