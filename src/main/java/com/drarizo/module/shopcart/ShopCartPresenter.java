/*
 * Carries out the shopping cart's server calls for an activity. Each public method packs its
 * arguments into a map or DTO and wraps them in an HttpRequest, together with a callback, the
 * server URL, an endpoint path and the expected response class. It then hands the request to an
 * API caller object. The matching callback field reports back to the activity by showing a
 * message, reloading the cart, or passing the raw result to one of its handle methods. All
 * callbacks share the activity reference, and orderType carries state from validateTotalMoney to
 * its response.
 */
package com.drarizo.module.shopcart;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车MVP中的Presenter
 */
public class ShopCartPresenter extends ComponentHolder {

  /**
   * Every callback reads this field when a response arrives, not when the request is built.
   */
  ShopCartActivity activity;
  /**
   * Written by validateTotalMoney and read back in totalMoneyCallback when the response arrives,
   * which passes it to the activity alongside the result.
   */
  short orderType=0; //用于记录查询时使用的订单类型

  /**
   * daoSession and eventBus go into fields inherited from ComponentHolder; no method in this class
   * reads them.
   */
  public ShopCartPresenter(ShopCartActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * 加载购物车
   *
   * @param isRefresh 是否刷新
   */
  public void loadCart(boolean isRefresh) {
    // The user ID is sent as the string read from preferences under the key userID, whereas most
    // other requests first convert it with MoneyUtils.toLong.
    Map<String, Object> para = new HashMap<>();
    para.put("userID", AppPreferences.getPersonId());
    // isRefresh is passed through unchanged. In that position the other requests pass false,
    // except validateTotalMoney, validateRepeat and validateButtonShow, which pass true.
    HttpRequest request=new HttpRequest(cartCallback,
        activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/ShoppingCart/Get",
        "-1",
        ShoppingCart.class,
        isRefresh,true,false);
    new ShoppingCartRequest(request).getCartItem();
  }

  //购物车回调
  private HttpRequest.ResponseCallback cartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
    @Override public void onSuccess(ShoppingCart shoppingCart) {
      // A null cart is ignored and the screen stays as it was; a network error instead shows the
      // load-error view.
      if (shoppingCart != null) {
        activity.showCart(shoppingCart);
      }
    }

    @Override public void onError(ApiError error) {
      activity.showLoadError(true);
    }
  };

  /**
   * 更新购物车勾选信息
   */
  public void updateSelect(List<CartItemDto> carts) {
    // The whole list of cart items is sent as one request body, and the reply is read as a plain
    // string.
    HttpRequest request=new HttpRequest(updateSelectCallback,
        activity,
        BaseApplication.getServiceLocatorUrl(),
        carts,
        null,
        "/ShoppingCart/UpdateIsSelect",
        "-1",
        String.class,
        false,true,false);
    new ShoppingCartRequest(request).setCartItemSelect();
  }

