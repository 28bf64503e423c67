/*
 * Retrofit interface that POSTs a caller-built object, serialized by the Retrofit instance's
 * converter, to a caller-given URL and emits a PageDto of PageBulletinBean.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PageBulletinBean;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 文章信息
 */
public interface IBulletinApi {
    @POST()
    Observable<PageDto<PageBulletinBean>> getBulletinList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
