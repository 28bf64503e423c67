/*
 * Retrofit interface with one POST that sends a body object, serialized by the Retrofit converter,
 * and emits an ImageResultBean wrapped in AjaxResultDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ImageResultBean;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 图片服务器。
 */
public interface IImageApi {
    @POST()
    Observable<AjaxResultDto<ImageResultBean>> upLoad(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
