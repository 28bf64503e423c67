/*
 * Loads one page of related customers for the list screen and routes the reply by purpose.
 * loadCustomers fills SearchPagingParams with the stored person id, the page index, the page size
 * and the keyword, and sends it to the related-customer list endpoint. With isAppend false the
 * reply goes to listCallback, which replaces the list through showCustomers. With isAppend true it
 * goes to searchCallback, which adds rows through appendCustomers. The two branches differ only in
 * their callback; showLoading is passed straight through.
 */
package com.drarizo.module.mine.personsetting;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class RelateCustomerListPresenter extends ComponentHolder {

    RelateCustomerListActivity activity;

    public RelateCustomerListPresenter(RelateCustomerListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    public void loadCustomers(String keyword, int pageIndex, int pageSize, boolean isAppend, boolean showLoading) {
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        // A null keyword is sent as is; the list screen passes null before its first search.
        params.Filter = keyword;
        HttpRequest request;
        if (isAppend) {
            request = new HttpRequest(searchCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Customer/GetRelateCustomerList", "-1", PageDto.class, showLoading, true, false);
        } else {
            request = new HttpRequest(listCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Customer/GetRelateCustomerList", "-1", PageDto.class, showLoading, true, false);
        }
        new CustomerApiCaller(request).callGetRelateCustomerList();
    }

    private HttpRequest.ResponseCallback<PageDto<RelateCustomerDto>> listCallback = new HttpRequest.ResponseCallback<PageDto<RelateCustomerDto>>() {
        @Override
        public void onSuccess(PageDto<RelateCustomerDto> data) {
            activity.showCustomers(data);
        }

        // Failures on either path show no message, so the list keeps its current rows.
        @Override
        public void onError(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback<PageDto<RelateCustomerDto>> searchCallback = new HttpRequest.ResponseCallback<PageDto<RelateCustomerDto>>() {
        @Override
        public void onSuccess(PageDto<RelateCustomerDto> data) {
            activity.appendCustomers(data);
        }

        @Override
        public void onError(ApiError error) {

        }
    };
}
