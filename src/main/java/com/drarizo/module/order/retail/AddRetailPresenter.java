/*
 * Sends the retail checkout's requests to the service locator URL: base info, gifts, the selected
 * cart, dictionary lists, the checked contact, the express fee, an invoice update and the order
 * itself. Each load builds a params map and an HttpRequest around a callback field, then starts it
 * through a request or caller class. The typed reply is passed to a matching AddRetailActivity
 * method. Only the dictionary load keeps state between call and reply, in selectedIndex. Placing
 * the order is the only step that leaves the screen, and it needs eventBus for the back-home case.
 */
package com.drarizo.module.order.retail;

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
import com.drarizo.services.requestparams.CustomerRepeatParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the retail order screen (the cart's retail checkout), each reply handed to
 * AddRetailActivity. Order type 7 as for repeat orders; the selected cart lines are read with
 * type 5. Every error is shown as a toast.
 */
public class AddRetailPresenter extends ComponentHolder {
    /**
     * The list that the next dictionary reply fills.
     */
    protected int selectedIndex = 0;
    /**
     * Package-private, so it is reachable from the retail package. It receives every reply and is
     * passed into every HttpRequest.
     */
    AddRetailActivity activity;

    public AddRetailPresenter(AddRetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        // daoSession and eventBus are fields of ComponentHolder; retailCallback needs eventBus to
        // post the back-home event.
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderBaseInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto dto) {
            activity.fillOrderInfo(dto);
        }

        @Override
        public void onError(ApiError error) {
            // Every failure in this class shows getErrorMessage as the toast text.
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadOrderBaseInfo(boolean isShow) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderType", (short) 7);
        // personID is put as the value from AppPreferences, while the gift, cart and contact
        // requests pass the id through MoneyUtils.longToString.
        params.put("personID", AppPreferences.getPersonId());
        // Like the contact and invoice requests, this one is signed with a parity of a mobile
        // number; the gift, cart, dictionary and fee loads pass -1.
        HttpRequest httpRequest = new HttpRequest(orderBaseInfoCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, isShow, true, false);
        new CustomerApiCaller(httpRequest).callGetOrderBaseInfo();
    }

    private HttpRequest.ResponseCallback<PageDto<CartItem>> giftCallback = new HttpRequest.ResponseCallback<PageDto<CartItem>>() {
        @Override
        public void onSuccess(PageDto<CartItem> dto) {
            activity.showGiftList(dto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadGifts(boolean isShow) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", MoneyUtils.longToString(AppPreferences.getPersonId()));
        // Gifts use order type 7, as the base info, the fee and the order do.
        params.put("orderType", (short) 7);
        HttpRequest httpRequest = new HttpRequest(giftCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/GetAllGift", "-1", PageDto.class, isShow, true, false);
        new ShoppingCartRequest(httpRequest).getAllGift();
    }

    private HttpRequest.ResponseCallback<ShoppingCart> cartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart cart) {
            activity.showShoppingCart(cart);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadSelectedCart(boolean isShow) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", MoneyUtils.longToString(AppPreferences.getPersonId()));
        params.put("orderType", (short) 5);
        // With isSelect 1, only the lines the user has selected are asked for; the reply goes to
        // showShoppingCart.
        params.put("isSelect", (short) 1);
        HttpRequest httpRequest = new HttpRequest(cartCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/ShoppingCart/GetIsSelect", "-1", ShoppingCart.class, isShow, true, false);
        new ShoppingCartRequest(httpRequest).getCartItemIsSelect();
    }

    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback = new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
        @Override
        public void onSuccess(PageDto<Dictionary> dto) {
            // Passes back the index stored by loadDictionary, so openSelectList knows which list
            // this reply fills.
            activity.openSelectList(dto.PageData, selectedIndex);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadDictionary(String dictTypeName, int selectedIndex) {
        // The this. prefix is required because the parameter has the field's name. Without it, the
        // assignment would change only the parameter and the reply would use a stale index.
        this.selectedIndex = selectedIndex;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dictTypeName", dictTypeName);
        // Dictionary loads always show loading, whatever the caller wants.
        HttpRequest httpRequest = new HttpRequest(dictionaryCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);
        new DictionaryApiCaller(httpRequest).callGetDictionaryList();
    }

    private HttpRequest.ResponseCallback<PageMobileContactDto> contactCheckedCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto dto) {
            // showLocation receives the whole page DTO as returned.
            activity.showLocation(dto);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadContactChecked(boolean isShow) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("personID", MoneyUtils.longToString(AppPreferences.getPersonId()));
        HttpRequest httpRequest = new HttpRequest(contactCheckedCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, isShow, true, false);
        new AddressRequest(httpRequest).getIsChecked();
    }

    private HttpRequest.ResponseCallback<Double> expressFeeCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double fee) {
            // Unboxed here, so setExpressFee receives a primitive double.
            activity.setExpressFee(fee.doubleValue());
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void loadExpressFee(long locationId, double money, boolean isShow) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("locationID", locationId);
        params.put("orderType", (short) 7);
        // Example: loadExpressFee(12, 88.5, true) sends locationID 12, orderType 7 and money 88.5,
        // and shows loading.
        params.put("money", money);
        HttpRequest httpRequest = new HttpRequest(expressFeeCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/ExpressFee/GetCost", "-1", Double.class, isShow, true, false);
        new ExpressFeeApiCaller(httpRequest).callGetCost();
    }

    private HttpRequest.ResponseCallback<String> invoiceCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String message) {
            // The reply's String is passed to onInvoiceUpdated unchanged.
            activity.onInvoiceUpdated(message);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void updateInvoice(MobilePerson mobilePerson) {
        // The MobilePerson object itself is the request body, not a map, and its own Mobile is
        // used to compute the parity.
        HttpRequest httpRequest = new HttpRequest(invoiceCallback, activity, BaseApplication.getServiceLocatorUrl(), mobilePerson, null,
                "/MobilePerson/UpdatePersonInvoice", KeyParityUtil.computeParity("mobile", mobilePerson.Mobile), String.class,
                true, true, false);
        new PersonApiCaller(httpRequest).callUpdatePersonInvoiceData();
    }

    /**
     * On success the reply's Message goes on to the online payment screen or, with nothing to pay
     * online, to the completion screen, and this form closes.
     */
    private HttpRequest.ResponseCallback<JResultBean<String>> retailCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> bean) {
            if (bean.Result) {
                if (bean.IsGoToPay) {
                    // Only Message is passed to the payment screen here; the live retail flow also
                    // passes Extend1.
                    OnlinePayActivity.start(activity, bean.Message);
                } else {
                    CompleteActivity.start(activity, bean.Message);
                }
                activity.finish();
            } else if (bean.Message.equals(activity.getString(R.string.e))) {
                eventBus.post(new NavigationEvent("back_home"));
                activity.finish();
            } else {
                // Other failures keep the form open and show the server's Message.
                activity.showInfoToast(bean.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    public void addRetailOrder(CustomerRepeatParams params) {
        // Signed with a parity of CustomerNO under the key customerno, the only parity in this
        // class computed from something other than a mobile number.
        HttpRequest httpRequest = new HttpRequest(retailCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/AddRetail", KeyParityUtil.computeParity("customerno", params.CustomerNO), JResultBean.class,
                true, true, false);
        new OrderApiCaller(httpRequest).addRetail();
    }
}
