/*
 * Retrofit interface for wallet endpoints. Each method takes its full URL, a header map and a
 * query map at call time, so no path is fixed in the annotations. Each method returns a Call that
 * does nothing until the caller executes or enqueues it. The two POST transfer methods also send
 * their parameters in the query string rather than in a request body.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PointCardDto;
import com.drarizo.bean.Wallet;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Call;

public interface IWalletApi {

    /**
     * 查询普通积分券
     */
    @GET
    public Call<PointCardDto> GetIntegral(@Url String path, @HeaderMap HashMap<String, String> header,
                                          @QueryMap HashMap<String, String> params);

    /**
     * 钱包数据
     */
    @GET
    public Call<Wallet> getByAccountType(@Url String path, @HeaderMap HashMap<String, String> header,
                                         @QueryMap HashMap<String, String> params);

    /**
     * 康果转赠
     */
    @POST
    public Call<String> transKangGuoDonation(
            @Url String path,
            @HeaderMap HashMap<String, String> header,
            @QueryMap HashMap<String, String> params);

    /**
     * 康果转云健康
     */
    @POST
    public Call<String> transKangGuoCloudHealth(@Url String path,
                                                @HeaderMap HashMap<String, String> header,
                                                @QueryMap HashMap<String, String> params);
}
