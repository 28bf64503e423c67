/*
 * Sends the requests behind the cloud news list screen: news types, real-name status, pages of
 * news and ads. Each one is wrapped in an HttpRequest with a callback and sent through an api
 * class. Failures of the type and list requests call showLoadError, while failures of the ad and
 * real-name requests do nothing. Each list page gets a fresh callback that carries the type and
 * page it asked for, but with isChange set the reply goes to a callback that ignores it. Ads
 * arrive as an array and reach showBanner as a list.
 */
package com.drarizo.module.cloud.news;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.api.AdApi;
import com.drarizo.api.CloudNewsApi;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.CloudNewsDto;
import com.drarizo.bean.CloudNewsTypeDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CloudNewsPresenter extends BaseDependencies {

    private CloudNewsActivity activity;

    public CloudNewsPresenter(CloudNewsActivity activity, DaoSession daoSession, EventBus
            eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Passes the whole page to showNewsTypes; a failure calls showLoadError, as list loading does.
     */
    private HttpRequest.ResponseCallback<PageDto<CloudNewsTypeDto>> typeCallback = new HttpRequest
            .ResponseCallback<PageDto<CloudNewsTypeDto>>() {

        @Override
        public void onSuccess(PageDto<CloudNewsTypeDto> result) {
            activity.showNewsTypes(result);
        }

        @Override
        public void onError(ApiError f) {
            activity.showLoadError();
        }
    };

    /**
     * A page's answer goes back with the type and page it was asked for, as the user may have
     * switched tabs meanwhile.
     */
    private HttpRequest.ResponseCallback<PageDto<CloudNewsDto>> listCallback(final long typeId, final int pageIndex) {
        // Example: loadNewsList(2, 10, 5, false) builds a callback holding type 5 and page 2, so
        // onNewsLoaded gets (result, 5, 2) even if the user has moved to another type since.
        return new HttpRequest.ResponseCallback<PageDto<CloudNewsDto>>() {

            @Override
            public void onSuccess(PageDto<CloudNewsDto> result) {
                activity.onNewsLoaded(result, typeId, pageIndex);
            }

            @Override
            public void onError(ApiError f) {
                activity.showLoadError();
            }
        };
    }

    /**
     * Shared by every isChange request; both methods are empty, so the reply and any failure are
     * dropped.
     */
    private HttpRequest.ResponseCallback<PageDto<CloudNewsDto>> emptyListCallback = new HttpRequest
            .ResponseCallback<PageDto<CloudNewsDto>>() {

        @Override
        public void onSuccess(PageDto<CloudNewsDto> result) {
        }

        @Override
        public void onError(ApiError f) {

        }
    };

    private HttpRequest.ResponseCallback<AdBean[]> adCallback = new HttpRequest
            .ResponseCallback<AdBean[]>() {

        @Override
        public void onSuccess(AdBean[] result) {
            // Arrays.asList gives a fixed-size list backed by the same array, so showBanner gets a
            // list that cannot grow or shrink.
            List<AdBean> list = Arrays.asList(result);
            activity.showBanner(list);
        }

        @Override
        public void onError(ApiError f) {
        }
    };

    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest
            .ResponseCallback<RealNameDto>() {

        @Override
        public void onSuccess(RealNameDto result) {
            activity.onRealNameChecked(result);
        }

        @Override
        public void onError(ApiError f) {

        }
    };

    /**
     * 读取云资讯类型列表
     */
    public void loadNewsTypes() {
        // No params are sent; the whole type list comes back in one reply.
        HttpRequest service = new HttpRequest(typeCallback, activity,
                BaseApplication.getServiceLocatorUrl(), null, null,
                "/CloudNews/GetCloudNewsTypeList", "-1", PageDto.class, false, true,
                false);
        new CloudNewsApi(service).getCloudNewsTypeList();
    }

    /**
     * 加载实名认证结果
     */
    public void loadRealName() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Mobile", AppPreferences.getCurrentMobile());
        // The reply goes to the activity's onRealNameChecked.
        HttpRequest service = new HttpRequest(realNameCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobilePerson/GetRealName", KeyParityUtil.computeParity
                ("mobile", AppPreferences.getCurrentMobile()), RealNameDto.class, false, true, false);
        new MobilePersonRequest(service).getRealName();
    }

    /**
     * 加载云资讯列表
     */
    public void loadNewsList(int pageIndex, int pageSize, long typeId, boolean isChange) {
        SearchPagingParams params = new SearchPagingParams();
        // The type id travels as the Filter string, and the page index and size pass through
        // unchanged, so the numbering base is the caller's.
        params.Filter = String.valueOf(typeId);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        HttpRequest service;
        // With isChange the request is still sent, but its answer is discarded.
        if (isChange) {
            service = new HttpRequest(emptyListCallback, activity,
                    BaseApplication.getServiceLocatorUrl(), params, null,
                    "/CloudNews/GetCloudNewsList", "-1", PageDto.class, false, true,
                    false);
        } else {
            service = new HttpRequest(listCallback(typeId, pageIndex), activity,
                    BaseApplication.getServiceLocatorUrl(), params, null,
                    "/CloudNews/GetCloudNewsList", "-1", PageDto.class, false, true,
                    false);
        }
        new CloudNewsApi(service).getCloudNewsList();
    }

    /**
     * 加载类型为104的广告
     */
    public void loadAds() {
        HashMap<String, Object> params = new HashMap<>();
        // The cast makes the value a boxed Short rather than an Integer.
        params.put("daType", (short) 104);
        HttpRequest service = new HttpRequest(adCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Ad/GetListByType", "-1", AdBean[].class, false, false, false);
        new AdApi(service).getListByType();
    }
}
