/*
 * Drives the detail screen of one enjoy item for a NewProductEnjoyDetailActivity through four
 * independent requests. loadUnreadCount asks the notify service for the unread message count.
 * loadEnjoyDetail fetches the item detail. applyEnjoy submits an application. loadApplyCount
 * fetches how many have applied. Each request has its own callback field, so replies can arrive in
 * any order without affecting one another. Only the detail and apply count failures are reported,
 * through showLoadError(true).
 */
package com.drarizo.module.newenjoy;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NewProductEnjoyApplyDto;
import com.drarizo.bean.NewProductEnjoyDetailDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.request.NotifyRequest;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class NewProductEnjoyDetailPresenter extends ComponentHolder{
  NewProductEnjoyDetailActivity view;

  public NewProductEnjoyDetailPresenter(NewProductEnjoyDetailActivity view, DaoSession daoSession, EventBus eventBus) {
    this.view = view;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * Unboxes the Integer count into setMsgCount; a failed count request leaves the badge unchanged.
   */
  private HttpRequest.ResponseCallback<Integer> unreadCountCallback
      = new HttpRequest.ResponseCallback<Integer>() {
    @Override
    public void onSuccess(Integer result) {
      view.setMsgCount(result.intValue());
    }

    @Override
    public void onError(ApiError error) {
    }
  };


  /**
   * Passes the loaded detail to showDetail; on failure the load error view is shown.
   */
  private HttpRequest.ResponseCallback<NewProductEnjoyDetailDto> detailCallback
      = new HttpRequest.ResponseCallback<NewProductEnjoyDetailDto>() {
    @Override
    public void onSuccess(NewProductEnjoyDetailDto result) {
      view.showDetail(result);
    }

    @Override
    public void onError(ApiError error) {
      view.showLoadError(true);
    }
  };

  /**
   * Passes the server's string reply from an apply request to onApplyResult; a failed apply calls
   * nothing on the view.
   */
  private HttpRequest.ResponseCallback<String> applyCallback
      = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      view.onApplyResult(result);

    }

    @Override
    public void onError(ApiError error) {
    }
  };

  /**
   * The apply count reply goes to showApplyCount, and a failure shows the load error view.
   */
  private HttpRequest.ResponseCallback<String> applyCountCallback
      = new HttpRequest.ResponseCallback<String>() {
      @Override
      public void onSuccess(String result) {
          view.showApplyCount(result);
      }

      @Override
      public void onError(ApiError error) {
          view.showLoadError(true);
      }
  };

  /**
   * This request goes through NotifyRequest rather than NewProductEnjoyRequest, and the person id
   * is sent under "userID".
   */
  public void loadUnreadCount() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("userID", AppPreferences.getPersonId());
    HttpRequest request = new HttpRequest(unreadCountCallback,
        view, BaseApplication.getServiceLocatorUrl(), params, null,
        "/Notify/GetUnReadCount", "-1",
        Integer.class, false, false, false);

    new NotifyRequest(request).getUnReadCount();
  }

  /**
   * The caller's isSerialized flag is passed straight through to HttpRequest in the same argument
   * position that other requests here fill with a fixed value.
   */
  public void loadEnjoyDetail(long newProductEnjoyId, boolean isSerialized) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("newProductEnjoyID", newProductEnjoyId);
    params.put("personID", AppPreferences.getPersonId());
    HttpRequest request = new HttpRequest(detailCallback, view
        , BaseApplication.getServiceLocatorUrl(), params
        , null, "/NewProductEnjoy/GetNewProductEnjoyDetail"
        , "-1", NewProductEnjoyDetailDto.class, isSerialized, true, false);
    new NewProductEnjoyRequest(request).getNewProductEnjoyDetail();
  }

  /**
   * The person id is sent as text in MobilePersonID, the enjoy id as a number, and the stored
   * mobile number alongside. The reply string goes to onApplyResult.
   */
  public void applyEnjoy(long newProductEnjoyId, boolean isSerialized) {
    NewProductEnjoyApplyDto enjoyApplyDto = new NewProductEnjoyApplyDto();
    enjoyApplyDto.MobilePersonID = String.valueOf(AppPreferences.getPersonId());
    enjoyApplyDto.NewProductEnjoyID = newProductEnjoyId;
    enjoyApplyDto.Mobile = AppPreferences.getCurrentMobile();

    HttpRequest request = new HttpRequest(applyCallback, view
        , BaseApplication.getServiceLocatorUrl(), enjoyApplyDto
        , null, "/NewProductEnjoy/ApplyNewProductEnjoy"
        , "-1", String.class, isSerialized, true, false);
    new NewProductEnjoyRequest(request).applyNewProductEnjoy();
  }

  /**
   * Only the enjoy id is sent; unlike the other requests here, no person id is sent with it.
   */
  public void loadApplyCount(long newProductEnjoyId) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("newProductEnjoyID", newProductEnjoyId);
      HttpRequest request = new HttpRequest(applyCountCallback, view
              , BaseApplication.getServiceLocatorUrl(), params
              , null, "/NewProductEnjoy/GetEnjoyApplyCount"
              , "-1", String.class, false, false, false);
      new NewProductEnjoyRequest(request).getEnjoyApplyCount();
  }
}
