/*
 * Fetches pages of winning records for one enjoy item for a WinningDetailFragment. The two load
 * methods send identical paging requests to GetWinningDetailList and differ only in their
 * callback. loadWinningDetail's reply goes to showWinningDetails, which sets up the marquee.
 * loadMoreWinningDetail's reply goes to appendWinningDetails, which replaces the shown page and
 * ends paging on a short page. Both report failures through showError with the error message.
 */
package com.drarizo.module.newenjoy;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NewProductEnjoyWinningDetail;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class WinningDetailPresenter extends ComponentHolder{
  WinningDetailFragment view;

  public WinningDetailPresenter(WinningDetailFragment view, DaoSession daoSession, EventBus eventBus) {
    this.view = view;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * Sends a first page to showWinningDetails, which builds a new adapter for it.
   */
  private HttpRequest.ResponseCallback<PageDto<NewProductEnjoyWinningDetail>> replaceCallback
      = new HttpRequest.ResponseCallback<PageDto<NewProductEnjoyWinningDetail>>() {

    @Override
    public void onSuccess(PageDto<NewProductEnjoyWinningDetail> result) {
      view.showWinningDetails(result);
    }

    @Override
    public void onError(ApiError error) {
        view.showError(error.getMessage());
    }
  };

  /**
   * The enjoy id goes into Filter as decimal text, for example 1024 as "1024", alongside the
   * stored person id and the caller's page values.
   */
  public void loadWinningDetail(int pageIndex, int pageSize, long enjoyId) {
    SearchPagingParams searchPagingParams = new SearchPagingParams();
    searchPagingParams.PersonID = AppPreferences.getPersonId();
    searchPagingParams.Filter = String.valueOf(enjoyId);
    searchPagingParams.PageIndex = pageIndex;
    searchPagingParams.PageSize = pageSize;


    HttpRequest request = new HttpRequest(replaceCallback, view
        , BaseApplication.getServiceLocatorUrl()
        , searchPagingParams
        , null, "/NewProductEnjoy/GetWinningDetailList"
        , "-1", PageDto.class, false, true, false);
    new NewProductEnjoyRequest(request).getWinningDetailList();
  }

  /**
   * Sends a timed next page to appendWinningDetails, which reuses or creates the adapter and may
   * stop the fragment's timer.
   */
  private HttpRequest.ResponseCallback<PageDto<NewProductEnjoyWinningDetail>> appendCallback
      = new HttpRequest.ResponseCallback<PageDto<NewProductEnjoyWinningDetail>>() {
    @Override
    public void onSuccess(PageDto<NewProductEnjoyWinningDetail> result) {
      view.appendWinningDetails(result);
    }

    @Override
    public void onError(ApiError error) {
      view.showError(error.getMessage());
    }
  };

  /**
   * Same parameters and path as loadWinningDetail; the fragment's refreshTask calls this with its
   * incremented pageIndex.
   */
  public void loadMoreWinningDetail(int pageIndex, int pageSize, long newProductEnjoyId) {
    SearchPagingParams searchPagingParams = new SearchPagingParams();
    searchPagingParams.PersonID = AppPreferences.getPersonId();
    searchPagingParams.Filter = String.valueOf(newProductEnjoyId);
    searchPagingParams.PageIndex = pageIndex;
    searchPagingParams.PageSize = pageSize;


    HttpRequest request = new HttpRequest(appendCallback, view
        , BaseApplication.getServiceLocatorUrl()
        , searchPagingParams
        , null, "/NewProductEnjoy/GetWinningDetailList"
        , "-1", PageDto.class, false, true, false);
    new NewProductEnjoyRequest(request).getWinningDetailList();
  }
}
