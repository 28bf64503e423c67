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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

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
    @POST
    Observable<JResultBean<String>> addSlide(@Url String url,
                                              @HeaderMap HashMap<String, String> header,
                                              @Body Object paramData);

    /**
     * 新增零售单记录
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<JResultBean<String>> addRetail(@Url String url,
                                              @HeaderMap HashMap<String, String> header,
                                              @Body Object paramData);

    /**
     * 新增复购
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<JResultBean<String>> addRepeat(@Url String url,
                                               @HeaderMap HashMap<String, String> header,
                                               @Body Object paramData);


    /**
     * 获取订单列表
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<PageDto<PageMallOrderDto>> getMallOrderList(@Url String url,
                                                            @HeaderMap HashMap<String, String> header,
                                                            @Body Object paramData);


    /**
     * 获取订单详情
     *
     * @param url
     * @param header
     * @param queryMap 请求参数
     * @return
     */
    @GET
    Observable<PageMallOrderDto> getMallOrderDetail(@Url String url,
                                                           @HeaderMap HashMap<String, String> header,
                                                           @QueryMap HashMap<String, String> queryMap);

    /**
     * 获取订单物流信息
     * @param url 请求地址
     * @param header 请求头
     * @param orderSn
     * @return 返回值
     */
    @POST
    Observable<LogisticsDetailsDto> getLogistics(@Url String url,
                                                  @HeaderMap HashMap<String, String> header,
                                                  @Body Object orderSn);


    /**
     * 获取物流列表
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<OrderExpressDto> getOrderExpress(@Url String url,
                                                 @HeaderMap HashMap<String, String> header,
                                                 @QueryMap HashMap<String, String> queryMap);

    /**
     * 提交赠送BV
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<JResultBean<String>> addKangGuoChange(@Url String url,
                                                      @HeaderMap HashMap<String, String> header,
                                                      @Body Object paramData);


    /**
     * 注册
     *
     * @param url
     * @param header
     * @param map
     * @return
     */
    @POST
    Observable<JResultBean<String>> addRegister(@Url String url,
                                                 @HeaderMap HashMap<String, String> header,
                                                 @Body Object map);

    /**
     * 会员等级变更
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<JResultBean<String>> addUpgradeVip(@Url String url,
                                                  @HeaderMap HashMap<String, String> header,
                                                  @Body Object paramData);

    /**
     * 获取缴费明细
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<PageDto<RegRecordDto>> getRegRecordsList(@Url String url,
                                                         @HeaderMap HashMap<String, String> header,
                                                         @Body Object paramData);
    /**
     * 缴费是否可以闭环成为会员
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<JResultBean<String>> getRegRecordsBalance(@Url String url,
                                                           @HeaderMap HashMap<String, String> header,
                                                           @QueryMap HashMap<String, String> queryMap);
    /**
     * 校验会员等级变更
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<JResultBean<String>> validateUpgradeVip(@Url String url,
                                                       @HeaderMap HashMap<String, String> header,
                                                       @QueryMap HashMap<String, String> queryMap);

    /**
     * 订单统计
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<PageMallMyOrderDto> getMallOrderCount(@Url String url,
                                                     @HeaderMap HashMap<String, String> header,
                                                     @QueryMap HashMap<String, String> queryMap);
    /**
     * 会员是否下单
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<Boolean> getIsShopping(@Url String url,
                                       @HeaderMap HashMap<String, String> header,
                                       @QueryMap HashMap<String, String> queryMap);


    /**
     * 新增新品体验订单
     *
     * @param url
     * @param header
     * @param paramData
     * @return
     */
    @POST
    Observable<JResultBean<String>> addNewProductEnjoyOrder(@Url String url,
                                                             @HeaderMap HashMap<String, String> header,
                                                             @Body Object paramData);

    /**
     * 获取我的订单数量和本月采购积分
     *
     * @param url
     * @param header
     * @param queryMap
     * @return
     */
    @GET
    Observable<PageMallMyOrderBean> getMallOrderDto(@Url String url,
                                                           @HeaderMap HashMap<String, String> header,
                                                           @QueryMap HashMap<String, String> queryMap);

    @POST
    Observable<String> takeGoods(@Url String url,
                                                     @HeaderMap HashMap<String, String> header,
                                                     @QueryMap HashMap<String, String> queryMap);

    }
