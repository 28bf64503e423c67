/*
 * Fetches the data shown on the KangGuo account screen and hands each result back to
 * KangGuoActivity through one callback field per request. Each public method builds a parameter
 * map and wraps it in an HttpRequest with its callback, the activity, a base URL and an endpoint
 * path. It then passes that request to a request caller that issues the call. Each success goes to
 * a specific activity method, and every onError shows the ApiError message as a toast. Both
 * real-name checks go through loadRealName and differ only in which callback, and so which
 * activity method, receives the RealNameDto.
 */
package com.drarizo.module.mine.kangguo;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.Wallet;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.api.ParameterRequest;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.WalletRequest;
import com.drarizo.request.WalletTransRecordsRequest;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class KangGuoPresenter extends ComponentHolder {

    /**
     * View that every callback below reports to; it is assigned only in the constructor.
     */
    KangGuoActivity activity;
    //钱包
    private HttpRequest.ResponseCallback walletCallback = new HttpRequest.ResponseCallback<Wallet>() {
        @Override
        public void onSuccess(Wallet data) {
            activity.showWallet(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };


    /**
     * Receives the Double requested by loadBalance; the activity shows it as yesterday's income.
     */
    private HttpRequest.ResponseCallback balanceCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double data) {
            activity.showYesterdayIncome(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());

        }
    };

    /**
     * Used by checkRealNameStatus, so the RealNameDto goes to onRealNameStatus.
     */
    private HttpRequest.ResponseCallback<RealNameDto>realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto data) {
            activity.onRealNameStatus(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Used by checkRealNameForCloud; the same RealNameDto is routed to checkRealNameBeforeCloud
     * instead.
     */
    private HttpRequest.ResponseCallback<RealNameDto> cloudRealNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
        @Override
        public void onSuccess(RealNameDto data) {
            activity.checkRealNameBeforeCloud(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    private HttpRequest.ResponseCallback<String> signTypeCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // The server returns the sign type as text, and Integer.valueOf turns "2" into 2; it
            // throws NumberFormatException for text that is not a decimal integer.
            activity.onSignStatusChanged(Integer.valueOf(data));
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    private HttpRequest.ResponseCallback<String> faceTokenCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            activity.startRealNameVerify(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };


    /**
     * Stores the view here and fills the daoSession and eventBus fields inherited from
     * ComponentHolder.
     */
    public KangGuoPresenter(KangGuoActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    //获取康果账户
    public void loadData(boolean showToast) {
        Map<String, Object> params = new HashMap<>();
        // The person id goes through MoneyUtils.format before it is sent as entityID.
        params.put("entityID", MoneyUtils.format(AppPreferences.getPersonId()));
        params.put("entityType", "mobileperson");
        // The cast puts a Short rather than an Integer into the map; 9 is also the Filter value
        // that the detail presenter sends.
        params.put("accountType", (short) 9);
        // "-1" fills the slot where loadRealName and requestVerifyToken pass a
        // KeyParityUtil.computeParity value, and the caller's showToast goes in the sixth
        // position.
        HttpRequest request = new HttpRequest(walletCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null,
                "/Wallet/GetByAccountType",
                "-1",
                Wallet.class,
                showToast,
                true,
                false);
        new WalletRequest(request).getByAccountType();
    }


    //获取实名/未实名状态
    public void checkRealNameStatus() {
        loadRealName(realNameCallback);
    }

    //进入云端前检查实名
    public void checkRealNameForCloud() {
        loadRealName(cloudRealNameCallback);
    }

    //签到方式：1 新签到，2 客户签名
    public void checkSignStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("pCode", "NewSignType");
        HttpRequest request = new HttpRequest(signTypeCallback, activity, BaseApplication.getApiHost(), params,
                null,
                "/Parameter/GetPValue",
                "-1",
                String.class,
                false,
                true,
                false);
        new ParameterRequest(request).getPValue();
    }

    /**
     * Shared body of both real-name checks; the callback argument alone decides which activity
     * method gets the result.
     */
    private void loadRealName(HttpRequest.ResponseCallback<RealNameDto> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        // The variable named token holds the current mobile number, which is hashed by
        // computeParity together with the key "mobile".
        String token = AppPreferences.getCurrentMobile();
        HttpRequest request = new HttpRequest(callback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null,
                "/MobilePerson/GetRealName",
                KeyParityUtil.computeParity("mobile", token),
                RealNameDto.class,
                false,
                true,
                false);
        new PersonApiCaller(request).callGetRealName();
    }

    //获取康果账户收入
    public void loadBalance(long wId, boolean showToast) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", AppPreferences.getCurrentMobile());
        params.put("walletID", wId);
        HttpRequest request = new HttpRequest(balanceCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null,
                "/WalletTransRecords/GetBalanceAddYesterday",
                "-1",
                Double.class,
                showToast,
                true,
                false);
        new WalletTransRecordsRequest(request).getAddYesterday();
    }

    //获取人脸识别令牌
    public void requestVerifyToken() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("personID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(faceTokenCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null,
                "/MobilePerson/GetFaceToken",
                KeyParityUtil.computeParity("mobilepersonid", String.valueOf(AppPreferences.getPersonId())),
                String.class,
                true,
                true,
                false);
        new PersonApiCaller(request).callGetFaceToken();
    }
}
