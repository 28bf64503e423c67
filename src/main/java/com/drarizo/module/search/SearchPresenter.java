/*
 * Makes the two network calls of the search screen and hands their results back to SearchActivity.
 * searchProducts sends the activity-built search parameters to the product list endpoint and
 * passes the page to showProducts, showing a toast on error. loadKeywords asks for enabled
 * keywords of key type 10 and passes them to showKeywords, ignoring errors. Both callbacks are
 * fields built once and reused, so overlapping searches share one callback and whichever response
 * arrives last is what stays on screen.
 */
package com.drarizo.module.search;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.SearchKeyWordBean;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.request.SearchKeyWordApiCaller;
import com.drarizo.services.requestparams.ProductSearchModelParams;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 搜索
 */
public class SearchPresenter extends ComponentHolder {
    private HttpRequest.ResponseCallback<PageDto<ProductPageDto>> productCallback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> pageDto) {
            // May receive null; showProducts treats null or a row count of zero as no results and
            // clears the list.
            activity.showProducts(pageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };
    private HttpRequest.ResponseCallback<SearchKeyWordBean[]> keywordCallback = new HttpRequest.ResponseCallback<SearchKeyWordBean[]>() {
        @Override
        public void onSuccess(SearchKeyWordBean[] keywords) {
            // showKeywords also loads the stored history, so a failed keyword request leaves both
            // the tags and the history empty.
            activity.showKeywords(keywords);
        }

        @Override
        public void onError(ApiError error) {
            //关键词加载失败时不提示
        }
    };

    SearchActivity activity;

    /**
     * daoSession and eventBus fill fields declared on ComponentHolder.
     */
    public SearchPresenter(SearchActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void searchProducts(ProductSearchModelParams searchModel) {
        HttpRequest httpRequest = new HttpRequest(productCallback, activity
                , BaseApplication.getServiceLocatorUrl(), searchModel, null,
                "/Product/GetMallProductDtoList", "-1", PageDto.class, false,
                false, false);
        new ProductApiCaller(httpRequest).requestMallProductList();
    }

    public void loadKeywords() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("enabled", (short) 1);
        params.put("keyType", (short) 10);
        HttpRequest httpRequest = new HttpRequest(keywordCallback, activity
                , BaseApplication.getServiceLocatorUrl(), params, null,
                "/SearchKeyWord/GetList", "-1", SearchKeyWordBean[].class, true,
                false, false);
        new SearchKeyWordApiCaller(httpRequest).callGetList();
    }
}
