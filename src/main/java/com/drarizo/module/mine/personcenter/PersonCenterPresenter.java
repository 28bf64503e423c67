/*
 * Sends the person-center requests for PersonCenterActivity and delivers each answer back to it.
 * Every public method builds an HttpRequest aimed at the service locator URL with an endpoint
 * path, a body, a signature tag, and the expected response class, then hands it to a new
 * PersonApiCaller. Replies land in one of seven callback fields. Each passes a success to one
 * activity method and an error message to showInfoToast, except the no-right-login callback, which
 * uses showError.
 */
package com.drarizo.module.mine.personcenter;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.Credentials;
import com.drarizo.bean.EditNoRightLoginParam;
import com.drarizo.bean.HeadUrlDto;
import com.drarizo.bean.MobilePersonShow;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 我的 - 个人中心控制类
 */
public class PersonCenterPresenter extends ComponentHolder {

    /**
     * This is set once in the constructor and never cleared in this class, and every callback
     * dereferences it when a reply arrives.
     */
    private PersonCenterActivity activity;

    // 个人中心信息
    private HttpRequest.ResponseCallback<MobilePersonShow> mobilePersonShowCallback = new HttpRequest.ResponseCallback<MobilePersonShow>() {
        @Override
        public void onSuccess(MobilePersonShow personShow) {
            activity.updateFinishStatus(personShow);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 实名认证情况
    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto dto) {
            activity.updateRealNameStatus(dto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 申请上传临时令牌
    private HttpRequest.ResponseCallback<Credentials> credentialsCallback = new HttpRequest.ResponseCallback<Credentials>() {
        @Override
        public void onSuccess(Credentials credentials) {
            activity.applyCredentials(credentials);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 更新头像URL至服务器
    private HttpRequest.ResponseCallback<String> updateHeadUrlCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            activity.onModifyResult(s);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 获取用户头像URL
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> personHeadUrlCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> ajaxResultDto) {
            activity.showHeadImage(ajaxResultDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 获取人脸认证临时令牌
    private HttpRequest.ResponseCallback<String> faceTokenCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String token) {
            activity.startFaceAuth(token);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 提交无权登录记录
    private HttpRequest.ResponseCallback<String> editNoRightCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            activity.handleLogoutResult(s);
        }

        @Override
        public void onError(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * Constructor
     *
     * @param activity    personCenterActivity
     * @param daoSession  greendao会话对象
     * @param eventBus    事件总线对象
     */
    public PersonCenterPresenter(PersonCenterActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        // daoSession and eventBus are not declared in this class, so these assignments fill fields
        // inherited from ComponentHolder, and no method here reads them.
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 获取个人中心显示信息
     */
    public void refreshData() {
        HashMap<String, Object> params = new HashMap<>();
        HttpRequest request;
        // The current mobile is read twice: once for the body under "Mobile", and once for the tag
        // computed under the key "mobile". refreshStatus and modifyHeadUrl use the same
        // key-and-number pairing.
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobileTag = AppPreferences.getCurrentMobile();
        String tag = KeyParityUtil.computeParity("mobile", mobileTag);

        // HttpRequest interprets the three trailing flags. This call passes false, true, false, as
        // do refreshStatus, loadPersonInfo(String) and modifyHeadUrl. logoutAccount and
        // requestVerifyToken pass true first, and loadPersonInfo(long) passes false second.
        request = new HttpRequest(
                mobilePersonShowCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/getMobilePersonShow",
                tag,
                MobilePersonShow.class,
                false, true, false);

        // A fresh caller wraps each request, and its method name matches the endpoint path set
        // above.
        new PersonApiCaller(request).callGetMobilePersonShow();
    }

    /**
     * 获取实名认证情况
     */
    public void refreshStatus() {
        HashMap<String, Object> params = new HashMap<>();
        HttpRequest request;
        params.put("Mobile", AppPreferences.getCurrentMobile());
        String mobileTag = AppPreferences.getCurrentMobile();
        String tag = KeyParityUtil.computeParity("mobile", mobileTag);

        request = new HttpRequest(
                realNameCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/GetRealName",
                tag,
                RealNameDto.class,
                false, true, false);

        new PersonApiCaller(request).callGetRealName();
    }

    /**
     * 提交无权登录记录
     */
    public void logoutAccount() {
        HttpRequest request;
        EditNoRightLoginParam params = new EditNoRightLoginParam();
        params.PersonID = AppPreferences.getPersonId();
        // The memo is a fixed string, so every record sent from here carries the same memo and
        // differs only in the person id.
        params.Memo = "from app";

        // Unlike the other requests, this one sends a typed parameter object as the body and
        // passes the literal "-1" as its tag instead of a KeyParityUtil value.
        request = new HttpRequest(
                editNoRightCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/EditNoRightLogin",
                "-1",
                String.class,
                true, true, false);

        new PersonApiCaller(request).callEditNoRightLogin();
    }

    /**
     * 获取上传临时令牌
     *
     * @param tag 用于生成签名的手机号
     */
    public void loadPersonInfo(String tag) {
        // This overload fetches upload credentials, not person data. It sends no body, its tag
        // parameter is the phone number signed under the key "mobile", and the reply goes to
        // applyCredentials.
        HttpRequest request;
        request = new HttpRequest(
                credentialsCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                null,
                null,
                "/MobilePerson/GetStsToken",
                KeyParityUtil.computeParity("mobile", tag),
                Credentials.class,
                false, true, false);

        new PersonApiCaller(request).callGetStsToken();
    }

    /**
     * 更新头像图片链接url到服务器
     *
     * @param signTarget 头像地址参数
     */
    public void modifyHeadUrl(HeadUrlDto signTarget) {
        HttpRequest request;
        // The head-URL object is the body, but the signature comes from the currently stored
        // mobile, not from anything inside that object.
        request = new HttpRequest(
                updateHeadUrlCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                signTarget,
                null,
                "/MobilePerson/UpdateHeadUrl",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class,
                false, true, false);

        new PersonApiCaller(request).callUpdateHeadUrl();
    }

    /**
     * 从服务器获取用户头像图像链接url
     *
     * @param personId 用户真实Id
     */
    public void loadPersonInfo(long personId) {
        // A person id of 0 sends nothing and no callback runs, so showHeadImage is never called in
        // that case.
        if (personId == 0) return;

        HashMap<String, Object> params = new HashMap<>();
        HttpRequest request;
        params.put("personID", personId);
        String tag = String.valueOf(personId);
        // The tag signs the id's decimal text under the key "mobilepersonid". For example, an id
        // of 42 is signed as ("mobilepersonid", "42"), the same form requestVerifyToken uses for
        // the stored id.
        tag = KeyParityUtil.computeParity("mobilepersonid", tag);

        request = new HttpRequest(
                personHeadUrlCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/GetPersonHeadUrl",
                tag,
                AjaxResultDto.class,
                false, false, false);

        new PersonApiCaller(request).callGetPersonHeadUrl();
    }

    /**
     * 获取人脸认证临时令牌
     */
    public void requestVerifyToken() {
        // This reads the stored person id, which is fetched from preferences again at each use
        // below. When it is 0, no token is requested and startFaceAuth is never reached.
        if (AppPreferences.getPersonId() == 0) return;

        HashMap<String, Object> params = new HashMap<>(3);
        HttpRequest request;
        params.put("personID", AppPreferences.getPersonId());
        String tag = String.valueOf(AppPreferences.getPersonId());
        tag = KeyParityUtil.computeParity("mobilepersonid", tag);

        request = new HttpRequest(
                faceTokenCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/MobilePerson/GetFaceToken",
                tag,
                String.class,
                true, true, false);

        new PersonApiCaller(request).callGetFaceToken();
    }
}
