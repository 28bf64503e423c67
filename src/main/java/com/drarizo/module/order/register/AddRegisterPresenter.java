/*
 * Drives the register-order screen. Each load or submit method builds a parameter map or body and
 * wraps it in an HttpRequest aimed at the service locator URL, with a server path and a parity
 * value, then hands it to an API caller. The matching callback field pushes the decoded reply into
 * AddRegisterActivity, and every onError shows the ApiError message as a toast. Most reads send
 * orderType 1 and the person ID from AppPreferences. selectedIndex is the only state kept between
 * a request and its reply. submitRegister ends the flow by opening the pay or complete screen,
 * posting a back-home event, or showing a toast.
 */
package com.drarizo.module.order.register;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.MobilePerson;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.ExpressFeeApiCaller;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.CustomerRegisterParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the only view target. daoSession and eventBus are not declared here, so they
 * come from ComponentHolder and are filled in by the constructor.
 */
public class AddRegisterPresenter extends ComponentHolder {
  /**
   * Stores the dictionary selection while a request is in flight. Each loadDictionary call
   * overwrites it, and dictionaryCallback reads whatever value it holds when the reply arrives.
   */
  protected int selectedIndex = 0;
  AddRegisterActivity activity;

  public AddRegisterPresenter(AddRegisterActivity activity, DaoSession daoSession, EventBus eventBus) {
    this.activity = activity;
    this.daoSession = daoSession;
    this.eventBus = eventBus;
  }

