/*
 * Links a customer number to the current mobile user. relateCustomer sends the customer number and
 * the stored mobile to the relate-customer endpoint, and the shared callback passes the server's
 * string reply back to the activity. A reply of exactly "ok" counts as success and calls
 * onRelateSuccess. Any other reply text, and the message of any request error, is shown as a
 * toast.
 */
package com.drarizo.module.mine.personrelate;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersonRelatePresenter extends ComponentHolder {

    /**
     * Screen that receives every callback result; it is set once in the constructor.
     */
    PersonRelateActivity activity;

    public PersonRelatePresenter(PersonRelateActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void relateCustomer(String customerNo) {

        HashMap params = new HashMap(3);
        params.put("customerno", customerNo);
        params.put("mobile", AppPreferences.getCurrentMobile());
        // The parity argument is computed from the key "mobilepersonid" and the stored person id,
        // not from the mobile sent in params.
        HttpRequest request = new HttpRequest(callback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/RelateCustomer", KeyParityUtil.computeParity("mobilepersonid", String.valueOf(AppPreferences.getPersonId())), String.class, true, true, false);
        new PersonApiCaller(request).callRelateCustomer();
    }

    private HttpRequest.ResponseCallback<String> callback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            if (data.equals("ok")) {
                activity.onRelateSuccess();
            } else {
                activity.showInfoToast(data);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
}
