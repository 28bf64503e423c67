/*
 * Fetches a single order for the invoice detail screen, by order number or by order ID, and shows
 * it on the OrderInvoiceDetailActivity. Both lookups hit /Order/GetMallAll through OrderApiCaller
 * and share orderCallback. That callback forwards the order to showOrderDetail or the error
 * message to showInfoToast.
 */
package com.drarizo.module.order.myorder;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class OrderInvoiceDetailPresenter extends ComponentHolder {
    OrderInvoiceDetailActivity activity;

    public OrderInvoiceDetailPresenter(OrderInvoiceDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Shared by both lookups, so either one ends in showOrderDetail or showInfoToast.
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
     * Sends the number under the map key "no" and computes the key argument from "orderno" and the
     * same number.
     */
    public void loadOrderByNo(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("no", orderNo);
        HttpRequest request = new HttpRequest(orderCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/GetMallAll", KeyParityUtil.computeParity("orderno", orderNo), PageMallOrderDto.class, true, false, false);
        new OrderApiCaller(request).callGetMallOrderDetail();
    }

    /**
     * Mirrors loadOrderByNo with the map key "id" and the label "orderid".
     */
    public void loadOrderById(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        HttpRequest request = new HttpRequest(orderCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/GetMallAll", KeyParityUtil.computeParity("orderid", orderId), PageMallOrderDto.class, true, false, false);
        new OrderApiCaller(request).callGetMallOrderDetail();
    }

}
