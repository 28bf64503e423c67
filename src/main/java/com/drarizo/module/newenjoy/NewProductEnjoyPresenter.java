/*
 * Loads the list of new product enjoy items for the current person and hands the page to a
 * NewProductEnjoyActivity. The single request method sends the person id, after formatting, as
 * "id". A reply goes to showProducts, and any failure shows the error view.
 */
package com.drarizo.module.newenjoy;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NewProductEnjoyDto;
import com.drarizo.bean.PageDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class NewProductEnjoyPresenter extends ComponentHolder{
  NewProductEnjoyActivity view;

  public NewProductEnjoyPresenter(NewProductEnjoyActivity view, DaoSession daoSession, EventBus eventBus) {
    this.view = view;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }


  /**
   * Passes the whole page to showProducts, or calls showErrorView(true) on failure.
   */
  private HttpRequest.ResponseCallback<PageDto<NewProductEnjoyDto>> listCallback
      = new HttpRequest.ResponseCallback<PageDto<NewProductEnjoyDto>>() {
    @Override
    public void onSuccess(PageDto<NewProductEnjoyDto> result) {
      view.showProducts(result);
    }

    @Override
    public void onError(ApiError error) {
      view.showErrorView(true);
    }
  };


  public void loadEnjoyList() {
    // The map holds exactly one entry. The stored person id is turned into a Long and passed
    // through MoneyUtils.format before it is sent, so the server receives that formatted text and
    // not the raw id.
    HashMap<String, Object> params = new HashMap<>(1);
    params.put("id", MoneyUtils.format(Long.valueOf(AppPreferences.getPersonId())));
    HttpRequest request = new HttpRequest(listCallback, view
        , BaseApplication.getServiceLocatorUrl(), params, null
        , "/NewProductEnjoy/GetEntityListByPersonID", "-1"
        , PageDto.class, true, true, false);
    new NewProductEnjoyRequest(request).getNewProductEnjoyListByPersonId();
  }

}
