/*
 * Fetches the current user's real-name record and related-customer record from the mobile-person
 * service and hands each result back to the owning CloudHealthCheckActivity. Each load method
 * builds a parameter map from the stored mobile number, wraps it in an HttpRequest with its
 * matching callback, and fires it through MobilePersonRequest. Success goes to the activity's
 * loaded handler and failure to a toast. The constructor must set activity before any load runs,
 * because both callbacks dereference it.
 */
package com.drarizo.module.cloud.healthcheck;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class CloudHealthCheckPresenter extends BaseDependencies {

    CloudHealthCheckActivity activity;

    /**
     * Shared by every loadRealName call; it runs against whatever activity the presenter was built
     * with.
     */
    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback =new HttpRequest.ResponseCallback<RealNameDto>(){

        @Override
        public void onSuccess(RealNameDto result) {
            activity.onRealNameLoaded(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());

        }
    };

    private HttpRequest.ResponseCallback<RelateCustomerDto> relateCustomerCallback =new HttpRequest.ResponseCallback<RelateCustomerDto>(){

        @Override
        public void onSuccess(RelateCustomerDto result) {
            activity.onRelateCustomerLoaded(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());

        }
    };



    public CloudHealthCheckPresenter(CloudHealthCheckActivity ac, DaoSession session, EventBus eventBus) {
        this.activity = ac;
        this.daoSession = session;
        this.eventBus = eventBus;
    }


    public void loadRealName() {
        HashMap<String, Object> params = new HashMap<>();
        // The map key is "Mobile", but the parity argument below is computed from the lowercase
        // name "mobile" with the same stored number, not from this map.
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String params2 = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(realNameCallback, activity,
                BaseApplication.buildCachedServiceUrl(), params, null, "/MobilePerson/GetRealName", KeyParityUtil.computeParity("mobile",params2), RealNameDto.class, true, true, false);

        MobilePersonRequest mRequest= new MobilePersonRequest(request);

        mRequest.requestRealName();

    }

    public void loadRelateCustomer() {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("mobile", AppPreferences.getCurrentMobile());
        HttpRequest request=new HttpRequest(relateCustomerCallback, activity,
                BaseApplication.buildCachedServiceUrl(), params, null, "/MobilePerson/GetRelateCustomer", "-1", RelateCustomerDto.class, true, true, false);

        MobilePersonRequest mRequest= new MobilePersonRequest(request);

        mRequest.requestRelateCustomer();

    }
}
