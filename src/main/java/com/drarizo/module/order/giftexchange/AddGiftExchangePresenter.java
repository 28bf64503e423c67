/*
 * Loads the data the gift exchange screen shows and submits the exchange order, handing each
 * result back to the activity. Each load method fills a small parameter map, wraps it with an
 * endpoint path and result class in an HttpRequest, and hands that to a domain-specific caller
 * object. The answer arrives in one of the callback fields, which passes it to the matching
 * activity method. loadDictionary stores selectedType before its request so its callback can
 * report which entry to select. The submit callback chooses between online payment, the completion
 * screen, going home or a toast, and closes the activity in the first three cases.
 */
package com.drarizo.module.order.giftexchange;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.ExpressFeeApiCaller;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.CustomerGiftExChangeParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * daoSession and eventBus are not declared here; the constructor fills the inherited
 * ComponentHolder fields, and eventBus is later used by the submit callback.
 */
public class AddGiftExchangePresenter extends ComponentHolder {

    AddGiftExchangeActivity activity;
    /**
     * Last value given to loadDictionary, read when the dictionary answer arrives; if two
     * dictionary loads overlap, both answers use the later value.
     */
    protected int selectedType = 0;


    public AddGiftExchangePresenter(AddGiftExchangeActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


    /**
     * Callbacks are built once with the presenter and reused by every request of their kind, so
     * each answer goes straight to the activity held here.
     */
    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {

        @Override
        public void onSuccess(OrderBaseInfoDto object) {
            activity.fillOrderInfo(object);
        }
        // Errors for order info and fee requests are shown to the user. Errors for dictionary,
        // contact and cart requests are ignored, so the screen keeps its previous values.
        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };


    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback = new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
        @Override
        public void onSuccess(PageDto<Dictionary> pageDto) {
            // Passes only the page's PageData together with the remembered selectedType, not the
            // value that was current when the request was sent.
            activity.showDictionaryList(pageDto.PageData, selectedType);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    /**
     * This and the by-id callback below both end in updateReceiveInfo, so whichever contact answer
     * arrives last decides the receiver shown.
     */
    private HttpRequest.ResponseCallback mobileContactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto pageMobileContactDto) {
            activity.updateReceiveInfo(pageMobileContactDto);
        }

        @Override
        public void onError(ApiError error) {

        }
    };


