package com.drarizo.services.api;

import com.drarizo.bean.JResultBean;
import com.drarizo.bean.LogisticsDetailsDto;
import com.drarizo.bean.OrderExpressDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallMyOrderBean;
import com.drarizo.bean.PageMallMyOrderDto;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.bean.RegRecordDto;

import java.util.HashMap;

import p.s.a_2;
import p.s.f_2;
import p.s.j_2;
import p.s.o_2;
import p.s.u;
import p.s.x;

import q.h_2;

/**
 * IOrderApi
 *
 */
public interface IOrderApi {

    /**
     * 新增线下收单记录
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addSlide(@x String url,
                                              @j_2 HashMap<String, String> header,
                                              @a_2 Object paramData);

    /**
     * 新增零售单记录
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addRetail(@x String url,
                                              @j_2 HashMap<String, String> header,
                                              @a_2 Object paramData);

    /**
     * 新增复购
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addRepeat(@x String url,
                                               @j_2 HashMap<String, String> header,
                                               @a_2 Object paramData);


    /**
     * 获取订单列表
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<PageDto<PageMallOrderDto>> getMallOrderList(@x String url,
                                                            @j_2 HashMap<String, String> header,
                                                            @a_2 Object paramData);


    /**
     * 获取订单详情
     *
     * @param url
     * @param header
     * @param queryMap 请求参数
     * @return
     */
    @f_2
    h_2<PageMallOrderDto> getMallOrderDetail(@x String url,
                                                           @j_2 HashMap<String, String> header,
                                                           @u HashMap<String, String> queryMap);

    /**
     * 获取订单物流信息
     * @param url 请求地址
     * @param header 请求头
     * @param orderSn
     * @return 返回值
     */
    @o_2
    h_2<LogisticsDetailsDto> getLogistics(@x String url,
                                                  @j_2 HashMap<String, String> header,
                                                  @a_2 Object orderSn);


    /**
     * 获取物流列表
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<OrderExpressDto> getOrderExpress(@x String url,
                                                 @j_2 HashMap<String, String> header,
                                                 @u HashMap<String, String> queryMap);

    /**
     * 提交赠送BV
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addKangGuoChange(@x String url,
                                                      @j_2 HashMap<String, String> header,
                                                      @a_2 Object paramData);


    /**
     * 注册
     *
     * @param url
     * @param header
     * @param map
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addRegister(@x String url,
                                                 @j_2 HashMap<String, String> header,
                                                 @a_2 Object map);

    /**
     * 会员等级变更
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addUpgradeVip(@x String url,
                                                  @j_2 HashMap<String, String> header,
                                                  @a_2 Object paramData);

    /**
     * 获取缴费明细
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<PageDto<RegRecordDto>> getRegRecordsList(@x String url,
                                                         @j_2 HashMap<String, String> header,
                                                         @a_2 Object paramData);
    /**
     * 缴费是否可以闭环成为会员
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<JResultBean<String>> getRegRecordsBalance(@x String url,
                                                           @j_2 HashMap<String, String> header,
                                                           @u HashMap<String, String> queryMap);
    /**
     * 校验会员等级变更
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<JResultBean<String>> validateUpgradeVip(@x String url,
                                                       @j_2 HashMap<String, String> header,
                                                       @u HashMap<String, String> queryMap);

    /**
     * 订单统计
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<PageMallMyOrderDto> getMallOrderCount(@x String url,
                                                     @j_2 HashMap<String, String> header,
                                                     @u HashMap<String, String> queryMap);
    /**
     * 会员是否下单
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<Boolean> getIsShopping(@x String url,
                                       @j_2 HashMap<String, String> header,
                                       @u HashMap<String, String> queryMap);


    /**
     * 新增新品体验订单
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @o_2
    h_2<JResultBean<String>> addNewProductEnjoyOrder(@x String url,
                                                             @j_2 HashMap<String, String> header,
                                                             @a_2 Object paramData);

    /**
     * 获取我的订单数量和本月采购积分
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @f_2
    h_2<PageMallMyOrderBean> getMallOrderDto(@x String url,
                                                           @j_2 HashMap<String, String> header,
                                                           @u HashMap<String, String> queryMap);

    @o_2
    h_2<String> takeGoods(@x String url,
                                                     @j_2 HashMap<String, String> header,
                                                     @u HashMap<String, String> queryMap);

    }
