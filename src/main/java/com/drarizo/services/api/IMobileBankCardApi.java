package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileBankCardDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Call;

/**
 * 银行卡接口
 */
public interface IMobileBankCardApi {

    /**
     * 添加银行卡
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @POST
    Call<String> addBankCard(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object params);

    /**
     * 修改银行卡
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @POST
    Call<String> editBankCard(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object params);

    /**
     * 删除银行卡
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @POST
    Call<String> delBankCard(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object params);

    /**
     * 获取银行卡列表
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @POST
    Call<PageDto<PageMobileBankCardDto>> getBankCardList(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object params);

    /**
     * 获取银行卡详情
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @GET
    Call<PageMobileBankCardDto> getBankCard(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * 获取默认银行卡详情
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @GET
    Call<PageMobileBankCardDto> getIsChecked(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * 设置为默认银行卡
     * @param url
     * @param headers
     * @param params
     * @return
     */
    @GET
    Call<String> setIsChecked(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
