/*
 * Talks to the person service for the main-account screen. setMain sends the chosen customer
 * number with the stored mobile; on a result Code of 1 it shows a success toast and closes the
 * screen. loadMainNo sends only the mobile and passes the returned Data string to showMainAccount.
 * Both replies are AjaxResultDto objects. For both, any other Code shows the server Message, and a
 * request error shows its error message, through showInfo.
 */
package com.drarizo.module.mine.personsetting;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersonSettingPresenter extends ComponentHolder {

    PersonSettingActivity activity;

    public PersonSettingPresenter(PersonSettingActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    public void setMain(String customerNo) {
        HashMap params = new HashMap(1);
        params.put("customerNO", customerNo);
        params.put("mobile", AppPreferences.getCurrentMobile());
        // Both calls in this class compute the parity value from the key "mobile" and the current
        // mobile, the same mobile that is sent in params.
        HttpRequest request = new HttpRequest(setMainCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/SetIsMain", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()),  AjaxResultDto.class, true, true, false);
        new PersonApiCaller(request).callSetIsMain();
    }

    /**
     * 设置主账号结果回调
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> setMainCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> response) {
            // Code 1 is the only value treated as success; finish() returns to the previous screen
            // without setting a result.
            if (response.Code == 1) {
                //绑定账号成功
                activity.showInfoToast(activity.getString(R.string.person_relate_success));
                activity.finish();
            } else {
                activity.showInfo(response.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfo(error.getErrorMessage());
        }
    };

    /**
     * 获取主账号信息
     */
    public void loadMainNo() {
        HashMap params = new HashMap(1);
        params.put("mobile", AppPreferences.getCurrentMobile());
        HttpRequest request = new HttpRequest(mainNoCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetMainNO", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), AjaxResultDto.class, true, true, false);
        new PersonApiCaller(request).callSetIsMain();
    }

    private HttpRequest.ResponseCallback<AjaxResultDto<String>> mainNoCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> response) {
            if (response.Code == 1) {
                // Data holds the main customer number, which the screen shows as the current main
                // account.
                activity.showMainAccount(response.Data);
            } else {
                activity.showInfo(response.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfo(error.getErrorMessage());
        }
    };
}
