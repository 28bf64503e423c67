/*
 * Fetches the current person's point card from the wallet service and routes the result to
 * PointCardActivity. loadPoints builds a two-entry parameter map and wraps it with the shared
 * callback in an HttpRequest. It then runs that request through RequestRunner, and the callback
 * calls showPointCard on success or showInfoToast with the error message on failure.
 */
package com.drarizo.module.mine.pointcard;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.PointCardDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.api.RequestRunner;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PointCardPresenter extends BaseDependencies {
    PointCardActivity activity;

    /**
     * daoSession and eventBus are assigned to fields that this class inherits from
     * BaseDependencies.
     */
    public PointCardPresenter(PointCardActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * On success the result goes straight to the activity; onError shows a short message, and
     * both TextViews keep their layout text.
     */
    private HttpRequest.ResponseCallback callback = new HttpRequest.ResponseCallback<PointCardDto>() {
        @Override
        public void onSuccess(PointCardDto pointCardDto) {
            activity.showPointCard(pointCardDto);
        }

        @Override
        public void onError(ApiError ApiError) {
            activity.showInfoToast(ApiError.getErrorMessage());
        }
    };

    public void loadPoints() {

        HashMap<String, Object> paramsMap = new HashMap<>();
        // The person id from AppPreferences goes through FormatUtils.formatLong before it is sent
        // as entityID.
        paramsMap.put("entityID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        paramsMap.put("entityType", "mobileperson");

        // Unlike RedPackPresenter.loadWallet, the first boolean flag is fixed to true here. The
        // request goes to /Wallet/GetIntegral on the cached service URL.
        HttpRequest req = new HttpRequest(callback, activity, BaseApplication.buildCachedServiceUrl(), paramsMap, null, "/Wallet/GetIntegral", "-1", BaseResult.class, true, true, false);

        RequestRunner task = new RequestRunner(req);

        // Started with execute, where RedPackPresenter.loadWallet uses executeQuietly.
        task.execute();
    }
}
