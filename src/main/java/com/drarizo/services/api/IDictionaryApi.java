/*
 * Retrofit interface with one GET that takes caller headers and query parameters; the response is
 * parsed as a PageDto page of Dictionary entries.
 */
package com.drarizo.services.api;

import com.drarizo.bean.Dictionary;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 数据字典
 */
public interface IDictionaryApi {
    @GET()
    Observable<PageDto<Dictionary>> getDictionaryList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);
}
