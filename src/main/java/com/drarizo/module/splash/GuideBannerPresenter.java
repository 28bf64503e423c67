/*
 * Fetches the ad list once per loadAds call and answers the activity through showBanner. The list
 * it passes is empty when the reply is null or the call fails, so the activity has one path for
 * every outcome.
 */
package com.drarizo.module.splash;

import com.drarizo.api.AdApi;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Loads the start-up ads (type 102) for the banner before the main screen; with none, or on an error, the banner
 * screen goes straight on to the main screen.
 */
public class GuideBannerPresenter extends ComponentHolder {
    private final GuideBannerActivity activity;

    public GuideBannerPresenter(GuideBannerActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * A null array becomes an empty list, so showBanner never gets null from this callback.
     */
    private final HttpRequest.ResponseCallback<AdBean[]> adsCallback = new HttpRequest.ResponseCallback<AdBean[]>() {
        @Override
        public void onSuccess(AdBean[] result) {
            activity.showBanner(result == null ? new ArrayList<>() : Arrays.asList(result));
        }

        @Override
        public void onError(ApiError error) {
            activity.showBanner(new ArrayList<>());
        }
    };

    public void loadAds() {
        HashMap<String, Object> map = new HashMap<>();
        // The type is stored as a short. If it goes out as a query parameter,
        // HttpRequest.getParams turns it into the text "102".
        map.put("daType", (short) 102);
        HttpRequest apiRequest = new HttpRequest(adsCallback, activity, BaseApplication.getApiHost(), map, null,
                "/Ad/GetListByType", "-1", AdBean[].class, false, false, false);
        new AdApi(apiRequest).getListByType();
    }
}
