/*
 * Drives the friend list screen: each public method builds an HttpRequest to a /Friend path on the
 * service locator URL, wraps it in a FriendRequest and sends it, and the reply arrives later
 * through one of four callback fields that call back into MyFriendActivity. Loading picks the
 * first-page or append callback, so the activity either replaces or extends its list. Delete and
 * edit count only a reply exactly equal to "ok" as success. The callbacks use the activity field,
 * which the constructor sets before any request can start.
 */
package com.drarizo.module.mine.myfirend;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Friend;
import com.drarizo.bean.FriendDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.FriendRequest;
import com.drarizo.services.requestparams.SearchFriendParams;

import org.greenrobot.eventbus.EventBus;

public class FriendPresenter extends ComponentHolder {

    private MyFriendActivity activity;

    /**
     * daoSession and eventBus are fields inherited from ComponentHolder; they are stored here but
     * no method in this class reads them.
     */
    public FriendPresenter(MyFriendActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 加载数据
     */
    public void loadFriends(SearchFriendParams params, boolean isLoadMore, boolean isShowLoading) {
        // isLoadMore picks the callback: true sends the page to appendFriends, false to
        // showFirstPage; isShowLoading is passed straight through to HttpRequest.
        HttpRequest request = new HttpRequest(isLoadMore ? loadMoreCallback : refreshCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null, "/Friend/GetEntityList", "-1",
                PageDto.class, isShowLoading, true, false);
        FriendRequest friendRequest = new FriendRequest(request);
        friendRequest.getList();
    }

    /**
     * 删除好友
     */
    public void deleteFriend(long friendId, long myId, long friendPersonId) {
        // Only the three ids are set on a fresh Friend, and that object is the body sent to
        // /Friend/Delete.
        Friend friend = new Friend();
        friend.FriendID = friendId;
        friend.PersonID = myId;
        friend.FriendPersonID = friendPersonId;
        HttpRequest request = new HttpRequest(deleteCallback, activity, BaseApplication.getServiceLocatorUrl()
                , friend, null, "/Friend/Delete", "-1", String.class
                , true, true, false);
        FriendRequest friendRequest = new FriendRequest(request);
        friendRequest.delete();
    }

    /**
     * 编辑好友备注
     *
     * @param friend 好友对象
     */
    public void editFriend(Friend friend) {
        // The caller's Friend is sent unchanged, so it must already hold the new remark name and
        // the ids the server needs.
        HttpRequest httpRequest = new HttpRequest(updateCallback, activity, BaseApplication.getServiceLocatorUrl(),
                friend, null, "/Friend/Edit", "-1", String.class, true, true, false);
        FriendRequest friendRequest = new FriendRequest(httpRequest);
        friendRequest.editRemarkName();
    }

    /**
     * 第一页刷新数据
     */
    private HttpRequest.ResponseCallback<PageDto<FriendDto>> refreshCallback = new HttpRequest.ResponseCallback<PageDto<FriendDto>>() {

        @Override
        public void onSuccess(PageDto<FriendDto> friendDtoPageDto) {
            activity.showFirstPage(friendDtoPageDto);
        }

        @Override
        public void onError(ApiError error) {
            // Unlike delete and edit, a failed list load shows the server's own error message
            // rather than a fixed string.
            activity.showInfoToast(error.getErrorMessage());
        }
    };
    /**
     * 加载更多
     */
    private HttpRequest.ResponseCallback<PageDto<FriendDto>> loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<FriendDto>>() {

        @Override
        public void onSuccess(PageDto<FriendDto> friendDtoPageDto) {
            activity.appendFriends(friendDtoPageDto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * 删除好友
     */
    private HttpRequest.ResponseCallback<String> deleteCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onSuccess(String s) {
            // The check is exact and case-sensitive, so a reply such as "OK" or "ok " counts as a
            // failure.
            if (s.equals("ok")) {
                activity.showSuccess(activity.getString(R.string.del_friend_success));
                // After a delete succeeds, the activity lowers its friend count.
                activity.decrementFriendCount();
            } else {
                activity.showFail(activity.getString(R.string.del_friend_fail));
            }
        }

        @Override
        public void onError(ApiError apiError) {
            // A network or server error shows the same fixed failure text as a reply other than
            // "ok"; the ApiError details are not shown.
            activity.showFail(activity.getString(R.string.del_friend_fail));
        }
    };
    /**
     * 修改好友备注
     */
    private HttpRequest.ResponseCallback<String> updateCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.equals("ok")) {
                activity.showSuccess(activity.getString(R.string.update_success));
            } else {
                activity.showFail(activity.getString(R.string.update_fail));
            }
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showFail(activity.getString(R.string.update_fail));
        }
    };

}
