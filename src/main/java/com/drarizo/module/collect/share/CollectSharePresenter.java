/*
 * Makes the network calls behind CollectShareFragment: paged loading of the collected share list,
 * single delete and batch delete. Each request is an HttpRequest sent through CollectApiCaller,
 * and the callback field passed to it decides which fragment method receives the result. loadPage
 * picks mLoadMoreCallback or mRefreshCallback from isLoadMore. The presenter keeps no paging
 * state, since page index and size come from the fragment on each call.
 */
package com.drarizo.module.collect.share;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectShareBean;
import com.drarizo.bean.PageDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class CollectSharePresenter extends ComponentHolder {

    CollectShareFragment mView;

    /**
     * The session and event bus are stored in fields inherited from ComponentHolder.
     */
    public CollectSharePresenter(CollectShareFragment view, DaoSession daoSession, EventBus eventBus) {
        mView = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    //加载页面
    public void loadPage(int pageIndex, int pageSize, boolean isLoadMore) {
        // The person ID comes from preferences and the Filter is a fixed value sent as a string.
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.Filter = String.valueOf(4);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        // The parity value is computed from the current mobile number; the response is parsed as a
        // PageDto.
        HttpRequest request = new HttpRequest(isLoadMore ? mLoadMoreCallback : mRefreshCallback,
                mView,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/Collect/GetCloudShareList",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageDto.class,
                false,
                true,
                false);


        new CollectApiCaller(request).callGetCollectShareList();
    }

    //刷新工具
    private ResponseCallback<PageDto<PageCollectShareBean>> mRefreshCallback = new ResponseCallback<PageDto<PageCollectShareBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectShareBean> data) {
            mView.onDataLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            mView.showErrorView(true);
        }
    };

    //加载更多工具
    private ResponseCallback<PageDto<PageCollectShareBean>> mLoadMoreCallback = new ResponseCallback<PageDto<PageCollectShareBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectShareBean> data) {
            mView.onMoreDataLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            mView.showNotice(error.getMessage());
        }
    };

    //单条删除结果
    private ResponseCallback mDeleteCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            mView.onDeleteResult(data);
        }

        @Override
        public void onError(ApiError error) {
            mView.showNotice(error.getMessage());
        }
    };

    /**
     * Deletes one item by its CollectID; the confirmation dialog in the fragment calls this.
     */
    public void deleteCollect(long CollectID) {
        CollectParams collectParams = new CollectParams();
        collectParams.CollectID = CollectID;

        HttpRequest request = new HttpRequest(mDeleteCallback,
                mView,
                BaseApplication.getServiceLocatorUrl(),
                collectParams,
                null,
                "/Collect/Delete",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class,
                true,
                true,
                false);

        new CollectApiCaller(request).callDelCollect();
    }

    //删除判断
    private ResponseCallback mDeleteCollectsCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            // Only an exact "ok" counts as success. onBatchDeleteSuccess then reloads page 1 and
            // ends edit mode.
            if(data.equals("ok")){
                    mView.onBatchDeleteSuccess();
            }else {
                mView.showFail(mView.getString(R.string.del_fail));
            }
        }

        // A network error and a non-"ok" reply both show the same failure message, and the
        // fragment stays in edit mode with its checks kept.
        @Override
        public void onError(ApiError error) {
            mView.showFail(mView.getString(R.string.del_fail));
        }
    };

    /**
     * Sends the DTO built by deleteSelected, passing the fixed "-1" where the other requests pass
     * the mobile parity value.
     */
    public void deleteCollects(CollectDto dto) {
        HttpRequest request1 = new HttpRequest(mDeleteCollectsCallback,
                mView,
                BaseApplication.getServiceLocatorUrl(),
                dto,
                null,
                "/Collect/DeleteCollects",
                "-1",
                String.class,
                false,
                true,
                false);

        new CollectApiCaller(request1).callDelCollects();
    }
}
