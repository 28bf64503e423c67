/*
 * Retrofit interface for DrugBox records: one GET that returns them as an array, and four POSTs
 * that each send a serialized body. add and edit return a List of DrugBox wrapped in BaseResult,
 * while del and updateRemind return a bare String.
 */
package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.DrugBox;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 *药盒
 */
public interface IDrugBoxApi {
    @GET()
    Observable<DrugBox[]> getAll(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);
    /**
     * add and edit share one signature and result type; only the URL passed tells them apart.
     */
    @POST()
    Observable<BaseResult<List<DrugBox>>> add(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * 修改对象。
     */
    @POST()
    Observable<BaseResult<List<DrugBox>>> edit(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<String> del(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<String> updateRemind(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
