/*
 * Sends the collect-list and delete requests for the product fragment and hands each response back
 * to that fragment. loadProductPage chooses the first-page or append callback from its moreAppend
 * flag, so the fragment decides between replacing and appending. Single deletes report the raw
 * result string to the fragment, while batch deletes are reduced here to success or a generic
 * failure.
 */
package com.drarizo.module.collect.product;

import com.drarizo.R;
import com.drarizo.api.RequestDispatcher;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CollectDto;
import com.drarizo.bean.PageCollectBean;
import com.drarizo.bean.PageDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class CollectProductPresenter extends ComponentHolder {

    /**
     * Every callback calls back into this fragment, which also serves as the request's UI context.
     */
    CollectProductFragment view;

    public CollectProductPresenter(CollectProductFragment view, DaoSession daoSession, EventBus eventBus) {
        this.view = view;
        // The DAO session and event bus are stored in fields inherited from ComponentHolder.
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Used for non-append loads; success replaces the grid, and failure shows the error view with
     * tap-to-retry.
     */
    private HttpRequest.ResponseCallback<PageDto<PageCollectBean>> firstPageCallback = new HttpRequest.ResponseCallback<PageDto<PageCollectBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectBean> pageDto) {
            view.showFirstPage(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            view.showLoadError(true);
        }
    };

    /**
     * A failed load-more also switches to the full error view, hiding the grid, and the retry
     * there restarts at page 1.
     */
    private HttpRequest.ResponseCallback<PageDto<PageCollectBean>> morePageCallback = new HttpRequest.ResponseCallback<PageDto<PageCollectBean>>() {
        @Override
        public void onSuccess(PageDto<PageCollectBean> pageDto) {
            view.appendPage(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            view.showLoadError(true);
        }
    };


    public void loadProductPage(int pageIndex, int pageSize, boolean moreAppend) {
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        // The filter is always the fixed value 1; the person and paging values come from
        // preferences and the caller.
        params.Filter = String.valueOf(1);
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        // Both load paths share one request shape; only the callback differs. The parity value is
        // computed from the current mobile number stored in preferences.
        HttpRequest httpRequest = new HttpRequest(moreAppend ? morePageCallback : firstPageCallback, view,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Collect/GetProductList",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageDto.class,
                true, true, false);

        new RequestDispatcher(httpRequest).callGetCollectProductList();
    }

    /**
     * Passes the server's string through unchanged; the fragment decides what "ok" means and shows
     * anything else as a notice.
     */
    private HttpRequest.ResponseCallback deleteCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            view.onDeleteResult(result);
        }

        @Override
        public void onError(ApiError error) {
            // Network or API errors show the error's message as a notice and do not reload the
            // list.
            view.showNotice(error.getMessage());
        }
    };

    public void deleteCollect(long collectId) {
        CollectParams params = new CollectParams();
        // Only the collect ID is sent; unlike the list request, no person ID is added here.
        params.CollectID = collectId;
        HttpRequest request = new HttpRequest(deleteCallback, view,
                BaseApplication.getServiceLocatorUrl(), params, null,
                "/Collect/Delete",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                String.class, true, true, false);

        new RequestDispatcher(request).callDelCollect();
    }

    private HttpRequest.ResponseCallback deleteCollectsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only an exact "ok" counts as success; any other string, or an error, shows the same
            // generic failure text and leaves edit mode and the list as they are.
            if(result.equals("ok"))
                view.onBatchDeleteSuccess();
            else
                view.showFail(view.getString(R.string.del_fail));
        }

        @Override
        public void onError(ApiError error) {
            view.showFail(view.getString(R.string.del_fail));
        }
    };

    public void deleteCollects(CollectDto collectDto) {
        // The DTO built by the fragment, with the person ID and the checked IDs, is sent as is;
        // this request passes "-1" where the other requests pass the parity value, and false as
        // its first flag.
        HttpRequest request = new HttpRequest(deleteCollectsCallback, view,
                BaseApplication.getServiceLocatorUrl(), collectDto, null,
                "/Collect/DeleteCollects", "-1",
                String.class, false, true, false);

        new RequestDispatcher(request).callDelCollects();
    }
}
