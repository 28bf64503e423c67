package com.drarizo.services.api;

import com.drarizo.bean.SearchKeyWordBean;

import java.util.HashMap;

import o.s.f_2;
import o.s.j_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface ISearchKeyWordApi {
    /**
     * Returns a bare array with no wrapper or paging.
     */
    @f_2
    h_2<SearchKeyWordBean[]> getList(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
}
