/*
 * Requests one page of the KangGuo transaction list and routes the reply to KangGuoDetailActivity.
 * loadDetailList packs the person, the mobile, a fixed filter and the page position into
 * SearchPagingParams. It picks one of two callbacks from isNextPage: first-page replies go to
 * showFirstPage and later pages go to appendPage. Either callback's onError switches the screen to
 * the error view, so a failed load-more also hides the list already shown.
 */
package com.drarizo.module.mine.kangguo.detail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.WalletTransRecordBean;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.WalletTransRecordsRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class KangGuoDetailPresenter extends ComponentHolder {
    KangGuoDetailActivity activity;

    //第一页
    private HttpRequest.ResponseCallback firstPageCallback = new HttpRequest.ResponseCallback<PageDto<WalletTransRecordBean>>() {
        @Override
        public void onSuccess(PageDto<WalletTransRecordBean> data) {
            activity.showFirstPage(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showLoadError();
        }
    };

    private HttpRequest.ResponseCallback<PageDto<WalletTransRecordBean>> nextPageCallback = new HttpRequest.ResponseCallback<PageDto<WalletTransRecordBean>>() {
        @Override
        public void onSuccess(PageDto<WalletTransRecordBean> data) {
            activity.appendPage(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showLoadError();
        }
    };


    public KangGuoDetailPresenter(KangGuoDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadDetailList(int pi, int ps, boolean isNextPage){
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.Mobile = AppPreferences.getCurrentMobile();
        // Filter is the text "9", the same value that the account presenter sends as accountType.
        params.Filter = String.valueOf(9);
        params.PageIndex = pi;
        params.PageSize = ps;

        // isNextPage only chooses the callback; pi and ps are sent the same way in both cases.
        HttpRequest request = new HttpRequest(isNextPage ? nextPageCallback : firstPageCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/WalletTransRecords/GetKangGuoDetailList",
                "-1",
                PageDto.class,
                true,
                true,
                false);
        new WalletTransRecordsRequest(request).getKangGuoDetailList();
    }

}
