/*
 * Sends footprint and collection requests for the current person and hands each result back to the
 * activity. Each public method builds its parameters, with the person id taken from
 * AppPreferences, and wraps them in an HttpRequest against the cached service URL. It then runs
 * the request through FootMarkApi or RequestRunner. Results arrive in callback fields that are
 * created once and reused, and each callback calls one activity method. Deletion and collection
 * callbacks treat only the reply "ok" as success.
 */
package com.drarizo.module.mine.footmark;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.FootMarkDelDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageFootMarkDto;
import com.drarizo.api.RequestRunner;
import com.drarizo.api.FootMarkApi;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class FootMarkPresenter extends BaseDependencies {

  /**
   * The callbacks use this reference both for UI updates and for string resources, so it must be
   * set before any request runs.
   */
  FootMarkListActivity activity;

  public FootMarkPresenter(FootMarkListActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * A failed first-page load falls back to the empty view rather than keeping the old list.
   */
  private HttpRequest.ResponseCallback loadRefreshCallback = new HttpRequest.ResponseCallback<PageDto<PageFootMarkDto>>() {
    @Override
    public void onSuccess(PageDto<PageFootMarkDto> pageFootMarkDtoPageDto) {
      activity.onRefreshSuccess(pageFootMarkDtoPageDto);
    }

    @Override
    public void onError(ApiError apiError) {
      activity.showEmptyView(true);
    }
  };

  /**
   * A separate callback so that later pages reach onLoadMoreSuccess instead of onRefreshSuccess.
   */
  private HttpRequest.ResponseCallback loadMoreCallback = new HttpRequest.ResponseCallback<PageDto<PageFootMarkDto>>() {
    @Override
    public void onSuccess(PageDto<PageFootMarkDto> pageFootMarkDtoPageDto) {
      activity.onLoadMoreSuccess(pageFootMarkDtoPageDto);
    }

    @Override
    public void onError(ApiError apiError) {

    }
  };

  private HttpRequest.ResponseCallback deleteGroupCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String delRet) {
      // Success is the exact string "ok"; any other reply, for example "fail", shows the del_fail
      // message.
      if (delRet.equals("ok")) {
        activity.onDeleteSuccess();
      } else {
        activity.showFail(activity.getString(R.string.del_fail));
      }
    }

    @Override
    public void onError(ApiError apiError) {

    }
  };

  /**
   * Behaves the same as the group callback; both end in onDeleteSuccess, so the activity cannot
   * tell which deletion finished.
   */
  private HttpRequest.ResponseCallback deleteAllCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String delRet) {
      if (delRet.equals("ok")) {
        activity.onDeleteSuccess();
      } else {
        activity.showFail(activity.getString(R.string.del_fail));
      }
    }

    @Override
    public void onError(ApiError apiError) {

    }
  };

  private HttpRequest.ResponseCallback addCollectCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String ret) {
      if (ret.equals("ok")) {
        activity.showSuccess(activity.getString(R.string.add_collect_success));
      } else {
        activity.showFail(activity.getString(R.string.add_collect_fail));
      }
    }

    @Override
    public void onError(ApiError apiError) {

    }
  };

  private HttpRequest.ResponseCallback deleteCollectCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String ret) {
      if (ret.equals("ok")) {
        activity.showSuccess(activity.getString(R.string.del_collect_success));
      } else {
        activity.showFail(activity.getString(R.string.del_collect_fail));
      }
    }

    @Override
    public void onError(ApiError apiError) {

    }
  };

  /**
   * 加载足迹列表(分页)
   */
  public void loadPage(int pageIndex, int pageSize, boolean isLoadMore) {
    SearchPagingParams params = new SearchPagingParams();
    params.PersonID = AppPreferences.getPersonId();
    params.PageIndex = pageIndex;
    params.PageSize = pageSize;

    // isLoadMore picks the callback, for example loadPage(2, 20, true) ends in onLoadMoreSuccess.
    // The footprint calls pass "-1" where the collect calls pass a parity value.
    HttpRequest apiRequest = new HttpRequest(isLoadMore ? loadMoreCallback : loadRefreshCallback,
      activity,
      BaseApplication.buildCachedServiceUrl(),
      params, null, "/FootMark/GetListPage", "-1", PageDto.class,
      false, true, false);

    new FootMarkApi(apiRequest).getFootMarkList();
  }

  /**
   * Uses the same CollectType 1 and RelationID keying as addCollect, so the two calls act on the
   * same collection entry. Like addCollect, it goes through RequestRunner and sends the
   * current mobile as a parameter.
   */
  public void removeCollect(long relationID) {
    CollectParams params = new CollectParams();
    params.PersonID = AppPreferences.getPersonId();
    params.CollectType = 1;
    params.RelationID = relationID;

    // The parity value is computed from the key "mobile" and the current mobile stored in
    // AppPreferences.
    HttpRequest apiRequest = new HttpRequest(deleteCollectCallback, activity, BaseApplication.buildCachedServiceUrl(),
      params, null, "/Collect/DeleteByProductID", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
      String.class, false, true, false);
    new RequestRunner(apiRequest).execute();
  }

  public void deleteGroup(FootMarkDelDto dto) {
    // The caller's dto is sent as the request body without changes.
    HttpRequest apiRequest = new HttpRequest(deleteGroupCallback, activity, BaseApplication.buildCachedServiceUrl(),
      dto, null, "/FootMark/DeleteGroup", "-1",
      String.class, false, true, false);
    new FootMarkApi(apiRequest).delGroup();
  }

  public void deleteAll() {
    // Capacity 1 fits the single entry; the person id is formatted through FormatUtils.formatLong
    // before it is sent.
    HashMap<String, Object> param = new HashMap<>(1);
    param.put("personID", FormatUtils.formatLong(AppPreferences.getPersonId()));

    HttpRequest apiRequest = new HttpRequest(deleteAllCallback, activity, BaseApplication.buildCachedServiceUrl(),
      param, null, "/FootMark/DeleteAll", "-1", String.class, false, true, false);

    new FootMarkApi(apiRequest).delAll();
  }

  public void addCollect(long relationID) {
    // CollectType 1 with the relation id picks the entry that removeCollect deletes.
    CollectParams params = new CollectParams();
    params.PersonID = AppPreferences.getPersonId();
    params.CollectType = 1;
    params.RelationID = relationID;

    HttpRequest apiRequest = new HttpRequest(addCollectCallback, activity, BaseApplication.buildCachedServiceUrl(),
      params, null, "/Collect/Add", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
      String.class, false, true, false);

    new RequestRunner(apiRequest).execute();
  }
}
