/*
 * Sends the skin screen's three server calls and passes each reply back to PersonSkinActivity.
 * Each public method builds an HttpRequest for one endpoint, wraps it in an API caller and starts
 * it. Successes go to openDictionaryList, showSkin or onSaveResult, and every error becomes a
 * toast of the ApiError message.
 */
package com.drarizo.module.mine.personskin;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.MobilePersonSkin;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersonSkinPresenter extends ComponentHolder {
    /**
     * The only state kept here; every callback reports back into it.
     */
    PersonSkinActivity activity;

    public PersonSkinPresenter(PersonSkinActivity activity,
                               DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    /**
     * A fresh callback per lookup captures the request code, so if two lookups overlap, each reply
     * still opens the picker for its own row. Only the page's PageData is passed on.
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int requestCode) {
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> data) {
                activity.openDictionaryList(data.PageData, requestCode);
            }

            @Override
            public void onError(ApiError e) {
                activity.showInfoToast(e.getErrorMessage());
            }
        };
    }

    public void loadDictionary(String type, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        // The dictionary type name chosen in setOnclick.
        params.put("dictTypeName", type);

        // Unlike the other two calls, this one passes the fixed "-1" in the parity position
        // instead of a computed value.
        HttpRequest httpRequest = new HttpRequest(dictionaryCallback(requestCode),
                activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);

        DictionaryApiCaller dictionaryApiCaller = new DictionaryApiCaller(
                httpRequest);
        dictionaryApiCaller.callGetDictionaryList();
    }


    /**
     * One instance serves every save. The reply string goes to onSaveResult, which treats "ok" as
     * success.
     */
    private HttpRequest.ResponseCallback<String> stringCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            activity.onSaveResult(data);
        }

        @Override
        public void onError(ApiError e) {
            activity.showInfoToast(e.getErrorMessage());
        }
    };

    /**
     * The parity value comes from the Mobile field in the payload itself, and buildMobilePersonSkin fills that
     * field from AppPreferences.
     */
    public void saveSkin(MobilePersonSkin mobilePersonSkin) {
        HttpRequest httpRequest = new HttpRequest(stringCallback,
                activity, BaseApplication.getServiceLocatorUrl(), mobilePersonSkin, null,
                "/MobilePerson/UpdatePersonSkin", KeyParityUtil.computeParity("mobile", mobilePersonSkin.Mobile), String.class, true, true, false);

        PersonApiCaller personApiCaller = new PersonApiCaller(
                httpRequest);
        personApiCaller.callUpdatePersonSkin();
    }
    // 查询皮肤数据的请求回调
    private HttpRequest.ResponseCallback<MobilePersonSkin> skinCallback = new HttpRequest.ResponseCallback<MobilePersonSkin>() {
        @Override
        public void onSuccess(MobilePersonSkin data) {
            activity.showSkin(data);
        }

        @Override
        public void onError(ApiError e) {
            activity.showInfoToast(e.getErrorMessage());
        }
    };

    /**
     * Reads the current mobile from AppPreferences twice, once for the Mobile parameter and once
     * for the parity value, so both refer to the same account. The reply goes to showSkin.
     */
    public void loadSkin() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());

        HttpRequest httpRequest = new HttpRequest(skinCallback,
                activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobilePerson/GetPersonSkin", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), MobilePersonSkin.class, true, true, false);

        PersonApiCaller personApiCaller = new PersonApiCaller(
                httpRequest);
        personApiCaller.callGetPersonSkin();
    }
}
