package com.drarizo.services.api;

import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.TokenBean;

import java.util.HashMap;

import o.b_2;
import o.s.d_2;
import o.s.e_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface ITokenApi {
    @e_2
    @o_2
    h_2<TokenBean> getTokenBean(@x String url, @j_2 HashMap<String, String> headers, @d_2 HashMap<String, Object> fields);

    /**
     * Same annotations and parameters as getTokenBean; only the return type differs, b_2 instead
     * of h_2.
     */
    @e_2
    @o_2
    b_2<TokenBean> getTokenBeanByCall(@x String url, @j_2 HashMap<String, String> headers, @d_2 HashMap<String, Object> fields);

    @f_2
    h_2<AjaxResultDto<TokenBean>> getTokenByOpenID(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
}
