package com.drarizo.services.api;

import com.drarizo.bean.MobilePersonLuckyDrawBean;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.j_2;
import p.s.o_2;
import p.s.x;

import q.h_2;

/**
 * 客户端抽奖
 *
 */
public interface IMobilePersonLuckyDrawApi {

    // 抽奖
    @o_2
    h_2<PageDto<MobilePersonLuckyDrawBean>> getLuckyDrawDetailList(@x String url,
                                                          @j_2 HashMap<String, String> header,
                                                          @a_2 Object mobilePersonLuckyDrawDetailDto);


}
