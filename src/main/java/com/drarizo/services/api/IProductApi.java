package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BrandBean;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.Product;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.ProductPageDto;

import java.util.HashMap;

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IProductApi {
    @o_2
    h_2<PageDto<HealthPackagePageDto>> getHealthProductList(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<PageDto<ProductPageDto>> getAllSearchProduct(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    /**
     * A bare array with no paging or status wrapper. The other array results in this file behave
     * the same way.
     */
    @f_2
    h_2<ProductPageDto[]> getGuessLikeProductList(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<PageDto<ProductPageDto>> getCategoryProductList(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @f_2
    h_2<BrandBean[]> getBrandList(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<HealthPackagePageDto> getHealthPackageEntity(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<ProductDto> getEntity(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<PageDto<ProductPageDto>> getChangeProductList(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<PageDto<ProductPageDto>> getMallProductDtoList(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    /**
     * The only result in this file wrapped in AjaxResultDto.
     */
    @f_2
    h_2<AjaxResultDto<String>> giftShareKangGuo(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<PageDto<ProductPageDto>> getTopChangeProductList(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<Product[]> getProductVipUpgrade(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);


}
