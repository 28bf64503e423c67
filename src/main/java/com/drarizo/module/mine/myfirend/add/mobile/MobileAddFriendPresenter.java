/*
 * Runs the two network calls behind the mobile add-friend screen: looking up a user by number and
 * sending a friend request. Each call builds a parameter map with the current person id and the
 * number, wraps it in an HttpRequest for a fixed path and hands that to a request helper. Replies
 * arrive in one of two callback fields, which update the activity. A successful send closes the
 * screen, while lookups only change what it shows.
 */
package com.drarizo.module.mine.myfirend.add.mobile;

import com.drarizo.R;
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

public class MobileAddFriendPresenter extends ComponentHolder {
    /**
     * The only view this presenter talks to; both callbacks call into it.
     */
    private MobileAddFriendActivity activity;

    public MobileAddFriendPresenter(MobileAddFriendActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;

    }

    /**
     * Any code other than 1 is treated as no match, and the reply's message is shown.
     */
    private HttpRequest.ResponseCallback<BaseResult<FriendDto>> searchCallback = new HttpRequest.ResponseCallback<BaseResult<FriendDto>>() {
        @Override
        public void onSuccess(BaseResult<FriendDto> result) {
            if (result.getCode() == 1) {
                activity.showFriend(result);
            } else {
                activity.showSearchError(result.getMessage());
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showSearchError(error.getErrorMessage());
        }
    };

    public void searchFriend(String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        // The current user's id goes with every lookup and is looked up again on each call.
        params.put("personID", AppPreferences.getPersonId());
        params.put("mobile", mobile);
        // The result type is passed as the raw BaseResult class, and replies come back to
        // searchCallback.
        HttpRequest request = new HttpRequest(searchCallback,
                activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Friend/GetSearchFriendDto", "-1",
                BaseResult.class, true, true, false);
        FriendRequest friendRequest = new FriendRequest(request);
        friendRequest.search();
    }

    private HttpRequest.ResponseCallback<String> addCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact reply "ok" counts as success. Any other string is shown to the user
            // as-is, and the screen stays open.
            if (result.equals("ok")) {
                activity.showInfoToast(activity.getString(R.string.friend_apply_issend));
                activity.finish();
            }else {
                activity.showInfoToast(result);
            }
        }

        // Network errors on add are shown to the user, and the screen stays open.
        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void addFriend(String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("mobile", mobile);
        params.put("type", (short)1);
        // Replies are read as a plain String, which addCallback compares against "ok".
        HttpRequest request = new HttpRequest(addCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/FriendApply/Insert", "-1",
                String.class, true, true, false);
        FriendApplyRequest friendRequest = new FriendApplyRequest(request);
        friendRequest.addFriendApply();
    }
}
