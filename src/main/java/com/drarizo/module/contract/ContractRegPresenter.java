/*
 * Runs contract registration by SMS: it first asks the server for a check code for a mobile
 * number, then submits the number, the code and a sequence number to register. Each step wraps a
 * HttpRequest in a ContractApiTask and reports through its own callback field, which calls back
 * into ContractRegActivity. Code 1 means success. On any other code the server Message is shown as
 * a toast, and for the code request the activity also starts a resend timer.
 */
package com.drarizo.module.contract;

import com.drarizo.R;
import com.drarizo.api.ContractApiTask;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractAddDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ContractRegPresenter extends BaseDependencies {

    /**
     * For a rejected code request the timer depends on the exact Message text: when it equals one
     * fixed text the activity gets startResendTimer, and every other rejection gets
     * startShortResendTimer, so each rejection starts one of the two timers.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> sendCodeCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {

        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            if (1 == result.Code) {
                activity.showToast(activity.getResources().getString(R.string.smscode_success));
                activity.onSmsSent(result);
            } else {
                activity.showToast(result.Message);
                if("您的发送短信频率过快，请勿恶意操作！".equals(result.Message)){
                    activity.startResendTimer();
                }else{
                    activity.startShortResendTimer();
                }
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };
    /**
     * On Code 1 the whole result goes to onBindCardSuccess; other codes only show the Message, and
     * no timer is involved here.
     */
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> registerCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {

        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            if (1 == result.Code) {
                activity.onBindCardSuccess(result);
            } else {
                activity.showToast(result.Message);
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    ContractRegActivity activity;

    public ContractRegPresenter(ContractRegActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void sendCheckCode(String mobile) {
        // A map sized for its one key; the request body carries only the mobile number, under the
        // lowercase key "mobile".
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("mobile", mobile);
        String url = "/Contract/SendCheckCode";
        HttpRequest apiRequest = new HttpRequest(sendCodeCallback,
                activity,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                String.class,
                true,
                true,
                false);
        ContractApiTask contractApiTask = new ContractApiTask(apiRequest);
        contractApiTask.sendCheckCode();
    }

    /**
     * The caller's values go into the body without any checks, so empty or null values are sent as
     * given and only the server's Code decides whether registration succeeded.
     */
    public void register(String mobile, String smsCode, String smsSeqNo) {
        ContractAddDto contractAddDto = new ContractAddDto();
        contractAddDto.Mobile = mobile;
        contractAddDto.SmsCode = smsCode;
        contractAddDto.SmsSeqNo = smsSeqNo;
        String url = "/Contract/Register";
        HttpRequest apiRequest = new HttpRequest(registerCallback,
                activity,
                BaseApplication.getApiHost(),
                contractAddDto,
                null,
                url,
                "-1",
                String.class,
                true,
                true,
                false);
        ContractApiTask contractApiTask = new ContractApiTask(apiRequest);
        contractApiTask.register();
    }
}
