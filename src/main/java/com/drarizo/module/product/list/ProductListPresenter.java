/*
 * Loads product pages and the enabled brand list over HTTP for ProductListActivity and reports
 * back through two callback fields. On success the callbacks hand the data to the activity, and on
 * failure they call one of the activity's error displays. Each load method builds a new
 * HttpRequest naming its endpoint and result class, then passes it to a ProductApiCaller to send.
 * The constructor also stores the DAO session and event bus in inherited fields.
 */
package com.drarizo.module.product.list;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BrandBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.services.requestparams.ProductSearchModelParams;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ProductListPresenter extends ComponentHolder {

    ProductListActivity activity;

    public ProductListPresenter(ProductListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * On failure a page load calls showLoadError, while a brand failure calls showDataError
     * instead.
     */
    private HttpRequest.ResponseCallback<PageDto<ProductPageDto>> pageCallback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> data) {
            activity.onProductPageLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showLoadError();
        }
    };

    /**
     * Brand results arrive as an array and go straight to the activity.
     */
    private HttpRequest.ResponseCallback<BrandBean[]> brandCallback = new HttpRequest.ResponseCallback<BrandBean[]>() {
        @Override
        public void onSuccess(BrandBean[] data) {
            activity.onBrandsLoaded(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showDataError();
        }
    };

    /**
     * The caller's search parameters are sent unchanged, and the reply is read as a PageDto.
     */
    public void loadProducts(ProductSearchModelParams params) {
        HttpRequest httpRequest = new HttpRequest(pageCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/Product/GetMallProductDtoList",
                "-1",
                PageDto.class,
                true,
                false,
                false);
        ProductApiCaller productApiCaller = new ProductApiCaller(httpRequest);
        productApiCaller.callGetMallProductDtoList();
    }

    public void loadBrands() {
        // A single-entry map whose value is boxed as a Short, so the request carries 1 as a short.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("enabled", (short) 1);
        HttpRequest httpRequest = new HttpRequest(brandCallback,
                activity,
                BaseApplication.getServiceLocatorUrl(),
                params,
                null,
                "/Brand/GetListByEnabled",
                "-1",
                BrandBean[].class,
                false,
                false,
                false);
        ProductApiCaller productApiCaller = new ProductApiCaller(httpRequest);
        productApiCaller.callGetBrandList();
    }
}
