/*
 * Retrofit interface for wallet transaction records, with the URL and headers supplied on each
 * call.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.WalletTransRecordBean;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Call;

/**
 * The two POST list methods send their Object argument as the request body, converted by the
 * Retrofit instance's converter, and return one page of WalletTransRecordBean. getAddYesterday
 * uses query parameters instead and returns a bare Double.
 */
public interface IWalletTransRecordsApi {

    /**
     * 获取康果支出和收入列表
     */
    @POST
    public Call<PageDto<WalletTransRecordBean>> getKangGuoDetailList(
            @Url String path, @HeaderMap HashMap<String, String> header,
            @Body Object object);

    /**
     * 获取红包收入集合
     */
    @POST
    public Call<PageDto<WalletTransRecordBean>> getRedPacketList(
            @Url String path, @HeaderMap HashMap<String, String> header,
            @Body Object object);

    /**
     * 获取昨天新增积分
     */
    @GET
    public Call<Double> getAddYesterday(@Url String path, @HeaderMap HashMap<String, String> header,
                                        @QueryMap HashMap<String, String> params);
}
