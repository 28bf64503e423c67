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

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IShoppingCartApi {
    /**
     * Same parameters and return type as getCartItemIsSelect below, so which data comes back
     * depends only on the url passed in.
     */
    @f_2
    h_2<ShoppingCart> getCartItem(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<ShoppingCart> getCartItemIsSelect(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);


    @o_2
    h_2<String> setCartItemQTY(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> delCartItem(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> addCartItem(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> setCartItemSelect(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);


    /**
     * A raw BaseResult with no type argument, so its payload is untyped and needs a cast.
     */
    @f_2
    h_2<BaseResult> getCartNum(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * Uses PageDtoTwo while getAllGift below uses PageDto for the same item type; the two parse
     * differently.
     */
    @f_2
    h_2<PageDtoTwo<CartItem>> getAllGiftForApp(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<PageDto<CartItem>> getAllGift(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<PageSingleBean<PromotionRegDto>> getRegPromotionProduct(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);


    /**
     * Integer result inside JResultBean. valRepeat below has the same shape.
     */
    @f_2
    h_2<JResultBean<Integer>> valRegTotalMoney(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);


    @f_2
    h_2<JResultBean<Integer>> valRepeat(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);


    /**
     * These validations send a body object and get a String inside JResultBean.
     */
    @o_2
    h_2<JResultBean<String>> validateRegisterOrderGift(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<JResultBean<String>> valRepeatPromotionAnniversary(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

}
