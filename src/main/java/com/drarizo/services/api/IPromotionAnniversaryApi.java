package com.drarizo.services.api;

import com.drarizo.bean.PromotionAnniversaryDto;

import java.util.HashMap;

import o.s.f_2;
import o.s.j_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IPromotionAnniversaryApi {
    /**
     * The DTO comes back directly, with no result wrapper.
     */
    @f_2
    h_2<PromotionAnniversaryDto> GetPromotionAnniversaryDto(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);
}
