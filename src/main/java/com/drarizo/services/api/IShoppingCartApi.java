/*
 * Declares shopping-cart calls of a Retrofit service, each taking the caller's URL and headers and
 * returning an RxJava 1 Observable. Cart reads and validations are GETs with a query map. Cart
 * changes and two of the validations are POSTs with a serialized body. The results use several
 * wrapper classes, so each caller must unwrap according to the declared type.
 */
package com.drarizo.services.api;

import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageDtoTwo;
import com.drarizo.bean.PageSingleBean;
import com.drarizo.bean.PromotionRegDto;
import com.drarizo.bean.ShoppingCart;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IShoppingCartApi {
    /**
     * This call and getCartItemIsSelect below parse their replies into the same ShoppingCart type
     * and differ only in the URL and query the caller passes.
     */
    @GET
    Observable<ShoppingCart> getCartItem(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<ShoppingCart> getCartItemIsSelect(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);


    /**
     * The quantity, delete, add and select calls all emit only raw String text, so any outcome
     * must be read from that text by the caller.
     */
    @POST
    Observable<String> setCartItemQTY(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> delCartItem(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> addCartItem(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<String> setCartItemSelect(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);


    /**
     * Declared with the raw BaseResult type, so the converter receives no type argument for
     * whatever the wrapper holds.
     */
    @GET
    Observable<BaseResult> getCartNum(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    /**
     * This call uses PageDtoTwo, while getAllGift below uses PageDto for the same CartItem element
     * type, so the two replies are read through different page classes.
     */
    @GET
    Observable<PageDtoTwo<CartItem>> getAllGiftForApp(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<PageDto<CartItem>> getAllGift(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);

    @GET
    Observable<PageSingleBean<PromotionRegDto>> getRegPromotionProduct(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);


    /**
     * The validation result arrives as JResultBean<Integer> by GET. The two POST validations below
     * return JResultBean<String> instead.
     */
    @GET
    Observable<JResultBean<Integer>> valRegTotalMoney(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);


    @GET
    Observable<JResultBean<Integer>> valRepeat(@Url String url, @HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> params);


    @POST
    Observable<JResultBean<String>> validateRegisterOrderGift(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

    @POST
    Observable<JResultBean<String>> valRepeatPromotionAnniversary(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Object body);

}
