/*
 * Retrofit interface with two GET calls to caller-supplied URLs; each call's parameters travel in
 * the query string, not in a body.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxBankDto;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.Bank;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 绑定银行卡
 */
public interface IBankApi {
    /**
     * The AjaxBankDto comes back inside an AjaxResultDto wrapper, unlike getBankList, which
     * returns a PageDto page of Bank.
     */
    @GET()
    Observable<AjaxResultDto<AjaxBankDto>> getAccountNOCheck(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<PageDto<Bank>> getBankList(@Url String url, @HeaderMap HashMap<String, String> headerMap, @QueryMap HashMap<String, String> queryMap);
}
