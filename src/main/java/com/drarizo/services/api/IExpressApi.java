/*
 * Retrofit interface with one header-only GET that parses the response from the caller-given URL
 * as an array of Express.
 */
package com.drarizo.services.api;

import com.drarizo.bean.Express;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * 快递信息
 */
public interface IExpressApi {
    @GET()
    Observable<Express[]> getEntityList(@Url String url, @HeaderMap HashMap<String, String> headerMap);
}
