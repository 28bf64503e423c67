/*
 * Declares the shop application calls of a Retrofit service returning RxJava 1 Observables. One
 * GET reads the caller's ShopApply inside AjaxResultDto. The other calls send data and receive
 * only raw String text back. Three of them are POSTs with a serialized body, and one is a GET that
 * carries its data in a query map.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ShopApply;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IShopApplyApi {

    /**
     * This call is sent as GET, so its data travels in the query map, and Retrofit URL-encodes
     * each key and value into the query string.
     */
    @GET
    Observable<String> saveAutographImgUrl(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<AjaxResultDto<ShopApply>> getPersonShopApply(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * The add and update calls take the same loosely typed body, so nothing in the interface stops
     * the wrong object being passed. The converter simply serializes whatever it gets.
     */
    @POST
    Observable<String> addShopApply(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);


    @POST
    Observable<String> updateShopApply(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> addAutograph(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

}
