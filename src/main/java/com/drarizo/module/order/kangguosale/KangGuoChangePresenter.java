/*
 * Drives the network calls of the exchange-order screen held in activity. Each public load or
 * submit method fills a parameter map, or for submission a KangGuoChangeOrderParams object. It
 * wraps that in an HttpRequest tied to one of the callback fields and hands it to a type-specific
 * API caller. Answers come back through those callbacks, which push data into the activity's show
 * and set methods or toast the server's error message. submitOrderCallback is the one callback
 * that leaves the screen, to payment, to completion or back home.
 */
package com.drarizo.module.order.kangguosale;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageDtoTwo;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.PromotionDisCountBean;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.ExpressFeeApiCaller;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.PersonCouponRequest;
import com.drarizo.request.PromotionDiscountApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class KangGuoChangePresenter extends ComponentHolder {

    private AddChangeActivity activity;

    /**
     * daoSession and eventBus are not declared in this class, so these assignments fill fields
     * inherited from ComponentHolder; eventBus is needed later by submitOrderCallback.
     */
    public KangGuoChangePresenter(AddChangeActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Hands the base info fetched by loadOrderBaseInfo straight to the activity; a failure only
     * toasts the message, so the screen keeps whatever it showed before.
     */
    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto data) {
            activity.setOrderBaseInfo(data);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Built anew for each loadDictionary call so each answer carries the selectedType it was asked
     * for. Two lookups in flight for different types therefore reach showDictionaries with their
     * own type instead of sharing one field. Only the page's PageData list is passed on.
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int selectedType) {
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> data) {
                activity.showDictionaries(data.PageData, selectedType);
            }

            @Override
            public void onError(ApiError error) {
                activity.showInfoToast(error.getErrorMessage());
            }
        };
    }


    /**
     * Receives the contact from loadMobileContactCheck; it feeds the same showContact as
     * mobileContactCallback, so whichever answer arrives last is the one displayed.
     */
    private HttpRequest.ResponseCallback mobileContactCheckCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto mobileContact) {
            activity.showContact(mobileContact);

        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };


    /**
     * Receives the contact looked up by id in loadMobileContact.
     */
    private HttpRequest.ResponseCallback mobileContactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto mobileContact) {
            activity.showContact(mobileContact);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Shows the cart loaded by loadSelectedCart.
     */
    private HttpRequest.ResponseCallback shoppingCartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart shoppingCart) {
            activity.showCart(shoppingCart);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Passes the cost from loadExpressFee to setShippingCost unchanged.
     */
    private HttpRequest.ResponseCallback expressFeeCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double shippingCost) {
            activity.setShippingCost(shippingCost);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * When Result is true the screen closes after opening either online payment (if IsGoToPay,
     * with Message and Extend1) or the completion page with Message. When Result is false, Message
     * is compared with the string resource e. A match posts a back_home NavigationEvent and
     * closes; any other message is only toasted, and the screen stays open for another try.
     */
    private HttpRequest.ResponseCallback submitOrderCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> submitResult) {
            if (submitResult.Result) {
                // 订单提交成功
                if (submitResult.IsGoToPay) {
                    // 在线支付
                    OnlinePayActivity.startWithPayType(activity, submitResult.Message, submitResult.Extend1);
                    activity.finish();
                } else {
                    // 完成
                    CompleteActivity.start(activity, submitResult.Message);
                    activity.finish();
                }
            } else {

                if (submitResult.Message.equals(activity.getString(R.string.e))) {
                    // 回到首页
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                } else {
                    activity.showInfoToast(submitResult.Message);
                }

            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Unlike the other callbacks, errors here go to showError with the whole error text rather
     * than a toast of getErrorMessage. The prefix test checks the start of that text, so an error
     * beginning with exactly that JSON is dropped silently.
     */
    private HttpRequest.ResponseCallback promotionDiscountCallback = new HttpRequest.ResponseCallback<JResultBean<PromotionDisCountBean>>() {
        @Override
        public void onSuccess(JResultBean<PromotionDisCountBean> bean) {
            activity.showPromotion(bean);
        }

        @Override
        public void onError(ApiError error) {
            // 后台返回通用错误时不提示
            if (!error.toString().startsWith("{\"Message\":\"出现错误。\"}"))
                activity.showError(error.toString());
        }
    };

    /**
     * Shows the gift page loaded by loadGifts.
     */
    private HttpRequest.ResponseCallback giftCallback = new HttpRequest.ResponseCallback<PageDtoTwo<CartItem>>() {
        @Override
        public void onSuccess(PageDtoTwo<CartItem> cartItemPageDtoTwo) {
            activity.showGifts(cartItemPageDtoTwo);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Reads PromotionName and SubMoney from the returned data and sets both as the rebate in one
     * call.
     */
    private HttpRequest.ResponseCallback rebateCallback = new HttpRequest.ResponseCallback<BaseResult<PromotionDisCountBean>>() {
        @Override
        public void onSuccess(BaseResult<PromotionDisCountBean> bean) {
            activity.setRebate(bean.getData().PromotionName, bean.getData().SubMoney);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    // 加载主赠品
    public void loadGifts(boolean showDialog) {

        // The person id from preferences is parsed to a Long and run through encodeParam, as in
        // the other per-user requests. orderType goes as the short 22, the same value the cart,
        // base-info and express-fee calls send.
        HashMap<String, Object> parms = new HashMap<>();

        parms.put("userID", MoneyUtils.encodeParam(Long.valueOf(AppPreferences.getPersonId())));
        parms.put("orderType", (short) 22);
        // The caller's showDialog flag is forwarded; the answer is parsed as PageDtoTwo and lands
        // in giftCallback.
        HttpRequest request = new HttpRequest(giftCallback, activity, BaseApplication.getServiceLocatorUrl(), parms,
                null, "/ShoppingCart/GetAllGiftForApp", "-1", PageDtoTwo.class, showDialog, true, false);
        new ShoppingCartRequest(request).getAllGiftForApp();
    }

    // 加载已选中的购物车
    public void loadSelectedCart(boolean showDialog) {

        HashMap<String, Object> parms = new HashMap<>();

        parms.put("userID", MoneyUtils.encodeParam(Long.valueOf(AppPreferences.getPersonId())));
        parms.put("orderType", (short) 22);
        // Differs from loadGifts only by this isSelect flag, the endpoint and the ShoppingCart
        // result type.
        parms.put("isSelect", (short) 1);
        HttpRequest request = new HttpRequest(shoppingCartCallback, activity, BaseApplication.getServiceLocatorUrl(), parms,
                null, "/ShoppingCart/GetIsSelect", "-1", ShoppingCart.class, showDialog, true, false);
        new ShoppingCartRequest(request).getCartItemIsSelect();
    }

    /**
     * selectedType_ is not sent to the server; it is kept in the callback so showDictionaries
     * knows which selection the list is for. This request always passes true where the other loads
     * forward showDialog.
     */
    public void loadDictionary(String parentType, int selectedType_) {

        HashMap<String, Object> parms = new HashMap<>();
        parms.put("dictTypeName", parentType);
        HttpRequest request = new HttpRequest(dictionaryCallback(selectedType_), activity, BaseApplication.getServiceLocatorUrl(), parms, null,
                "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);

        new DictionaryApiCaller(request).callGetDictionaryList();
    }

    /**
     * 获取订单基础信息
     */
    public void loadOrderBaseInfo(boolean showDialog) {

        HashMap<String, Object> parms = new HashMap<>();
        parms.put("orderType", (short) 22);

        // The cart, gift and discount calls pass "-1" here, but this request passes a parity value
        // computed from the stored current mobile, as both contact loads do.
        HttpRequest request = new HttpRequest(orderInfoCallback, activity, BaseApplication.getServiceLocatorUrl(), parms, null,
                "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, showDialog, true, false);

        new CustomerApiCaller(request).callGetOrderBaseInfo();
    }

    public void loadMobileContactCheck(boolean showDialog) {

        HashMap<String, Object> parms = new HashMap<>();
        // The contact is looked up by the current person's encoded id; the answer goes to
        // mobileContactCheckCallback.
        parms.put("personID", MoneyUtils.encodeParam(Long.valueOf(AppPreferences.getPersonId())));

        HttpRequest request = new HttpRequest(mobileContactCheckCallback, activity,
                BaseApplication.getServiceLocatorUrl(), parms, null, "/MobileContact/GetIsCheckedDto",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, showDialog, true, false);
        new AddressRequest(request).getIsChecked();
    }


    public void loadMobileContact(long id, boolean showDialog) {

        // Sized for its single entry.
        HashMap<String, Object> parms = new HashMap<>(1);

        // The contact id is boxed to a Long and encoded the same way as person ids.
        parms.put("id", MoneyUtils.encodeParam(Long.valueOf(id)));

        HttpRequest request = new HttpRequest(mobileContactCallback, activity, BaseApplication.getServiceLocatorUrl(), parms, null,
                "/MobileContact/GetForApp", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, showDialog, true, false);
        new AddressRequest(request).getAddress();
    }

    /**
     * userLocationID is sent as a raw long without encodeParam, and orderTotalWeight is sent under
     * the key money. The cost comes back as a Double to expressFeeCallback.
     */
    public void loadExpressFee(long userLocationID, double orderTotalWeight, boolean showDialog) {

        HashMap<String, Object> parms = new HashMap<>();
        parms.put("locationID", userLocationID);
        parms.put("orderType", (short) 22);
        parms.put("money", orderTotalWeight);

        HttpRequest request = new HttpRequest(expressFeeCallback, activity, BaseApplication.getServiceLocatorUrl(), parms,
                null, "/ExpressFee/GetCost", "-1", Double.class, showDialog, true, false);
        new ExpressFeeApiCaller(request).callGetCost();
    }

    /**
     * 提交兑换订单
     */
    public void submitChangeOrder(KangGuoChangeOrderParams orderParams) {


        // The params object itself is the request body rather than a map. The parity value comes
        // from the order's own PersonMobile instead of the stored current mobile, and the dialog
        // flag is always true.
        HttpRequest request = new HttpRequest(submitOrderCallback, activity,
                BaseApplication.getServiceLocatorUrl(), orderParams, null, "/Order/AddKangGuoChangeOrder",
                KeyParityUtil.computeParity("mobile", orderParams.PersonMobile), JResultBean.class, true, true, false);
        // 延时加长，以免请求超时
        request.setTimeout(30);

        new OrderApiCaller(request).callAddKangGuoChange();

    }

    /**
     * pid and orderTotalMoney are boxed and encoded before sending; the result reaches
     * promotionDiscountCallback, whose error path differs from the rest.
     */
    public void loadPromotionDiscount(int pid, double orderTotalMoney, boolean showDialog) {

        HashMap<String, Object> parms = new HashMap<>();
        parms.put("promotionType", MoneyUtils.encodeParam(Integer.valueOf(pid)));
        parms.put("buyMoney", MoneyUtils.encodeParam(Double.valueOf(orderTotalMoney)));

        HttpRequest request = new HttpRequest(promotionDiscountCallback, activity, BaseApplication.getServiceLocatorUrl(), parms,
                null, "/PromotionDiscount/GetAllNetDiscount", "-1", JResultBean.class, showDialog, true, false);
        new PersonCouponRequest(request).getAllNetDiscount();
    }

    // 返利
    public void loadRebateDiscount() {
        // Runs with the dialog flag false and sends only the encoded person id; rebateCallback
        // sets the name and amount on the activity.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userID", MoneyUtils.encodeParam(Long.valueOf(AppPreferences.getPersonId())));

        HttpRequest request = new HttpRequest(rebateCallback, activity, BaseApplication.getServiceLocatorUrl(), parms, null,
                "/PromotionDiscount/GetRebateDiscount", "-1", BaseResult.class, false, true, false);

        new PromotionDiscountApiCaller(request).callGetDiscountRebate();
    }

}
