/*
 * Fetches the customers related to the current mobile user and hands them to the result screen.
 * loadRelateCustomers sends only the stored mobile to the get-relate-customer endpoint and asks
 * for a RelateCustomerDto reply. On success the whole object goes to showRelateResult unchanged;
 * on failure the error message is shown as a toast.
 */
package com.drarizo.module.mine.personrelate;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersonRelateResultPresenter extends ComponentHolder {

    PersonRelateResultActivity activity;

    public PersonRelateResultPresenter(PersonRelateResultActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadRelateCustomers(){
        HashMap params = new HashMap(3);
        params.put("mobile", AppPreferences.getCurrentMobile());
        // Unlike relateCustomer, this request passes the fixed string "-1" in the parity position
        // rather than a computed value.
        HttpRequest request = new HttpRequest(callback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetRelateCustomer", "-1",  RelateCustomerDto.class, true, true, false);
        new PersonApiCaller(request).callGetRelateCustomer();
    }

    private HttpRequest.ResponseCallback<RelateCustomerDto> callback = new HttpRequest.ResponseCallback<RelateCustomerDto>() {
        @Override
        public void onSuccess(RelateCustomerDto data) {
            activity.showRelateResult(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
}
