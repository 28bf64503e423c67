/*
 * Declares two Retrofit GET calls with a query map: one emits a PageDto of Storage entries, the
 * other a single Storage.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.Storage;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IStorageApi {
    @GET
    Observable<PageDto<Storage>> getStorageList(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<Storage> getDefaultStorage(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