    private HttpRequest.ResponseCallback mobileContactByIdCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto pageMobileContactDto) {
            activity.updateReceiveInfo(pageMobileContactDto);
        }

        @Override
        public void onError(ApiError error) {

        }
    };


    private HttpRequest.ResponseCallback shoppingCartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart shoppingCart) {
            activity.showShoppingCart(shoppingCart);
        }

        @Override
        public void onError(ApiError error) {

        }
    };

    private HttpRequest.ResponseCallback expressFeeCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double cost) {
            // The Double is handed to showCost as received; it is the cost for the location and
            // total sent by loadExpressFee.
            activity.showCost(cost);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback submitCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> response) {
            // On success Message is not shown as text; it is passed as the argument of the next
            // screen, which IsGoToPay chooses.
            if(response.Result) {
                if(response.IsGoToPay) {
                    OnlinePayActivity.start(activity, response.Message);
                    activity.finish();
                }
                else {
                    CompleteActivity.start(activity, response.Message);
                    activity.finish();
                }
            }
            else {
                // this particular failure message sends the app back to the home screen
                if(response.Message.equals(activity.getString(R.string.msg_back_home))) {
                    // The navigation event is posted before the activity finishes itself.
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                }
                else {
                    // Any other failure message is shown as received and the activity stays open.
                    activity.showInfoToast(response.Message);
                }
            }
        }

        @Override
        public void onError(ApiError error) {
            // Request errors only show a toast, so the screen stays open with its entries intact.
            activity.showInfoToast(error.getErrorMessage());
        }
    };


    /**
     * Requests the order base info for the current person; the request key is computed from the
     * stored current mobile number.
     */
    public void loadOrderBaseInfo(boolean progress) {
        HashMap<String, Object> extParams = new HashMap<>();
        // Stored in the map as a Short, not an Integer; the cart and fee loads use the same
        // boxing.
        extParams.put("orderType", (short)12);
        extParams.put("personID", AppPreferences.getPersonId());

        HttpRequest request = new HttpRequest(orderInfoCallback, activity, BaseApplication
                .getServiceLocatorUrl(), extParams, null, "/Customer/GetOrderBaseInfo",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, progress, true, false);
        CustomerApiCaller caller = new CustomerApiCaller(request);
        caller.callGetOrderBaseInfo();
    }


    public void loadShoppingCart(boolean showProgress) {
        HashMap<String, Object> extParams = new HashMap<>();
        // The id goes through MoneyUtils.formatLong here, while loadOrderBaseInfo puts the value
        // from AppPreferences into its map unchanged.
        extParams.put("userID", MoneyUtils.formatLong(AppPreferences.getPersonId()));
        extParams.put("orderType", (short)1);
        extParams.put("isSelect", (short)1);

        HttpRequest request = new HttpRequest(shoppingCartCallback, activity, BaseApplication
                .getServiceLocatorUrl(), extParams, null, "/ShoppingCart/GetIsSelect",
                "-1", ShoppingCart.class, showProgress, true, false);
        ShoppingCartRequest shoppingCartRequest = new ShoppingCartRequest(request);
        shoppingCartRequest.getCartItemIsSelect();
    }


    public void loadDictionary(String dictTypeName, int selectedType) {
        // Saved before the request is sent because the callback reads this field, not the
        // argument.
        this.selectedType = selectedType;
        HashMap<String, Object> extParams = new HashMap<>();
        extParams.put("dictTypeName", dictTypeName);

        // Passes false where the other loads pass their progress flag, so this request never takes
        // a progress setting from its caller.
        HttpRequest request = new HttpRequest(dictionaryCallback, activity,
                BaseApplication.getServiceLocatorUrl(), extParams, null,
                "/Dictionary/GetPageDtoByType", "-1", PageDto.class,
                false, true, false);
        DictionaryApiCaller dictionaryApiCaller = new DictionaryApiCaller(request);
        dictionaryApiCaller.callGetDictionaryList();
    }


    /**
     * Loads the contact marked as checked for the current person; its key comes from the current
     * mobile, as in loadMobileContact.
     */
    public void loadMobileContactChecked(boolean progress) {
        HashMap<String, Object> extParams = new HashMap<>();
        extParams.put("personID", MoneyUtils.formatLong(AppPreferences.getPersonId()));

        HttpRequest request = new HttpRequest(mobileContactCallback, activity,
                BaseApplication.getServiceLocatorUrl(), extParams, null, "/MobileContact/GetIsCheckedDto",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, progress, true, false);
        AddressRequest addressRequest = new AddressRequest(request);
        addressRequest.getIsChecked();
    }


    public void loadMobileContact(long mobileContactId, boolean progress) {
        // Sized for the single entry it holds.
        HashMap<String, Object> extParams = new HashMap<>(1);
        extParams.put("id", MoneyUtils.formatLong(mobileContactId));

        HttpRequest request = new HttpRequest(mobileContactByIdCallback, activity,
                BaseApplication.getServiceLocatorUrl(), extParams, null, "/MobileContact/GetForApp",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, progress, true, false);
        AddressRequest addressRequest = new AddressRequest(request);
        addressRequest.getAddress();
    }


    public void loadExpressFee(long locationId, double totalMoney, boolean progress) {
        HashMap<String, Object> extParams = new HashMap<>();
        // locationId and totalMoney are sent as given, so the cost matches the total at call time
        // and a changed total needs a new call.
        extParams.put("locationID", locationId);
        extParams.put("orderType", (short)1);
        extParams.put("money", totalMoney);

        HttpRequest request = new HttpRequest(expressFeeCallback, activity,
                BaseApplication.getServiceLocatorUrl(), extParams, null,
                "/ExpressFee/GetCost", "-1", Double.class,
                progress, true, false);
        ExpressFeeApiCaller expressFeeCaller = new ExpressFeeApiCaller(request);
        expressFeeCaller.callGetCost();
    }


    public void submitGiftExchange(CustomerGiftExChangeParams params) {
        // Unlike the loads, the whole params object is sent instead of a map, the key comes from
        // its CustomerNO, and progress is always requested.
        HttpRequest request = new HttpRequest(submitCallback, activity,
                BaseApplication.getServiceLocatorUrl(), params, null, "/Order/AddAppGiftExChange",
                KeyParityUtil.computeParity("customerno", params.CustomerNO),
                JResultBean.class, true, true , false);
        OrderApiCaller orderApiCaller = new OrderApiCaller(request);
        orderApiCaller.callAddRegister();
    }

}
