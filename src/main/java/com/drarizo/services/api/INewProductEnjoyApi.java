package com.drarizo.services.api;

import com.drarizo.bean.FeedBackDto;
import com.drarizo.bean.MyEnjoyDto;
import com.drarizo.bean.NewProductEnjoyApplyDto;
import com.drarizo.bean.NewProductEnjoyDetailDto;
import com.drarizo.bean.NewProductEnjoyDto;
import com.drarizo.bean.NewProductEnjoyWinningDetail;
import com.drarizo.bean.PageDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.f_2;
import p.s.j_2;
import p.s.o_2;
import p.s.u;
import p.s.x;

import q.h_2;

public interface INewProductEnjoyApi {
    // 我的体验
    @f_2
    h_2<PageDto<NewProductEnjoyDto>> getNewProductEnjoyListByPersonID(@x String url,
                                                                     @j_2 HashMap<String, String> header,
                                                                     @u HashMap<String, String> queryMap);

    // 体验列表(待参加)
    @f_2
    h_2<PageDto<NewProductEnjoyDto>> getNewProductEnjoyList(@x String url,
                                                            @j_2 HashMap<String, String> header);

    // 新品体验获取首页推荐的最新推出的体验
    @f_2
    h_2<NewProductEnjoyDto> getHomeEntity(@x String url,
                                          @j_2 HashMap<String, String> header);

    // 体验详情(参加获取体验)
    @f_2
    h_2<NewProductEnjoyDetailDto> getNewProductEnjoyDetail(@x String url,
                                                           @j_2 HashMap<String, String> header,
                                                           @u HashMap<String, String> queryMap);

    // 体验信息
    @f_2
    h_2<NewProductEnjoyDetailDto> getEnjoyOrderInfo(@x String url,
                                                          @j_2 HashMap<String, String> header,
                                                          @u HashMap<String, String> queryMap);

    // 申请体验试用
    @o_2
    h_2<String> applyNewProductEnjoy(@x String url,
                                     @j_2 HashMap<String, String> header,
                                     @a_2 Object mMyEnjoyDtoCommandParam);

    // 新品体验申请人数(抽奖)
    @f_2
    h_2<String> getEnjoyApplyCount(@x String url,
                                    @j_2 HashMap<String, String> header,
                                    @u HashMap<String, String> queryMap);

    // 获取中奖详情
    @o_2
    h_2<PageDto<NewProductEnjoyWinningDetail>> getWinningDetailList(@x String url,
                                     @j_2 HashMap<String, String> header,
                                     @a_2 Object enjoyId);

    // 获取申请列表
    @o_2
    h_2<PageDto<NewProductEnjoyApplyDto>> getApplyDetailList(@x String url,
                                                             @j_2 HashMap<String, String> header,
                                                             @a_2 Object enjoyId);

    // 根据会员编号获取申请的试用列表
    @o_2
    h_2<PageDto<MyEnjoyDto>> getMyEnjoyList(@x String url,
                                             @j_2 HashMap<String, String> header,
                                             @a_2 Object MenjoyId);

    // 我的体验
    @o_2
    h_2<PageDto<MyEnjoyDto>> GetMyEnjoyDtoList(@x String url,
                                            @j_2 HashMap<String, String> header,
                                            @a_2 Object MenjoyId);

    // 获取反馈
    @f_2
    h_2<FeedBackDto> getFeedBackDetailDto(@x String url,
                                          @j_2 HashMap<String, String> header,
                                          @u HashMap<String, String> queryMap);

    // 提交反馈
    @o_2
    h_2<String> submitFeedBack(@x String url,
                               @j_2 HashMap<String,String> header,
                               @a_2 Object feedBackDto);
}
