/*
 * Runs the two server calls behind the scanned-code result screen: looking up the person the code
 * points to, and sending that person a friend request. Each public method builds a parameter map
 * that starts with the signed-in person's ID, wraps it in an HttpRequest aimed at a fixed endpoint
 * path, and hands it to a request object to send. Replies come back through the two callback
 * fields, which drive RQCodeResultActivity by showing the found friend, showing toasts or closing
 * the screen. The activity is set in the constructor and every callback uses it.
 */
package com.drarizo.module.mine.myfirend.add.rqcode;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.FriendDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.FriendApplyRequest;
import com.drarizo.request.FriendRequest;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FriendAddPresenter extends ComponentHolder {

    /**
     * The lookup reply goes to the activity as-is. Any error shows a fixed retry toast, and the
     * ApiError's own message is not shown.
     */
    private HttpRequest.ResponseCallback<BaseResult<FriendDto>> searchCallback = new HttpRequest.ResponseCallback<BaseResult<FriendDto>>(){

        @Override
        public void onSuccess(BaseResult<FriendDto> dto) {
            activity.showFriend(dto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast("查询失败，请稍后重试");
        }
    };

    private HttpRequest.ResponseCallback<String> applyCallback = new HttpRequest.ResponseCallback<String>(){

        @Override
        public void onSuccess(String data) {
            // Only the exact body "ok" counts as sent, and then the screen closes. Any other body
            // is shown as a toast word for word, and the user stays on the screen.
            if(data.equals("ok")) {
                activity.showInfoToast("好友请求已发送");
                activity.finish();
            } else {
                activity.showInfoToast(data);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast("好友请求发送失败，请稍后重试");
        }
    };

    private RQCodeResultActivity activity;

    public FriendAddPresenter(RQCodeResultActivity activity, DaoSession daoSession, EventBus eventBus){
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    public void searchFriend(String friendPersonID, String key){
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("friendPersonID", friendPersonID);
        // The caller's key goes to the server under the "time" parameter name.
        params.put("time", key);
        HttpRequest httpRequest = new HttpRequest(searchCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Friend/GetCodeSearchFriendDto", "-1",
                BaseResult.class, true, true, false);
        FriendRequest friendRequest = new FriendRequest(httpRequest);
        friendRequest.searchCode();
    }

    /**
     * The friend ID is a long here, while searchFriend takes it as a String.
     */
    public void applyFriend(long friendPersonID){
        Map<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("friendPersonID", friendPersonID);
        // The request type is sent as a short with the value 2.
        params.put("type", (short)2);
        HttpRequest httpRequest = new HttpRequest(applyCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/FriendApply/Insert", "-1", String.class,
                true, true, false);
        FriendApplyRequest friendApplyRequest = new FriendApplyRequest(httpRequest);
        friendApplyRequest.addFriendApply();
    }
}
