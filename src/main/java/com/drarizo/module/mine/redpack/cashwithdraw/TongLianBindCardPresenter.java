/*
 * Runs the two-step bank card binding for CashTongLianBindCardActivity. sendBindSms asks the
 * server to send a verification code for a card and phone number, and then bindCard submits the
 * binding DTO. Both replies are AjaxResultDto objects in which Code 1 means success. Other codes
 * show the server's Message, and network errors show their own message.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.ContractApiTask;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.ContractBindCardDto;
import com.drarizo.bean.ContractSendBindCardSmsDto;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑卡逻辑
 */

public class TongLianBindCardPresenter extends BaseDependencies {


    CashTongLianBindCardActivity view;
    PageMobileBankCardDto selectedCard;

    public TongLianBindCardPresenter(CashTongLianBindCardActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.view = activity;
    }


    //发送验证码
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> sendSmsCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> s) {
            // Any code other than 1 shows the message and starts a short resend countdown, so the
            // user can request a new code.
            if (1 == s.Code) {
                view.onSmsCodeSent(s);
            } else {
                view.showToast(s.Message);
                view.startShortResendCountdown();
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };

    //    绑定银行卡
    private HttpRequest.ResponseCallback<AjaxResultDto<String>> bindCardCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
        @Override
        public void onSuccess(AjaxResultDto<String> s) {
            if (1 == s.Code) {
                // A failed bind only shows the message; no countdown is started here.
                view.onBindResult(s);
            } else {
                view.showToast(s.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };


    public void sendBindSms(String mobile, String bankCardNo) {
        ContractSendBindCardSmsDto smsParam = new ContractSendBindCardSmsDto();
        smsParam.BankCardNO = bankCardNo;
        smsParam.Mobile = mobile;
        // PersonNO comes from the stored current mobile, while Mobile is the number passed in, so
        // the two can differ.
        smsParam.PersonNO = AppPreferences.getCurrentMobile();
        // The SMS request passes "-1" in the parity position, whereas bindCard computes a parity
        // from the stored mobile.
        HttpRequest apiRequest = new HttpRequest(sendSmsCallback, view, BaseApplication.buildCachedServiceUrl(), smsParam, null, "/Contract/SendBindCardSms", "-1", AjaxResultDto.class, true, true, false);
        new ContractApiTask(apiRequest).sendBindCardSms();
    }

    /**
     * 绑定银行卡
     */
    public void bindCard(ContractBindCardDto contractBindCardDto) {
        // The DTO is sent as the body, and the reply is read as AjaxResultDto with the same Code
        // check as the SMS step.
        HttpRequest apiRequest = new HttpRequest(bindCardCallback, view, BaseApplication.buildCachedServiceUrl(), contractBindCardDto, null, "/MobileBankCard/BindBankCard", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), AjaxResultDto.class, true, true, false);
        new ContractApiTask(apiRequest).bindBankCard();
    }


}
