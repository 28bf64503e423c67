/*
 * Requests one page of the user's wallet transaction records and returns it to
 * RedPackDetailActivity. loadTransRecords builds paging parameters from stored user data and uses
 * isLoadMore to choose the callback. The refresh callback calls showList and the load-more
 * callback calls appendList. Both callbacks turn a failure into a toast with the server's error
 * message, leaving the list as it was.
 */
package com.drarizo.module.mine.redpack.detail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.WalletTransRecordBean;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.WalletTransRecordsRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class RedPackDetailPresenter extends ComponentHolder{

    RedPackDetailActivity activity;

    public RedPackDetailPresenter(RedPackDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Person id and mobile are read from AppPreferences on each call and Filter is fixed. For
     * example, (1, 10, false) fetches the first ten records for a fresh list.
     */
    public void loadTransRecords(int pageIndex,int pageSize,boolean isLoadMore){
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.Mobile = AppPreferences.getCurrentMobile();
        params.Filter = String.valueOf(10);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        // The endpoint and the PageDto result type are fixed; only the callback differs between
        // refresh and load-more.
        HttpRequest request = new HttpRequest(
                isLoadMore?loadMoreCallback:refreshCallback, activity,
                BaseApplication.getServiceLocatorUrl(),
                params, null,
                "/WalletTransRecords/GetKangGuoDetailList",
                "-1", PageDto.class, true, true, false);

        WalletTransRecordsRequest withdrawApplyRequest = new WalletTransRecordsRequest(request);
        // WalletTransRecordsRequest.getRedPacketList sends the request.
        withdrawApplyRequest.getRedPacketList();
    }

    /**
     * First-page results go to showList, which replaces the list.
     */
    private HttpRequest.ResponseCallback refreshCallback =new HttpRequest.ResponseCallback<PageDto<WalletTransRecordBean>>() {
        @Override
        public void onSuccess(PageDto<WalletTransRecordBean> pageDto) {
            activity.showList(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback<PageDto<WalletTransRecordBean>> loadMoreCallback =new HttpRequest.ResponseCallback<PageDto<WalletTransRecordBean>>() {
        @Override
        public void onSuccess(PageDto<WalletTransRecordBean> pageDto) {
            activity.appendList(pageDto);
        }

        // Shows the error message without changing the list or the footer.
        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
}
