/*
 * Declares one Retrofit GET call, taking only a URL and headers, that emits the reply as a
 * SecKillDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.SecKillDto;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ISeckillApi {
    @GET
    Observable<SecKillDto> getHomeSeckillDetail(@Url String url, @HeaderMap HashMap<String, String> headers);
}
