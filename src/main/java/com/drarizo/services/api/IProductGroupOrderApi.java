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

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

/**
 * Results use BaseResult, AjaxResultDto and PageDto wrappers as well as bare types, so check each
 * return type before reading status fields.
 */
public interface IProductGroupOrderApi {
    @o_2
    h_2<BaseResult<String>> add(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<BaseResult<ProudctGroupOrderBean>> addOwner(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @o_2
    h_2<PageDto<ProductGroupResultDto>> getProductGroupOrder(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    @f_2
    h_2<AjaxResultDto<String>> pick(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * The list sits inside AjaxResultDto, giving two levels to unwrap.
     */
    @f_2
    h_2<AjaxResultDto<List<ProductGroupPeopleDto>>> getGroupPeople(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @o_2
    h_2<AjaxResultDto<String>> addPersonAssistance(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

    /**
     * A bare array, with no wrapper around it.
     */
    @f_2
    h_2<PersonAssistanceDTO[]> getTodayPersonAssistance(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<AjaxResultDto<ProudctGroupOrderBean>> getExistsGroup(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * Returns a bare ProductGroupDto, the same type IProductGroupApi.getEntity returns.
     */
    @f_2
    h_2<ProductGroupDto> getProductGroupOrderDetail(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * BaseResult holding a List, unlike getExistsGroup, which wraps a single bean in
     * AjaxResultDto.
     */
    @f_2
    h_2<BaseResult<List<ProudctGroupOrderBean>>> getProductGroupOrderList(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
}
