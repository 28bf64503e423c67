/*
 * Sends the forgot-password HTTP calls for ForgotPassWordActivity and turns the replies into calls
 * on that activity. sendSmsCode posts mobile, type and filter to /MobilePerson/SendCheckCode.
 * verifySmsCode posts a RegisterParams holding mobile and code to
 * /MobilePerson/FindPasswordValidate. Each request carries a parity value computed from the mobile
 * number and expects a String reply. A reply of exactly "ok" means success, and any other text is
 * shown to the user as a message.
 */
package com.drarizo.module.person.password;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.services.requestparams.RegisterParams;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ForgotPassWordPresenter extends ComponentHolder {

    private ForgotPassWordActivity activity;
    /**
     * daoSession and eventBus are inherited from ComponentHolder. The callback fields are
     * initialised before this body runs, but they read activity only when they fire, so they use
     * the activity assigned here.
     */
    public ForgotPassWordPresenter(ForgotPassWordActivity activity, DaoSession daoSession, EventBus eventBus){
        this.activity=activity;
        this.daoSession=daoSession;
        this.eventBus=eventBus;
    }

    public void sendSmsCode(String phone,short smsType,String picCode){
        // Capacity 3 fits the three entries: HashMap rounds it up to 4 with a resize threshold of
        // 3, so no resize happens.
        HashMap<String,Object> httpParams=new HashMap<>(3);
        httpParams.put("mobile",phone);
        httpParams.put("smsType",smsType);
        httpParams.put("filter",picCode);

        HttpRequest httpRequest = new HttpRequest(sendCodeCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                httpParams,
                null,
                "/MobilePerson/SendCheckCode",
                KeyParityUtil.computeParity("mobile",phone),
                String.class,
                true,
                false,
                false);
        // Fires the request; the outcome arrives in sendCodeCallback.
        new PersonApiCaller(httpRequest).callGetSmsCode();
    }
    /**
     * Every outcome starts a cooldown on the get-code button: 60 s only for an "ok" reply, and 5 s
     * for an error or any other reply text, so a failed send can be retried sooner.
     */
    private HttpRequest.ResponseCallback<String> sendCodeCallback= new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getMessage());
            activity.startShortSmsCooldown();
        }
        @Override
        public void onSuccess(String result) {
            if("ok".equals(result)){
                activity.showInfoToast(activity.getResources().getString(R.string.smscode_success));
                activity.startSmsCooldown();
            }else {
                activity.showInfoToast(result);
                activity.startShortSmsCooldown();
            }
        }
    };


    public void verifySmsCode(String phone,String smsCode){
        RegisterParams registerParams =new RegisterParams();
        registerParams.Mobile=phone;
        registerParams.SmsCode=smsCode;

        HttpRequest httpRequest = new HttpRequest(verifyCodeCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                registerParams,
                null,
                "/MobilePerson/FindPasswordValidate",
                KeyParityUtil.computeParity("mobile", registerParams.Mobile),
                String.class,
                true,
                false,
                false);
        // The verify call goes through callGetRegister, carrying the same RegisterParams payload
        // type used for registration.
        new PersonApiCaller(httpRequest).callGetRegister();
    }
    /**
     * Only an "ok" reply moves on to the reset screen. Errors and other replies keep the user here
     * with a toast and leave the cooldown untouched.
     */
    private HttpRequest.ResponseCallback<String> verifyCodeCallback=new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getMessage());
        }
        @Override
        public void onSuccess(String result) {
            if("ok".equals(result)){
                activity.openResetPassword();
            }else {
                activity.showInfoToast(result);
            }
        }
    };
}
