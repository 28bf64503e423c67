/*
 * Fetches pages of the user's enjoy entries filtered by status for a MyEnjoyFragment. A single
 * method, loadMyEnjoy, builds the request, and its refresh flag picks where the page goes. With
 * refresh false the page goes to showList; with refresh true it goes to addData. Either failure
 * shows the error view.
 */
package com.drarizo.module.newenjoy;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MyEnjoyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class MyEnjoyPresenter extends ComponentHolder {
    MyEnjoyFragment view;

    public MyEnjoyPresenter(MyEnjoyFragment view, DaoSession daoSession,
                            EventBus eventBus) {
        this.view = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Used when refresh is false; the page replaces the list through showList, and a failure calls
     * showErrorView(true).
     */
    private HttpRequest.ResponseCallback<PageDto<MyEnjoyDto>> listCallback
            = new HttpRequest.ResponseCallback<PageDto<MyEnjoyDto>>() {
        @Override
        public void onSuccess(PageDto<MyEnjoyDto> result) {
            view.showList(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showErrorView(true);
        }
    };

    /**
     * The status is sent as decimal text in Filter, so status 2 becomes "2". The stored person id
     * and the current mobile number are sent as well.
     */
    public void loadMyEnjoy(int pageIndex, int pageSize, int enjoyStatus, boolean refresh) {
        SearchPagingParams searchPagingParams = new SearchPagingParams();
        searchPagingParams.Filter = String.valueOf(enjoyStatus);
        searchPagingParams.PageIndex = pageIndex;
        searchPagingParams.PageSize = pageSize;
        searchPagingParams.PersonID = AppPreferences.getPersonId();
        searchPagingParams.Mobile = AppPreferences.getCurrentMobile();

        // refreshCallback is declared below this method but is a field set when the presenter is
        // built, so it already exists when this line runs.
        HttpRequest request = new HttpRequest(refresh ? refreshCallback : listCallback, view
                , BaseApplication.getServiceLocatorUrl()
                , searchPagingParams
                , null, "/NewProductEnjoy/GetMyEnjoyDtoList"
                , "-1", PageDto.class, true, true, false);
        new NewProductEnjoyRequest(request).getMyEnjoyList();
    }

    /**
     * Used when refresh is true; the page goes to addData, and a failure shows the same error view
     * as listCallback.
     */
    private HttpRequest.ResponseCallback<PageDto<MyEnjoyDto>> refreshCallback
            = new HttpRequest.ResponseCallback<PageDto<MyEnjoyDto>>() {
        @Override
        public void onSuccess(PageDto<MyEnjoyDto> result) {
            view.addData(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showErrorView(true);
        }
    };

}
