/*
 * Serves the order detail screen by fetching one order by number or ID, confirming receipt,
 * looking up shipment tracking and reading the unread notification count. Each public method
 * builds an HttpRequest against the service locator URL. It hands the request to an
 * OrderApiCaller, or to a NotifyRequest for the unread count. Replies arrive on a matching
 * callback field that forwards the result to an OrderDetailActivity method, and failures become
 * info toasts.
 */
package com.drarizo.module.order.myorder;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.LogisticsDetailsDto;
import com.drarizo.bean.LogisticsDto;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NotifyRequest;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class OrderDetailPresenter extends ComponentHolder {
    OrderDetailActivity activity;

    /**
     * daoSession and eventBus are fields inherited from ComponentHolder.
     */
    public OrderDetailPresenter(OrderDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Shared by loadOrderByNo and loadOrderById, so both lookups end in the same showOrderDetail
     * call.
     */
    private HttpRequest.ResponseCallback<PageMallOrderDto> orderCallback = new HttpRequest.ResponseCallback<PageMallOrderDto>() {
        @Override
        public void onSuccess(PageMallOrderDto pageMallOrderDto) {
            activity.showOrderDetail(pageMallOrderDto);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };

    /**
     * Queries /Order/GetMallAll with the number under the map key "no" and computes the key
     * argument from "orderno" and that number. loadOrderById differs only in using "id" and
     * "orderid".
     */
    public void loadOrderByNo(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("no", orderNo);
        HttpRequest request = new HttpRequest(orderCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/GetMallAll", KeyParityUtil.computeParity("orderno", orderNo), PageMallOrderDto.class, true, false, false);
        new OrderApiCaller(request).callGetMallOrderDetail();
    }

    public void loadOrderById(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        HttpRequest request = new HttpRequest(orderCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/GetMallAll", KeyParityUtil.computeParity("orderid", orderId), PageMallOrderDto.class, true, false, false);
        new OrderApiCaller(request).callGetMallOrderDetail();
    }

    private HttpRequest.ResponseCallback<String> takeGoodsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            activity.onConfirmReceiptResult(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };

    /**
     * Builds the same request as the order list's confirmReceipt: the status value 53 as a short
     * plus the current mobile as LastEditMan. Here the reply reaches the activity through this
     * class's takeGoodsCallback.
     */
    public void confirmReceipt(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OrderID", orderId);
        params.put("FlowStatus", (short) 53);
        params.put("LastEditMan", AppPreferences.getCurrentMobile());

        HttpRequest request = new HttpRequest(takeGoodsCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/EditTakeGoods", KeyParityUtil.computeParity("orderid", orderId), String.class, true, false, false);
        new OrderApiCaller(request).callTakeGoods();
    }

    private HttpRequest.ResponseCallback<LogisticsDetailsDto> logisticsCallback = new HttpRequest.ResponseCallback<LogisticsDetailsDto>() {
        @Override
        public void onSuccess(LogisticsDetailsDto logisticsDetailsDto) {
            activity.showLogistics(logisticsDetailsDto);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getErrorMessage());
        }
    };

    /**
     * Sends a LogisticsDto object rather than a map as the request body, carrying the express
     * number and code. Unlike the order lookups, the key argument is computed from "mobile" and
     * the current user's mobile, not from an order value.
     */
    public void loadLogistics(String expressNO, String expressCode) {
        LogisticsDto logistics = new LogisticsDto();
        logistics.ExpressNO = expressNO;
        logistics.ExpressCode = expressCode;
        AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(logisticsCallback, activity, BaseApplication.getServiceLocatorUrl(), logistics, null,
                "/Order/GetLogistics", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), LogisticsDetailsDto.class, true, false, false);
        new OrderApiCaller(request).callGetLogistics();
    }
    /**
     * Its error branch toasts apiError.toString() rather than getErrorMessage() as the other
     * callbacks here do.
     */
    private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer integer) {
            activity.setMsgCount(integer);
        }
        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.toString());
        }
    };

    /**
     * Asks /Notify/GetUnReadCount for the count under the stored person ID as "userID". It uses
     * the literal "-1" as key, and false in the first boolean slot where the order requests pass
     * true. The Integer reply goes to setMsgCount.
     */
    public void loadUnreadCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(unreadCountCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Notify/GetUnReadCount", "-1", Integer.class, false, false, false);
        new NotifyRequest(request).getUnReadCount();
    }

}
