/*
 * Retrofit interface with one POST that sends a serialized body object to a caller-given URL and
 * emits a PageDto page of CloudTaskDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.CloudTaskDto;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ICloudHealthTreeApi {
    @POST()
    Observable<PageDto<CloudTaskDto>> GetCloudHealthTreeTaskList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

}
