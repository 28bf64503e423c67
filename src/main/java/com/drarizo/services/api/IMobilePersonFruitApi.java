package com.drarizo.services.api;

import com.drarizo.bean.MobilePersonFruitDetailDto;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.j_2;
import p.s.o_2;
import p.s.x;

import q.h_2;

/**
 * 客户端果树
 *
 */
public interface IMobilePersonFruitApi {

    // 获取果树明细列表
    @o_2
    h_2<PageDto<MobilePersonFruitDetailDto>> getFruitDetailList(@x String url,
                                                             @j_2 HashMap<String, String> header,
                                                             @a_2 Object mobilePersonFruitDetailDto);
}
