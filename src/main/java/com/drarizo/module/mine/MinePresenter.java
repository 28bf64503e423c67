/*
 * Loads the data shown on the personal "mine" screen from the server and hands each result to a
 * MineFragment. Each public method puts its parameters in a map or DTO and wraps it in an
 * HttpRequest together with the fragment, the cached service URL, an endpoint path and a key
 * string. It then runs the request through a small request class. Answers come back through the
 * callback fields, which each call one fragment method. Every onError is empty, so a failed
 * request leaves the screen untouched. The drug box callback also replaces the local database rows
 * and their alarms, using the inherited daoSession and eventBus.
 */
package com.drarizo.module.mine;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.R;
import com.drarizo.api.DrugBoxPresenter;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.MyOrderTask;
import com.drarizo.api.NotifyCountTask;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.RequestRunner;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CustomerActiveDto;
import com.drarizo.bean.DrugBox;
import com.drarizo.bean.MyInformationDto;
import com.drarizo.bean.PageMallMyOrderDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.Wallet;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter extends BaseDependencies {
  //订单数量回调
  private HttpRequest.ResponseCallback<PageMallMyOrderDto> orderCallback = new HttpRequest.ResponseCallback<PageMallMyOrderDto>() {
    @Override
    public void onSuccess(PageMallMyOrderDto result) {
      view.showOrderCounts(result);
    }

    @Override
    public void onError(ApiError e) {

    }
  };

  //余额回调
  private HttpRequest.ResponseCallback<Wallet> walletCallback = new HttpRequest.ResponseCallback<Wallet>() {
    @Override
    public void onSuccess(Wallet result) {
      view.updateWallet(result);
    }

    @Override
    public void onError(ApiError e) {
    }
  };

  //消息数量回调
  private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
    @Override
    public void onSuccess(Integer result) {
      view.setMessageCount(result);
    }

    @Override
    public void onError(ApiError e) {
    }
  };

  //药品回调
  private HttpRequest.ResponseCallback<DrugBox[]> drugBoxCallback = new HttpRequest.ResponseCallback<DrugBox[]>() {
    // Array.asList wraps the server array without copying. The list below is the array's own
    // contents.
    @Override
    public void onSuccess(DrugBox[] result) {
      List<DrugBox> list = Arrays.asList(result);
      // The server's list replaces the local one: the alarms of the rows saved earlier are
      // cancelled and the rows deleted, also when the list is empty.
      for (DrugBox drugBox : DrugBoxRepository.loadAllDrugBoxes(daoSession)) {
        // The alarm request code is DrugBoxID narrowed to int, so it matches only alarms that were
        // scheduled with the same int value.
        AlarmScheduler.cancelAlarm(view.getActivity(), (int) drugBox.DrugBoxID);
      }
      DrugBoxRepository.deleteAllDrugBoxes(daoSession);
      // A non-empty list is saved with the event bus passed along, and then the fragment reloads
      // its reminder display. An empty list shows the "no drugs" state.
      if (list.size() > 0) {
        //更新数据库
        DrugBoxRepository.insertDrugBoxes(daoSession, eventBus, list);
        //更新提醒
        view.lazyLoadIfNeeded();
      } else {
        view.showDrugBoxNone();
      }
    }

    @Override
    public void onError(ApiError e) {
    }
  };

  //头像回调
  private HttpRequest.ResponseCallback<AjaxResultDto<String>> headUrlCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
    @Override
    public void onSuccess(AjaxResultDto<String> result) {
      // The refresh flag is cleared only after a successful response. After a failure it stays
      // set, so a later visit to the screen can ask again.
      AppPreferences.setRefreshHeadUrlWithMyPage(false);
      view.loadAvatar(result);
    }

    @Override
    public void onError(ApiError e) {
    }
  };

  //个人信息回调
  private HttpRequest.ResponseCallback<MyInformationDto> infoCallback = new HttpRequest.ResponseCallback<MyInformationDto>() {
    @Override
    public void onSuccess(MyInformationDto result) {
      view.showUserInfo(result);
    }

    @Override
    public void onError(ApiError e) {

    }
  };

  //客户激活回调
  private HttpRequest.ResponseCallback<CustomerActiveDto> activeDetailCallback = new HttpRequest.ResponseCallback<CustomerActiveDto>() {
    @Override
    public void onSuccess(CustomerActiveDto result) {
      view.showActiveStatus(result);
    }

    @Override
    public void onError(ApiError e) {

    }
  };

  //客户激活回调
  private HttpRequest.ResponseCallback<BaseResult<CustomerActiveDto>> activeResultCallback = new HttpRequest.ResponseCallback<BaseResult<CustomerActiveDto>>() {
    @Override
    public void onSuccess(BaseResult<CustomerActiveDto> result) {
      // Only code 0 counts as activated. In that case a success tip is shown and the status is
      // redrawn from result.getData(). Any other code is ignored without a message.
      if (result.getCode() == 0) {
        //激活成功
        view.showKbTip(view.getResources().getString(R.string.active_success));
        view.showActiveStatus(result.getData());
      }
    }

    @Override
    public void onError(ApiError e) {

    }
  };

  //实名回调
  private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {
    @Override
    public void onSuccess(RealNameDto result) {
      view.showRealNameResult(result);
    }

    @Override
    public void onError(ApiError e) {

    }
  };

  //签约类型回调
  private HttpRequest.ResponseCallback<String> signTypeCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // The parameter value arrives as a string. null and "0" leave the sign type unchanged, while
      // "2", for example, calls setCustomerSignType(2). Text that is not a number makes
      // Integer.valueOf throw NumberFormatException.
      if (result != null && Integer.valueOf(result) != 0) {
        //设置签约
        view.setCustomerSignType(Integer.valueOf(result));
      }
    }

    @Override
    public void onError(ApiError e) {
    }
  };

  /**
   * The fragment that starts the requests and receives the results. The callbacks read it as the
   * target of their answers, and it is also passed to every HttpRequest.
   */
  MineFragment view;

  /**
   * daoSession and eventBus are assigned to inherited fields. The drug box callback needs them
   * both.
   */
  public MinePresenter(MineFragment view, DaoSession daoSession, EventBus eventBus) {
    this.view = view;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  //用户信息
  public void fetchRealNameInfo(long personId) {
    // A person id of 0 is taken as "no person", and the method returns without sending a request.
    // fetchActiveStatus and activateCustomer use the same guard.
    if (personId == 0) {
      return;
    }
    Map<String, Object> data = new HashMap<>();
    data.put("personID", personId);
    // Answers with MyInformationDto through infoCallback, which calls showUserInfo. The key string
    // is computed by KeyParityUtil from the "mobilepersonid" label and the id, where most other
    // requests pass "-1".
    HttpRequest request = new HttpRequest(infoCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/MobilePerson/GetMyInformation",
      KeyParityUtil.computeParity("mobilepersonid", String.valueOf(personId)),
      MyInformationDto.class, false, true, false);
    new MobilePersonRequest(request).getMyInformation();
  }

  //查看消息数量
  public void loadUnreadCount() {
    Map<String, Object> data = new HashMap<>();
    // The user id comes from the stored preferences rather than from a parameter, so it reflects
    // whoever is currently saved.
    data.put("userID", AppPreferences.getPersonId());
    HttpRequest request = new HttpRequest(unreadCountCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/Notify/GetUnReadCount", "-1",
      Integer.class, false, true, false);
    new NotifyCountTask(request).getUnReadCount();
  }

  //获取订单数量
  public void fetchOrderCounts(long personId) {
    // No zero check here: an id of 0 is sent as sID.
    Map<String, Object> data = new HashMap<>();
    // The orders of the stored mobile number, with the person id as sID.
    data.put("mobile", AppPreferences.getCurrentMobile());
    data.put("sID", personId);
    HttpRequest request = new HttpRequest(orderCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/Order/GetMyOrderMall", "-1",
      PageMallMyOrderDto.class, false, true, false);
    new MyOrderTask(request).getMyOrderMall();
  }

  //激活状态
  public void fetchActiveStatus(long personId) {
    if (personId == 0) {
      return;
    }
    Map<String, Object> data = new HashMap<>();
    data.put("personID", personId);
    HttpRequest request = new HttpRequest(activeDetailCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/Customer/GetActiveDetail", "-1",
      CustomerActiveDto.class, false, true, false);
    new MobilePersonRequest(request).getActiveDetail();
  }

  //获取头像
  public void loadHeadUrl(long personId) {
    // There is no zero check either, so an id of 0 still produces a request.
    Map<String, Object> data = new HashMap<>();
    data.put("personID", personId);
    HttpRequest request = new HttpRequest(headUrlCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/MobilePerson/GetPersonHeadUrl",
      KeyParityUtil.computeParity("mobilepersonid", String.valueOf(personId)),
      AjaxResultDto.class, false, true, false);
    new MobilePersonRequest(request).getPersonHeadUrl();
  }

  //签约类型
  public void customerSign() {
    Map<String, Object> data = new HashMap<>();
    // A fixed parameter code is sent. signTypeCallback interprets the string value that comes
    // back.
    data.put("pCode", "NewSignType");
    HttpRequest request = new HttpRequest(signTypeCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/Parameter/GetPValue", "-1",
      String.class, false, true, false);
    new ParameterRequest(request).getPValue();
  }

  //实名信息
  public void checkRealName() {
    Map<String, Object> data = new HashMap<>();
    data.put("Mobile", AppPreferences.getCurrentMobile());
    // The stored mobile number is read twice: once as the parameter and once to compute the key
    // string.
    HttpRequest request = new HttpRequest(realNameCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/MobilePerson/GetRealName",
      KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
      RealNameDto.class, false, true, false);
    new MobilePersonRequest(request).getRealName();
  }

  /**
   * 获取余额信息
   */
  public void fetchWallet(short accountType) {
    Map<String, Object> data = new HashMap<>();
    // The person id is passed through FormatUtils.formatLong before it is sent. The entity type is
    // fixed and the account type is whatever the caller gives.
    data.put("entityID", FormatUtils.formatLong(AppPreferences.getPersonId()));
    data.put("entityType", "mobileperson");
    data.put("accountType", accountType);
    HttpRequest request = new HttpRequest(walletCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/Wallet/GetByAccountType", "-1", Wallet.class, false, true, false);
    new RequestRunner(request).getByAccountType();
  }

  //获取药箱药品
  public void fetchDrugBoxes() {
    // Initial capacity 1 because the map holds a single entry.
    Map<String, Object> data = new HashMap<>(1);
    data.put("personID", FormatUtils.formatLong(AppPreferences.getPersonId()));
    HttpRequest request = new HttpRequest(drugBoxCallback, view, BaseApplication.buildCachedServiceUrl(),
      data, null, "/DrugBox/GetEntityList", "-1", DrugBox[].class, false, true, false);
    new DrugBoxPresenter(request).getAll();
  }

  //激活客户
  public void activateCustomer(long personId) {
    if (personId == 0) {
      return;
    }
    // A CustomerActiveDto is sent as the request body instead of a map, with only PersonID set.
    // The reply is read as a BaseResult so activeResultCallback can check its code.
    CustomerActiveDto model = new CustomerActiveDto();
    model.PersonID = personId;
    HttpRequest request = new HttpRequest(activeResultCallback, view, BaseApplication.buildCachedServiceUrl(),
      model, null, "/Customer/ActiveCustomer", "-1",
      BaseResult.class, false, true, false);
    new MobilePersonRequest(request).activeCustomer();
  }
}
