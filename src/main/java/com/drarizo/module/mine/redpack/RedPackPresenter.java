/*
 * Sends the red-pack screen's wallet requests and hands the results back to RedPackActivity. Each
 * public load method builds a parameter map from caller or AppPreferences values and wraps it with
 * one of three callbacks in an HttpRequest to the cached service URL. The contract sign check runs
 * through ContractApiTask and the other loads through RequestRunner. On success the callbacks call
 * showWallet, showYesterdayAdd or openCashOutOrContract, and on error each one shows the
 * ApiError's message as a toast.
 */
package com.drarizo.module.mine.redpack;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Wallet;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.api.ContractApiTask;
import com.drarizo.api.RequestRunner;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RedPackPresenter extends BaseDependencies {
    private RedPackActivity activity;

    /**
     * daoSession and eventBus go into fields inherited from BaseDependencies.
     */
    public RedPackPresenter(RedPackActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 读取钱包
     */
    private HttpRequest.ResponseCallback walletCallback = new HttpRequest.ResponseCallback<Wallet>() {

        @Override
        public void onSuccess(Wallet wallet) {
            // showWallet accepts a null wallet and shows zeros for it.
            activity.showWallet(wallet);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * 昨日收益
     */
    private HttpRequest.ResponseCallback balanceCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double balance) {
            // The boxed Double is unboxed into the double parameter of showYesterdayAdd.
            activity.showYesterdayAdd(balance);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * 检测是否已经签约
     */
    private HttpRequest.ResponseCallback<String> stringCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String signId) {
            // The sign string is passed on unchanged, and openCashOutOrContract compares it with
            // "1".
            activity.openCashOutOrContract(signId);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * 获取钱包数据
     */
    public void loadWallet(boolean isLoading) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("entityID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        paramsMap.put("entityType", "mobileperson");
        // The cast stores a Short in the map rather than an Integer.
        paramsMap.put("accountType", (short) 10);
        // isLoading is passed on to HttpRequest unchanged; the activity always passes false.
        HttpRequest req = new HttpRequest(walletCallback, activity, BaseApplication.buildCachedServiceUrl(), paramsMap, null, "/Wallet/GetByAccountType", "-1", Wallet.class, isLoading, true, false);
        RequestRunner task = new RequestRunner(req);
        // Started with executeQuietly, while the other two loads in this class use execute.
        task.executeQuietly();

    }

    /**
     * 昨日收益
     */
    public void loadYesterdayAdd(long walletId, boolean isLoading) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", AppPreferences.getCurrentMobile());
        paramsMap.put("walletID", walletId);
        HttpRequest req = new HttpRequest(balanceCallback, activity, BaseApplication.buildCachedServiceUrl(), paramsMap, null, "/WalletTransRecords/GetBalanceAddYesterday", "-1", Double.class, isLoading, true, false);
        RequestRunner task = new RequestRunner(req);
        task.execute();
    }

    /**
     * 检测是否已经签约
     */
    public void loadContractSign(String mobile) {
        // The map is sized for its single mobile entry.
        HashMap<String, Object> paramsMap = new HashMap<>(1);
        paramsMap.put("mobile", mobile);//手机号
        HttpRequest request = new HttpRequest(stringCallback, activity, BaseApplication.buildCachedServiceUrl(), paramsMap, null, "/Contract/GetSign", "-1", String.class, true, true, false);
        // Runs through ContractApiTask rather than the RequestRunner used by the other two loads,
        // with the first boolean flag fixed to true.
        ContractApiTask task = new ContractApiTask(request);
        task.execute();
    }
}
