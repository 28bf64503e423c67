/*
 * Sends the two network calls behind CloudDoctorActivity: a fetch of the relate record for the
 * current mobile number, and a transfer request whose result is discarded. The relate response is
 * pushed back into the activity through onRelateCustomerLoaded; an error becomes a toast of the
 * API message. Both requests read the current user from AppPreferences at call time, so they
 * follow whoever is logged in when they are made.
 */
package com.drarizo.module.cloud.doctor;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.WalletRequest;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CloudDoctorPresenter extends ComponentHolder {

    CloudDoctorActivity activity;

    /**
     * Created with the presenter but only fires for requests made later through
     * loadRelateCustomer, by which time the constructor has set activity.
     */
    private HttpRequest.ResponseCallback<RelateCustomerDto> relateCallback = new HttpRequest.ResponseCallback<RelateCustomerDto>() {
        @Override
        public void onSuccess(RelateCustomerDto response) {
            activity.onRelateCustomerLoaded(response);

        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());

        }
    };

    /**
     * daoSession and eventBus go to fields inherited from ComponentHolder; the code here does not
     * read them.
     */
    public CloudDoctorPresenter(CloudDoctorActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadRelateCustomer() {
        // Only the mobile number is sent; the capacity of 3 is just a sizing hint.
        Map<String, Object> options = new HashMap<>(3);
        options.put("mobile", AppPreferences.getCurrentMobile());

        // Differs from the transfer request in the response type and in the first flag, which is
        // true here and false there.
        HttpRequest request = new HttpRequest(relateCallback, activity,
                BaseApplication.getServiceLocatorUrl(), options, null, "/MobilePerson/GetRelateCustomer", "-1",
                RelateCustomerDto.class, true, true, false);
        PersonApiCaller caller = new PersonApiCaller(request);
        caller.callGetRelateCustomer();
    }

    //云健康划转请求，结果不处理
    private HttpRequest.ResponseCallback transactionCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onError(ApiError error) {

        }
    };
    public void requestCloudHealthTransaction() {
        Map<String, Object> options = new HashMap<>();
        // The stored person id is parsed to a long, and MoneyUtils.format of that value is sent as
        // entityID.
        long id = Long.valueOf(AppPreferences.getPersonId());
        options.put("entityID", MoneyUtils.format(id));

        // With the empty transactionCallback, neither success nor failure reaches the activity.
        HttpRequest request = new HttpRequest(transactionCallback, activity,
                BaseApplication.getServiceLocatorUrl(), options, null, "/Wallet/TransKangGuoCloudHealth", "-1",
                String.class, false, true, false);

        WalletRequest caller = new WalletRequest(request);
        caller.transKangGuoCloudHealth();
    }



}
