/*
 * Runs the three server requests behind PersonMoreActivity's menu and reports each result back to
 * that activity. Each public method builds an HttpRequest from AppPreferences values, a path and a
 * key string, then hands it to an API caller. The matching callback field calls a view method on
 * success and showInfoToast with the error message on failure. loadRealName feeds setRealNameInfo,
 * fetchFaceToken feeds startFaceAuth, and checkRegRecords gates openRegRecords on the server's
 * Result flag.
 */
package com.drarizo.module.mine.more;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersonMorePresenter extends ComponentHolder {


    PersonMoreActivity view;

    /**
     * Stores the activity that every callback reports to, along with the daoSession and eventBus
     * fields inherited from ComponentHolder.
     */
    public PersonMorePresenter(PersonMoreActivity anchorHomeActivity, DaoSession daoSession, EventBus eventBus) {
        view = anchorHomeActivity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Field initializers run before the constructor body, but the callback reads view only when a
     * response arrives, by which time the constructor has set it.
     */
    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto data) {

            view.setRealNameInfo(data);


        }

        @Override
        public void onError(ApiError exception) {
            view.showInfoToast(exception.getErrorMessage());
        }
    };

    /**
     * Keyed by the logged-in personID, with a parity string computed from "mobilepersonid" and
     * that id; the token arrives as a String in faceTokenCallback.
     */
    public void fetchFaceToken() {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("personID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(faceTokenCallback, view, BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobilePerson/GetFaceToken",
                KeyParityUtil.computeParity("mobilepersonid", String.valueOf(AppPreferences.getPersonId())),
                String.class, true, true, false);
        PersonApiCaller apiCaller = new PersonApiCaller(request);
        apiCaller.callGetFaceToken();
    }


    private HttpRequest.ResponseCallback<String> faceTokenCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // The token is handed on unchanged to startFaceAuth, which starts RPSDK with it.
            view.startFaceAuth(data);
        }

        @Override
        public void onError(ApiError exception) {
            view.showInfoToast(exception.getErrorMessage());
        }
    };

    /**
     * The current mobile number is used both as the Mobile parameter and in the parity string, and
     * the reply is parsed into RealNameDto.
     */
    public void loadRealName() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobile = AppPreferences.getCurrentMobile();

        HttpRequest request = new HttpRequest(realNameCallback, view, BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobilePerson/GetRealName",
                KeyParityUtil.computeParity("mobile", mobile),
                RealNameDto.class, false, true, false);
        PersonApiCaller personApiCaller = new PersonApiCaller(request);
        personApiCaller.callGetRealName();
    }


    public void checkRegRecords() {
        // 未登录时不校验
        if (AppPreferences.getPersonId() == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        // Unlike the other two requests, the key argument is the fixed string "-1" rather than a
        // computed parity.
        HttpRequest request = new HttpRequest(regRecordsCallback, view, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/ValidateRegRecords",
                "-1",
                JResultBean.class, true, true, false);
        OrderApiCaller orderApiCaller = new OrderApiCaller(request);
        orderApiCaller.callValidateUpgradeVip();
    }

    private HttpRequest.ResponseCallback regRecordsCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> data) {
            // A true Result opens the records screen, while false shows the Message sent by the
            // server.
            if (data.Result) {
                view.openRegRecords();
            } else {
                view.showInfoToast(data.Message);
            }
        }

        @Override
        public void onError(ApiError exception) {
            view.showInfoToast(exception.getErrorMessage());
        }
    };


}
