/*
 * Loads, edits, deletes and unbinds one saved bank card for the CashOutBindCardActivity screen
 * through BankCardRequest. Each public method builds an HttpRequest, and the callback it passes
 * decides what the screen does with the reply. The write calls treat the reply string "ok" as
 * success and show any other reply as a toast. Network errors are toasted as well. Edit and delete
 * send the user back to the cash-out screen, while unbind leaves the next step to the screen.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.BankCardRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobileBankCard;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BindCardPresenter extends BaseDependencies {

    CashOutBindCardActivity view;
    PageMobileBankCardDto selectedCard;

    public BindCardPresenter(CashOutBindCardActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.view = activity;
    }

    private HttpRequest.ResponseCallback loadCardCallback = new HttpRequest.ResponseCallback<PageMobileBankCardDto>() {
        @Override
        public void onSuccess(PageMobileBankCardDto s) {
            // The fetched card goes to the screen unchanged; this presenter does no checks on it.
            view.showCard(s);
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };



    //删除
    private HttpRequest.ResponseCallback deleteCardCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            // Only the exact string "ok" counts as success; any other text is shown to the user as
            // the server's message.
            if (s.equals("ok")) {
                // Opens the cash-out screen and then finishes this one, so this screen does not
                // stay on the back stack.
                CashOutActivity.start(view);
                view.finish();
            } else {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };

    //编辑
    private HttpRequest.ResponseCallback editCardCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            // Uses the same rule as delete: "ok" reopens the cash-out screen, and anything else is
            // toasted.
            if (s.equals("ok")) {
                CashOutActivity.start(view);
                view.finish();
            } else {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback unbindCardCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                // Unlike edit and delete, success does not navigate here; the screen's
                // onUnbindSuccess decides what happens next.
                view.onUnbindSuccess();
            } else
            {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };

    /**
     * 查询银行卡信息
     */
    public void loadBankCard(long bankCardID) {
        // The single id entry is formatted with FormatUtils before it is sent, as the other ID
        // parameters in these presenters are.
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", FormatUtils.format(bankCardID));
        // The seventh argument is a parity value computed from the stored current mobile, the same
        // pairing every call in this class uses. The first boolean is fixed at true;
        // CashWithdrawPresenter fills that position from a showProgress argument.
        HttpRequest apiRequest = new HttpRequest(loadCardCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/MobileBankCard/GetForApp", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileBankCardDto.class, true, true, false);
        new BankCardRequest(apiRequest).getForApp();
    }

    //编辑
    public void editCard(MobileBankCard mobileBankCard) {
        // Sends the whole MobileBankCard as the request body instead of a parameter map.
        HttpRequest apiRequest = new HttpRequest(editCardCallback, view, BaseApplication.buildCachedServiceUrl(), mobileBankCard, null, "/MobileBankCard/Edit", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).postCard();
    }

    //删除
    public void deleteCard(PageMobileBankCardDto pageMobileBankCardDto) {
        HttpRequest apiRequest = new HttpRequest(deleteCardCallback, view, BaseApplication.buildCachedServiceUrl(), pageMobileBankCardDto, null, "/MobileBankCard/Delete", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).delete();
    }

    //解绑
    public void unbindCard(MobileBankCard mobileBankCard) {
        // Unbind uses the same postCard call as edit; only the path and the callback differ.
        HttpRequest apiRequest = new HttpRequest(unbindCardCallback, view, BaseApplication.buildCachedServiceUrl(), mobileBankCard, null, "/MobileBankCard/UnBindBankCard", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).postCard();
    }


}
