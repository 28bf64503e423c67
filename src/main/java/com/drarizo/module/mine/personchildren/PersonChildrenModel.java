/*
 * Makes the network calls behind PersonChildrenActivity and reports back to it: one call loads a
 * dictionary by type name, the other posts a new child record. Each request uses a fixed callback
 * field that sends success to an activity method and errors to a toast with the server message.
 * The dictionary call stores its requestCode in a field that the callback reads later, so if two
 * loads overlap, every reply carries the last code set.
 */
package com.drarizo.module.mine.personchildren;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.MobilePersonChildren;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * model
 * 用户添加宝宝逻辑
 */
public class PersonChildrenModel  extends ComponentHolder {


    PersonChildrenActivity activity;

    public PersonChildrenModel(PersonChildrenActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;

    }


    // 标识码
    int requestCode = 0;

    /**
     * 回调函数
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback =
            new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
                @Override
                public void onSuccess(PageDto<Dictionary> response) {
                    // Only the PageData list is passed on, tagged with the requestCode current
                    // when the reply arrives, not when the request was sent.
                    activity.onDictionaryLoaded(response.PageData, requestCode);
                }

                @Override
                public void onError(ApiError apiError) {
                    activity.showInfoToast(apiError.getErrorMessage());
                }

            };

    /**
     * 获取数据字典，如性别
     *
     * @param dictTypeName 字典类型
     * @param requestCode  标识码
     */
    public void loadDictionaryByType(String dictTypeName, int requestCode) {
        this.requestCode = requestCode;
        String url = "/Dictionary/GetPageDtoByType";
        HashMap<String, Object> params = new HashMap<>();
        params.put("dictTypeName", dictTypeName);
        HttpRequest request =
                new HttpRequest(dictionaryCallback, activity,
                        BaseApplication.getServiceLocatorUrl(), params, null, url,
                        "-1", PageDto.class, true,
                        true, false);
        new DictionaryApiCaller(request).callGetDictionaryList();
    }



    /**
     * 回调函数 添加宝宝
     */
    private HttpRequest.ResponseCallback<String> addChildCallback =
            new HttpRequest.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The raw String reply goes to the activity, which treats only "ok" as
                    // success.
                    activity.onAddChildrenResult(response);
                }

                @Override
                public void onError(ApiError apiError) {
                    activity.showInfoToast(apiError.getErrorMessage());
                }

            };

    /**
     * 添加宝宝档案
     *
     * @param presenter 孩子信息
     */
    public void addChildren(MobilePersonChildren presenter) {
        final String url = "/MobilePerson/AddPersonChildren";
        // The parity value is computed from the key name mobile and the phone number, and goes in
        // the HttpRequest slot where the dictionary call passes "-1".
        final String parity =
                KeyParityUtil.computeParity(
                        "mobile", presenter.Mobile);
        HttpRequest request =
                new HttpRequest(addChildCallback,activity,
                        BaseApplication.getServiceLocatorUrl(),
                        presenter, null, url, parity, String.class,
                        true, true, false);
        new PersonApiCaller(request).callAddChildren();

    }


}
