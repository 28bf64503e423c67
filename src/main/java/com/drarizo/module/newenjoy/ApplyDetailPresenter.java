/*
 * Requests pages of apply detail records for one enjoy item and passes each page to an
 * ApplyDetailFragment. The two load methods send the same request to the same endpoint and differ
 * only in the callback they register. A result from loadApplyDetail goes to bindItems. A result
 * from loadMoreApplyDetail goes to onItemsLoaded. The caller chooses between replacing the list
 * and appending to it by choosing the method; it also supplies the page index, page size and enjoy
 * id.
 */
package com.drarizo.module.newenjoy;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NewProductEnjoyApplyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class ApplyDetailPresenter extends ComponentHolder {
    ApplyDetailFragment view;

    public ApplyDetailPresenter(ApplyDetailFragment view, DaoSession daoSession,
                                EventBus eventBus) {
        this.view = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Handles the result of a first or reloaded page by passing the whole PageDto to bindItems; a
     * failure shows the ApiError message through showError.
     */
    private HttpRequest.ResponseCallback<PageDto<NewProductEnjoyApplyDto>> detailCallback
            = new HttpRequest.ResponseCallback<PageDto<NewProductEnjoyApplyDto>>() {
        @Override
        public void onSuccess(PageDto<NewProductEnjoyApplyDto> result) {
            view.bindItems(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showError(error.getMessage());
        }
    };

    /**
     * Builds the paging parameters from the caller's page values and the stored person id. The
     * enjoy id is sent as its decimal text in Filter, so an id of 1024 becomes "1024".
     */
    public void loadApplyDetail(int pageIndex, int pageSize, long enjoyId) {
        SearchPagingParams searchPagingParams = new SearchPagingParams();
        searchPagingParams.PersonID = AppPreferences.getPersonId();
        searchPagingParams.Filter = String.valueOf(enjoyId);
        searchPagingParams.PageIndex = pageIndex;
        searchPagingParams.PageSize = pageSize;


        HttpRequest request = new HttpRequest(detailCallback, view
                , BaseApplication.getServiceLocatorUrl()
                , searchPagingParams
                , null, "/NewProductEnjoy/GetApplyDetailList"
                , "-1", PageDto.class, false, true, false);
        new NewProductEnjoyRequest(request).getApplyDetailList();
    }

    /**
     * Handles an appended page through onItemsLoaded; a failed request calls nothing on the view,
     * so the list stays as it was.
     */
    private HttpRequest.ResponseCallback<PageDto<NewProductEnjoyApplyDto>> appendCallback
            = new HttpRequest.ResponseCallback<PageDto<NewProductEnjoyApplyDto>>() {
        @Override
        public void onSuccess(PageDto<NewProductEnjoyApplyDto> result) {
            view.onItemsLoaded(result);
        }

        @Override
        public void onError(ApiError error) {
        }
    };

    /**
     * Sends the same parameters and path as loadApplyDetail but uses appendCallback, so the reply
     * is added through onItemsLoaded instead of rebinding the list.
     */
    public void loadMoreApplyDetail(int pageIndex, int pageSize, long enjoyId) {
        SearchPagingParams searchPagingParams = new SearchPagingParams();
        searchPagingParams.PersonID = AppPreferences.getPersonId();
        searchPagingParams.Filter = String.valueOf(enjoyId);
        searchPagingParams.PageIndex = pageIndex;
        searchPagingParams.PageSize = pageSize;


        HttpRequest request = new HttpRequest(appendCallback, view
                , BaseApplication.getServiceLocatorUrl()
                , searchPagingParams
                , null, "/NewProductEnjoy/GetApplyDetailList"
                , "-1", PageDto.class, false, true, false);
        new NewProductEnjoyRequest(request).getApplyDetailList();
    }
}
