/*
 * Sends the notification center's two requests and hands each reply back to NotifyCenterActivity.
 * loadIndexes sends the user id to /Notify/GetListForIndex, and its callback passes the
 * NotifyIndex array to showIndexes. markAsRead sends the user id and category type to
 * /Notify/EditIsRead, and its callback passes the reply text to onMarkReadResult. Both requests go
 * through NotifyRequest to the service locator URL. Any ApiError becomes an info toast on the
 * activity.
 */
package com.drarizo.module.notify.index;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NotifyIndex;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.NotifyRequest;
import com.drarizo.services.requestparams.EditNotifyIsReadParams;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class NotifyCenterPresenter extends ComponentHolder {

    NotifyCenterActivity activity;

    public NotifyCenterPresenter(NotifyCenterActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadIndexes(long userId) {
        HashMap<String, Object> params = new HashMap<>();
        // The user id is sent under the key userID.
        params.put("userID", userId);

        HttpRequest httpRequest = new HttpRequest(indexesCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/Notify/GetListForIndex", "-1", NotifyIndex.class, true, false, false);

        NotifyRequest notifyRequest = new NotifyRequest(httpRequest);
        notifyRequest.getListForIndex();
    }

    public void markAsRead(long userId, short notifyType) {
        // Unlike loadIndexes, this request uses a typed params object, carrying the user and the
        // tapped category.
        EditNotifyIsReadParams params = new EditNotifyIsReadParams();
        params.UserID = userId;
        params.NotifyType = notifyType;

        HttpRequest httpRequest = new HttpRequest(readCallback, activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/Notify/EditIsRead", "-1", String.class, true, false, false);

        NotifyRequest notifyRequest = new NotifyRequest(httpRequest);
        notifyRequest.updateIsRead();

    }

    /**
     * Field initializers run before the constructor body, so both callbacks exist before
     * loadIndexes or markAsRead can be called.
     */
    private HttpRequest.ResponseCallback<NotifyIndex[]> indexesCallback = new HttpRequest.ResponseCallback<NotifyIndex[]>() {
        @Override
        public void onSuccess(NotifyIndex[] response) {
            activity.showIndexes(response);
        }

        @Override
        public void onError(ApiError apiError) {
            // On error showIndexes is not called, so the list keeps whatever it last showed.
            activity.showInfoToast(apiError.getMessage());
        }
    };
    private HttpRequest.ResponseCallback<String> readCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            activity.onMarkReadResult(response);
        }

        @Override
        public void onError(ApiError apiError) {
            // A failed mark-read shows a toast, and the category list does not open.
            activity.showInfoToast(apiError.getMessage());
        }
    };
}
