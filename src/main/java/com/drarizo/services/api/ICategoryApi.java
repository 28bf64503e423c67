/*
 * Retrofit interface with two header-only GETs that both parse a JSON array of CategoryBean; their
 * signatures match, so the URL passed decides which data comes back.
 */
package com.drarizo.services.api;

import com.drarizo.bean.CategoryBean;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * 分类信息
 */
public interface ICategoryApi {
    @GET()
    Observable<CategoryBean[]> getHomeCategoryList(@Url String url, @HeaderMap HashMap<String, String> headerMap);

    @GET()
    Observable<CategoryBean[]> getEntityList(@Url String url, @HeaderMap HashMap<String, String> headerMap);
}
