/*
 * Requests temporary storage credentials for the real-name entry screen. requestStsToken builds an
 * HttpRequest to the token endpoint with no parameters or body. The mobile number goes only into
 * the parity value. PersonApiCaller sends the request, a successful reply hands the Credentials to
 * the activity's saveCredentials, and a failure shows the error message as a toast.
 */
package com.drarizo.module.mine.personrelate;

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
  /**
   * The callbacks reach the activity through this field when a reply arrives.
   */
  PersonRealNameActivity activity;

  private HttpRequest.ResponseCallback<Credentials> credentialsCallback = new HttpRequest.ResponseCallback<Credentials>() {
    @Override
    public void onSuccess(Credentials credentials) {
      // The activity stores the credentials for later use.
      activity.saveCredentials(credentials);
    }

    @Override
    public void onError(ApiError error) {
      activity.showInfoToast(error.getErrorMessage());
    }
  };

  /**
   * The session and event bus are kept in fields inherited from ComponentHolder.
   */
  public StsTokenPresenter(PersonRealNameActivity activity, DaoSession mDaoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = mDaoSession;
    this.eventBus = eventBus;
  }

  public void requestStsToken(String mobile) {
    // Both the body and the parameters are null, so the mobile number reaches the request only
    // through the parity value.
    HttpRequest httpRequest = new HttpRequest(credentialsCallback, activity, BaseApplication.getServiceLocatorUrl(), null, null, "/MobilePerson/GetStsToken", KeyParityUtil.computeParity("mobile", mobile), Credentials.class, true, true, false);
    new PersonApiCaller(httpRequest).callGetStsToken();
  }
}
