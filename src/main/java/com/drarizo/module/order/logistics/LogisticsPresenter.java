/*
 * Runs the two requests behind the logistics screen. One fetches an order's shipments for
 * showOrderExpress; the other fetches one shipment's tracking for showLogisticsDetails. Both show
 * progress, sign with a parity value computed from the current mobile, and toast the error message
 * on failure.
 */
package com.drarizo.module.order.logistics;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.LogisticsDetailsDto;
import com.drarizo.bean.LogisticsDto;
import com.drarizo.bean.OrderExpressDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LogisticsPresenter extends ComponentHolder {

    private LogisticsActivity activity;

    public LogisticsPresenter(LogisticsActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Shared by every loadLogistics call, so each response replaces the list with that shipment's
     * tracking.
     */
    private ResponseCallback<LogisticsDetailsDto> expressDetailCallback = new ResponseCallback<LogisticsDetailsDto>() {

        @Override
        public void onSuccess(LogisticsDetailsDto result) {
            activity.showLogisticsDetails(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Sends the shipment number and carrier code in a LogisticsDto body; LogisticsActivity calls
     * this for the first shipment and on each tab selection.
     */
    public void loadLogistics(String expressNO, String expressCode) {
        LogisticsDto param = new LogisticsDto();
        param.ExpressNO = expressNO;
        param.ExpressCode = expressCode;
        AppPreferences.getCurrentMobile();

        HttpRequest request = new HttpRequest(expressDetailCallback, activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/Order/GetLogistics", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                LogisticsDetailsDto.class, true, false, false);
        new OrderApiCaller(request).callGetLogistics();
    }


    /**
     * Hands the order's shipments to showOrderExpress, which builds the tabs and starts the first
     * tracking load.
     */
    private ResponseCallback<OrderExpressDto> orderExpressCallback = new ResponseCallback<OrderExpressDto>() {

        @Override
        public void onSuccess(OrderExpressDto result) {
            activity.showOrderExpress(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * The order id is sent as a long under the capitalised key "OrderID".
     */
    public void loadOrderExpress(long orderId) {
        Map<String, Object> param = new HashMap<>();
        param.put("OrderID", orderId);
        AppPreferences.getCurrentMobile();

        HttpRequest request = new HttpRequest(orderExpressCallback, activity, BaseApplication.getServiceLocatorUrl(),param,null,
                "/Order/GetOrderExpress", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderExpressDto.class, true, false, false);
        new OrderApiCaller(request).callGetOrderExpress();
    }
}
