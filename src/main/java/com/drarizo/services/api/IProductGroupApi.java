/*
 * Declares two GET calls of a Retrofit service returning RxJava 1 Observables: one reads a single
 * ProductGroupDto using a query map, the other reads ProductGroupProductDto entries as an array.
 */
package com.drarizo.services.api;

import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupProductDto;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IProductGroupApi {
    @GET
    Observable<ProductGroupDto> getEntity(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * This call has no query map, so any selection must already be encoded in the URL string.
     */
    @GET
    Observable<ProductGroupProductDto[]> getAllProductGroupProductDto(@Url String url, @HeaderMap HashMap<String, String> headers);
}
