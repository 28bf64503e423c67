/*
 * Loads the data behind the contract main screen: agreement details, the account sign state, the
 * account-opening agreement, the real-name result and a face-verification token. Each public
 * method puts the mobile or the person ID into a map and builds an HttpRequest against the cached
 * service URL with its own path. It starts that request through ContractApiTask or
 * MobilePersonRequest. Each request has its own callback field that forwards the parsed reply to
 * one activity method. The AjaxResultDto replies are forwarded only when Code is 1, and every
 * transport failure ends in a toast showing the error message.
 */
package com.drarizo.module.contract;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractGetSignAgreementDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.api.ContractApiTask;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/***
 *业务处理类
 */
public class ContractMainPresenter extends BaseDependencies {

  ContractMainActivity activity;

  public ContractMainPresenter(ContractMainActivity activity, DaoSession daoSession,
      EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * 获取签约业务数据
   */
  public void getAgreement(String mobile) {
    HashMap<String, Object> params = new HashMap<>(1);
    params.put("mobile", mobile);
    HttpRequest request =
        new HttpRequest(agreementCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
            null, "/Contract/GetAgreement", "-1", AjaxResultDto.class, true,
            true, false);
    ContractApiTask task = new ContractApiTask(request);
    task.getAgreement();
  }

  /**
   * The callback fields are set by field initializers, which run before the constructor body, so
   * they already exist when any request method references them.
   */
  private HttpRequest.ResponseCallback<AjaxResultDto<String>> agreementCallback =
      new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {
          if (1 == result.Code) {
            activity.onSignContract(result);
          } else {
            activity.showToast(result.Message);
          }
        }

        @Override
        public void onFailure(ApiError apiError) {
          activity.showToast(apiError.getErrorMessage());
        }
      };

  /**
   * 获取用户开通账户签约状态
   */
  public void getSign(String mobile) {
    HashMap<String, Object> params = new HashMap<>(1);
    params.put("mobile", mobile);
    // Unlike the other contract calls, this reply is parsed as a plain String and handed to the
    // activity without any Code check.
    HttpRequest request =
        new HttpRequest(signCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
            "/Contract/GetSign", "-1", String.class, true, true, false);
    ContractApiTask task = new ContractApiTask(request);
    task.getSign();
  }

  private HttpRequest.ResponseCallback<String> signCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // Every successful reply, whatever its content, goes straight to the button update. Only
      // transport failures show a toast.
      activity.updateButtonStates(result);
    }

    @Override
    public void onFailure(ApiError apiError) {
      activity.showToast(apiError.getErrorMessage());
    }
  };

  /**
   * 获取开通账户协议
   */
  public void getSignAgreement(String mobile) {
    HashMap<String, Object> params = new HashMap<>(1);
    params.put("mobile", mobile);
    HttpRequest request =
        new HttpRequest(signAgreementCallback, activity, BaseApplication.buildCachedServiceUrl(),
            params, null, "/Contract/GetSignAgreement",
            "-1", AjaxResultDto.class, true, true, false);
    ContractApiTask task = new ContractApiTask(request);
    task.getSignAgreement();
  }

  private HttpRequest.ResponseCallback<AjaxResultDto<ContractGetSignAgreementDto>> signAgreementCallback =
      new HttpRequest.ResponseCallback<AjaxResultDto<ContractGetSignAgreementDto>>() {
        @Override
        public void onSuccess(AjaxResultDto<ContractGetSignAgreementDto> result) {
          if (1 == result.Code) {
            activity.onSignAgreementResult(result);
          } else {
            activity.showToast(result.Message);
          }
        }

        @Override
        public void onFailure(ApiError apiError) {
          activity.showToast(apiError.getErrorMessage());
        }
      };


  /**
   * 获取用户实名认证结果信息
   */
  public void getRealName() {
    // The map key here is "Mobile" with a capital M, while the contract calls use "mobile".
    HashMap<String, Object> params = new HashMap<>();
    params.put("Mobile", AppPreferences.getCurrentMobile());
    String userId = AppPreferences.getCurrentMobile();
    //调用api
    HttpRequest request =
        new HttpRequest(realNameCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
            null, "/MobilePerson/GetRealName",
            KeyParityUtil.computeParity("mobile", userId),
            RealNameDto.class, false, true, false);
    MobilePersonRequest task = new MobilePersonRequest(request);
    task.getRealName();
  }

  private HttpRequest.ResponseCallback<RealNameDto> realNameCallback =
      new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto result) {
          // The RealNameDto is forwarded as it is, with no success code to check.
          activity.onRealNameResult(result);
        }

        @Override
        public void onFailure(ApiError apiError) {
          activity.showToast(apiError.getErrorMessage());
        }
      };

  /**
   * 启动实名认证获取Token
   */
  public void getFaceToken() {
    // With a stored person ID of 0 the method returns without sending a request and without any
    // toast, so the screen gets no reply at all.
    if (AppPreferences.getPersonId() == 0L) {
      return;
    }

    HashMap<String, Object> params = new HashMap<>(3);
    params.put("personID", AppPreferences.getPersonId());
    // The person ID is read from preferences three times: once for the guard, once for the body,
    // and once as text for the KeyParityUtil value.
    HttpRequest request =
        new HttpRequest(faceTokenCallback, activity,
            BaseApplication.buildCachedServiceUrl(), params, null,
            "/MobilePerson/GetFaceToken",
            KeyParityUtil.computeParity("mobilepersonid", String.valueOf(AppPreferences.getPersonId())),
            String.class, true, true, false);
    MobilePersonRequest task = new MobilePersonRequest(request);
    task.getFaceToken();
  }

  private HttpRequest.ResponseCallback<String> faceTokenCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // The token string goes to the activity unchecked, even when it is empty.
      activity.startRealNameVerify(result);
    }

    @Override
    public void onFailure(ApiError apiError) {
      activity.showToast(apiError.getErrorMessage());
    }
  };
}
