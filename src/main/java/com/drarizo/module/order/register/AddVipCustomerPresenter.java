/*
 * Backs the VIP upgrade screen. It loads order base info under orderType 100, lists enabled banks,
 * checks a typed account number against the server, and submits the upgrade. Each method builds a
 * request for the service locator URL and passes it to an API caller, and the paired callback
 * writes the result into AddVipCustomerActivity. The account check writes the resolved bank
 * straight into the activity's bankID field and tvBankID view. The upgrade reply is branched the
 * same way as register submission.
 */
package com.drarizo.module.order.register;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxBankDto;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.Bank;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.BankRequest;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AddVipCustomerPresenter extends ComponentHolder {
  AddVipCustomerActivity activity;
  protected int pageIndex = 0;

  public AddVipCustomerPresenter(AddVipCustomerActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  public void loadOrderBaseInfo(boolean isShow) {
    Map<String, Object> params = new HashMap<String, Object>();
    // orderType 100 is what separates this base-info request from the register screen's, which
    // sends 1 to the same path.
    params.put("orderType", Short.valueOf("100"));
    params.put("personID",AppPreferences.getPersonId());

    HttpRequest httpRequest = new HttpRequest(this.orderBaseInfoCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/Customer/GetOrderBaseInfo",
            KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),OrderBaseInfoDto.class,isShow,true,false);
    CustomerApiCaller apiCaller = new CustomerApiCaller(httpRequest);
    apiCaller.callGetOrderBaseInfo();
  }

  private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderBaseInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
    @Override
    public void onSuccess(OrderBaseInfoDto dto) {
      // The reply goes to showCustomerInfo, not to fillOrderInfo as on the register screen.
      activity.showCustomerInfo(dto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  private HttpRequest.ResponseCallback<PageDto<Bank>> bankListCallback = new HttpRequest.ResponseCallback<PageDto<Bank>>() {
    @Override
    public void onSuccess(PageDto<Bank> dto) {
      // Only the PageData list is handed to the activity.
      activity.showBankList(dto.PageData);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * Requests banks with enabled 1. The loading flag is passed as true and the parity is "-1".
   */
  public void loadBankList() {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("enabled",Short.valueOf("1"));

    HttpRequest httpRequest = new HttpRequest(this.bankListCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/Bank/GetListByEnabled",
            "-1", PageDto.class,true,true,false);
    BankRequest apiCaller = new BankRequest(httpRequest);
    apiCaller.getBankList();
  }

  private HttpRequest.ResponseCallback<AjaxResultDto<AjaxBankDto>> accountCheckCallback = new HttpRequest.ResponseCallback<AjaxResultDto<AjaxBankDto>>() {
    @Override
    public void onSuccess(AjaxResultDto<AjaxBankDto> dto) {
      // Code 0 means the number was accepted, and only then is Data read to set the bank ID and
      // show the bank name. Any other code shows dto.Error as a toast and leaves bankID unchanged.
      if (dto.Code == 0) {
        activity.bankID = dto.Data.BankID;
        activity.tvBankID.setText(dto.Data.BankName);
      } else {
        activity.showToast(dto.Error);
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * The account number is sent unchanged under accountNO. The reply is declared as a raw
   * AjaxResultDto and read as AjaxResultDto<AjaxBankDto>.
   */
  public void checkAccountNo(String accountNo, boolean isShow) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("accountNO",accountNo);

    HttpRequest httpRequest = new HttpRequest(this.accountCheckCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/Bank/GetAccountNOCheck",
            "-1", AjaxResultDto.class,isShow,true,false);
    BankRequest apiCaller = new BankRequest(httpRequest);
    apiCaller.getAccountNoCheck();
  }

  /**
   * Signs the request with the same mobilepersonid parity as submitRegister and posts the params
   * object as the body.
   */
  public void upgradeVip(CustomerRegisterParams params) {
    HttpRequest httpRequest = new HttpRequest(upgradeCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/Order/AddUpgradeVip",
            KeyParityUtil.computeParity("mobilepersonid",MoneyUtils.longToString(AppPreferences.getPersonId())),JResultBean.class,true,true,false);
    OrderApiCaller apiCaller = new OrderApiCaller(httpRequest);
    apiCaller.callAddUpgradeVip();
  }

  private HttpRequest.ResponseCallback<JResultBean<String>> upgradeCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
    @Override
    public void onSuccess(JResultBean<String> bean) {
      // A success opens the pay screen when IsGoToPay is set and the complete screen otherwise,
      // passing bean.Message and finishing this screen.
      if (bean.Result) {
        if (bean.IsGoToPay) {
          OnlinePayActivity.start(activity, bean.Message);
          activity.finish();
        } else {
          CompleteActivity.start(activity,bean.Message);
          activity.finish();
        }
      } else {
        // A failure whose message matches R.string.e exactly posts the back-home NavigationEvent
        // and closes the screen. Any other failure message is only shown as a toast.
        if (bean.Message.equals(activity.getString(R.string.e))) {
          eventBus.post(new NavigationEvent("back_home"));
          activity.finish();
        } else
          activity.showToast(bean.Message);
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };
}
