/*
 * Retrofit interface with one POST that sends a serialized body object to a caller-given URL and
 * emits the response as a String.
 */
package com.drarizo.services.api;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 设备 token
 */
public interface IDeviceTokenApi {
    @POST()
    Observable<String> insert(@Url String url,@HeaderMap HashMap<String, String> headerMap,@Body Object object);
}
