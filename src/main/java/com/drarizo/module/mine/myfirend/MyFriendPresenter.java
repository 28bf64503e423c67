/*
 * Issues the friend screen's network requests: loading or searching the friend list, deleting a
 * friend, editing a remark name, and checking friend applications. Each public method builds an
 * HttpRequest around one of the stored callback fields and runs it through FriendPresenter or
 * FriendApplyPresenter. Every callback reports back by calling methods on the one activity passed
 * to the constructor, so results always land on that activity.
 */
package com.drarizo.module.mine.myfirend;

import com.drarizo.R;
import com.drarizo.api.FriendApplyPresenter;
import com.drarizo.api.FriendPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Friend;
import com.drarizo.bean.FriendApplyDto;
import com.drarizo.bean.FriendDto;
import com.drarizo.bean.PageDto;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.SearchFriendParams;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Each call builds one HttpRequest and routes its result to the activity through one of the fixed
 * callbacks below.
 */
public class MyFriendPresenter extends BaseDependencies {

  /**
   * Held for the presenter's whole lifetime; each callback calls into this activity when its
   * response arrives.
   */
  private MyFriendActivity activity;

  public MyFriendPresenter(MyFriendActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    // daoSession and eventBus are fields inherited from BaseDependencies; this class only stores
    // them and does not use them.
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * Shared by every non-search load, so plain list responses always go to setFriendList while
   * search responses go to setSearchResult.
   */
  private HttpRequest.ResponseCallback<PageDto<FriendDto>> listCallback = new HttpRequest.ResponseCallback<PageDto<FriendDto>>() {
    @Override
    public void onSuccess(PageDto<FriendDto> dto) {
      activity.setFriendList(dto);
    }

    @Override
    public void onFailure(ApiError error) {
      activity.showError(error.getErrorMessage());
    }
  };

  private HttpRequest.ResponseCallback<PageDto<FriendDto>> searchCallback = new HttpRequest.ResponseCallback<PageDto<FriendDto>>() {
    @Override
    public void onSuccess(PageDto<FriendDto> dto) {
      activity.setSearchResult(dto);
    }

    @Override
    public void onFailure(ApiError error) {
      activity.showError(error.getErrorMessage());
    }
  };

  private HttpRequest.ResponseCallback<String> deleteCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String data) {
      // Only the exact string "ok" counts as success; any other reply, such as "error", shows the
      // delete-failed message and skips the refresh.
      if (data.equals("ok")) {
        activity.showSuccessMessage(activity.getString(R.string.del_friend_success));
        // The activity is asked to refresh its friends only after a confirmed delete.
        activity.refreshFriends();
      } else {
        activity.showFailureMessage(activity.getString(R.string.del_friend_fail));
      }
    }

    @Override
    public void onFailure(ApiError error) {
      activity.showFailureMessage(activity.getString(R.string.del_friend_fail));
    }
  };

  private HttpRequest.ResponseCallback<String> editCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String data) {
      // Unlike a delete, a successful edit shows a message but does not ask the activity to
      // refresh the friend list.
      if (data.equals("ok")) {
        activity.showSuccessMessage(activity.getString(R.string.update_success));
      } else {
        activity.showFailureMessage(activity.getString(R.string.update_fail));
      }
    }

    @Override
    public void onFailure(ApiError error) {
      activity.showFailureMessage(activity.getString(R.string.update_fail));
    }
  };

  private HttpRequest.ResponseCallback<PageDto<FriendApplyDto>> applyCallback = new HttpRequest.ResponseCallback<PageDto<FriendApplyDto>>() {
    @Override
    public void onSuccess(PageDto<FriendApplyDto> dto) {
      boolean isNotification = false;
      // Sets the flag if any item on the page has Status 0; for example, statuses [1, 0, 2] give
      // true, while an empty page or [1, 2] give false.
      for (FriendApplyDto item : dto.PageData) {
        if (item.Status == 0) {
          isNotification = true;
        }
      }

      activity.showNewFriendNotice(isNotification);
    }

    @Override
    public void onFailure(ApiError error) {
      activity.showError(error.getErrorMessage());
    }
  };

  // 获取好友列表
  public void loadFriends(SearchFriendParams searchParams, boolean isSearch, boolean showLoading) {
    // Search and normal listing use the same endpoint and parameters; isSearch only chooses which
    // callback handles the reply.
    HttpRequest request = new HttpRequest(isSearch ? searchCallback : listCallback,
        activity, BaseApplication.buildCachedServiceUrl(), searchParams, null, "/Friend/GetEntityList",
        "-1", PageDto.class, showLoading, true, false);
    new FriendPresenter(request).getList();
  }

  // 删除好友
  public void deleteFriend(long friendId, long personId, long friendPersonId) {
    // The delete request carries all three ids in one Friend object instead of the friend id
    // alone.
    Friend friend = new Friend();
    friend.FriendID = friendId;
    friend.PersonID = personId;
    friend.FriendPersonID = friendPersonId;

    HttpRequest request = new HttpRequest(deleteCallback,
        activity, BaseApplication.buildCachedServiceUrl(), friend, null, "/Friend/Delete",
        "-1", String.class, true, true, false);
    new FriendPresenter(request).delete();
  }

  // 修改好友备注名称
  public void updateRemarkName(Friend friend) {
    HttpRequest request = new HttpRequest(editCallback,
        activity, BaseApplication.buildCachedServiceUrl(), friend, null, "/Friend/Edit",
        "-1", String.class, true, true, false);
    new FriendPresenter(request).editRemarkName();
  }

  // 获取好友申请列表
  public void loadFriendApplies() {
    // Only the first page of at most 10 applications for the person id stored in AppPreferences is
    // fetched, so a pending application beyond that page does not trigger the notice.
    SearchPagingParams searchParams = new SearchPagingParams();
    searchParams.PersonID = AppPreferences.getPersonId();
    searchParams.PageIndex = 1;
    searchParams.PageSize = 10;

    // Passes false where loadFriends passes its showLoading flag, while delete and edit always
    // pass true.
    HttpRequest request = new HttpRequest(applyCallback,
        activity, BaseApplication.buildCachedServiceUrl(), searchParams, null, "/FriendApply/GetEntityList",
        "-1", PageDto.class, false, true, false);
    new FriendApplyPresenter(request).getEntityList();
  }
}
