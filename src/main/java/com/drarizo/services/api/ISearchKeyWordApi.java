/*
 * Declares one Retrofit GET call that sends a query map to the caller's URL and emits all
 * SearchKeyWordBean entries of the reply as one array.
 */
package com.drarizo.services.api;

import com.drarizo.bean.SearchKeyWordBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ISearchKeyWordApi {
    @GET
    Observable<SearchKeyWordBean[]> getList(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