  //选择标识更新回调
  private HttpRequest.ResponseCallback updateSelectCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String result) {
      // Any reply other than exactly ok, including null, is shown as a data error.
      if (!"ok".equals(result)) {
        activity.showDataError();
      }
    }

    // Network failures are ignored and the cart is not reloaded, so the selection on screen can
    // differ from the server's until the next loadCart.
    @Override public void onError(ApiError error) {

    }
  };

  //更新购物车商品数量
  public void updateQty(CartItemDto dto) {
    HttpRequest request=new HttpRequest(updateQtyCallback,
        activity,
        BaseApplication.getServiceLocatorUrl(),
        dto,
        null,
        "/ShoppingCart/UpdateQtyForApp",
        "-1",
        String.class,
        false,true,false);
    new ShoppingCartRequest(request).setCartItemQTY();
  }

  //商品数量更新回调
  private HttpRequest.ResponseCallback updateQtyCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String result) {
      if (!"ok".equals(result)) {
        activity.showDataError();
      }
    }

    // Besides the error message, the cart is reloaded without refresh so the quantities shown are
    // rebuilt from the server's state.
    @Override public void onError(ApiError error) {
      activity.showDataError();
      loadCart(false);
    }
  };

  //加载推荐商品列表
  public void loadGuessLike() {
    Map<String, Object> para = new HashMap<>();
    // Here the key is personID, and the ID is sent as a long.
    para.put("personID", MoneyUtils.toLong(AppPreferences.getPersonId()));
    HttpRequest request=new HttpRequest(guessLikeCallback,
        activity,BaseApplication.getServiceLocatorUrl(),
        para,
        null,"/Product/GetGuessLikeProductList",
        "-1",
        ProductPageDto[].class,
        false,true,false);
    new ProductApiCaller(request).callGetGuessLikeProductList();
  }

  //推荐商品回调
  private HttpRequest.ResponseCallback guessLikeCallback = new HttpRequest.ResponseCallback<ProductPageDto[]>() {
    @Override public void onSuccess(ProductPageDto[] arr) {
      // Arrays.asList wraps the array in a fixed-size list: the activity can replace elements, but
      // adding or removing throws UnsupportedOperationException.
      List<ProductPageDto> products = Arrays.asList(arr);
      activity.showGuessLike(products);
    }

    @Override public void onError(ApiError error) {

    }
  };

  //删除购物车项
  public void deleteCartItem(long productId, short cartAddType) {
    // The body is a fresh CartItemDto with only the user, product and add type set; its other
    // fields keep their defaults.
    CartItemDto item = new CartItemDto();
    item.UserID = MoneyUtils.toLong(AppPreferences.getPersonId());
    item.ProductID = productId;
    item.CartAddType = cartAddType;
    HttpRequest request=new HttpRequest(deleteCartItemCallback,
        activity,
        BaseApplication.getServiceLocatorUrl(),
        item,
        null,
        "/ShoppingCart/DeleteCartItemByApp",
        "-1",
        String.class,
        false,true,false);
    new ShoppingCartRequest(request).delCartItem();
  }

  //删除购物车项回调，失败时重新加载购物车
  private HttpRequest.ResponseCallback deleteCartItemCallback = new HttpRequest.ResponseCallback<String>() {
    // Only the exact string ok counts as success. Any other reply, and any network error, shows
    // the delete-failed message and reloads the cart so the list matches the server again.
    @Override public void onSuccess(String result) {
      if (result.equals("ok")) {
        BaseActivity base = activity;
        base.showSuccess(base.getResources().getString(R.string.del_success));
      } else {
        BaseActivity base = activity;
        base.showFail(base.getResources().getString(R.string.del_fail));
        loadCart(false);
      }
    }

    @Override public void onError(ApiError error) {
      BaseActivity base = activity;
      base.showFail(base.getResources().getString(R.string.del_fail));
      loadCart(false);
    }
  };

  //删除收藏商品
  public void deleteCollect(long productId) {
    CollectParams para = new CollectParams();
    para.PersonID = AppPreferences.getPersonId();
    // CollectType and RelationID are set the same way as in addCollect, so adding and deleting
    // address the same entry for a product.
    para.CollectType = 1;
    para.RelationID = productId;
    // The cart requests pass -1 in this argument position, but the collect requests pass a value
    // computed by KeyParityUtil from the current mobile number.
    HttpRequest request=new HttpRequest(deleteCollectCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/Collect/DeleteByProductID",
        KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()),
        String.class,
        false,true,false);
    new CollectApiCaller(request).callAddCollect();
  }

  //删除收藏商品回调
  private HttpRequest.ResponseCallback deleteCollectCallback = new HttpRequest.ResponseCallback<String>() {
    // Only the exact reply ok counts as success; network errors are ignored here.
    @Override public void onSuccess(String result) {
      if (result.equals("ok")) {
        activity.showSuccess(activity.getString(R.string.del_collect_success));
      } else {
        activity.showFail(activity.getString(R.string.del_collect_fail));
      }
    }

    @Override public void onError(ApiError error) {

    }
  };

  //添加收藏商品
  public void addCollect(long productId) {
    CollectParams para = new CollectParams();
    para.PersonID = AppPreferences.getPersonId();
    para.CollectType = 1;
    para.RelationID = productId;
    HttpRequest request=new HttpRequest(addCollectCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/Collect/Add",
        KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()),
        String.class,
        false,true,false);
    new CollectApiCaller(request).callAddCollect();
  }

  //添加收藏商品回调
  private HttpRequest.ResponseCallback addCollectCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String result) {
      if (result.equals("ok")) {
        activity.showSuccess(activity.getString(R.string.add_collect_success));
      } else {
        activity.showFail(activity.getString(R.string.add_collect_fail));
      }
    }

    @Override public void onError(ApiError error) {

    }
  };

  //静默批量删除回调，只提示错误
  private HttpRequest.ResponseCallback deleteListSilentCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String result) {
    }

    @Override public void onError(ApiError error) {
      activity.showInfoToast(error.getErrorMessage());
    }
  };

  //批量删除购物车项
  public void deleteCartItems(List<CartItemDto> items,boolean showResult) {
    // showResult picks the callback. deleteListCallback hands the raw reply to the activity and
    // toasts errors, while deleteListSilentCallback ignores any reply and only toasts errors. The
    // two requests are otherwise identical.
    HttpRequest request;
    if(showResult){
      //非静默
      request=new HttpRequest(deleteListCallback,activity,
          BaseApplication.getServiceLocatorUrl(),
          items,
          null,
          "/ShoppingCart/DeleteCartItemListForApp",
          "-1",
          String.class,
          false,true,false);
    }else{
      //静默
      request=new HttpRequest(deleteListSilentCallback,activity,
          BaseApplication.getServiceLocatorUrl(),
          items,
          null,
          "/ShoppingCart/DeleteCartItemListForApp",
          "-1",
          String.class,
          false,true,false);
    }

    new CollectApiCaller(request).callAddCollect();
  }

  //批量删除回调
  private HttpRequest.ResponseCallback deleteListCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String result) {
      activity.handleDeleteResult(result);
    }

    @Override public void onError(ApiError error) {
      activity.showInfoToast(error.getErrorMessage());
    }
  };

  //挑入收藏夹
  public void addCollectList(List<CollectParams> params) {
    // The whole list of CollectParams goes in one body, and handleAddCollectResult interprets the
    // reply.
    HttpRequest request=new HttpRequest(addCollectListCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        params,
        null,
        "/Collect/AddProductList",
        KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()),
        String.class,
        false,true,false);
    new CollectApiCaller(request).callAddCollect();
  }

  //收藏回调
  private HttpRequest.ResponseCallback addCollectListCallback = new HttpRequest.ResponseCallback<String>() {
    @Override public void onSuccess(String result) {
      activity.handleAddCollectResult(result);
    }

    @Override public void onError(ApiError error) {
      activity.showInfoToast(error.getErrorMessage());
    }
  };

  //验证是否是升级订单
  public void validateTotalMoney(short orderType) {
    // Stored before the request is sent, so totalMoneyCallback can pass the same type on to
    // handleRegisterResult.
    this.orderType=orderType;
    Map<String, Object> para = new HashMap<>();
    para.put("userID", MoneyUtils.toLong(AppPreferences.getPersonId()));
    para.put("orderType", MoneyUtils.toLong(this.orderType));
    HttpRequest request=new HttpRequest(totalMoneyCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/ShoppingCart/ValidateTotalMoney",
        "-1",
        JResultBean.class,
        true,true,false);
    new ShoppingCartRequest(request).valRegTotalMoney();
  }

  //校验是否是注册订单回调
  private HttpRequest.ResponseCallback totalMoneyCallback = new HttpRequest.ResponseCallback<JResultBean<Integer>>() {
    @Override public void onSuccess(JResultBean<Integer> result) {
      activity.handleRegisterResult(result,orderType);
    }

    @Override public void onError(ApiError error) {
    }
  };

  //校验是否有复购商品
  public void validateRepeat() {
    Map<String, Object> para = new HashMap<>();
    para.put("userID", MoneyUtils.toLong(AppPreferences.getPersonId()));
    HttpRequest request=new HttpRequest(repeatCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/ShoppingCart/ValidateRepeat",
        "-1",
        JResultBean.class,
        true,true,false);
    new ShoppingCartRequest(request).valRegTotalMoneyRetry();
  }

  //校验是否有复购商品回调
  private HttpRequest.ResponseCallback repeatCallback = new HttpRequest.ResponseCallback<JResultBean<Integer>>() {
    // The reply goes unchanged to handleRetailResult; network errors are ignored.
    @Override public void onSuccess(JResultBean<Integer> result) {
      activity.handleRetailResult(result);
    }

    @Override public void onError(ApiError error) {

    }
  };

  //验证是否是礼品换购单
  public void validateGiftExchange() {
    Map<String, Object> para = new HashMap<>();
    para.put("userID", MoneyUtils.toLong(AppPreferences.getPersonId()));
    HttpRequest request=new HttpRequest(giftCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/ShoppingCart/ValidateGiftExchange",
        "-1",
        JResultBean.class,
        false,true,false);
    new ShoppingCartRequest(request).valRegTotalMoneyRetry();
  }

  //验证是否是礼品换购单回调
  private HttpRequest.ResponseCallback giftCallback = new HttpRequest.ResponseCallback<JResultBean<Integer>>() {
    @Override public void onSuccess(JResultBean<Integer> result) {
      activity.handleGiftResult(result);
    }

    @Override public void onError(ApiError error) {

    }
  };

  //获取按钮显示情况
  public void validateButtonShow() {
    Map<String, Object> para = new HashMap<>();
    // The key is lowercase personid here, unlike personID in loadGuessLike.
    para.put("personid", MoneyUtils.toLong(AppPreferences.getPersonId()));
    HttpRequest request=new HttpRequest(buttonShowCallback,activity,
        BaseApplication.getServiceLocatorUrl(),
        para,
        null,
        "/MobilePerson/ValidateButtonShow",
        "-1",
        AjaxResultDto.class,
        true,true,false);
    new PersonApiCaller(request).callGetButtonShow();
  }

  private HttpRequest.ResponseCallback buttonShowCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {
    @Override public void onSuccess(AjaxResultDto<String> result) {
      // A Code of 0 shows the server's Message as a toast. Any other code, for example 1, passes
      // Data to setRelateType instead.
      if (result.Code == 0) {
        activity.showInfoToast(result.Message);
      } else {
        activity.setRelateType(result.Data);
      }
    }

    @Override public void onError(ApiError error) {

    }
  };
}
