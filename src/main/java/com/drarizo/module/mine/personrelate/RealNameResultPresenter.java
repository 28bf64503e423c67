/*
 * Sends the real-name requests for the result screen and routes each reply back to that screen.
 * Each public method builds an HttpRequest from its callback, the activity, the service locator
 * base URL, a body or parameter map, an endpoint path and a parity value computed from a key name
 * and the mobile number or person id. It then hands the request to PersonApiCaller. Load and audit
 * replies both go to showRealNameResult. The card URL reply goes to onUpdateCardUrlResult. A
 * successful error-count reply is ignored. Every failure shows the error message as a toast.
 */
package com.drarizo.module.mine.personrelate;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePerson;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RealNameResultPresenter extends ComponentHolder {
    /**
     * Set in the constructor; the callbacks reach the activity through it when a reply arrives.
     */
    PersonRealNameResultActivity activity;
    /**
     * Passes the raw reply text on; the activity treats "ok" as success.
     */
    private HttpRequest.ResponseCallback<String> updateCardUrlCallback =new HttpRequest.ResponseCallback<String>() {
        public void onSuccess(String result) {
            activity.onUpdateCardUrlResult(result);
        }
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
    /**
     * Renders the loaded record through the same method the audit reply uses.
     */
    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback =new HttpRequest.ResponseCallback<RealNameDto>() {
        public void onSuccess(RealNameDto person) {
            activity.showRealNameResult(person);
        }

        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
    /**
     * Handled the same way as realNameCallback, so an audit reply renders like a loaded record.
     */
    private HttpRequest.ResponseCallback<RealNameDto> auditCallback =new HttpRequest.ResponseCallback<RealNameDto>() {
        public void onSuccess(RealNameDto person) {
            activity.showRealNameResult(person);
        }
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
    /**
     * A successful reply is ignored; only failures are shown.
     */
    private HttpRequest.ResponseCallback<String> errorCountCallback = new HttpRequest.ResponseCallback<String>() {
        public void onSuccess(String nums) {
        }
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * The session and event bus are stored in fields inherited from ComponentHolder.
     */
    public RealNameResultPresenter(PersonRealNameResultActivity activity, DaoSession mDaoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession=mDaoSession;
        this.eventBus=eventBus;
    }


    /**
     * 更新身份证图片地址
     */

    public void updateCardUrl(MobilePerson rq) {
        // The MobilePerson object itself is the request body, and the parity value comes from its
        // Mobile field.
        HttpRequest httpRequest = new HttpRequest(
                updateCardUrlCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                rq,
                null,
                "/MobilePerson/UpdatePersonCardUrl",
                KeyParityUtil.computeParity(
                        "mobile",
                        rq.Mobile
                ),
                String.class,
                true, true, false);
        new PersonApiCaller(httpRequest).callUpdatePersonCardUrl();
    }

    /**
     * 获取实名信息
     */
    public void loadRealName() {
        // The current mobile is read twice: once for the parameter "Mobile" and once for the
        // parity value under the key "mobile".
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobile =AppPreferences.getCurrentMobile();
        HttpRequest httpRequest = new HttpRequest(
                realNameCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/GetRealName",
                KeyParityUtil.computeParity("mobile", mobile),
                RealNameDto.class,
                true, true, false);
        new PersonApiCaller(httpRequest).callGetRealName();
    }

    /**
     * 更新审核错误次数
     */
    public void reportErrorCount() {
        // Capacity 1 because only one parameter is sent.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("personID", AppPreferences.getPersonId());
        // The parity uses the person id as text; for example, id 42 becomes "42" under the key
        // "mobilepersonid".
        HttpRequest httpRequest = new HttpRequest(
                errorCountCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params, null,
                "/MobilePerson/UpdateErrorCount",
                KeyParityUtil.computeParity("mobilepersonid", String.valueOf(AppPreferences.getPersonId())),
                String.class,
                true, true, false);
        new PersonApiCaller(httpRequest).callUpdateErrorCount();
    }

    /**
     * 审核
     */
    public void auditRealName() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        // Uses the same parameter and parity value as reportErrorCount, but a different endpoint
        // and a RealNameDto reply.
        HttpRequest httpRequest = new HttpRequest(
                auditCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/AuditRealName",
                KeyParityUtil.computeParity("mobilepersonid", String.valueOf(AppPreferences.getPersonId())),
                RealNameDto.class,
                true, true, false);
        new PersonApiCaller(httpRequest).callAuditRealName();
    }
}
