package com.drarizo.services.api;

import com.drarizo.bean.SignItemDto;
import com.drarizo.bean.SignResultDto;

import java.util.HashMap;

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface ISignApi {
    @f_2
    h_2<SignItemDto[]> getSignItemDto(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<SignResultDto> getIsShowSignResult(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
    /**
     * addSign returns the same SignResultDto type as getIsShowSignResult.
     */
    @o_2
    h_2<SignResultDto> addSign(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);
}
