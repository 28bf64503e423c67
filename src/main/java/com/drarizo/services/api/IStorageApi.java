package com.drarizo.services.api;

import com.drarizo.bean.PageDto;
import com.drarizo.bean.Storage;

import java.util.HashMap;

import o.s.f_2;
import o.s.j_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IStorageApi {
    /**
     * Returns a page of Storage, while getDefaultStorage returns a single one from the same
     * parameter shape.
     */
    @f_2
    h_2<PageDto<Storage>> getStorageList(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<Storage> getDefaultStorage(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
}
