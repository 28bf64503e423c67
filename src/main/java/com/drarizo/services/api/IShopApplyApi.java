package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ShopApply;

import java.util.HashMap;

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IShopApplyApi {

    @f_2
    h_2<String> saveAutographImgUrl(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * The ShopApply arrives inside AjaxResultDto.
     */
    @f_2
    h_2<AjaxResultDto<ShopApply>> getPersonShopApply(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<String> addShopApply(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);


    @o_2
    h_2<String> updateShopApply(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<String> addAutograph(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

}
