/*
 * Declares group-order calls of a Retrofit service, each taking the caller's URL and headers and
 * returning an RxJava 1 Observable. Results come back in several shapes: wrapped in BaseResult or
 * AjaxResultDto, paged in PageDto, as a bare array, or as a plain ProductGroupDto. Each caller
 * must unwrap according to the declared type.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PersonAssistanceDTO;
import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupPeopleDto;
import com.drarizo.bean.ProductGroupResultDto;
import com.drarizo.bean.ProudctGroupOrderBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IProductGroupOrderApi {
    @POST
    Observable<BaseResult<String>> add(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<BaseResult<ProudctGroupOrderBean>> addOwner(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * This paged query is a POST whose criteria travel in the body. getProductGroupOrderList below
     * instead fetches an unpaged list by GET.
     */
    @POST
    Observable<PageDto<ProductGroupResultDto>> getProductGroupOrder(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @GET
    Observable<AjaxResultDto<String>> pick(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * Retrofit hands the full parameterized type to the converter, so the element type of the
     * wrapped list is known when the body is parsed.
     */
    @GET
    Observable<AjaxResultDto<List<ProductGroupPeopleDto>>> getGroupPeople(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<AjaxResultDto<String>> addPersonAssistance(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * The entries arrive as a bare array with no wrapper, so there is no status field to check
     * beside them.
     */
    @GET
    Observable<PersonAssistanceDTO[]> getTodayPersonAssistance(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<AjaxResultDto<ProudctGroupOrderBean>> getExistsGroup(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * This call returns the same ProductGroupDto type as IProductGroupApi.getEntity, unwrapped,
     * though from whatever URL the caller passes.
     */
    @GET
    Observable<ProductGroupDto> getProductGroupOrderDetail(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<BaseResult<List<ProudctGroupOrderBean>>> getProductGroupOrderList(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);
}
