/*
 * Retrofit interface with one GET whose endpoint, headers and query string are all chosen by the
 * caller; the response body is parsed as one AppVersion.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AppVersion;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 版本号
 */
public interface IAppVersionApi {
    @GET()
    Observable<AppVersion> getAppVersion(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);
}
