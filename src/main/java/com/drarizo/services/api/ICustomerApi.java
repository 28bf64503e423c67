/*
 * Retrofit interface for customer lookups against caller-supplied URLs. Every call is a GET with a
 * query map except getRelateCustomerList, which POSTs a body and returns a PageDto page. Results
 * range from bare Strings to an OrderBaseInfoDto and arrays of Customer.
 */
package com.drarizo.services.api;

import com.drarizo.bean.Customer;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RelateCustomerDto;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * C端客户信息接口
 */
public interface ICustomerApi {
    /**
     * Both getCustomerName and getNewCustomerNO return the body as a raw String, which needs a
     * String-capable converter on the Retrofit instance.
     */
    @GET()
    Observable<String> getCustomerName(@Url String url,@HeaderMap HashMap<String, String> headerMap,@QueryMap HashMap<String, String> queryMap);

    /**
     * OrderBaseInfoDto is parsed from the response body directly, with no AjaxResultDto wrapper
     * around it.
     */
    @GET()
    Observable<OrderBaseInfoDto> getOrderBaseInfo(@Url String url,@HeaderMap HashMap<String, String> headerMap,@QueryMap HashMap<String, String> queryMap);

    @GET()
    Observable<String> getNewCustomerNO(@Url String url,@HeaderMap HashMap<String, String> headerMap,@QueryMap HashMap<String, String> queryMap);

    @POST()
    Observable<PageDto<RelateCustomerDto>> getRelateCustomerList(@Url String url,@HeaderMap HashMap<String, String> headerMap,@Body Object object);

    /**
     * 获取 我的移交记录中的转移人 Id 和ContacctName
     */
    @GET()
    Observable<Customer[]> getRelateVipList(@Url String url,@HeaderMap HashMap<String, String> headerMap,@QueryMap HashMap<String, String> queryMap);

    /**
     * 获取 孤儿会员中的转移人 Id 和ContacctName
     */
    @GET()
    Observable<Customer[]> getUnParentRelateVipList(@Url String url,@HeaderMap HashMap<String, String> headerMap,@QueryMap HashMap<String, String> queryMap);
}
