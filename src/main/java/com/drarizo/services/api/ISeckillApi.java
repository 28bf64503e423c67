package com.drarizo.services.api;

import com.drarizo.bean.SecKillDto;

import java.util.HashMap;

import o.s.f_2;
import o.s.j_2;
import o.s.x;

import p.h_2;

public interface ISeckillApi {
    /**
     * No params map is taken; url and headers alone select the data.
     */
    @f_2
    h_2<SecKillDto> getHomeSeckillDetail(@x String url, @j_2 HashMap<String, String> headers);
}
