/*
 * Retrofit interface with one GET that takes caller headers and query parameters and emits a
 * String payload wrapped in AjaxResultDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 用于获取 H5 打开的地址
 */
public interface IHomePageApi {
   @GET()
   Observable<AjaxResultDto<String>> getHomePageUrl(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

}
