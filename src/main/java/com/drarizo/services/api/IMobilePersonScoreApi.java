package com.drarizo.services.api;

import com.drarizo.bean.FruitBean;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.MobilePersonScoreDetailDto;
import com.drarizo.bean.MobilePersonScoreDto;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.f_2;
import p.s.j_2;
import p.s.o_2;
import p.s.u;
import p.s.x;

import q.h_2;

/**
 * 客户端个人积分接口
 *
 */
public interface IMobilePersonScoreApi {

    /**
     * 获取用户积分详情
     *
     * @param url
     * @param header
     * @param mobilePersonScoreDetailDto
     * @return
     */
    @o_2
    h_2<PageDto<MobilePersonScoreDetailDto>> getScoreDetailList(@x String url,
                                                                @j_2 HashMap<String, String> header,
                                                                @a_2 Object mobilePersonScoreDetailDto);

    /**
     * 添加积分
     *
     * @param url
     * @param header
     * @param mobilePersonScoreDto
     * @return
     */
    @o_2
    h_2<MobilePersonScoreDto> UpdateScoreDetail(@x String url,
                                                @j_2 HashMap<String, String> header,
                                                @a_2 Object mobilePersonScoreDto);

    /**
     * 申请肥料
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<JResultBean<FruitBean>> ApplyFertilizer(@x String url,
                                                @j_2 HashMap<String, String> header,
                                                @u HashMap<String, String> queryMap);

    @f_2
    h_2<MobilePersonScoreDto> getScoreDto(@x String url,
                                          @j_2 HashMap<String, String> header,
                                          @u HashMap<String, String> queryMap);

}
