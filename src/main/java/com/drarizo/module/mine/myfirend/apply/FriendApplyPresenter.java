package com.drarizo.module.mine.myfirend.apply;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.FriendApplyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.FriendApplyRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the friend request list and audit calls for FriendApplyListActivity and routes each reply
 * back to it. loadList picks one of two callbacks by isLoadMore, so a first page replaces the list
 * and a later page is appended. agreeApply and ignoreApply post to the same audit endpoint and
 * differ only in the status value and the callback. Each call builds its params with the signed-in
 * person's ID, wraps them in an HttpRequest and sends it through FriendApplyRequest. Every error
 * shows the ApiError message as a toast.
 */
public class FriendApplyPresenter extends ComponentHolder {

    /**
     * Handles replies to first-page loads. The activity replaces its list with this page.
     */
    private HttpRequest.ResponseCallback<PageDto<FriendApplyDto>> refreshCallback = new HttpRequest.ResponseCallback<PageDto<FriendApplyDto>>(){

        @Override
        public void onSuccess(PageDto<FriendApplyDto> data) {
            activity.showFriendApplies(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Handles replies to later pages. The activity appends this page and may mark that there is no
     * more data.
     */
    private HttpRequest.ResponseCallback<PageDto<FriendApplyDto>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<FriendApplyDto>>(){

        @Override
        public void onSuccess(PageDto<FriendApplyDto> data) {
            activity.appendFriendApplies(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * On "ok", a success message is shown and the rows are redrawn. Any other body shows a fixed
     * failure text, and the server's text is not shown.
     */
    private HttpRequest.ResponseCallback<String> addCallback = new HttpRequest.ResponseCallback<String>(){

        @Override
        public void onSuccess(String t) {
            if(t.equals("ok")){
                activity.showSuccess("成功添加好友");
                activity.refreshList();
            } else {
                activity.showFail("添加失败");
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    /**
     * Same handling as addCallback, but with the ignore messages.
     */
    private HttpRequest.ResponseCallback<String> ignoreCallback = new HttpRequest.ResponseCallback<String>(){

        @Override
        public void onSuccess(String t) {
            if(t.equals("ok")){
                activity.showSuccess("已忽略");
                activity.refreshList();
            } else {
                activity.showFail("忽略失败");
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    private FriendApplyListActivity activity;

    public FriendApplyPresenter(FriendApplyListActivity activity, DaoSession daoSession, EventBus eventBus){
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void ignoreApply(long friendApplyId){
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("friendApplyID", friendApplyId);
        // The status sent here is -7, the same value the activity writes to the entry locally.
        params.put("status", (short)-7);
        HttpRequest httpRequest = new HttpRequest(ignoreCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/FriendApply/Audit", "-1", String.class,
                true, true, false);
        FriendApplyRequest friendApplyRequest = new FriendApplyRequest(httpRequest);
        friendApplyRequest.getApplyStatus();
    }

    public void loadList(int pageIndex, int pageSize, boolean isLoadMore, boolean isDialog){
        // Paging uses a SearchPagingParams object instead of the map the other calls use.
        SearchPagingParams params = new SearchPagingParams();
        params.PersonID = AppPreferences.getPersonId();
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        HttpRequest httpRequest;
        // Both branches call the same endpoint and differ only in the callback. isDialog fills the
        // argument that the other calls here always set to true. onResume passes true, while
        // pull-down refresh and load more pass false.
        if(isLoadMore) {
            httpRequest = new HttpRequest(loadMoreCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/FriendApply/GetEntityList", "-1", PageDto.class,
                    isDialog, true, false);
        } else {
            httpRequest = new HttpRequest(refreshCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/FriendApply/GetEntityList", "-1", PageDto.class,
                    isDialog, true, false);
        }
        FriendApplyRequest friendApplyRequest = new FriendApplyRequest(httpRequest);
        friendApplyRequest.getEntityList();
    }

    public void agreeApply(long friendApplyId){
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("friendApplyID", friendApplyId);
        // The status sent here is 1, the same value the agree listener writes to the entry
        // locally.
        params.put("status", (short)1);
        HttpRequest httpRequest = new HttpRequest(addCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/FriendApply/Audit", "-1", String.class,
                true, true, false);
        FriendApplyRequest friendApplyRequest = new FriendApplyRequest(httpRequest);
        friendApplyRequest.getApplyStatus();
    }
}
