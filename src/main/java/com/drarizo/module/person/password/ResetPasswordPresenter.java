/*
 * Sends a password reset for a given mobile number and returns to the login screen when the server
 * replies "ok". resetPassword puts the mobile and the one new password into a DTO, builds an
 * HttpRequest for the reset path and passes it to PersonApiCaller. Unlike the change-password
 * flow, success clears no stored data and cancels no alarms.
 */
package com.drarizo.module.person.password;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PassWordDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.KeyParityUtil;
import org.greenrobot.eventbus.EventBus;

public class ResetPasswordPresenter extends ComponentHolder {

    private ResetPasswordActivity activity;

    public ResetPasswordPresenter(ResetPasswordActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Replies other than "ok" are shown as a toast unchanged, and errors show the ApiError
     * message. The success text here is a fixed literal rather than a string resource.
     */
    private HttpRequest.ResponseCallback<String> responseCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            if ("ok".equals(data)) {
                activity.showInfoToast("重置成功");
                LoginActivity.start(activity, 0);
                activity.finish();
            } else {
                activity.showInfoToast(data);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * No old password or person id is set. The same value fills both new-password fields, so any
     * confirm check has to happen before this is called.
     */
    public void resetPassword(String mobile, String password) {
        PassWordDto passWordDto = new PassWordDto();
        passWordDto.Mobile = mobile;
        passWordDto.NewPassword = password;
        passWordDto.NewPassword2 = password;
        HttpRequest httpRequest = new HttpRequest(responseCallback, activity, BaseApplication.getServiceLocatorUrl(),
                passWordDto, null, "/MobilePerson/ResetPassword", KeyParityUtil.computeParity("mobile", passWordDto.Mobile), String.class, true, false, false);
        PersonApiCaller apiCaller = new PersonApiCaller(httpRequest);
        // Uses the same caller method as the change flow; only the path set on the request
        // differs.
        apiCaller.callGetUpdatePassWord();
    }
}
