/*
 * Sends the anniversary cart to the server for validation and acts on the answer.
 * validateRepeatPromotion builds an HttpRequest from the cached service URL, the DTO, the
 * ValidateRepeatPromotionAnniversary path and the JResultBean response type. ShoppingCartPresenter
 * then sends that request. The shared callback receives the reply: if the result is true it opens
 * AddRetailActivity, and otherwise it shows the server's message.
 */
package com.drarizo.module.order.promotion;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.RepeatPromotionAnniversaryDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.order.retail.AddRetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:周年庆
 */

public class PromotionAnniversaryPresenter extends BaseDependencies {
    PromotionAnniversaryActivity activity;

    public PromotionAnniversaryPresenter(PromotionAnniversaryActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 周年庆活动 结算
     * @param msgs
     */
    public void validateRepeatPromotion(RepeatPromotionAnniversaryDto msgs){
        // The activity is passed as the context for the request, and the callback field below
        // receives the reply.
        HttpRequest request = new HttpRequest(callback, activity, BaseApplication
                .buildCachedServiceUrl(), msgs, null, "/ShoppingCart/ValidateRepeatPromotionAnniversary",
                "-1", JResultBean.class, true, true, false);
        ShoppingCartPresenter presenter = new ShoppingCartPresenter(request);
        presenter.valRepeatPromotionAnniversary();
    }

    /**
     * One callback instance is shared by every validation call made through this presenter.
     */
    private HttpRequest.ResponseCallback<JResultBean<Integer>> callback =
            new HttpRequest.ResponseCallback<JResultBean<Integer>>() {

                @Override
                public void onSuccess(JResultBean<Integer> response) {
                    // If Result is false, the user stays on the promotion screen and sees the
                    // server's Message as a toast.
                    if (response.Result) {
                        //成功后跳转
                        AddRetailActivity.start(activity);
                    } else {
                        activity.showToast(response.Message);
                    }
                }

                @Override
                public void onError(ApiError error) {

                }
            };
}
