package com.drarizo.services.api;

import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupProductDto;

import java.util.HashMap;

import o.s.f_2;
import o.s.j_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IProductGroupApi {
    @f_2
    h_2<ProductGroupDto> getEntity(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * Takes no params map; url and headers fully describe the request.
     */
    @f_2
    h_2<ProductGroupProductDto[]> getAllProductGroupProductDto(@x String url, @j_2 HashMap<String, String> headers);
}
