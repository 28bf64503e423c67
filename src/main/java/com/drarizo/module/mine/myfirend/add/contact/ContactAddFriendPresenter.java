/*
 * Sends the contact screen's two server requests and hands the results back to it. searchFriends
 * posts the current person id with the comma-joined numbers, and friendsCallback passes the whole
 * result to onFriendsLoaded. addFriend posts a friend application; addFriendCallback calls
 * onFriendAdded on an "ok" body and shows any other text as a toast. Both error callbacks are
 * empty, so a failed request leaves the screen unchanged.
 */
package com.drarizo.module.mine.myfirend.add.contact;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.ContactFriendDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.FriendApplyRequest;
import com.drarizo.request.FriendRequest;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactAddFriendPresenter extends ComponentHolder {
    private ContactAddFriendActivity activity;

    /**
     * daoSession and eventBus are fields of ComponentHolder, filled here from the caller.
     */
    public ContactAddFriendPresenter(ContactAddFriendActivity activity, DaoSession daoSession,EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * loading is passed straight to HttpRequest; the activity always calls this with true.
     */
    public void searchFriends(boolean loading,String mobiles) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("mobiles",mobiles);
        HttpRequest request = new HttpRequest(friendsCallback
                , activity
                , BaseApplication.getServiceLocatorUrl()
                , params
                , null, "/Friend/GetSearchFriendListDto", "-1", BaseResult.class, loading, true, false);
        new FriendRequest(request).searchMobiles();
    }
    public void addFriend(long friendPerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personID", AppPreferences.getPersonId());
        params.put("friendPersonID", friendPerId);
        // type is sent as a short, fixed at 3 for requests from this screen.
        params.put("type", (short) 3);
        HttpRequest request = new HttpRequest(addFriendCallback
                , activity
                , BaseApplication.getServiceLocatorUrl()
                , params
                , null, "/FriendApply/Insert", "-1", String.class, true, true, false);
        new FriendApplyRequest(request).addFriendApply();
    }
    private HttpRequest.ResponseCallback<BaseResult<List<ContactFriendDto>>> friendsCallback = new HttpRequest.ResponseCallback<BaseResult<List<ContactFriendDto>>>() {
        @Override
        public void onSuccess(BaseResult<List<ContactFriendDto>> result) {
            activity.onFriendsLoaded(result);
        }

        @Override
        public void onError(ApiError error) {

        }
    };
    private HttpRequest.ResponseCallback<String> addFriendCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // Only the exact text "ok" counts as success; anything else is shown to the user as
            // the server's message.
            if (result.equals("ok")){
                activity.onFriendAdded();
            }else {
                activity.showInfoToast(result);
            }
        }

        @Override
        public void onError(ApiError error) {

        }
    };


}
