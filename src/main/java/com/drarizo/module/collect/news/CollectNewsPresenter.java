/*
 * Sends the collected-news requests for the fragment: paged list loads, single deletes and batch
 * deletes. Each request carries its own callback, and each callback reports back only through
 * fragment methods, so the fragment holds all view and paging state. loadPage picks the first-page
 * or load-more callback from its flag, and that choice decides whether the reply replaces the list
 * or is added to it.
 */
package com.drarizo.module.collect.news;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectNewsBean;
import com.drarizo.bean.PageDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class CollectNewsPresenter extends ComponentHolder {

    /**
     * Every callback dereferences this field, so it must be set before any request is sent.
     */
    CollectNewsFragment fragment;


    /**
     * A failed first page replaces the whole list with the retry error view.
     */
    private HttpRequest.ResponseCallback<PageDto<PageCollectNewsBean>> loadFirstCallback = new HttpRequest.ResponseCallback<PageDto<PageCollectNewsBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectNewsBean> data) {
            fragment.onFirstPageLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            fragment.showLoadError(true);
        }
    };

    /**
     * A failure on a later page shows a notice and leaves the current list visible; the next pull
     * asks for that page again.
     */
    private HttpRequest.ResponseCallback<PageDto<PageCollectNewsBean>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<PageCollectNewsBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectNewsBean> data) {
            fragment.onMorePageLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            fragment.onMorePageFailed();
            fragment.showNotice(error.getMessage());
        }
    };

    /**
     * The reply string goes to the fragment unchanged, and the fragment treats "ok" as success and
     * shows any other text.
     */
    private HttpRequest.ResponseCallback deleteCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            fragment.onDeleteResult(data);
        }

        @Override
        public void onError(ApiError error) {
            fragment.showNotice(error.getMessage());
        }
    };

    /**
     * A non-"ok" reply and a transport error both end in the same failure message, and the list is
     * not reloaded.
     */
    private HttpRequest.ResponseCallback batchDeleteCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            if(data.equals("ok")){
                fragment.onBatchDeleteSuccess();
            }else{
                fragment.showFail(fragment.getString(R.string.del_fail));
            }
        }

        @Override
        public void onError(ApiError error) {
            fragment.showFail(fragment.getString(R.string.del_fail));
        }
    };


    /**
     * daoSession and eventBus are fields inherited from ComponentHolder.
     */
    public CollectNewsPresenter(CollectNewsFragment fragment, DaoSession daoSession, EventBus eventBus){
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * The paging params use the stored person id and a fixed filter value. For example,
     * loadPage(3, 6, true) asks for the third page of six items and adds it to the list.
     */
    public void loadPage(int pageIndex, int pageSize, boolean isLoadMore) {
        SearchPagingParams searchPagingParams = new SearchPagingParams();
        searchPagingParams.PersonID = AppPreferences.getPersonId();
        searchPagingParams.Filter = String.valueOf(3);
        searchPagingParams.PageIndex = pageIndex;
        searchPagingParams.PageSize = pageSize;

        // The parity key is computed from the current mobile number, and the reply is parsed as a
        // PageDto.
        HttpRequest request = new HttpRequest(isLoadMore ? loadMoreCallback : loadFirstCallback,
                fragment,
                BaseApplication.getServiceLocatorUrl(),
                searchPagingParams,
                null,
                "/Collect/GetCloudNewsList",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageDto.class,
                false,
				true,false);
        new CollectApiCaller(request).callGetCollectNewsList();
    }

    public void deleteCollect(long id){
        CollectParams collectParams = new CollectParams();
        collectParams.CollectID = id;
        // Set up the same way as loadPage, but it carries a single CollectID and expects a String
        // reply.
        HttpRequest request = new HttpRequest(deleteCallback,
                fragment,
                BaseApplication.getServiceLocatorUrl(),
                collectParams,
                null,
                "/Collect/Delete",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class,
                false,
				true,false);
        new CollectApiCaller(request).callDelCollect();
    }

    public void deleteCollects(CollectDto dto) {
        // Unlike the other two requests, this one passes the literal "-1" where they pass the
        // computed parity key.
        HttpRequest request = new HttpRequest(batchDeleteCallback,
                fragment,
                BaseApplication.getServiceLocatorUrl(),
                dto,
                null,
                "/Collect/DeleteCollects",
                "-1",
                String.class,
                false,
                true,false);
        new CollectApiCaller(request).callDelCollects();
    }

}
