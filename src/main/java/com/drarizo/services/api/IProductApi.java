/*
 * Declares the product listing and detail calls of a Retrofit service, each returning an RxJava 1
 * Observable and each taking the full request URL and a header map from the caller. The calls that
 * return a PageDto are POSTs whose criteria travel in a serialized body, except
 * getTopChangeProductList, which is a GET. Single lookups and unpaged lists are GETs with a query
 * map.
 */
package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BrandBean;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.Product;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.ProductPageDto;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IProductApi {
    @POST
    Observable<PageDto<HealthPackagePageDto>> getHealthProductList(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<PageDto<ProductPageDto>> getAllSearchProduct(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    /**
     * The whole list is emitted as one array in a single onNext, not one item per product. The
     * converter must therefore be able to build Java arrays from the reply.
     */
    @GET
    Observable<ProductPageDto[]> getGuessLikeProductList(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<PageDto<ProductPageDto>> getCategoryProductList(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @GET
    Observable<BrandBean[]> getBrandList(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<HealthPackagePageDto> getHealthPackageEntity(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * IProductGroupApi also declares a getEntity, with a different result type. Each interface
     * becomes its own proxy, so the two never clash.
     */
    @GET
    Observable<ProductDto> getEntity(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @POST
    Observable<PageDto<ProductPageDto>> getChangeProductList(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<PageDto<ProductPageDto>> getMallProductDtoList(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @GET
    Observable<AjaxResultDto<String>> giftShareKangGuo(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * This is the only call returning a PageDto that goes out as GET, so its paging arguments
     * belong in the query map rather than a body.
     */
    @GET
    Observable<PageDto<ProductPageDto>> getTopChangeProductList(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<Product[]> getProductVipUpgrade(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);


}
