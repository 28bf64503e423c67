/*
 * Turns the fragment's paging and delete actions into HTTP requests and routes each response back
 * to a fragment method. loadPage sends a paged list query and picks one of two callbacks by
 * isMore, so first pages replace the grid and later pages are appended to it. deleteCollect and
 * batchDeleteCollects post to separate endpoints. Their String results are checked for "ok", in
 * the fragment for a single delete and in the batch callback for a batch delete. The presenter
 * holds the fragment directly and calls its UI methods from every callback.
 */
package com.drarizo.module.collect.classroom;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectClassroomBean;
import com.drarizo.bean.PageDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class CollectClassroomPresenter extends ComponentHolder {
    CollectClassroomFragment view;

    /**
     * daoSession and eventBus are fields inherited from ComponentHolder and are only stored here.
     */
    public CollectClassroomPresenter(CollectClassroomFragment view, DaoSession daoSession, EventBus eventBus) {
        this.view = view;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback<PageDto<PageCollectClassroomBean>> firstPageCallback = new HttpRequest.ResponseCallback<PageDto<PageCollectClassroomBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectClassroomBean> pageDto) {
            view.onFirstPageLoaded(pageDto);
        }

        @Override
        public void onError(ApiError apiError) {
            view.showError(true);
        }
    };

    private HttpRequest.ResponseCallback<PageDto<PageCollectClassroomBean>> moreCallback = new HttpRequest.ResponseCallback<PageDto<PageCollectClassroomBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectClassroomBean> pageDto) {
            view.onMoreItemsLoaded(pageDto);
        }

        @Override
        public void onError(ApiError apiError) {
            // A failed extra page rolls the fragment's page index back so the next pull retries
            // that page, then shows the error text.
            view.onMorePageFailed();
            view.showNotice(apiError.getMessage());
        }
    };

    private HttpRequest.ResponseCallback deleteCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            view.onDeleteResult(s);
        }

        @Override
        public void onError(ApiError apiError) {
            view.showNotice(apiError.getMessage());
        }
    };
    private HttpRequest.ResponseCallback batchDeleteCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Any result other than "ok", like a request error, shows the generic delete-failure
            // text instead of the server's message.
            if (result.equals("ok")) {
                view.onBatchDeleteSuccess();
            } else {
                view.showFail(view.getString(R.string.del_fail));
            }
        }

        @Override
        public void onError(ApiError apiError) {
            view.showFail(view.getString(R.string.del_fail));
        }
    };

    //分页查询列表
    public void loadPage(int pageIndex, int pageSize, boolean isMore) {
        SearchPagingParams params = new SearchPagingParams();
        // The person id is read from preferences on every call, so each page is requested for the
        // user currently stored there.
        params.PersonID = AppPreferences.getPersonId();
        params.Filter = String.valueOf(2);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        // isMore only chooses the callback; the request itself is the same for first and later
        // pages.
        HttpRequest httpRequest = new HttpRequest(isMore ? moreCallback : firstPageCallback, view,
                BaseApplication.getServiceLocatorUrl(),
                params, null, "/Collect/GetCloudClassroomList", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageDto.class, false, true, false);
        new CollectApiCaller(httpRequest).callGetCollectClassroomList();
    }

    //删除
    public void deleteCollect(long CollectID) {
        CollectParams collectParams = new CollectParams();
        collectParams.CollectID = CollectID;
        // The result string goes to onDeleteResult, which treats "ok" as success and reloads page
        // 1.
        HttpRequest httpRequest = new HttpRequest(deleteCallback, view,
                BaseApplication.getServiceLocatorUrl(),
                collectParams, null, "/Collect/Delete", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), String.class, true, true, false);
        new CollectApiCaller(httpRequest).callDelCollect();
    }

    //批量删除
    public void batchDeleteCollects(CollectDto collectDto) {
        // The batch request sends the whole CollectDto built by the fragment, with the person id
        // and the selected ids.
        HttpRequest httpRequest = new HttpRequest(batchDeleteCallback, view,
                BaseApplication.getServiceLocatorUrl(),
                collectDto, null, "/Collect/DeleteCollects", "-1", String.class, false, true, false);
        new CollectApiCaller(httpRequest).callDelCollects();
    }
}
