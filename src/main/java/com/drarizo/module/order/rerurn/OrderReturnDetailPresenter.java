/*
 * Loads one order return for OrderReturnDetailActivity and sends edits to it, each as a single
 * server call whose reply goes back to the activity. loadReturnDetail fetches an OrderReturnDto
 * through detailCallback into showDetail. editReturn posts OrderReturnParams through editCallback
 * into onEditResult. Both callbacks turn a failure into a toast of the error message. Neither
 * changes presenter state, so the two calls can run in any order.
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
import com.drarizo.services.requestparams.OrderReturnParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderReturnDetailPresenter extends ComponentHolder {

    OrderReturnDetailActivity activity;

    public OrderReturnDetailPresenter(OrderReturnDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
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

    public void loadReturnDetail(long personId) {
        AppPreferences.getPersonId();
        // The personId argument goes out under the key entityID, and returnType is sent as the
        // string "20" rather than as a number.
        Map<String, Object> paras = new HashMap<>();
        paras.put("entityID", personId);
        paras.put("returnType", String.valueOf(20));

        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/OrderReturn/GetOrderReturnDto", "-1", OrderReturnDto.class, true, false, false);
        new OrderReturnRequest(request).getOrderReturnDto();
    }


    /**
     * The edit reply is read as a plain String and passed unchanged to onEditResult, which
     * decides what the user sees.
     */
    private ResponseCallback<String> editCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String model) {
            activity.onEditResult(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };
    public void editReturn(OrderReturnParams params){
        // The params object is handed over whole as the request data, and the reply class is
        // String, so no DTO parsing happens before onEditResult.
        HttpRequest request = new HttpRequest(editCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null, "/OrderReturn/EditOrderReturn", "-1", String.class, true, true, false);
        new OrderReturnRequest(request).editReturn();
    }
}
