/*
 * Sends the two bind-card requests, one for the SMS code and one for the bind itself, and routes
 * each reply back to the owning activity. Each public method builds a request body and wraps it in
 * an HttpRequest aimed at the cached service URL with a fixed path. It then starts the request
 * through a ContractApiTask, and the matching callback field reads the reply. A Code of 1 goes to
 * an activity hook, while any other code or a transport failure only shows a toast.
 */
package com.drarizo.module.contract;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractBindCardDto;
import com.drarizo.bean.ContractSendBindCardSmsDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.api.ContractApiTask;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑卡页面数据处理类
 */
public class ContractBindCardPresenter extends BaseDependencies {

  /**
   * This is the screen that receives every callback result. The callbacks read this field when a
   * reply arrives, not when the request starts.
   */
  ContractBindCardActivity activity;

  public ContractBindCardPresenter(ContractBindCardActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  // 发送绑卡短信
  public void sendBindCardSms(String mobile, String cardNo) {
    // The card number and the phone come from the caller, but PersonNO is always the stored
    // current mobile, so the two phone values can differ.
    ContractSendBindCardSmsDto params = new ContractSendBindCardSmsDto();
    params.BankCardNO = cardNo;
    params.Mobile = mobile;
    params.PersonNO = AppPreferences.getCurrentMobile();
    HttpRequest request =
        new HttpRequest(sendSmsCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null, "/Contract/SendBindCardSms",
            "-1", AjaxResultDto.class, true, true, false);

    ContractApiTask task = new ContractApiTask(request);
    task.sendBindCardSms();
  }

  private HttpRequest.ResponseCallback<AjaxResultDto<String>> sendSmsCallback =
      new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {
          if (1 == result.Code) {
            activity.showToast(activity.getResources().getString(R.string.smscode_success));
            activity.onSmsSent(result);
          } else {
            activity.showToast(result.Message);
            // The reply is compared against this exact server text. On a match the activity runs
            // its SMS countdown, and any other failure message leads to the short countdown
            // instead.
            if ("您的发送短信频率过快，请勿恶意操作！".equals(result.Message)) {
              activity.startSmsCountdown();
            } else {
              activity.startShortCountdown();
            }
          }
        }

        @Override
        public void onFailure(ApiError apiError) {
          activity.showToast(apiError.getErrorMessage());
        }
      };

  public void bindCard(ContractBindCardDto params) {
    HttpRequest request;
    request = new HttpRequest(bindCardCallback, activity, BaseApplication.buildCachedServiceUrl(),
        params, null, "/Contract/BindCard", "-1", AjaxResultDto.class, true, true, false);
    ContractApiTask task = new ContractApiTask(request);
    task.bindCard();
  }

  private HttpRequest.ResponseCallback<AjaxResultDto<String>> bindCardCallback =
      new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> result) {
          // Only Code 1 moves the screen on. Any other code leaves it in place and shows the
          // server's message.
          if (1 == result.Code) {
            activity.onBindSuccess(result);
          } else {
            activity.showToast(result.Message);
          }
        }

        @Override
        public void onFailure(ApiError apiError) {
          activity.showToast(apiError.getErrorMessage());
        }
      };

}
