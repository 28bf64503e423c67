/*
 * Runs the phone-binding flow on ThirdPartyActivity: it sends an SMS check code, then binds the
 * mobile number together with a WxMiniUserInfoID, nickname, avatar and add mode, and logs in with
 * the token that comes back. A successful bind follows the same chain as LoginPresenter: it saves
 * the token and preference flags, fetches the person by the token's user name, stores the ids,
 * registers push device tokens and posts the refresh events. Unlike LoginPresenter it does not
 * reload drug boxes and always lands on MainActivity.
 */
package com.drarizo.module.person.login;

import com.drarizo.utils.KeyParityUtil;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.drarizo.R;
import com.drarizo.api.DeviceTokenRequest;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.DeviceToken;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.TokenBean;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.event.message.RefreshDataEvent;
import com.drarizo.event.model.RefreshEvent;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.main.MainActivity;
import com.drarizo.services.requestparams.RegisterParams;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.UserManager2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginPresenter extends BaseDependencies {

    private ThirdPartyActivity activity;

    public ThirdPartyLoginPresenter(ThirdPartyActivity activity, DaoSession daoSession,
                                    EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * codeId is sent under the "filter" key; the service URL here is the cached one, not the one
     * derived from the mobile number.
     */
    public void sendSmsCode(String mobile, short smsType, String codeId) {
        Map<String, Object> param = new HashMap<>(3);
        param.put("mobile", mobile);
        param.put("smsType", smsType);
        param.put("filter", codeId);
        HttpRequest apiRequest = new HttpRequest(smsCodeCallback, activity, BaseApplication.buildCachedServiceUrl(), param,
                null, "/MobilePerson/SendCheckCode",
                KeyParityUtil.computeParity("mobile", mobile), String.class, true, false, false);
        new MobilePersonRequest(apiRequest).sendCheckCode();
    }

    private HttpRequest.ResponseCallback<String> smsCodeCallback
            = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            // Only the exact reply "ok" counts as sent and starts the long countdown; any other
            // string is shown as an error, and only this exact server text also gets the long
            // countdown, while all other texts get the short one.
            if ("ok".equals(s)) {
                activity.showToast(activity.getResources().getString(R.string.smscode_success));
                activity.startLongCountDown();
            } else {
                activity.showToast(s);
                if (s.equals("您的发送短信频率过快，请勿恶意操作！")) {
                    activity.startLongCountDown();
                } else {
                    activity.startShortCountDown();
                }
            }
        }

        @Override
        public void onFailure(ApiError error) {
            // A transport or API failure also shows its message and restarts the short countdown,
            // so the code button never stays locked for long after a failure.
            activity.showToast(error.getErrorMessage());
            activity.startShortCountDown();
        }
    };


    /**
     * Like password login, the service URL and the parity value are both derived from the mobile
     * number; the reply goes to loginCallback.
     */
    public void bindMobile(String mobile, String smsCode,long wxMiniUserInfoID,String nickName,String avatarUrl,short addMode) {
        RegisterParams items = new RegisterParams();
        items.Mobile = mobile;
        items.SmsCode = smsCode;
        items.WxMiniUserInfoID=wxMiniUserInfoID;
        items.NickName=nickName;
        items.AvatarUrl=avatarUrl;
        items.AddMode=addMode;

        HttpRequest apiRequest = new HttpRequest(loginCallback, activity, BaseApplication.buildServiceUrl(mobile), items,
                null, "/MobilePerson/BindMobile",
                KeyParityUtil.computeParity("mobile", items.Mobile), AjaxResultDto.class, true, false, false);
        new MobilePersonRequest(apiRequest).bindMobile();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto<TokenBean>> loginCallback
            = new HttpRequest.ResponseCallback<AjaxResultDto<TokenBean>>() {
        @Override
        public void onSuccess(AjaxResultDto<TokenBean> tokenResultDto) {
            // Only Code 200 logs in here; there is no separate 100 branch as in the WeChat login,
            // so any other code just shows the server Message, and a null result shows a fixed
            // unknown-error toast.
            if (tokenResultDto != null) {
                TokenBean tokenBean = tokenResultDto.Data;
                if (tokenResultDto.Code == 200) {
                    UserManager2.saveToken(tokenBean);
                    AppPreferences.setLogin(true);
                    AppPreferences.setCurrentMobile(tokenBean.userName);
                    AppPreferences.setRefreshHeadUrlWithHomePage(true);
                    AppPreferences.setRefreshHeadUrlWithCategoryPage(true);
                    AppPreferences.setRefreshHeadUrlWithMyPage(true);
                    getPersonByMobile(tokenBean.userName);

                    MobclickAgent.onProfileSignIn(tokenBean.userName);
                } else {
                    activity.showToast(tokenResultDto.Message);
                }
            } else {
                activity.showToast("未知错误");
            }
        }

        @Override
        public void onFailure(ApiError error) {
            // The ApiError message is shown directly, with no TokenError parsing of 400 bodies.
            activity.showToast(error.getErrorMessage());
        }
    };

    private void getPersonByMobile(String mobile) {
        Map<String, Object> body = new HashMap<>(1);
        body.put("mobile", mobile);
        HttpRequest apiRequest = new HttpRequest(personCallback, activity, BaseApplication.buildCachedServiceUrl(), body,
                null, "/MobilePerson/GetByMobile",
                KeyParityUtil.computeParity("mobile", mobile), MobilePersonDto.class, true, true, false);
        new MobilePersonRequest(apiRequest).getByMobile();
    }

    private HttpRequest.ResponseCallback<MobilePersonDto> personCallback
            = new HttpRequest.ResponseCallback<MobilePersonDto>() {
        @Override
        public void onSuccess(MobilePersonDto person) {
            AppPreferences.setPersonId(Long.valueOf(person.PersonID));
            AppPreferences.setDesPersonId(person.DESPersonID);

            // The first-login bonus is stored and announced only when IsAppFirstUsed equals 1.
            if(person.IsAppFirstUsed==1){
                AppPreferences.setFirstLoginGiveKangGuo(FormatUtils.formatDouble(person.KGLoginGive));
                eventBus.post(new NavigationEvent("firstlogin_give_kangguo"));
            }

            registerDeviceToken(Long.valueOf(person.PersonID));
            eventBus.post(new NavigationEvent("get_cart_num"));
            eventBus.post(new RefreshEvent("refush_guess_like"));
            eventBus.post(new RefreshDataEvent("refush_data"));
            // Navigation always goes to MainActivity and finishes this activity, whatever screen
            // started the binding.
            MainActivity.start(activity);
            activity.finish();
        }

        // If the lookup fails, the token stays saved, the user is marked logged out, the error is
        // shown and the user stays on this screen.
        @Override
        public void onFailure(ApiError error) {
            // The token stays saved, but the login flag is reset, so the user is treated as logged
            // out and stays on this screen.
            AppPreferences.setLogin(false);
            activity.showToast(error.getErrorMessage());
        }
    };


    private void registerDeviceToken(long personId) {
        String UmId = BaseApplication.pushAgent.getRegistrationId();
        String JgId = JPushInterface.getRegistrationID(activity);
        // Same rule as in LoginPresenter: with both push ids empty, it only starts Umeng
        // registration and broadcasts UPDATE_STATUS; otherwise it posts both ids to the server.
        if (UmId.equalsIgnoreCase("") && JgId.equalsIgnoreCase("")) {
            BaseApplication.pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    activity.sendBroadcast(new Intent("com.drarizo.action.UPDATE_STATUS"));
                }

                @Override
                public void onFailure(String s, String s1) {
                    activity.sendBroadcast(new Intent("com.drarizo.action.UPDATE_STATUS"));
                }
            });
        } else {
            DeviceToken deviceToken = new DeviceToken();
            deviceToken.MobilePersonID = personId;
            deviceToken.UmDeviceToken = UmId;
            deviceToken.JgDeviceToken = JgId;
            HttpRequest apiRequest = new HttpRequest(deviceTokenCallback, activity, BaseApplication.buildCachedServiceUrl(), deviceToken,
                    null, "/DeviceToken/Insert", "-1", String.class, false, true, false);
            new DeviceTokenRequest(apiRequest).insert();
        }
    }

    //注册设备
    private HttpRequest.ResponseCallback<String> deviceTokenCallback
            = new HttpRequest.ResponseCallback<String>() {
        // The insert outcome is ignored in both cases, so login never depends on the device token
        // being saved.
        @Override
        public void onSuccess(String string) {
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
}
