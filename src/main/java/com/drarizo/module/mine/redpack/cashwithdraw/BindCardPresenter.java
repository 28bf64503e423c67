package com.drarizo.module.mine.redpack.cashwithdraw;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.BankCardRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobileBankCard;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.net.http.request.ApiRequest;
import com.drarizo.net.http.response.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for a single saved card's screen: it loads, edits, deletes and unbinds the card.
 */
public class BindCardPresenter extends BaseDependencies {

    CashOutBindCardActivity view;
    PageMobileBankCardDto selectedCard;

    /**
     * Only the activity is kept.
     */
    public BindCardPresenter(CashOutBindCardActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.view = activity;
    }

    private ApiRequest.ApiCallback loadCardCallback = new ApiRequest.ApiCallback<PageMobileBankCardDto>() {
        @Override
        public void onSuccess(PageMobileBankCardDto s) {
            view.showCard(s);
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };



    //删除
    private ApiRequest.ApiCallback deleteCardCallback = new ApiRequest.ApiCallback<String>() {
        @Override
        public void onSuccess(String s) {
            // "ok" means success. Any other text is shown as a toast.
            if (s.equals("ok")) {
                // On success it opens the cash-out screen and then closes this one, and
                // editCardCallback does the same.
                CashOutActivity.start(view);
                view.finish();
            } else {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    //编辑
    private ApiRequest.ApiCallback editCardCallback = new ApiRequest.ApiCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                CashOutActivity.start(view);
                view.finish();
            } else {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    private ApiRequest.ApiCallback unbindCardCallback = new ApiRequest.ApiCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                // Unlike delete and edit, unbind stays on this screen and leaves the next step to
                // the view.
                view.onUnbindSuccess();
            } else
            {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * 查询银行卡信息
     */
    public void loadBankCard(long bankCardID) {
        Map<String, Object> params = new HashMap<>(1);
        // The card ID is formatted before being sent as "id".
        params.put("id", FormatUtils.format(bankCardID));
        ApiRequest apiRequest = new ApiRequest(loadCardCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/MobileBankCard/GetForApp", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileBankCardDto.class, true, true, false);
        new BankCardRequest(apiRequest).getForApp();
    }

    //编辑
    public void editCard(MobileBankCard mobileBankCard) {
        ApiRequest apiRequest = new ApiRequest(editCardCallback, view, BaseApplication.buildCachedServiceUrl(), mobileBankCard, null, "/MobileBankCard/Edit", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).postCard();
    }

    //删除
    public void deleteCard(PageMobileBankCardDto pageMobileBankCardDto) {
        // The whole card DTO is sent as the body to /MobileBankCard/Delete.
        ApiRequest apiRequest = new ApiRequest(deleteCardCallback, view, BaseApplication.buildCachedServiceUrl(), pageMobileBankCardDto, null, "/MobileBankCard/Delete", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).delete();
    }

    //解绑
    public void unbindCard(MobileBankCard mobileBankCard) {
        // This goes through postCard, the same call that editCard uses, but to the UnBindBankCard
        // endpoint.
        ApiRequest apiRequest = new ApiRequest(unbindCardCallback, view, BaseApplication.buildCachedServiceUrl(), mobileBankCard, null, "/MobileBankCard/UnBindBankCard", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).postCard();
    }


}
