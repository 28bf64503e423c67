/*
 * Requests one page of the user's withdrawal applications and hands the result back to
 * CashOutDetailActivity. loadWithdrawApplyList builds paging parameters from stored user data, and
 * its isLoadMore flag picks which of two callbacks receives the response. The refresh callback
 * feeds showList and the load-more callback feeds appendList, while both send failures to
 * showLoadError.
 */
package com.drarizo.module.mine.redpack.detail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageWithdrawApplyDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.WithdrawApplyRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class CashOutDetailPresenter extends ComponentHolder{

    /**
     * The screen that both callbacks report to; set once in the constructor.
     */
    CashOutDetailActivity activity;

    public CashOutDetailPresenter(CashOutDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Identity comes from AppPreferences on every call, Filter is a fixed value, and page number
     * and size come from the caller. For example, (2, 10, true) asks for the second page of ten,
     * to be appended.
     */
    public void loadWithdrawApplyList(int pageIndex,int pageSize,boolean isLoadMore){
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.Mobile = AppPreferences.getCurrentMobile();
        params.Filter = String.valueOf(10);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        // The response is parsed as a PageDto and delivered to the callback chosen here;
        // WithdrawApplyRequest.getRedPacketList sends it.
        HttpRequest request = new HttpRequest(
                isLoadMore?loadMoreCallback:refreshCallback, activity,
                BaseApplication.getServiceLocatorUrl(),
                params, null,
                "/WithdrawApply/GetWithdrawApplyList",
                "-1", PageDto.class, true, true, false);

        WithdrawApplyRequest withdrawApplyRequest = new WithdrawApplyRequest(request);
        withdrawApplyRequest.getRedPacketList();
    }

    private HttpRequest.ResponseCallback refreshCallback =new HttpRequest.ResponseCallback<PageDto<PageWithdrawApplyDto>>() {
        @Override
        public void onSuccess(PageDto<PageWithdrawApplyDto> pageDto) {
            activity.showList(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showLoadError();
        }
    };

    /**
     * Used only for load-more pages, so its rows are appended rather than replacing the list.
     */
    private HttpRequest.ResponseCallback<PageDto<PageWithdrawApplyDto>> loadMoreCallback =new HttpRequest.ResponseCallback<PageDto<PageWithdrawApplyDto>>() {
        @Override
        public void onSuccess(PageDto<PageWithdrawApplyDto> pageDto) {
            activity.appendList(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showLoadError();
        }
    };
}
