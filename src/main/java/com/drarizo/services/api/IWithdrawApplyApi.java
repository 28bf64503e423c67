/*
 * Retrofit interface for the red-packet centre and for withdrawal requests, with the URL and
 * headers passed on each call.
 */
package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageWithdrawApplyDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Call;

/**
 * getRedPacket reads through a query map. getRedPacketList and addWithdrawApply send their
 * argument as the request body, and addWithdrawApply returns the reply as a String.
 */
public interface IWithdrawApplyApi {

    /**
     * 获取红包中心
     */
    @GET
    public Call<PageWithdrawApplyDto> getRedPacket(
            @Url String path, @HeaderMap HashMap<String, String> header,
            @QueryMap HashMap<String, String> params);

    /**
     * 红包中心提现记录
     */
    @POST
    public Call<PageDto<PageWithdrawApplyDto>> getRedPacketList(
            @Url String path, @HeaderMap HashMap<String, String> header,
            @Body Object object);

    /**
     * 申请提现 1代表现金红包
     * 2、代表康果
     * 3、代表导购劵
     */
    @POST
    public Call<String> addWithdrawApply(
            @Url String path, @HeaderMap HashMap<String, String> header,
            @Body Object object);
}
