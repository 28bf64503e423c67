/*
 * Loads data for the product list screen: paged products, type-107 banner ads and the unread
 * notification count. Each request's callback writes into KangguoListActivity. Product pages go to
 * one of two callbacks depending on the isRefresh flag.
 */
package com.drarizo.module.order.kangguosale;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.AdRequest;
import com.drarizo.request.NotifyRequest;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListPresenter extends ComponentHolder {
    KangguoListActivity activity;

    public ProductListPresenter(KangguoListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Delivers pages through showProducts; it is chosen when loadProducts is called with isRefresh
     * false.
     */
    private ResponseCallback<PageDto<ProductPageDto>> loadMoreCallback = new ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> result) {
            activity.showProducts(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Delivers pages through appendProducts; it is chosen when loadProducts is called with
     * isRefresh true.
     */
    private ResponseCallback<PageDto<ProductPageDto>> refreshCallback = new ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> result) {
            activity.appendProducts(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * loadProducts(1, 20, false) sends PageIndex 1 and PageSize 20, and the page reaches the
     * activity through loadMoreCallback and showProducts.
     */
    public void loadProducts(int index, int size, boolean isRefresh) {
        SearchPagingParams param = new SearchPagingParams();
        param.PageIndex = index;
        param.PageSize = size;
        HttpRequest request = new HttpRequest((isRefresh ? refreshCallback : loadMoreCallback), activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/Product/GetChangeProductDtoList", "-1",
                PageDto.class, true, true, false);
        new ProductApiCaller(request).callGetChangeProductList();
    }

    private ResponseCallback<AdBean[]> adCallback = new ResponseCallback<AdBean[]>() {
        @Override
        public void onSuccess(AdBean[] result) {
            // Arrays.asList gives a fixed-size list backed by the array, so showBanners cannot add
            // or remove entries.
            List<AdBean> list = Arrays.asList(result);
            activity.showBanners(list);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * The ad type is sent as a short, and the request shows no progress so the banner load does
     * not block the screen.
     */
    public void loadAds() {

        Map<String, Object> param = new HashMap<>();
        param.put("daType", (short) 107);
        HttpRequest request = new HttpRequest(adCallback, activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/Ad/GetListByType", "-1",
                AdBean[].class, false, false, false);
        new AdRequest(request).getAdList();
    }

    /**
     * Errors are ignored here, so when the count request fails setMsgCount is never called and no
     * toast appears.
     */
    private ResponseCallback<Integer> unreadCountCallback = new ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            activity.setMsgCount(result);
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    public void loadUnreadCount() {
        Map<String, Object> param = new HashMap<>();
        // Sends the person id as returned by AppPreferences, without the MoneyUtils.formatLong
        // step used for userID in LuckyBagPresenter.
        param.put("userID", AppPreferences.getPersonId());

        HttpRequest request = new HttpRequest(unreadCountCallback, activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/Notify/GetUnReadCount", "-1",
                Integer.class, false, true, false);

        new NotifyRequest(request).getUnReadCount();
    }
}
