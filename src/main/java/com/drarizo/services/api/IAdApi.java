/*
 * Retrofit interface whose single call GETs a full URL given at call time and emits the parsed
 * JSON array as AdBean objects.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AdBean;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 广告信息
 */
public interface IAdApi {
    @GET()
    Observable<AdBean[]> getAdList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);
}
