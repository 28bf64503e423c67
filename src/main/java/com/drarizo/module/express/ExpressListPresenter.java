/*
 * Loads the express carriers from the server and passes them to ExpressListActivity.
 * loadExpressList sends a request with no body through ExpressPresenter.getEntityList. The
 * callback hands the returned array to addExpresses on success and shows the error message as a
 * toast on failure.
 */
package com.drarizo.module.express;

import com.drarizo.api.ExpressPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Express;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;

import org.greenrobot.eventbus.EventBus;

public class ExpressListPresenter extends BaseDependencies {

    /**
     * The array is passed on as received; a null result reaches addExpresses, which skips it.
     */
    private HttpRequest.ResponseCallback<Express[]> expressListCallback = new HttpRequest.ResponseCallback<Express[]>() {
        @Override
        public void onSuccess(Express[] result) {
            activity.addExpresses(result);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showToast(error.getErrorMessage());
        }
    };

    ExpressListActivity activity;

    public ExpressListPresenter(ExpressListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadExpressList() {
        String url = "/Express/GetList";
        // Unlike the contract requests, this passes no body at all and false as the tenth
        // argument; the reply is decoded as an Express array.
        HttpRequest apiRequest = new HttpRequest(expressListCallback,
                activity,
                BaseApplication.getApiHost(),
                null,
                null,
                url,
                "-1",
                Express[].class,
                true,
                false,
                false);
        ExpressPresenter expressPresenter = new ExpressPresenter(apiRequest);
        expressPresenter.getEntityList();
    }
}
