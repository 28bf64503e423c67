/*
 * Issues the network requests behind the group-buy detail screen and passes each result back to
 * the activity. Every load method builds its parameters and wraps them in an HttpRequest together
 * with one of the callback fields and a service path. It then hands that request to a small
 * service object whose method sends it. checkExistsGroup chains into loadGroupPeople when the
 * server reports an existing group. Most error callbacks call activity.onRefresh, while the
 * withdraw-day lookup ignores errors.
 */
package com.drarizo.module.product.groupdetail;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupPeopleDto;
import com.drarizo.bean.ProudctGroupOrderBean;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.ProductGroupOrderPresenter;
import com.drarizo.api.ProductGroupPresenter;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.ProductGroupOrderParams;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductGroupDetailPresenter extends BaseDependencies {

  /**
   * Every callback reports to this activity, so its methods are the presenter's only output.
   */
  ProductGroupDetailActivity activity;

  public ProductGroupDetailPresenter(ProductGroupDetailActivity activity, DaoSession s, EventBus eb) {
    this.activity = activity;
    this.daoSession = s;
    this.eventBus = eb;
  }

  private HttpRequest.ResponseCallback<ProductGroupDto> productGroupCallback = new HttpRequest.ResponseCallback<ProductGroupDto>() {
    @Override
    public void onSuccess(ProductGroupDto group) {
      activity.showGroupDetail(group);
    }

    @Override
    public void onError(ApiError error) {
      activity.onRefresh();
    }
  };

  public void loadProductGroup(long groupId, long productId) {
    Map<String, Object> params = new HashMap<>();
    params.put("productGroupID", groupId);
    params.put("productID", productId);
    HttpRequest request =
        new HttpRequest(productGroupCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
            "/ProductGroup/GetProductGroupDto", "-1", ProductGroupDto.class, true, true, false);

    ProductGroupPresenter service = new ProductGroupPresenter(request);
    service.getEntity();
  }

  private HttpRequest.ResponseCallback<AjaxResultDto<ProudctGroupOrderBean>> existsGroupCallback = new HttpRequest.ResponseCallback<AjaxResultDto<ProudctGroupOrderBean>>() {
    @Override
    public void onSuccess(AjaxResultDto<ProudctGroupOrderBean> group) {
      if (group.Data != null) {
        // Prefers OwnerID and falls back to the order's own id when OwnerID is 0. For example,
        // OwnerID 0 with ProductGroupOrderID 57 loads the people of order 57 and gives 57 to the
        // activity.
        long ownerId = group.Data.OwnerID != 0 ? group.Data.OwnerID : group.Data.ProductGroupOrderID;
        // 加载团购成员
        loadGroupPeople(ownerId);
        activity.setProductGroupOrderId(ownerId);
      } else {
        // No existing group for this person, so the people area is rendered without a member
        // request.
        activity.renderPeople();
      }
    }

    @Override
    public void onError(ApiError error) {
      activity.onRefresh();
    }
  };

  /**
   * The current person's id from preferences is sent along, so the answer is specific to the
   * signed-in user.
   */
  public void checkExistsGroup(long groupId, long productId) {
    Map<String, Object> params = new HashMap<>();
    params.put("personID", AppPreferences.getPersonId());
    params.put("productGroupID", groupId);
    params.put("productID", productId);
    HttpRequest request =
        new HttpRequest(existsGroupCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
            "/ProductGroupOrder/GetExistsGroup", "-1", AjaxResultDto.class, false, true, false);
    ProductGroupOrderPresenter service = new ProductGroupOrderPresenter(request);
    service.getExistsGroup();
  }

  private HttpRequest.ResponseCallback<BaseResult<ProudctGroupOrderBean>> addOwnerCallback = new HttpRequest.ResponseCallback<BaseResult<ProudctGroupOrderBean>>() {
    @Override
    public void onSuccess(BaseResult<ProudctGroupOrderBean> group) {
      activity.onGroupOrderCreated(group);
    }

    @Override
    public void onError(ApiError error) {
      activity.onRefresh();
    }
  };

  /**
   * Sends a ProductGroupOrderParams object instead of a map. EntityID is filled with the current
   * person's id.
   */
  public void addOwner(long groupOrderId, long groupId, long productId) {
    ProductGroupOrderParams params = new ProductGroupOrderParams();
    params.ProductGroupID = groupId;
    params.ProductID = productId;
    params.ProductGroupOrderID = groupOrderId;
    params.EntityID = AppPreferences.getPersonId();
    HttpRequest request =
        new HttpRequest(addOwnerCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
            "/ProductGroupOrder/AddOwner", "-1", BaseResult.class, true, true, false);
    ProductGroupOrderPresenter service = new ProductGroupOrderPresenter(request);
    service.addOwner();
  }

  private HttpRequest.ResponseCallback<AjaxResultDto<List<ProductGroupPeopleDto>>> groupPeopleCallback = new HttpRequest.ResponseCallback<AjaxResultDto<List<ProductGroupPeopleDto>>>() {
    @Override
    public void onSuccess(AjaxResultDto<List<ProductGroupPeopleDto>> result) {
      activity.onPeopleLoaded(result);
    }

    @Override
    public void onError(ApiError error) {
      activity.onRefresh();
    }
  };

  /**
   * Called directly or from existsGroupCallback with the id chosen there.
   */
  public void loadGroupPeople(long groupOrderId) {
    Map<String, Object> params = new HashMap<>();
    params.put("productGroupOrderID", groupOrderId);
    HttpRequest request =
        new HttpRequest(groupPeopleCallback, activity, BaseApplication.buildCachedServiceUrl(), params, null,
            "/ProductGroupOrder/GetGroupPeople", "-1", AjaxResultDto.class, false, true, false);
    ProductGroupOrderPresenter service = new ProductGroupOrderPresenter(request);
    service.getGroupPeople();
  }

  /**
   * 获取返利提现日
   */
  private HttpRequest.ResponseCallback moneyWithdrawCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String result) {
      // The tip is shown only for a non-null value whose integer is not 0. For example, "15"
      // passes "15" to showRebateTip, while "0" shows nothing.
      if (result != null && Integer.valueOf(result) != 0) {
        activity.showRebateTip(result);
      }
    }

    // Errors are ignored here, so the tip simply stays hidden.
    @Override
    public void onError(ApiError error) {

    }
  };

  public void loadMoneyWithdrawDay() {
    Map<String, Object> parameters = new HashMap<>();
    // The parameter name selects which configured value the server returns.
    parameters.put("pName", "ProductGroup_MoneyWithdraw_Day");
    HttpRequest request =
        new HttpRequest(moneyWithdrawCallback, activity, BaseApplication.buildCachedServiceUrl(), parameters, null,
            "/BonusParameter/GetPValue", "-1", String.class, true, true, false);
    ParameterRequest orderPresenter = new ParameterRequest(request);
    orderPresenter.getValue();
  }
}
