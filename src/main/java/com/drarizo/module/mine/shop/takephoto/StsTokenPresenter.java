/*
 * Fetches temporary storage credentials for a mobile number and hands them to SelectPhotoActivity.
 * fetchCredentials builds an HttpRequest to "/MobilePerson/GetStsToken" on the service locator
 * host, and the shared callback either passes the Credentials to saveCredentials or shows the
 * error message on the activity.
 */
package com.drarizo.module.mine.shop.takephoto;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Credentials;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

public class StsTokenPresenter extends ComponentHolder {

    SelectPhotoActivity activity;


    /**
     * Only the activity is kept; the session and event bus are accepted but not stored.
     */
    public StsTokenPresenter(SelectPhotoActivity activity, DaoSession session, EventBus eventBus) {
        this.activity = activity;
    }


    /**
     * A single callback is reused by every fetch, so each reply goes to the activity given to the
     * constructor.
     */
    private HttpRequest.ResponseCallback<Credentials> credentialsCallback = new HttpRequest.ResponseCallback<Credentials>() {
        @Override
        public void onSuccess(Credentials data) {
            activity.saveCredentials(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getMessage());
        }
    };

    public void fetchCredentials(String mobile) {
        // The mobile number is sent as the "mobile" parameter after KeyParityUtil.computeParity
        // processes it, and the reply is parsed into Credentials.
        HttpRequest request = new HttpRequest(credentialsCallback, activity, BaseApplication.getServiceLocatorUrl(), null, null,
                "/MobilePerson/GetStsToken", KeyParityUtil.computeParity("mobile", mobile), Credentials.class, false, true, false);
        new PersonApiCaller(request).callGetStsToken();
    }
}
