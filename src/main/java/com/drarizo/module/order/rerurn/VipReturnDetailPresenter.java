/*
 * Fetches the VIP return record for the stored person id and passes it to
 * OrderReturnVipDetailActivity's showDetail, or shows the error message as a toast. Only
 * loadVipReturn starts a request, and the callback holds no state, so repeated calls just refresh
 * the screen.
 */
package com.drarizo.module.order.rerurn;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.OrderReturnRequest;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VipReturnDetailPresenter extends ComponentHolder {

    OrderReturnVipDetailActivity activity;

    public VipReturnDetailPresenter(OrderReturnVipDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private ResponseCallback<OrderReturnDto> detailCallback = new ResponseCallback<OrderReturnDto>() {

        @Override
        public void onSuccess(OrderReturnDto model) {
            activity.showDetail(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadVipReturn() {
        // No argument is taken because the id comes from AppPreferences. returnType is the string
        // "10", where the order return presenters send "20" to the same endpoint.
        long entityId = AppPreferences.getPersonId();
        Map<String, Object> paras = new HashMap<>();
        paras.put("entityID", entityId);
        paras.put("returnType", String.valueOf(10));

        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/OrderReturn/GetOrderReturnDto", "-1", OrderReturnDto.class, true, false, false);
        new OrderReturnRequest(request).getOrderReturnDto();
    }
}
