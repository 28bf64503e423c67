/*
 * Builds coupon-list search requests for a CouponUnuseFragment and routes each reply back to it.
 * requestCoupons fills SearchCouponParams with the person id, current mobile, paging values and a
 * status filter, then sends it through CouponApiCaller to the /Coupon/GetMallList path. The
 * isLoadMore flag picks which of two callbacks handles the reply. A refresh replaces the
 * fragment's list through showCoupons, a load-more adds to it through appendCoupons, and both
 * report failures through showError.
 */
package com.drarizo.module.mine.coupon;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.FilterDtoBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CouponApiCaller;
import com.drarizo.services.requestparams.SearchCouponParams;
import com.drarizo.utils.AppPreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponListModel extends ComponentHolder {
    /**
     * Receives every callback; it is set in the constructor and shared by both callbacks, so one
     * model serves exactly one fragment.
     */
    CouponUnuseFragment fragment;

    public CouponListModel(CouponUnuseFragment fragment, DaoSession daoSession, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Used for first loads and pull-to-refresh; the returned page replaces everything the fragment
     * shows.
     */
    private HttpRequest.ResponseCallback<PageDto<PageMallCouponDto>> refreshCallback = new HttpRequest
            .ResponseCallback<PageDto<PageMallCouponDto>>() {
        @Override
        public void onSuccess(PageDto<PageMallCouponDto> response) {
            fragment.showCoupons(response);
        }

        @Override
        public void onError(ApiError error) {
            fragment.showError(error.getErrorMessage());
        }
    };

    /**
     * Used when isLoadMore is true; the page is appended, and the fragment decides from its size
     * whether more pages exist.
     */
    private HttpRequest.ResponseCallback<PageDto<PageMallCouponDto>> loadMoreCallback = new HttpRequest
            .ResponseCallback<PageDto<PageMallCouponDto>>() {
        @Override
        public void onSuccess(PageDto<PageMallCouponDto> response) {
            fragment.appendCoupons(response);
        }

        @Override
        public void onError(ApiError error) {
            fragment.showError(error.getErrorMessage());
        }
    };

    /**
     *
     * @param personId 个人id
     * @param pageIndex 页数
     * @param pageSize 每页数量
     * @param flowStatusList 状态筛选
     * @param isLoadMore 是否时加载更多
     */
    public void requestCoupons(long personId, int pageIndex, int pageSize,
                               List<Integer> flowStatusList, boolean isLoadMore) {
        SearchCouponParams params = new SearchCouponParams();
        params.PersonID = String.valueOf(personId);
        params.Mobile = AppPreferences.getCurrentMobile();
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        FilterDtoBean filterDto = new FilterDtoBean();
        // The caller's list is stored by reference in the filter, not copied.
        filterDto.FlowStatus = flowStatusList;
        params.FilterDto = filterDto;

        // The fragment is passed a second time beside the chosen callback, so the same screen both
        // owns the request and receives its result.
        HttpRequest httpRequest = new HttpRequest(
                isLoadMore ? loadMoreCallback : refreshCallback,
                fragment,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/Coupon/GetMallList",
                "-1",
                PageDto.class,
                true,
                false,
                false
        );

        new CouponApiCaller(httpRequest ).callGetMallCouponList();
    }
}
