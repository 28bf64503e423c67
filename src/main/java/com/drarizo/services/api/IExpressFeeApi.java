/*
 * Retrofit interface with one GET whose response body is converted to a single Double, so the
 * converter must be able to read that body as one number.
 */
package com.drarizo.services.api;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 快递费用
 */
public interface IExpressFeeApi {
    @GET()
    Observable<Double> getCost(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);
}
