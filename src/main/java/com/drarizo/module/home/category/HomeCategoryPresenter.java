/*
 * Builds HTTP requests for the category fragment and routes each result back to one of the
 * fragment's methods. loadProducts chooses a callback from isForRefresh: refreshCallback replaces
 * the grid through setPageData, and loadMoreCallback appends through appendPage. loadGuessLike
 * sends only the person id and passes the returned array to setProducts. Every request targets the
 * cached service URL, and all three error callbacks leave the view untouched.
 */
package com.drarizo.module.home.category;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.api.ProductPresenter;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.ProductSearchModelParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeCategoryPresenter  extends BaseDependencies {
    /**
     * The fragment that receives every success callback.
     */
    HomeCategoryFragment view;
    public HomeCategoryPresenter(HomeCategoryFragment view, DaoSession daoSession, EventBus eventBus)
    {
        this.view=view;
        this.daoSession=daoSession;
        this.eventBus=eventBus;
    }

    public void loadGuessLike(long personID)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", personID);
        // The response is parsed as a ProductPageDto array, which guessLikeCallback receives as
        // is.
        HttpRequest request = new HttpRequest(guessLikeCallback,view, BaseApplication.buildCachedServiceUrl(), params, null, "/Product/GetGuessLikeProductList", "-1", ProductPageDto[].class, false, false, false);

        new ProductPresenter( request).getGuessLikeProductList();

    }

    /**
     * Both branches send the same endpoint and parameters, and differ only in the callback, which
     * decides whether the result replaces the grid or extends it.
     */
    public void loadProducts(ProductSearchModelParams params, boolean isForRefresh)
    {
        HttpRequest request;
        if(isForRefresh)
        {
             request = new HttpRequest(refreshCallback,view, BaseApplication.buildCachedServiceUrl(), params, null, "/Product/GetMallHomeProductDtoList", "-1", PageDto.class, false, false, false);
        }else{
              request = new HttpRequest(loadMoreCallback,view, BaseApplication.buildCachedServiceUrl(), params, null, "/Product/GetMallHomeProductDtoList", "-1", PageDto.class, false, false, false);
        }
        new ProductPresenter( request).getCategoryProductList();
    }


    private HttpRequest.ResponseCallback<ProductPageDto[]> guessLikeCallback = new HttpRequest.ResponseCallback<ProductPageDto[]>() {
        @Override
        public void onSuccess(ProductPageDto[] products) {
            // Arrays.asList returns a fixed-size list backed by the array, and setProducts stores
            // that list as the fragment's products.
            List<ProductPageDto> items= Arrays.asList(products);
            view.setProducts(items);
        }

        @Override
        public void onError(ApiError error) {

        }
    };



    private HttpRequest.ResponseCallback<PageDto<ProductPageDto>> refreshCallback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> page) {
            view.setPageData(page);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback<PageDto<ProductPageDto>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> page) {
            view.appendPage(page);
        }

        @Override
        public void onError(ApiError error) {

        }
    };
}
