/*
 * Retrofit interface for agreement and card-binding calls, each aimed at a caller-supplied URL.
 * getAgreement, getSignAgreement, getSign and getSmsCode are GETs with query maps, while register,
 * bindCard, sendBindCardSms and saveIdCard POST a serialized body. Apart from getSign, which
 * yields a bare String, and getSignAgreement, which wraps a ContractGetSignAgreementDto, every
 * result is an AjaxResultDto of String.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractGetSignAgreementDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 合同协议接口
 */
public interface IContractApi {
/**
 * The body object goes through the Retrofit instance's converter; a null body makes Retrofit throw
 * instead of sending the request.
 */
@POST()
Observable<AjaxResultDto<String>> register(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @GET()
    Observable<AjaxResultDto<String>> getAgreement(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<AjaxResultDto<ContractGetSignAgreementDto>> getSignAgreement(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<String> getSign(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<AjaxResultDto<String>> getSmsCode(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @POST()
    Observable<AjaxResultDto<String>> bindCard(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    /**
     * 自管协议绑卡第一步发送短信
     */
    @POST()
    Observable<AjaxResultDto<String>> sendBindCardSms(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);

    @POST()
    Observable<AjaxResultDto<String>> saveIdCard(@Url String url, @HeaderMap HashMap<String, String> headerMap, @Body Object object);
}
