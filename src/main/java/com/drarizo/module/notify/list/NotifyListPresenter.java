/*
 * Makes the notification list's network calls and routes each reply to NotifyListActivity.
 * loadList sends the user, category, page index and page size to /Notify/GetListByNotifyType. Its
 * append flag picks the callback: listCallback replaces the list through showList, and
 * appendCallback adds to it through appendList. deleteNotify sends the DeleteNotifyDto to
 * /Notify/DeleteNotify and passes the reply text to onDeleteResult. Each failure shows the
 * ApiError message as an info toast and calls nothing else on the activity.
 */
package com.drarizo.module.notify.list;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DeleteNotifyDto;
import com.drarizo.bean.Notify;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.NotifyRequest;
import com.drarizo.services.requestparams.SearchUserNotifyParams;

import org.greenrobot.eventbus.EventBus;

public class NotifyListPresenter extends ComponentHolder {
    NotifyListActivity activity;

    public NotifyListPresenter(NotifyListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void loadList(long userId, short notifyType, int pageIndex, int pageSize, boolean append) {
        SearchUserNotifyParams params = new SearchUserNotifyParams();
        params.UserID = userId;
        params.NotifyType = notifyType;
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;

        // The callback is the only difference between a first load and a load-more. For example,
        // page 2 with append true goes to appendList, and page 1 with append false goes to
        // showList.
        HttpRequest httpRequest = new HttpRequest(append ? appendCallback : listCallback,
                activity, BaseApplication.getServiceLocatorUrl(),
                params, null, "/Notify/GetListByNotifyType", "-1",
                PageDto.class, true, false, false);

        NotifyRequest notifyRequest = new NotifyRequest(httpRequest);
        notifyRequest.getListByNotifyType();
    }

    public void deleteNotify(DeleteNotifyDto dto) {
        // The dto itself is sent as the parameters, with no separate params object as loadList
        // uses.
        HttpRequest httpRequest = new HttpRequest(deleteCallback, activity, BaseApplication.getServiceLocatorUrl(), dto,
                null, "/Notify/DeleteNotify", "-1", String.class, true, false, false);

        NotifyRequest request = new NotifyRequest(httpRequest);
        request.delNotify();
    }

    /**
     * Used for the first page and for every refresh.
     */
    private HttpRequest.ResponseCallback<PageDto<Notify>> listCallback = new HttpRequest.ResponseCallback<PageDto<Notify>>() {
        @Override
        public void onSuccess(PageDto<Notify> response) {
            activity.showList(response);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getMessage());
        }
    };

    /**
     * Used only when loadList is called with append set to true, which the load-more handler does.
     */
    private HttpRequest.ResponseCallback<PageDto<Notify>> appendCallback = new HttpRequest.ResponseCallback<PageDto<Notify>>() {
        @Override
        public void onSuccess(PageDto<Notify> response) {
            activity.appendList(response);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showInfoToast(apiError.getMessage());
        }
    };

    private HttpRequest.ResponseCallback<String> deleteCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            activity.onDeleteResult(response);
        }

        @Override
        public void onError(ApiError apiError) {
            // On a failed delete, onDeleteResult is not called, so the item stays in the list.
            activity.showInfoToast(apiError.getMessage());
        }
    };
}
