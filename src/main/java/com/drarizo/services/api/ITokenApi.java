/*
 * Declares the token calls of a Retrofit service. getTokenBean and getTokenBeanByCall both post
 * form-encoded fields. The Observable version sends on each subscription. The Call version does
 * nothing until execute or enqueue is called on it, and one Call can run only once.
 * getTokenByOpenID reads its token by GET inside AjaxResultDto.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.TokenBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ITokenApi {
    @FormUrlEncoded
    @POST
    Observable<TokenBean> getTokenBean(@Url String url, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, Object> fields);

    /**
     * Same annotations and parameters as getTokenBean; only the return type differs, Call instead
     * of Observable.
     */
    @FormUrlEncoded
    @POST
    Call<TokenBean> getTokenBeanByCall(@Url String url, @HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, Object> fields);

    /**
     * The token comes inside AjaxResultDto here, unlike the bare TokenBean of the form-posted
     * calls above.
     */
    @GET
    Observable<AjaxResultDto<TokenBean>> getTokenByOpenID(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
