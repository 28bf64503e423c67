/*
 * Fetches pages of the current person's share users and hands each answer back to
 * ShareDetailActivity. Two callbacks split the flow: answers to a first load or refresh go to
 * showShareList, answers to a load-more go to appendShareList, and an error from either goes to
 * showLoadError. loadShareUsers picks the callback by its isMore flag, builds the paging request
 * and runs it through PersonApiCaller.
 */
package com.drarizo.module.mine.share.detail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePersonShareItem;
import com.drarizo.bean.PageDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.net.http.error.ApiError;

import org.greenrobot.eventbus.EventBus;

public class ShareDetailPresenter extends ComponentHolder {


    ShareDetailActivity shareDetailActivity;

    /**
     * daoSession and eventBus are stored in fields that this class inherits from ComponentHolder.
     */
    public ShareDetailPresenter(ShareDetailActivity shareDetailActivity, DaoSession daoSession, EventBus eventBus) {
        this.shareDetailActivity = shareDetailActivity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Used when isMore is false, so its pages replace the list through showShareList.
     */
    private HttpRequest.ResponseCallback reloadCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonShareItem>>() {

        @Override
        public void onSuccess(PageDto<MobilePersonShareItem> mobilePersonShareItemBaseDto) {
            shareDetailActivity.showShareList(mobilePersonShareItemBaseDto);
        }

        @Override
        public void onError(ApiError error) {
            shareDetailActivity.showLoadError();
        }
    };
    private HttpRequest.ResponseCallback<PageDto<MobilePersonShareItem>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonShareItem>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonShareItem> baseDto) {
            shareDetailActivity.appendShareList(baseDto);
        }

        @Override
        public void onError(ApiError error) {
            shareDetailActivity.showLoadError();
        }
    };

    /**
     * pageIndex and pageSize go into the request unchanged. isMore only picks which callback
     * receives the answer, and both requests use the same endpoint and the same other arguments.
     */
    public void loadShareUsers(int pageIndex, int pageSize,boolean isMore) {
        SearchPagingParams params = new SearchPagingParams();
        // The request is scoped to the person id stored in AppPreferences.
        params.PersonID = AppPreferences.getPersonId();
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        HttpRequest httpRequest;
        if (isMore){
            httpRequest = new HttpRequest(loadMoreCallback, shareDetailActivity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetShareUserList", "-1", PageDto.class, true, true, false);
        }else {
            httpRequest = new HttpRequest(reloadCallback, shareDetailActivity, BaseApplication.getServiceLocatorUrl(), params, null, "/MobilePerson/GetShareUserList", "-1", PageDto.class, true, true, false);
        }
        // The request is sent here, and its answer arrives later through the chosen callback
        // rather than as a return value.
        new PersonApiCaller(httpRequest).callGetShareUserList();
    }
}
