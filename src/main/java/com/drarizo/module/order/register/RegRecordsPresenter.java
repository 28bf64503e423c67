/*
 * Loads the registration records page by page for RegRecordsActivity, along with the records
 * balance. loadRecords picks one of two callbacks by its isShow argument: true appends the page,
 * false replaces the shown records, and both show the load-error state on failure. loadBalance
 * displays the JResultBean only when Result is true and otherwise toasts its message.
 */
package com.drarizo.module.order.register;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.RegRecordDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RegRecordsPresenter extends ComponentHolder {

  RegRecordsActivity activity;

  public RegRecordsPresenter(RegRecordsActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  public void loadRecords(int pageIndex, int pageSize, boolean isShow) {
    // The body is a SearchPagingParams carrying the person ID, current mobile and paging values,
    // not a map.
    SearchPagingParams params = new SearchPagingParams();
    params.PersonID = AppPreferences.getPersonId();
    params.Mobile = AppPreferences.getCurrentMobile();
    params.PageIndex = pageIndex;
    params.PageSize = pageSize;

    // isShow only chooses the callback, and the loading flag is always passed as true. For
    // example, loadRecords(2, 20, true) appends through recordsPageCallback, while loadRecords(1,
    // 20, false) replaces through recordsCallback.
    HttpRequest httpRequest = new HttpRequest(isShow?recordsPageCallback:recordsCallback,
        activity, BaseApplication.getServiceLocatorUrl(),params,null,
        "/Order/GetRegRecordsList", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),PageDto.class,true,true,false);
    OrderApiCaller apiCaller = new OrderApiCaller(httpRequest);
    apiCaller.callGetRegRecordsList();
  }

  private HttpRequest.ResponseCallback<PageDto<RegRecordDto>> recordsCallback = new HttpRequest.ResponseCallback<PageDto<RegRecordDto>>() {
    @Override
    public void onSuccess(PageDto<RegRecordDto> dto) {
      activity.showRecords(dto);
    }

    @Override
    public void onError(ApiError error) {
      // A list failure switches the activity to its load-error state instead of showing a toast,
      // and the error message is not used.
      activity.showLoadError();
    }
  };

  private HttpRequest.ResponseCallback<PageDto<RegRecordDto>> recordsPageCallback = new HttpRequest.ResponseCallback<PageDto<RegRecordDto>>() {
    @Override
    public void onSuccess(PageDto<RegRecordDto> dto) {
      // Adds this page to the records already shown instead of replacing them.
      activity.appendRecords(dto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showLoadError();
    }
  };

  public void loadBalance() {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("personID", AppPreferences.getPersonId());

    // The parity key is mobilepersonid over String.valueOf of the person ID, where the other
    // presenters use MoneyUtils.longToString.
    HttpRequest httpRequest = new HttpRequest(balanceCallback,activity, BaseApplication.getServiceLocatorUrl(),params,null,"/Order/GetRegRecordsBalance",
        KeyParityUtil.computeParity("mobilepersonid",String.valueOf(AppPreferences.getPersonId())),JResultBean.class,true,true,false);
    OrderApiCaller apiCaller = new OrderApiCaller(httpRequest);
    apiCaller.callGetRegRecordsBalance();
  }

  private HttpRequest.ResponseCallback<JResultBean<String>> balanceCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
    @Override
    public void onSuccess(JResultBean<String> bean) {
      // The balance is shown only when Result is true. Otherwise bean.Message is toasted and the
      // balance view is left as it was.
      if (bean.Result) {
        activity.showBalance(bean);
      } else {
        activity.showToast(bean.Message);
      }

    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };
}
