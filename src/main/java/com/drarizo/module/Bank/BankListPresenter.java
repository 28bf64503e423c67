/*
 * Loads the bank list for BankListActivity and hands the result back to it. loadBankList builds an
 * HTTP request against the service locator URL and the "/Bank/GetListByEnabled" path, with enabled
 * set to 1, and BankRequest sends it. One shared callback shows the page on success or a toast
 * with the error message on failure.
 */
package com.drarizo.module.Bank;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Bank;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.BankRequest;

import java.util.HashMap;

public class BankListPresenter extends ComponentHolder  {
    BankListActivity activity;

    public BankListPresenter(BankListActivity activity, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        this.activity = activity;

    }

    /**
     * This single callback serves every load, so each success replaces the list shown by the
     * activity.
     */
    private HttpRequest.ResponseCallback<PageDto<Bank>> callback = new HttpRequest.ResponseCallback<PageDto<Bank>>() {

        @Override
        public void onSuccess(PageDto<Bank> result) {
            activity.showBankList(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadBankList() {
        HashMap<String, Object> params = new HashMap<>();
        // The filter value is boxed as a short rather than an int, so the parameter carries that
        // type into the request.
        params.put("enabled", (short) 1);
        //noinspection unchecked
        HttpRequest request= new HttpRequest(callback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Bank/GetListByEnabled", "-1", PageDto.class, true, true, false);
        new BankRequest(request).getBankList();
    }


}
