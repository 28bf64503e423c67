/*
 * Loads pages of health packages for PackageListActivity and routes each answer by how it was
 * asked for. loadPackages sends the same request either way and only picks the callback. A fresh
 * page goes to showPackageList, which replaces the grid, and an appended page goes to
 * appendPackages, which adds to it.
 */
package com.drarizo.module.order.health;

import com.drarizo.api.ProductPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.SearchPagingParams;

/**
 *  体检套餐列表页
 */
public class PackageListPresenter extends BaseDependencies {

    PackageListActivity activity;

    public PackageListPresenter(PackageListActivity activity, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * pageIndex is sent as given, so the caller picks the page: the list activity sends 1 on load
     * and refresh, and pageIndex + 1 when appending.
     */
    public void loadPackages(int pageIndex, int pageSize, boolean append){
        SearchPagingParams searchParam = new SearchPagingParams();
        searchParam.PageIndex = pageIndex;
        searchParam.PageSize = pageSize;
        HttpRequest apiRequest = null;
        if(append) {
            apiRequest = new HttpRequest(appendCallback, activity,
                    BaseApplication.buildCachedServiceUrl(), searchParam, null,
                    "/Product/GetPackageDtoList",
                    "-1", PageDto.class, true, true, false);
        }
        else {
            // Same endpoint and parameters as the append branch; only the callback differs.
            apiRequest = new HttpRequest(pageCallback, activity,
                    BaseApplication.buildCachedServiceUrl(), searchParam, null,
                    "/Product/GetPackageDtoList",
                    "-1", PageDto.class, true, true, false);
        }
        ProductPresenter productPresenter = new ProductPresenter(apiRequest);
        productPresenter.getHealthProductList();
    }

    private HttpRequest.ResponseCallback<PageDto<HealthPackagePageDto>> pageCallback = new HttpRequest.ResponseCallback<PageDto<HealthPackagePageDto>>() {
        @Override
        public void onSuccess(PageDto<HealthPackagePageDto> pageDto) {
            activity.showPackageList(pageDto);
        }

        @Override
        public void onFailure(ApiError error) {
            // Failures are shown through the activity.
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * Keeps append answers apart from fresh ones, so a later page adds to the grid instead of
     * replacing it.
     */
    private HttpRequest.ResponseCallback<PageDto<HealthPackagePageDto>> appendCallback = new HttpRequest.ResponseCallback<PageDto<HealthPackagePageDto>>() {
        @Override
        public void onSuccess(PageDto<HealthPackagePageDto> pageDto) {
            activity.appendPackages(pageDto);
        }

        @Override
        public void onFailure(ApiError error) {
            // A failed append leaves pageIndex unchanged, since only appendPackages raises it, so
            // the next pull asks for the same page again.
            activity.showError(error.getErrorMessage());
        }
    };
}
