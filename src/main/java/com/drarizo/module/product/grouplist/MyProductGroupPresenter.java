/*
 * Fetches the signed-in person's group-buy orders one page at a time and hands each page to the
 * fragment. loadOrders builds the paging request and picks one of two callbacks based on
 * isLoadMore. On a refresh, showGroups receives the page; on a further page, appendPage adds it.
 * Both callbacks only show the fragment's error view on failure. The fragment field is set in the
 * constructor and must stay valid while a request is in flight, because every callback
 * dereferences it.
 */
package com.drarizo.module.product.grouplist;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductGroupResultDto;
import com.drarizo.api.ProductGroupOrderPresenter;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class MyProductGroupPresenter extends BaseDependencies {

    public MyProductGroupPresenter(MyProductGroupFragment fragment, DaoSession dao, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = dao;
        this.eventBus = eventBus;
    }

    MyProductGroupFragment fragment;

    // 我的 拼团 列表回调
    private HttpRequest.ResponseCallback<PageDto<ProductGroupResultDto>> refreshCallback = new HttpRequest.ResponseCallback<PageDto<ProductGroupResultDto>>() {
        @Override
        public void onSuccess(PageDto<ProductGroupResultDto> entity) {
            // On a refresh, the first page goes to showGroups, which is the other fragment method
            // besides appendPage in loadMoreCallback.
            fragment.showGroups(entity);
        }

        @Override
        public void onFailure(ApiError error) {
            // No error message is shown here; the fragment's error view is switched on instead.
            fragment.setErrorVisible(true);
        }
    };

    // 我的 拼团 列表回调
    private HttpRequest.ResponseCallback<PageDto<ProductGroupResultDto>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<ProductGroupResultDto>>() {
        @Override
        public void onSuccess(PageDto<ProductGroupResultDto> entity) {
            // On load-more, the page is handed to appendPage rather than showGroups, so what the
            // fragment already shows is kept.
            fragment.appendPage(entity);
        }

        @Override
        public void onFailure(ApiError error) {
            fragment.setErrorVisible(true);
        }
    };

    // 我的 拼团 列表
    public void loadOrders(int pageIndex, int pageSize, int status, boolean isLoadMore) {
        SearchPagingParams params = new SearchPagingParams();
        // The person ID is read from preferences on every call, so it always reflects whoever is
        // signed in at the time of the request.
        params.PersonID = AppPreferences.getPersonId();
        // The order status goes in the generic Filter field as text; for example, status 2 is sent
        // as "2".
        params.Filter = String.valueOf(status);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        // The isLoadMore flag only decides which callback receives the response; the endpoint and
        // parameters are the same either way.
        HttpRequest request = new HttpRequest(isLoadMore ? loadMoreCallback : refreshCallback, fragment, BaseApplication.buildCachedServiceUrl(), params, null,
                "/ProductGroupOrder/GetProductGroupOrderList", "-1", PageDto.class, true, true, false);
        ProductGroupOrderPresenter productGroupOrderPresenter = new ProductGroupOrderPresenter(request);
        productGroupOrderPresenter.getProductGroupOrder();
    }

}
