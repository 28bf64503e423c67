/*
 * Runs the product search for DrugSearchActivity. searchProducts wraps the parameters in an
 * HttpRequest for the product search endpoint and sends it through ProductApiCaller. The shared
 * callback passes a successful page to activity.showSearchResult and passes an error's message to
 * a toast.
 */
package com.drarizo.module.mine.drugbox.search;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.services.requestparams.ProductSearchModelParams;

import org.greenrobot.eventbus.EventBus;

public class DrugSearchPresenter extends ComponentHolder {

    /**
     * The screen that receives every result; it is set once in the constructor and used by the
     * callback.
     */
    DrugSearchActivity activity;
    public DrugSearchPresenter(DrugSearchActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession=daoSession;
        this.eventBus=eventBus;
    }

    //商品搜索
    public void searchProducts(ProductSearchModelParams params) {
        // The same callback field is passed on every call, so all searches report to this
        // presenter's activity.
        HttpRequest request = new HttpRequest(
                callback,this.activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Product/GetAllSearchProductDtoList",
                "-1",
                PageDto.class, false, true, false);
        new ProductApiCaller(request).callGetAllSearchProduct();
    }

    //回调接口
    private HttpRequest.ResponseCallback<PageDto<ProductPageDto>>  callback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> responseData) {
            //回调
            activity.showSearchResult(responseData);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };


}
