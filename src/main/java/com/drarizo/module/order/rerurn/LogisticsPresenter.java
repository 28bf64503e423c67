/*
 * Sends a return's logistics entries to the server for OrderReturnLogisticsActivity and routes the
 * reply back to it. The constructor stores the activity and fills the inherited DaoSession and
 * EventBus fields. submitLogistics builds one request around logisticsCallback: on success the
 * reply string goes to onSubmitResult, and on error the ApiError message is shown as a toast.
 */
package com.drarizo.module.order.rerurn;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.OrderReturnLogistics;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.OrderReturnRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LogisticsPresenter extends ComponentHolder {
    OrderReturnLogisticsActivity activity;

    public LogisticsPresenter(OrderReturnLogisticsActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * The activity field is read only when a reply arrives, so the callback sees the activity set
     * in the constructor even though this field is initialised first.
     */
    private ResponseCallback<String> logisticsCallback = new ResponseCallback<String>() {

        @Override
        public void onSuccess(String model) {
            activity.onSubmitResult(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * The whole list goes out in one request as the body, and nothing here checks for an empty
     * list. The reply string is passed to onSubmitResult.
     */
    public void submitLogistics(List<OrderReturnLogistics> logisticses){
        HttpRequest request = new HttpRequest(logisticsCallback, activity, BaseApplication.getServiceLocatorUrl(),
                logisticses, null, "/OrderReturn/AddReturnLogistics", "-1", String.class, true, false, false);
        new OrderReturnRequest(request).addReturnLogistics();
    }
}
