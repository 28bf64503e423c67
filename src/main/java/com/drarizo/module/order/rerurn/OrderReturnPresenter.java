/*
 * Drives OrderReturnActivity's return flow with four independent server calls, each pairing a
 * request method with its own callback field. loadReturnDetail fetches the current return status
 * into handleReturnStatus, and loadMallOrder fetches the order being returned into showOrderInfo.
 * loadReturnTips fetches the data shown by showConfirmPanel, and submitReturn posts the filled-in
 * OrderReturnParams and hands the result to onSubmitResult. Every failure path shows the ApiError
 * message as a toast, and no presenter state changes between calls, so the activity decides their
 * order.
 */
package com.drarizo.module.order.rerurn;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.OrderReturnRequest;
import com.drarizo.services.requestparams.OrderReturnParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderReturnPresenter extends ComponentHolder {

    OrderReturnActivity activity;

    public OrderReturnPresenter(OrderReturnActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private ResponseCallback<OrderReturnDto> detailCallback = new ResponseCallback<OrderReturnDto>() {

        @Override
        public void onSuccess(OrderReturnDto model) {
            activity.handleReturnStatus(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadReturnDetail(long personId) {
        AppPreferences.getPersonId();
        // This uses the same query shape as the detail screen: the argument is sent as entityID
        // and returnType as the string "20".
        Map<String, Object> paras = new HashMap<>();
        paras.put("entityID", personId);
        paras.put("returnType", String.valueOf(20));

        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/OrderReturn/GetOrderReturnDto", "-1", OrderReturnDto.class, true, false, false);
        new OrderReturnRequest(request).getOrderReturnDto();
    }


    private ResponseCallback<PageMallOrderDto> mallOrderCallback = new ResponseCallback<PageMallOrderDto>() {
        @Override
        public void onSuccess(PageMallOrderDto model) {
            activity.showOrderInfo(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadMallOrder(String orderId){
        Map<String, Object> paras = new HashMap<>();
        // Only the order id is sent, under the key id, while the parity value below is computed
        // from the lower-case name orderid and the same id.
        paras.put("id", orderId);

        // This is the only request here whose seventh argument is computed, from orderId via
        // KeyParityUtil, instead of being the fixed "-1".
        HttpRequest request = new HttpRequest(mallOrderCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/Order/GetMallAll", KeyParityUtil.computeParity("orderid", orderId), PageMallOrderDto.class,
                true, false, false);
        new OrderApiCaller(request).callGetMallOrderDetail();
    }

    /**
     * The reply is decoded as JResultBean.class and passed whole to onSubmitResult, without its
     * Result flag being checked here.
     */
    private ResponseCallback submitCallback = new ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> model) {
            activity.onSubmitResult(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void submitReturn(OrderReturnParams params) {
        HttpRequest request = new HttpRequest(submitCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null, "/Order/AddReturn", "-1", JResultBean.class, true, true, false);
        new OrderReturnRequest(request).addReturn();
    }

    private ResponseCallback tipsCallback = new ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> model) {
            activity.showConfirmPanel(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadReturnTips(){
        // Unlike the detail query, this one reads the stored person id itself and sends it under
        // the lower-case key entityid.
        long operaterId = AppPreferences.getPersonId();
        Map<String, Object> paras = new HashMap<>();
        paras.put("entityid", operaterId);

        HttpRequest request = new HttpRequest(tipsCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/OrderReturn/GetOrderReturnTips", "-1", JResultBean.class, true, false, false);
        new OrderReturnRequest(request).getOrderReturnTips();
    }
}
