/*
 * Drives the cash-out screen. It reads withdrawal parameters, the wallet balance, the checked bank
 * card and the saved card list, changes which card is checked, deletes cards and submits a
 * withdrawal application. Each request is built as an HttpRequest and started through one of the
 * api request classes, and a callback field routes the reply to a specific CashOutActivity method.
 * Several requests share one endpoint and differ only in the callback that a string argument
 * picks, so that argument decides what the screen does with the result. selectedCard and
 * withdrawApply are stored before their requests are sent, so the callbacks can read them when the
 * reply arrives.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.RequestRunner;
import com.drarizo.api.WithdrawRequest;
import com.drarizo.api.BankCardRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileBankCardDto;
import com.drarizo.bean.Wallet;
import com.drarizo.bean.WithdrawApply;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CashWithdrawPresenter extends BaseDependencies
{
    private CashOutActivity view;
    /**
     * Holds the card passed to the latest updateCardChecked call; updateCheckedCallback reads it
     * once the server confirms.
     */
    private PageMobileBankCardDto selectedCard;
    /**
     * Holds the application passed to the latest submitWithdraw call; addWithdrawCallback reads
     * its Money and BankNameStr for the result screen.
     */
    private WithdrawApply withdrawApply;

    /**
     * 请求最小提现金额
     */
    private HttpRequest.ResponseCallback taxRateCallback;

    /**
     * 请求银行卡手续费
     */
    private HttpRequest.ResponseCallback bankFeeCallback;

    /**
     * Receives the "IsNewRate" parameter value and passes it to setRateType; it is assigned in the
     * constructor.
     */
    private HttpRequest.ResponseCallback isNewRateCallback;

    /**
     * Receives the "NewRate" parameter value and passes it to setFeeRate; it is assigned in the
     * constructor.
     */
    private HttpRequest.ResponseCallback newRateCallback;

    private HttpRequest.ResponseCallback<MobilePersonDto> mobilePersonCallback = new HttpRequest.ResponseCallback<MobilePersonDto>() {
        @Override
        public void onSuccess(MobilePersonDto mobilePerson) {
            view.handleNoRightLogin(mobilePerson);
        }

        // Errors are ignored, so a failed lookup by mobile leaves the screen as it was.
        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * 查询保存的银行卡
     */
    private HttpRequest.ResponseCallback bankCardCheckCallback;

    /**
     * 进入提现界面的显示提现余额的提示
     */
    private HttpRequest.ResponseCallback loadingWalletCallback;

    /**
     * 提现 获取余额
     */
    private HttpRequest.ResponseCallback withdrawAllCallback;

    /**
     * 验证 获取余额
     */
    private HttpRequest.ResponseCallback validateWalletCallback;

    /**
     * 提现确认验证
     */
    private HttpRequest.ResponseCallback confirmWithdrawCallback;

    /**
     * 加载银行卡列表
     */
    private HttpRequest.ResponseCallback cardListCallback = new HttpRequest.ResponseCallback<PageDto<PageMobileBankCardDto>>() {
        @Override
        public void onSuccess(PageDto<PageMobileBankCardDto> dto) {
            view.showBankCards(dto);
        }

        // A failed list load shows nothing to the user, unlike most other calls in this class.
        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * 选择银行卡
     */
    private HttpRequest.ResponseCallback<String> updateCheckedCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                // Selects the card stored before the request was sent. If two updates overlap,
                // both replies select the card from the later call.
                view.selectBankCard(selectedCard);
            } else {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };

    /**
     * 删除绑定
     */
    private HttpRequest.ResponseCallback deleteCardCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                // After a delete, the list is reloaded from the server without a progress
                // indicator instead of being edited locally.
                loadCardList(false);
            } else {
                view.showToast(s);
            }
        }

        @Override
        public void onError(ApiError error) {
            view.showToast(error.getErrorMessage());
        }
    };

    /**
     * 确认提现
     */
    private HttpRequest.ResponseCallback addWithdrawCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                // The amount and bank name come from the stored withdrawApply, because the reply
                // itself is only "ok".
                CashOutResultActivity.startWithResult(view, withdrawApply.Money, withdrawApply.BankNameStr);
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

    /**
     * The field initializers above have already run when this body starts. Every callback, whether
     * set inline or here, therefore exists before any load method can be called.
     */
    public CashWithdrawPresenter(CashOutActivity activity, DaoSession daoSession,
                                 EventBus eventBus)
    {
        this.view = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;

        // Handles the "WithdrawMoneyMinLimit" value from loadParameter and passes the raw string
        // to setMinWithdraw with no parsing here.
        taxRateCallback = new HttpRequest.ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.setMinWithdraw(s);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        // Handles the "WithdrawBankFee" value and passes the raw string to setBankFee.
        bankFeeCallback = new HttpRequest.ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.setBankFee(s);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        isNewRateCallback = new HttpRequest.ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.setRateType(s);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        newRateCallback = new HttpRequest.ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.setFeeRate(s);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        // The card the server reports as checked is selected on the screen, the same view call
        // that a confirmed updateCardChecked ends with.
        bankCardCheckCallback = new HttpRequest.ResponseCallback<PageMobileBankCardDto>() {
            @Override
            public void onSuccess(PageMobileBankCardDto pageMobileBankCardDto) {
                view.selectBankCard(pageMobileBankCardDto);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        // The four wallet callbacks all take the same Wallet reply, and loadWallet's purpose
        // argument picks which one runs. This one, for "loading", updates the balance tip.
        loadingWalletCallback = new HttpRequest.ResponseCallback<Wallet>() {
            @Override
            public void onSuccess(Wallet wallet) {
                view.updateBalanceTip(wallet);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        // For "onWithdrawAll", the wallet is shown on the screen.
        withdrawAllCallback = new HttpRequest.ResponseCallback<Wallet>() {
            @Override
            public void onSuccess(Wallet wallet) {
                view.showWallet(wallet);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        // For "validate", the wallet drives the screen's button state.
        validateWalletCallback = new HttpRequest.ResponseCallback<Wallet>() {
            @Override
            public void onSuccess(Wallet wallet) {
                view.updateButtonState(wallet);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


        // For "confirmWithdraw", the fresh wallet goes to the screen's own submitWithdraw, which
        // is separate from this presenter's submitWithdraw.
        confirmWithdrawCallback = new HttpRequest.ResponseCallback<Wallet>() {
            @Override
            public void onSuccess(Wallet wallet) {
                view.submitWithdraw(wallet);
            }

            @Override
            public void onError(ApiError error) {
                view.showToast(error.getErrorMessage());
            }
        };


    }


    public void loadParameter(String pValue)
    {
        // The argument chooses which callback, and so which view setter, receives the value; all
        // four branches send the same path and parameter key. When no branch matches, no request
        // is sent. For example, "WithdrawBankFee" ends in setBankFee.
        if (pValue == "WithdrawMoneyMinLimit")
        {
            Map<String, Object> params = new HashMap<>();
            params.put("pCode", pValue);
            // Parameter reads pass "-1" where card calls pass a computed parity, and they run with
            // the first boolean false.
            HttpRequest apiRequest = new HttpRequest(taxRateCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
            new ParameterRequest(apiRequest).getPValue();
        } else if (pValue == "WithdrawBankFee")
        {
            Map<String, Object> params = new HashMap<>();
            params.put("pCode", pValue);
            HttpRequest apiRequest = new HttpRequest(bankFeeCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
            new ParameterRequest(apiRequest).getPValue();
        } else if (pValue == "IsNewRate")
        {
            Map<String, Object> params = new HashMap<>();
            params.put("pCode", pValue);
            HttpRequest apiRequest = new HttpRequest(isNewRateCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
            new ParameterRequest(apiRequest).getPValue();
        } else if (pValue == "NewRate")
        {
            Map<String, Object> params = new HashMap<>();
            params.put("pCode", pValue);
            HttpRequest apiRequest = new HttpRequest(newRateCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
            new ParameterRequest(apiRequest).getPValue();
        }
    }


    /**
     * 请求mobile c 端人员
     */
    public void loadMobilePerson(String mobile)
    {
        Map<String, Object> params = new HashMap<>(1);
        params.put("mobile", mobile);
        // The parity here is computed from the mobile argument, not from the stored current mobile
        // that the card calls use.
        HttpRequest apiRequest = new HttpRequest(mobilePersonCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/MobilePerson/GetByMobile", KeyParityUtil.computeParity("mobile", mobile), MobilePersonDto.class, true, true, false);
        new MobilePersonRequest(apiRequest).getByMobile();

    }

    /**
     * 查询银行卡
     */
    public void loadBankCardCheck()
    {
        Map<String, Object> params = new HashMap<>();
        // The person ID comes from AppPreferences, so the stored user's checked card is requested,
        // with the first boolean false.
        params.put("personID", FormatUtils.format(AppPreferences.getPersonId()));
        HttpRequest apiRequest = new HttpRequest(bankCardCheckCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/MobileBankCard/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileBankCardDto.class, false, true, false);
        new BankCardRequest(apiRequest).getIsCheckedDto();
    }


    /**
     * 获取可用余额
     */
    public void loadWallet(String purpose, boolean showProgress)
    {
        long bussinessPersonID = AppPreferences.getPersonId();
        Map<String, Object> params = new HashMap<>();
        params.put("entityID", FormatUtils.format(bussinessPersonID));
        // entityType "mobileperson" and the short accountType of 10 are fixed, so every purpose
        // reads the same account.
        params.put("entityType", "mobileperson");
        params.put("accountType", (short) 10);
        // As in loadParameter, the purpose picks the callback; for example, "validate" routes the
        // Wallet to updateButtonState. When no branch matches, nothing is sent. showProgress is
        // passed through unchanged.
        if (purpose == "loading")
        {
            HttpRequest apiRequest = new HttpRequest(loadingWalletCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Wallet/GetByAccountType", "-1", Wallet.class, showProgress, true, false);
            new RequestRunner(apiRequest).getByAccountType();
        } else if (purpose == "onWithdrawAll")
        {
            HttpRequest apiRequest = new HttpRequest(withdrawAllCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Wallet/GetByAccountType", "-1", Wallet.class, showProgress, true, false);
            new RequestRunner(apiRequest).getByAccountType();
        } else if (purpose == "validate")
        {
            HttpRequest apiRequest = new HttpRequest(validateWalletCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Wallet/GetByAccountType", "-1", Wallet.class, showProgress, true, false);
            new RequestRunner(apiRequest).getByAccountType();
        } else if (purpose == "confirmWithdraw")
        {
            HttpRequest apiRequest = new HttpRequest(confirmWithdrawCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/Wallet/GetByAccountType", "-1", Wallet.class, showProgress, true, false);
            new RequestRunner(apiRequest).getByAccountType();
        }
    }


    /**
     * 获取保存的银行卡列表
     */
    public void loadCardList(boolean showProgress)
    {
        SearchPagingParams searchPagingParams = new SearchPagingParams();
        // Only PersonID is set; the other search fields keep their SearchPagingParams defaults.
        searchPagingParams.PersonID = AppPreferences.getPersonId();
        HttpRequest apiRequest = new HttpRequest(cardListCallback, view, BaseApplication.buildCachedServiceUrl(), searchPagingParams, null, "/MobileBankCard/GetList", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageDto.class, showProgress, true, false);
        new BankCardRequest(apiRequest).getList();
    }


    /**
     * 设置选中的银行卡
     */
    public void updateCardChecked(PageMobileBankCardDto pageMobileBankCardDto, boolean showProgress)
    {
        // Stored before the request so that updateCheckedCallback can select this card when "ok"
        // comes back.
        selectedCard = pageMobileBankCardDto;
        Map<String, Object> params = new HashMap<>();
        params.put("mobileBankCardID", FormatUtils.format(pageMobileBankCardDto.MobileBankCardID));
        // PersonID is cast to long before formatting, matching the other long IDs formatted here.
        params.put("personID", FormatUtils.format((long) pageMobileBankCardDto.PersonID));
        HttpRequest apiRequest = new HttpRequest(updateCheckedCallback, view, BaseApplication.buildCachedServiceUrl(), params, null, "/MobileBankCard/UpdateIsChecked", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, showProgress, true, false);
        new BankCardRequest(apiRequest).updateIsChecked();

    }

    /**
     * 删除保存的银行卡
     */
    public void deleteCard(PageMobileBankCardDto pageMobileBankCardDto)
    {
        // Same delete path as BindCardPresenter, but success here reloads the card list instead of
        // leaving the screen.
        HttpRequest apiRequest = new HttpRequest(deleteCardCallback, view, BaseApplication.buildCachedServiceUrl(), pageMobileBankCardDto, null, "/MobileBankCard/Delete", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new BankCardRequest(apiRequest).delete();
    }


    /**
     * 确认提现
     */
    public void submitWithdraw(WithdrawApply withdrawApply)
    {
        // Saved first because the success callback needs Money and BankNameStr, which the reply
        // does not carry.
        this.withdrawApply = withdrawApply;
        HttpRequest apiRequest = new HttpRequest(addWithdrawCallback, view, BaseApplication.buildCachedServiceUrl(), withdrawApply, null, "/WithdrawApply/AddWithdrawApply", "-1", String.class, true, true, false);
        new WithdrawRequest(apiRequest).addWithdrawApply();
    }
}
