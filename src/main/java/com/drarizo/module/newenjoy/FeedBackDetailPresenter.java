/*
 * Loads and submits feedback for one enjoy item on behalf of a FeedBackDetailActivity.
 * loadFeedBack fetches a FeedBackDto for showFeedBack. The two submit methods post the same
 * FeedBackSubimtDto to the same SubmitFeedBack path. They differ only in which view method
 * receives the server's string reply: submitFeedBack uses onSubmitResult and submitFeedBackResult
 * uses onTemporaryStorageResult. Every error in this class is shown as the ApiError message
 * through showError.
 */
package com.drarizo.module.newenjoy;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.FeedBackDto;
import com.drarizo.bean.FeedBackSubimtDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class FeedBackDetailPresenter extends ComponentHolder {
    FeedBackDetailActivity view;

    public FeedBackDetailPresenter(FeedBackDetailActivity view, DaoSession daoSession,
                                   EventBus eventBus) {
        this.view = view;
    }

    /**
     * Passes the fetched FeedBackDto to showFeedBack, or passes the error message to showError.
     */
    private HttpRequest.ResponseCallback<FeedBackDto> feedBackCallback
            = new HttpRequest.ResponseCallback<FeedBackDto>() {
        @Override
        public void onSuccess(FeedBackDto result) {
            view.showFeedBack(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showError(error.getMessage());
        }
    };

    /**
     * The server reads the enjoy id under "newProductEnjoyID" and the stored person id under
     * "MobilePersonID". These key spellings have to match what the service expects.
     */
    public void loadFeedBack(long newProductEnjoyId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("newProductEnjoyID", newProductEnjoyId);
        params.put("MobilePersonID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(feedBackCallback, view
                , BaseApplication.getServiceLocatorUrl(), params
                , null, "/NewProductEnjoy/GetFeedBackDto"
                , "-1", FeedBackDto.class, true, true, false);

        new NewProductEnjoyRequest(request).getFeedBackDetailDto();
    }

    /**
     * A successful submit passes the server string to onSubmitResult, so a success may still carry
     * an error text.
     */
    private HttpRequest.ResponseCallback<String> submitCallback
            = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            view.onSubmitResult(result);
        }

        @Override
        public void onError(ApiError error) {
            view.showError(error.getMessage());
        }
    };

    /**
     * Routes a successful reply to onTemporaryStorageResult instead of onSubmitResult; this is the
     * only difference between the two submit paths.
     */
    private HttpRequest.ResponseCallback<String> submitResultCallback
            = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            view.onTemporaryStorageResult(result);

        }

        @Override
        public void onError(ApiError error) {
            view.showError(error.getMessage());
        }
    };

    /**
     * Posts the DTO to the same endpoint as submitFeedBack, so the server gets an identical
     * request; only the view reaction differs, through submitResultCallback.
     */
    public void submitFeedBackResult(FeedBackSubimtDto submitDto) {
        HttpRequest request = new HttpRequest(submitResultCallback,
                view, BaseApplication.getServiceLocatorUrl(), submitDto, null,
                "/NewProductEnjoy/SubmitFeedBack", "-1",
                String.class, true, true, false);

        new NewProductEnjoyRequest(request).submitFeedBack();
    }

    /**
     * Posts the DTO and hands the server string to onSubmitResult through submitCallback.
     */
    public void submitFeedBack(FeedBackSubimtDto submitDto) {
        HttpRequest request = new HttpRequest(submitCallback,
                view, BaseApplication.getServiceLocatorUrl(), submitDto, null,
                "/NewProductEnjoy/SubmitFeedBack", "-1",
                String.class, true, true, false);

        new NewProductEnjoyRequest(request).submitFeedBack();
    }


}
