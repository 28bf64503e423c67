/*
 * Retrofit interface for friend calls: a POSTed paged list, two GET searches that each return one
 * FriendDto inside BaseResult, a POST that returns a list of ContactFriendDto, and two POSTs that
 * edit a remark name or delete.
 */
package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.ContactFriendDto;
import com.drarizo.bean.FriendDto;
import com.drarizo.bean.PageDto;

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
 * 用户相关接口
 */
public interface IFriendApi {
    @POST()
    Observable<PageDto<FriendDto>> getList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
    /**
     * searchCode and search are declared identically; the URL and query map the caller passes are
     * the only difference between them.
     */
    @GET()
    Observable<BaseResult<FriendDto>> searchCode(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<BaseResult<FriendDto>> search(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @POST()
    Observable<BaseResult<List<ContactFriendDto>>> searchMobiles(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * editRemarkName and delete hand back the raw body as a String for the caller to interpret;
     * Retrofit needs a String-capable converter for them.
     */
    @POST()
    Observable<String> editRemarkName(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<String> delete(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
