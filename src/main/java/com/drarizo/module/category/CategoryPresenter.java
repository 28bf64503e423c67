/*
 * Builds the category tab's three server requests and hands each result to the fragment. Each
 * public load method creates an HttpRequest with its callback, host, path and parameters, then
 * fires it through the matching API class; the callbacks only pass data or errors on to the
 * fragment's show methods. The three requests go to three different hosts.
 */
package com.drarizo.module.category;

import com.drarizo.api.CategoryTask;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CategoryBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BasePresenter2;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.NotifyRequest;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.services.requestparams.ProductSearchModelParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The category tab's requests: the categories (an error shows the error page), the products of a category page by
 * page, and the unread message count.
 */
public class CategoryPresenter extends BasePresenter2 {
    /**
     * The fragment kept with its own type, so the callbacks can call its category screen methods.
     */
    private final CategoryFragment view;

    public CategoryPresenter(CategoryFragment fragment, DaoSession daoSession, EventBus eventBus) {
        super(fragment, daoSession, eventBus);
        this.view = fragment;
    }

    /**
     * A failed category load swaps the screen for the load error page, since without categories
     * nothing else can show.
     */
    private final HttpRequest.ResponseCallback<CategoryBean[]> categoriesCallback = new HttpRequest.ResponseCallback<CategoryBean[]>() {
        @Override
        public void onSuccess(CategoryBean[] result) {
            view.showCategories(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showLoadError();
        }
    };

    /**
     * Unlike the categories, a failed product page only shows the server's error message and keeps
     * the screen.
     */
    private final HttpRequest.ResponseCallback<PageDto<ProductPageDto>> productsCallback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> result) {
            view.showProducts(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showError(error.getErrorMessage());
        }
    };

    /**
     * Only success is handled; the count goes straight to the fragment's message badge.
     */
    private final HttpRequest.ResponseCallback<Integer> messageCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            view.setMessageCount(result);
        }
    };

    /**
     * Sends an empty parameter map; the categories arrive as an array.
     */
    public void loadCategories() {
        HttpRequest request = new HttpRequest(categoriesCallback, view, BaseApplication.getApiHost(), new HashMap<String, Object>(),
                null, "/Category/GetEntityList", "-1", CategoryBean[].class, false, false, false);
        new CategoryTask(request).getEntityList();
    }

    /**
     * The search parameters, paging included, go as the request body, so each page is a new call
     * with new params.
     */
    public void searchProducts(ProductSearchModelParams params) {
        HttpRequest request = new HttpRequest(productsCallback, view, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Product/GetMallProductDtoList", "-1", PageDto.class, true, false, false);
        new ProductApiCaller(request).callGetMallProductDtoList();
    }

    public void loadMessageCount() {
        HashMap<String, Object> data = new HashMap<>();
        // The unread count is asked for the signed-in person, read from stored preferences.
        data.put("userID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(messageCountCallback, view, BaseApplication.buildCachedServiceUrl(), data, null,
                "/Notify/GetUnReadCount", "-1", Integer.class, false, true, false);
        new NotifyRequest(request).getUnReadCount();
    }
}
