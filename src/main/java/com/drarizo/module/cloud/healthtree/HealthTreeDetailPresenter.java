/*
 * Requests paged score-detail or fruit-detail lists for the health-tree detail screen and hands
 * each result page back to the activity. loadDetailList fills paging parameters from
 * AppPreferences, then picks an endpoint path and one of four prebuilt callbacks by type and
 * isFrist. It sends the request through PersonScoreRequest or FruitDetailRequest. Each callback
 * passes a successful page to a show* method, which replaces the list, or an append* method, which
 * adds to it, and passes every error to showLoadError.
 */
package com.drarizo.module.cloud.healthtree;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePersonFruitDetailDto;
import com.drarizo.bean.MobilePersonScoreDetailDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.FruitDetailRequest;
import com.drarizo.request.PersonScoreRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class HealthTreeDetailPresenter extends ComponentHolder {

    /**
     * Receives every page and every error; each callback reads this field when it fires.
     */
    CloudHealthTreeDetailActivity activity;

    /**
     * Stores the screen and the shared DaoSession and EventBus; no request is sent until
     * loadDetailList is called.
     */
    public HealthTreeDetailPresenter(CloudHealthTreeDetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Score page for the load-more case, appended to the score list the activity already shows.
     */
    private HttpRequest.ResponseCallback scoreDetailLoadMoreCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonScoreDetailDto>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonScoreDetailDto> data) {

            activity.appendScoreData(data);

        }

        @Override
        public void onError(ApiError apiError) {
            activity.showLoadError();
        }
    };

    /**
     * Score page that replaces the activity's score list.
     */
    private HttpRequest.ResponseCallback<PageDto<MobilePersonScoreDetailDto>> scoreDetailRefreshCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonScoreDetailDto>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonScoreDetailDto> data) {
            activity.showScoreList(data);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showLoadError();
        }

    };

    /**
     * Fruit page that replaces the activity's fruit list.
     */
    private HttpRequest.ResponseCallback fruitDetailRefreshCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonFruitDetailDto>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonFruitDetailDto> data) {
            activity.showFruitList(data);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showLoadError();
        }

    };


    /**
     * Fruit page appended to the fruit list already shown.
     */
    private HttpRequest.ResponseCallback<PageDto<MobilePersonFruitDetailDto>> fruitDetailLoadMoreCallback = new HttpRequest.ResponseCallback<PageDto<MobilePersonFruitDetailDto>>() {
        @Override
        public void onSuccess(PageDto<MobilePersonFruitDetailDto> data) {
            activity.appendFruitData(data);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showLoadError();
        }
    };


    /**
     * Both lists are scoped to the person id and mobile number from AppPreferences. Only type 0 selects
     * the score list; any other value, including negative or unknown ones, selects the fruit list.
     * isFrist chooses between that list's two callbacks.
     */
    public void loadDetailList(int pageIndex, int pageSize, short type, boolean isFrist) {
        // A fresh parameter object is built on each call, so requests sent back to back do not
        // share paging values.
        SearchPagingParams searchPagingParams = new SearchPagingParams();
        searchPagingParams.PersonID = AppPreferences.getPersonId();
        searchPagingParams.Mobile = AppPreferences.getCurrentMobile();
        searchPagingParams.PageIndex = pageIndex;
        searchPagingParams.PageSize = pageSize;
        HttpRequest.ResponseCallback callback = null;
        String path = null;
        if (type == 0) {
            callback = isFrist ? scoreDetailLoadMoreCallback : scoreDetailRefreshCallback;
            path = "/MobilePersonScore/GetScoreDetailList";
        } else {
            callback = isFrist ? fruitDetailLoadMoreCallback : fruitDetailRefreshCallback;
            path = "/MobilePersonFruitDetail/GetFruitDetailList";
        }
        // The callback and path chosen above are passed in together with the activity; the
        // response type given is PageDto.class alone.
        HttpRequest request = new HttpRequest(callback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                searchPagingParams,
                null,
                path,
                "-1",
                PageDto.class,
                true,
                true,
                false);
        // Repeats the type test above so the wrapper always matches the path and callback already
        // in the request.
        if (type == 0) {
            PersonScoreRequest personScoreRequest = new PersonScoreRequest(request);
            personScoreRequest.getScoreDetailList();
        } else {
            FruitDetailRequest fruitDetailRequest = new FruitDetailRequest(request);
            fruitDetailRequest.getFruitDetailList();

        }
    }
}
