/*
 * Builds the register and SMS-code requests from the screen's values and reports the server's
 * replies back to RegisterActivity through two callbacks that are reused on every call. Both
 * requests go to the service locator URL with a parity value computed from the mobile number, and
 * both expect a String reply in which "ok" means success and any other text is shown to the user.
 * After a successful registration the presenter opens the login screen and finishes the register
 * screen.
 */
package com.drarizo.module.person.register;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.services.requestparams.RegisterParams;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RegisterPresenter extends ComponentHolder {
    /**
     * Created once with the presenter and shared by every register call. It reads the activity
     * field only when a reply arrives.
     */
    private HttpRequest.ResponseCallback<String> registerCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            if ("ok".equals(result)) {
                activity.showInfoToast(activity.getResources().getString(R.string.register_success));
                // Login is opened with 0 before finish, so the register screen is removed once the
                // user lands on login.
                LoginActivity.start(activity, 0);
                activity.finish();
            } else {
                // Any other reply text, including an empty one, is shown unchanged and the user
                // stays on the form.
                activity.showInfoToast(result);
            }
        }

        @Override
        public void onError(ApiError apiError) {
            // A failed request only shows its message, with no navigation, so the form keeps its
            // input for a retry.
            activity.showInfoToast(apiError.getMessage());
        }
    };
    private HttpRequest.ResponseCallback<String> smsCodeCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String t) {
            // The cooldown is chosen by the reply. Success and the rate-limit message both call
            // startSmsCooldown, while any other reply or a network error calls
            // startShortSmsCooldown.
            if ("ok".equals(t)) {
                activity.showInfoToast(activity.getResources().getString(R.string.smscode_success));
                activity.startSmsCooldown();
            } else {
                activity.showInfoToast(t);
                if (t.equals("您的发送短信频率过快，请勿恶意操作！")){
                    activity.startSmsCooldown();
                } else {
                    activity.startShortSmsCooldown();
                }
            }
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getMessage());
            activity.startShortSmsCooldown();
        }
    };
    /**
     * Assigned once in the constructor. Both callbacks and both request builders use it as the UI
     * target and context.
     */
    private RegisterActivity activity;

    public RegisterPresenter(RegisterActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        // daoSession and eventBus are not declared in this class, so these assignments fill fields
        // inherited from ComponentHolder.
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Copies every argument unchanged into RegisterParams. No check is made here, so both password
     * entries and an empty referral code are sent exactly as passed.
     */
    public void register(String phone, String passWord, String passWord2, String smsCode, short orgID, short enabled, short isLocked,short addMode, String referralCode) {
        RegisterParams params = new RegisterParams();
        params.Mobile = phone;
        params.PassWord = passWord;
        params.PassWord2 = passWord2;
        params.SmsCode = smsCode;
        params.AddMode=addMode;
        params.OrgID = orgID;
        params.Enabled = enabled;
        params.IsLocked = isLocked;
        params.ReferralCode = referralCode;
        // The parity value is computed from the key "mobile" and params.Mobile only, so it does
        // not depend on the other fields.
        HttpRequest request = new HttpRequest(registerCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/MobilePerson/Register", KeyParityUtil.computeParity("mobile", params.Mobile),
                String.class, true, false, false);
        new PersonApiCaller(request).callGetRegister();
    }

    public void sendSmsCode(String mobile, short smsType, String filter) {
        // Capacity 3 matches the three entries. smsType is boxed to Short in the map.
        HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put("mobile", mobile);
        hashMap.put("smsType", smsType);
        hashMap.put("filter", filter);
        // Same request shape as register, except that the body is this plain map instead of a
        // params object.
        HttpRequest request = new HttpRequest(smsCodeCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null,
                "/MobilePerson/SendCheckCode", KeyParityUtil.computeParity("mobile", mobile),
                String.class, true, false, false);
        new PersonApiCaller(request).callGetSmsCode();
    }
}
