/*
 * Declares the person and account calls of the HTTP API as a Retrofit service interface whose
 * methods each return an RxJava 1 Observable. No address is fixed here: every method takes the
 * request URL as its first argument through @Url and a header map as its second, so the caller
 * chooses both per call. Most GET methods send their arguments in a query map. Most POST methods
 * send a body object that Retrofit's converter serializes. The interface keeps no state, and
 * Retrofit builds the implementation at runtime.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CloudHealthDto;
import com.drarizo.bean.Credentials;
import com.drarizo.bean.CustomerActiveDto;
import com.drarizo.bean.MobilePersonContact;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.MobilePersonHealth;
import com.drarizo.bean.MobilePersonShareItem;
import com.drarizo.bean.MobilePersonShow;
import com.drarizo.bean.MobilePersonSkin;
import com.drarizo.bean.MyInformationDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PersonDateDto;
import com.drarizo.bean.RQCodeDataDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.bean.TokenBean;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit must be set up with an RxJava 1 call adapter and with converters that can build every
 * declared result, including bare String and Short bodies. Otherwise it throws when it first
 * prepares the affected method.
 */
public interface IPersonApi {
    @GET
    Observable<MobilePersonDto> getPersonID(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * The body is converted straight into a Short with no wrapper. A reply the converter cannot
     * read as a number reaches the subscriber through onError instead of as a value.
     */
    @GET
    Observable<Short> getSignStatus(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * Retrofit refuses a null header or query map, and a null key or value inside either, so
     * callers pass empty maps when they have nothing to add.
     */
    @GET
    Observable<PersonDateDto> getPersonData(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<MobilePersonSkin> getPersonSkin(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * The reply is emitted as raw String text. The body may be any object the converter can
     * serialize, but Retrofit refuses it if it is null.
     */
    @POST
    Observable<String> updateHeadUrl(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> updatePersonCardUrl(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> updatePersonData(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> updatePersonSkin(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> updatePersonFamily(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * This result arrives inside BaseResult, while GetActiveDetail below returns CustomerActiveDto
     * unwrapped, so callers read the two through different shapes.
     */
    @POST
    Observable<BaseResult<CustomerActiveDto>> ActiveCustomer(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @GET
    Observable<CustomerActiveDto> GetActiveDetail(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<String> updatePersonHealth(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * Although this call returns a PageDto, it is a POST, so its arguments travel in the
     * serialized body rather than in a query string.
     */
    @POST
    Observable<PageDto<MobilePersonShareItem>> GetShareUserList(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> updatePersonInvoiceData(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> updatePersonIsShowLuckyBag(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * This GET, getPersonID and getLuckyBagStatus are all parsed into the same MobilePersonDto
     * type.
     */
    @GET
    Observable<MobilePersonDto> getActiveStatus(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<String> getRegister(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> getUpdatePassWord(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @GET
    Observable<MobilePersonDto> getLuckyBagStatus(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<String> getSmsCode(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<MobilePersonShow> getMobilePersonShow(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<MyInformationDto> getMyInformation(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * This call is sent as a GET even though its name says update, so its arguments go in the
     * query string and no body is sent.
     */
    @GET
    Observable<String> updateErrorCount(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<MobilePersonContact> getResidentLocation(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<RealNameDto> getRealName(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<RealNameDto> auditRealName(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<CloudHealthDto> getCloudHealth(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<String> getFaceToken(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);


    @POST
    Observable<String> editResidentLocation(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> editRegisterLocation(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * There is no query map, so only the URL string and headers shape this request, and any
     * parameters must already be part of the URL.
     */
    @GET
    Observable<Credentials> getStsToken(@Url String url, @HeaderMap HashMap<String, String> headers);

    /**
     * Here, as in getButtonShow and setIsMain, the String payload comes inside AjaxResultDto, not
     * as the raw text the bare String calls emit.
     */
    @GET
    Observable<AjaxResultDto<String>> getPersonHeadUrl(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<AjaxResultDto<TokenBean>> bindMobile(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @GET
    Observable<AjaxResultDto<String>> getButtonShow(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<RelateCustomerDto> getRelateCustomer(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<String> relateCustomer(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<AjaxResultDto<String>> setIsMain(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<String> addChildren(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> sendKangGuo(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<BaseResult<RQCodeDataDto>> getRQCodeData(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<MobilePersonHealth> getPersonHealth(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<ShareAppDto> getShareAppData(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<String> editNoRightLogin(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

}
