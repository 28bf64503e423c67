/*
 * Makes the health screen's three server calls and returns each reply to PersonHealthActivity: a
 * dictionary page looked up by type, the current user's health record, and a save of an edited
 * record. Each call builds an HttpRequest from the service URL, a payload, an endpoint path and a
 * key string, then hands it to an API caller. On success the callback passes the result to an
 * activity method. On failure it shows the error message as a toast. Only the activity is kept
 * from the constructor.
 */
package com.drarizo.module.mine.personhealth;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.MobilePersonHealth;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PersonHealthPresenter extends ComponentHolder {

    /**
     * Each call gets a fresh callback that captures its page number, so showDictionary learns
     * which page a reply answers even when several requests are pending.
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int pageNum) {
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> result) {
                activity.showDictionary(result.PageData, pageNum);
            }

            @Override
            public void onError(ApiError error) {
                activity.showInfoToast(error.getErrorMessage());
            }
        };
    }
    PersonHealthActivity activity;

    public PersonHealthPresenter(PersonHealthActivity health, DaoSession daoSession, EventBus eventBus) {
        activity = health;
    }

    public void loadDictionaries(String dictTypeNo, int _pageNum) {
        Map<String, Object> data = new HashMap<>();
        data.put("dictTypeName", dictTypeNo);
        // This request passes the literal "-1" as its key string, while the two health calls pass
        // a value computed from the mobile number.
        HttpRequest request = new HttpRequest(dictionaryCallback(_pageNum), activity, BaseApplication.getServiceLocatorUrl(), data, null, "/Dictionary/GetPageDtoByType", "-1",
                PageDto.class, true, true, false);
        new DictionaryApiCaller(request).callGetDictionaryList();
    }

    /**
     * The server's string reply goes to onSaveResult, which decides whether it counts as an
     * error.
     */
    private HttpRequest.ResponseCallback<String> updateCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            activity.onSaveResult(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void saveHealth(MobilePersonHealth mobilePersonHealth) {
        // The key string is computed from the literal "mobile" and the record's own Mobile field,
        // so the record must carry the user's mobile number before it is saved.
        HttpRequest request = new HttpRequest(updateCallback, activity, BaseApplication.getServiceLocatorUrl(), mobilePersonHealth, null, "/MobilePerson/UpdatePersonHealth",
                KeyParityUtil.computeParity("mobile", mobilePersonHealth.Mobile), String.class, true, true, false);
        new PersonApiCaller(request).callUpdatePersonHealth();
    }

    /**
     * The callback is created once per presenter and shared by every loadHealth call.
     */
    private HttpRequest.ResponseCallback<MobilePersonHealth> healthCallback = new HttpRequest.ResponseCallback<MobilePersonHealth>() {
        @Override
        public void onSuccess(MobilePersonHealth result) {
            activity.showHealth(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadHealth() {
        Map<String, Object> data = new HashMap<>();
        String mobile = AppPreferences.getCurrentMobile();
        data.put("Mobile", mobile);

        mobile = AppPreferences.getCurrentMobile();
        // The body sends the stored mobile under "Mobile", and the key string is computed from
        // that same number.
        HttpRequest request = new HttpRequest(healthCallback, activity, BaseApplication.getServiceLocatorUrl(), data, null, "/MobilePerson/GetPersonHealth", KeyParityUtil.computeParity("mobile", mobile),
                MobilePersonHealth.class, true, true, false);
        new PersonApiCaller(request).callGetPersonHealth();
    }
}