  /**
   * isShow is passed straight through to HttpRequest. The parity is computed from the stored
   * current mobile, so this request depends on AppPreferences holding that mobile.
   */
  public void loadOrderBaseInfo(boolean isShow) {
    Map<String, Object> params = new HashMap<String, Object>();
    // orderType is put in the map as a boxed Short of value 1, not an Integer. The VIP presenter
    // sends 100 to the same endpoint.
    params.put("orderType", Short.valueOf("1"));
    // personID goes in as the raw long here, while loadGifts, loadSelectedCart and
    // loadMobileContactChecked first convert it with MoneyUtils.longToString.
    params.put("personID", AppPreferences.getPersonId());

    // The response is decoded into OrderBaseInfoDto and routed to orderBaseInfoCallback. The last
    // two flags, true and false, are the same in every request of these presenters.
    HttpRequest httpRequest = new HttpRequest(this.orderBaseInfoCallback,activity,
        BaseApplication.getServiceLocatorUrl(),params,null,"/Customer/GetOrderBaseInfo",
            KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), OrderBaseInfoDto.class,isShow,true,false);
    CustomerApiCaller apiCaller = new CustomerApiCaller(httpRequest);
    apiCaller.callGetOrderBaseInfo();
  }

  private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderBaseInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
    @Override
    public void onSuccess(OrderBaseInfoDto dto) {
      activity.fillOrderInfo(dto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * The parity argument is the literal "-1" rather than a computed value, as in the cart,
   * dictionary and express-fee requests. The reply is declared as a raw PageDto but handled by
   * giftCallback as PageDto<CartItem>.
   */
  public void loadGifts(boolean isShow) {
    //find gift
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("userID", MoneyUtils.longToString(AppPreferences.getPersonId()));
    params.put("orderType", Short.valueOf("1"));

    HttpRequest httpRequest = new HttpRequest(this.giftCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/ShoppingCart/GetAllGift",
            "-1", PageDto.class,isShow,true,false);
    ShoppingCartRequest apiCaller = new ShoppingCartRequest(httpRequest);
    apiCaller.getAllGift();
  }

  /**
   * Asks only for cart items flagged isSelect 1 under orderType 1. The result reaches the activity
   * through cartCallback and showCart.
   */
  public void loadSelectedCart(boolean isShow) {
    //load cart
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("userID", MoneyUtils.longToString(AppPreferences.getPersonId()));
    params.put("orderType", Short.valueOf("1"));
    params.put("isSelect", Short.valueOf("1"));
    HttpRequest httpRequest = new HttpRequest(this.cartCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/ShoppingCart/GetIsSelect",
            "-1", ShoppingCart.class,isShow,true,false);
    ShoppingCartRequest apiCaller = new ShoppingCartRequest(httpRequest);
    apiCaller.getCartItemIsSelect();
  }

  /**
   * selectedIndex is saved before the request is sent so the reply can return it. The loading flag
   * is fixed to true here instead of coming from a caller's isShow.
   */
  public void loadDictionary(String dictTypeName, int selectedIndex) {
    this.selectedIndex = selectedIndex;

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("dictTypeName", dictTypeName);
    HttpRequest httpRequest = new HttpRequest(this.dictionaryCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/Dictionary/GetPageDtoByType",
            "-1",PageDto.class,true,true,false);
    DictionaryApiCaller apiCaller = new DictionaryApiCaller(httpRequest);
    apiCaller.callGetDictionaryList();
  }

  private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback = new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
    @Override
    public void onSuccess(PageDto<Dictionary> dto) {
      // Only the PageData list is passed on, together with the remembered index. For example,
      // loadDictionary("x", 2) ends in showDictionaryList(list, 2).
      activity.showDictionaryList(dto.PageData, selectedIndex);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * Handles the contact flagged as checked. It behaves the same as mobileContactCallback, so both
   * lookups end in showContact.
   */
  private HttpRequest.ResponseCallback<PageMobileContactDto> mobileContactCheckedCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
    @Override
    public void onSuccess(PageMobileContactDto dto) {
      activity.showContact(dto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * Keys the lookup by personID sent as a String, and signs it with the mobile parity rather than
   * "-1".
   */
  public void loadMobileContactChecked(boolean isShow) {
    //find mobile contact which is checked
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("personID", MoneyUtils.longToString(AppPreferences.getPersonId()));

    HttpRequest httpRequest = new HttpRequest(this.mobileContactCheckedCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/MobileContact/GetIsCheckedDto",
            KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()),PageMobileContactDto.class,isShow,true,false);
    AddressRequest apiCaller = new AddressRequest(httpRequest);
    apiCaller.getIsChecked();
  }

  private HttpRequest.ResponseCallback<PageMobileContactDto> mobileContactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
    @Override
    public void onSuccess(PageMobileContactDto dto) {
      activity.showContact(dto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * The map is sized for its single id entry, and the contact id is sent as a String. The reply
   * reuses the PageMobileContactDto type of the checked-contact lookup.
   */
  public void loadMobileContact(long id, boolean isShow) {
    //find mobile contact by id
    Map<String, Object> params = new HashMap<String, Object>(1);
    params.put("id", MoneyUtils.longToString(id));


    HttpRequest httpRequest = new HttpRequest(this.mobileContactCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/MobileContact/GetForApp",
            KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()),PageMobileContactDto.class,isShow,true,false);
    AddressRequest apiCaller = new AddressRequest(httpRequest);
    apiCaller.getAddress();
  }

  private HttpRequest.ResponseCallback<ShoppingCart> cartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
    @Override
    public void onSuccess(ShoppingCart cart) {
      activity.showCart(cart);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  private HttpRequest.ResponseCallback<PageDto<CartItem>> giftCallback = new HttpRequest.ResponseCallback<PageDto<CartItem>>() {
    @Override
    public void onSuccess(PageDto<CartItem> dto) {
      activity.showGifts(dto);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * contactID is sent under the key locationID as a raw long, and totalAmount under money as a
   * double. The reply is decoded as a Double.
   */
  public void loadExpressFee(long contactID, double totalAmount, boolean isShow) {
    //calculate express fee
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("locationID", contactID);
    params.put("orderType", Short.valueOf("1"));
    params.put("money", totalAmount);

    HttpRequest httpRequest = new HttpRequest(this.expressFeeCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/ExpressFee/GetCost",
            "-1",Double.class,isShow,true,false);
    ExpressFeeApiCaller apiCaller = new ExpressFeeApiCaller(httpRequest);
    apiCaller.callGetCost();
  }

  private HttpRequest.ResponseCallback<Double> expressFeeCallback = new HttpRequest.ResponseCallback<Double>() {
    @Override
    public void onSuccess(Double p) {
      // The boxed fee is unwrapped to a primitive double before it reaches the activity.
      activity.updateDeliveryCost(p.doubleValue());
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * The MobilePerson itself is posted as the body. The parity uses its own Mobile field, not the
   * stored current mobile. The String reply goes to onInvoiceUpdated, which decides how to show it.
   */
  public void updateInvoice(MobilePerson mobilePerson) {
    HttpRequest httpRequest = new HttpRequest(this.invoiceCallback,activity,
            BaseApplication.getServiceLocatorUrl(),mobilePerson,null,"/MobilePerson/UpdatePersonInvoice",
            KeyParityUtil.computeParity("mobile",mobilePerson.Mobile),String.class,true,true,false);
    PersonApiCaller apiCaller = new PersonApiCaller(httpRequest);
    apiCaller.callUpdatePersonInvoiceData();
  }

  private HttpRequest.ResponseCallback<String> invoiceCallback = new HttpRequest.ResponseCallback<String>() {
    @Override
    public void onSuccess(String message) {
      activity.onInvoiceUpdated(message);
    }

    @Override
    public void onError(ApiError error) {
      activity.showToast(error.getErrorMessage());
    }
  };

  /**
   * Posts the whole CustomerRegisterParams as the body. The parity uses the key mobilepersonid
   * over the person ID string instead of the mobile, and the reply is decoded as JResultBean.
   */
  public void submitRegister(CustomerRegisterParams params) {
    HttpRequest httpRequest = new HttpRequest(this.registerCallback,activity,
            BaseApplication.getServiceLocatorUrl(),params,null,"/Order/AddRegister",
            KeyParityUtil.computeParity("mobilepersonid",MoneyUtils.longToString(AppPreferences.getPersonId())),JResultBean.class,true,true,false);
    OrderApiCaller apiCaller = new OrderApiCaller(httpRequest);
    apiCaller.callAddRegister();

  }

  private HttpRequest.ResponseCallback<JResultBean<String>> registerCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
    @Override
    public void onSuccess(JResultBean<String> bean) {
      // When Result is true, IsGoToPay chooses OnlinePayActivity, otherwise CompleteActivity. Both
      // receive bean.Message, and this screen finishes after the next one starts.
      if (bean.Result) {
        if (bean.IsGoToPay) {
          OnlinePayActivity.start(activity, bean.Message);
          activity.finish();
        } else {
          CompleteActivity.start(activity, bean.Message);
          activity.finish();
        }
      } else {
        // An exact text match with the string resource R.string.e posts
        // NavigationEvent("back_home") through eventBus.c and closes this screen. Any other
        // failure message is only shown as a toast.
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
