/*
 * Issues four server calls for a BaseActivity and turns the replies into UI updates on it or
 * stored preferences. Each request method builds a parameter map and an HttpRequest with a fixed
 * path and one of the callbacks, then hands it to an API caller. When the gift or birthday calls
 * fail, their callbacks clear the matching stored date, so the activity's next daily check treats
 * it as unset and asks again.
 */
package com.drarizo.module.base;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.person.birthday.BirthdayActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.api.KangGuoGiftRecordsPresenter;
import com.drarizo.request.NotifyRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BaseActivityPresenter extends ComponentHolder {
    private BaseActivity activity;
    /**
     * daoSession and eventBus are not declared here, so these assignments fill fields held by the
     * parent type.
     */
    public BaseActivityPresenter(BaseActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback<AjaxResultDto> giftRecordsCallback = new HttpRequest.ResponseCallback<AjaxResultDto>() {
        @Override
        public void onSuccess(AjaxResultDto ajaxResultDto) {
            // Only Code 0 shows the server's Message as a 1500 ms toast; other codes are ignored.
            if (ajaxResultDto.Code == 0)
                activity.showInfoToast(ajaxResultDto.Message);
        }

        @Override
        public void onError(ApiError error) {
            // Clearing the send time makes loadGiftIfNewDay see an empty value and request again
            // when the next screen is created.
            AppPreferences.setKangGuoSendTime("");
        }
    };

    private HttpRequest.ResponseCallback<String> giveGiftCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Any reply other than exactly "ok" counts as a failure and clears the send time.
            if (!result.equals("ok")) {
                AppPreferences.setKangGuoSendTime("");
            }
        }

        @Override
        public void onError(ApiError error) {
            AppPreferences.setKangGuoSendTime("");
        }
    };

    private HttpRequest.ResponseCallback<AjaxResultDto<String>> birthdayCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> ajaxResultDto) {
            if (ajaxResultDto.Code == 0) {
                // The stored Data is what checkBirthdayReminder later compares by its MM-dd part.
                AppPreferences.setBirthdayTime(ajaxResultDto.Data);
            } else if (ajaxResultDto.Code == 1) {//今天过生日
                AsyncExecutor.submit2(() -> {
                    try {
                        // The submitted task waits three seconds before opening BirthdayActivity
                        // with the server's Message.
                        Thread.sleep(3000);
                    } catch (Exception ignored) {
                        // ignored
                    }
                    BirthdayActivity.start(activity, ajaxResultDto.Message);
                });
            }
        }

        @Override
        public void onError(ApiError error) {
            AppPreferences.setBirthdayTime("");
        }
    };

    private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            // The boxed count is unboxed here; setMsgCount hides the badge for values of zero or
            // below.
            activity.setMsgCount(result);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    public void requestGiftRecords(long personId) {
        Map<String, Object> params = new HashMap<>();
        // The person id comes from the caller, which reads it from AppPreferences.
        params.put("personid", personId);
        HttpRequest request = new HttpRequest(giftRecordsCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/KangGuoGiftRecords/GiftKangGuo", "-1",
                AjaxResultDto.class, false, true, false);
        new KangGuoGiftRecordsPresenter(request).sendFestivalKangGuo();
    }

    public void giveGift(String personId, String mobile) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other requests, personid is sent as a string, and a value computed by
        // KeyParityUtil from the mobile number goes in place of "-1".
        params.put("personid", personId);
        HttpRequest request = new HttpRequest(giveGiftCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/KangGuo/Give", KeyParityUtil.computeParity("mobile", mobile),
                String.class, false, true, false);
        new PersonApiCaller(request).callSendKangGuo();
    }

    public void requestBirthday(long personId) {
        Map<String, Object> params = new HashMap<>();
        params.put("personid", personId);
        HttpRequest request = new HttpRequest(birthdayCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/KangGuoGiftRecords/GetBirthday", "-1",
                AjaxResultDto.class, false, true, false);
        new KangGuoGiftRecordsPresenter(request).getIsBirthDay();
    }

    public void requestUnreadCount() {
        Map<String, Object> params = new HashMap<>();
        // Takes the user id from AppPreferences itself rather than from a parameter.
        params.put("userID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(unreadCountCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/Notify/GetUnReadCount", "-1", Integer.class, false, false, false);
        new NotifyRequest(request).getUnReadCount();
    }
}
