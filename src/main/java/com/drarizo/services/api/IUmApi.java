/*
 * Declares one Retrofit POST call that sends a serialized body to the caller's URL and emits the
 * reply as raw String text.
 */
package com.drarizo.services.api;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IUmApi {
    @POST
    Observable<String> send(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

}
