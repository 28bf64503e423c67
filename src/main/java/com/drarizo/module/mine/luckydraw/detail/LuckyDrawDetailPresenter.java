/*
 * Builds paged lucky-draw record requests for the detail screen and passes each result back to it.
 * loadRecords fills the search parameters from the stored person id and mobile plus the page
 * values. isAppend picks which of the two callbacks gets the answer: first-page answers go to
 * onFirstPageLoaded and later pages go to appendPage. On failure, both callbacks show the error
 * panel.
 */
package com.drarizo.module.mine.luckydraw.detail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePersonLuckyDrawBean;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.LuckyDrawRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

public class LuckyDrawDetailPresenter extends ComponentHolder {
    LuckyDrawDetailActivity view;

    public LuckyDrawDetailPresenter(LuckyDrawDetailActivity view, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        // daoSession and eventBus are not declared in this class, so these assignments set fields
        // inherited from ComponentHolder.
        this.view = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback firstPageCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonLuckyDrawBean>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonLuckyDrawBean> response) {
            view.onFirstPageLoaded(response);
        }

        @Override
        public void onError(ApiError error) {
            view.showLoadError();
        }
    };


    private HttpRequest.ResponseCallback<PageDto<MobilePersonLuckyDrawBean>> nextPageCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonLuckyDrawBean>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonLuckyDrawBean> response) {
            view.appendPage(response);
        }

        @Override
        public void onError(ApiError error) {
            // A failed later page also hides the whole list behind the error panel. Retrying from
            // there reloads the current pageIndex as a first page.
            view.showLoadError();
        }
    };

    public void loadRecords(int pageIndex, int pageSize, boolean isAppend) {
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.Mobile = AppPreferences.getCurrentMobile();
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        // Only isAppend decides where the answer goes. For example, a load-more for page 3 passes
        // true, so its rows are appended instead of replacing the list.
        HttpRequest request = new HttpRequest(isAppend
                ? nextPageCallback : firstPageCallback, view, BaseApplication.getServiceLocatorUrl(),
                params, null, "/MobilePerson/GetLuckyDrawDetailList", "-1",
                PageDto.class, true, true, false);
        // The prepared request is issued through LuckyDrawRequest.
        LuckyDrawRequest req = new LuckyDrawRequest(request);
        req.getLuckyDrawDetailList();
    }
}
