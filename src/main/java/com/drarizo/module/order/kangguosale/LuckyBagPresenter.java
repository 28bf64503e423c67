/*
 * Handles the network requests behind the lucky-bag order screen. Each public load method builds a
 * parameter map or params object and wraps it in an HttpRequest tied to AddLuckyBagActivity. It
 * then hands the request to a request-specific caller. The matching callback feeds the parsed
 * result back into an activity method, or shows the server error as a toast. Submitting the order
 * ends in one of three ways: open online payment, post a back-home navigation event, or show the
 * server's message.
 */
package com.drarizo.module.order.kangguosale;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.ExpressFeeApiCaller;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LuckyBagPresenter extends ComponentHolder {


    private AddLuckyBagActivity activity;

    /**
     * daoSession and eventBus are inherited ComponentHolder fields; eventBus must be set because
     * luckyBagCallback posts a navigation event on it.
     */
    public LuckyBagPresenter(AddLuckyBagActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Shared by every loadOrderInfo call; on error it only toasts, so the activity keeps whatever
     * base info it already shows.
     */
    private ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto result) {
            activity.applyBaseInfo(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Sends order type 22 with a parity value computed from the "mobile" key and the current
     * mobile. hasProgress lets a silent reload skip the progress indicator.
     */
    public void loadOrderInfo(boolean hasProgress) {
        Map<String, Object> param = new HashMap<>();
        // Boxed as a Short so it is serialized with the same type as the order type sent by
        // loadExpressFee.
        param.put("orderType", (short) 22);
        HttpRequest request = new HttpRequest(orderInfoCallback, activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, hasProgress, true, false);
        new CustomerApiCaller(request).callGetOrderBaseInfo();
    }

    /**
     * Builds a new callback for each call so that call's selectedIndex travels with its response;
     * a single shared field could not tell overlapping dictionary requests apart. Only PageData is
     * passed on, not the paging wrapper.
     */
    private ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int selectedIndex) {
        return new ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> result) {
                activity.onDictionaryLoaded(result.PageData, selectedIndex);
            }

            @Override
            public void onError(ApiError error) {
                activity.showInfoToast(error.getErrorMessage());
            }
        };
    }

    public void loadDictionary(String dictionary, int selectedIndex) {
        Map<String, Object> param = new HashMap<>();
        param.put("dictTypeName", dictionary);

        // Unlike the mobile-signed requests, this one passes the fixed "-1" value and always shows
        // progress.
        HttpRequest request = new HttpRequest(dictionaryCallback(selectedIndex), activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/Dictionary/GetPageDtoByType", "-1",
                PageDto.class, true, true, false);
        new DictionaryApiCaller(request).callGetDictionaryList();
    }


    /**
     * This callback and contactByIdCallback both end in applyContact, so the activity handles the
     * checked contact and a contact fetched by id in the same way.
     */
    private ResponseCallback contactCallback = new ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.applyContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Looks up the user's checked contact by person id, formatted through MoneyUtils.formatLong
     * before it is sent.
     */
    public void loadCheckedContact(boolean hasProgress) {
        Map<String, Object> param = new HashMap();
        param.put("personID", MoneyUtils.formatLong(Long.valueOf(AppPreferences.getPersonId())));

        HttpRequest request = new HttpRequest(contactCallback, activity, BaseApplication.getServiceLocatorUrl(), param,
                null, "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, hasProgress, true, false);
        new AddressRequest(request).getIsChecked();
    }

    private ResponseCallback contactByIdCallback = new ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.applyContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Fetches one contact by its id, for example after a different address is chosen; the id is
     * formatted the same way as the person id in loadCheckedContact.
     */
    public void loadContactById(long id, boolean hasProgress) {
        Map<String, Object> params = new HashMap(1);
        params.put("id", MoneyUtils.formatLong(Long.valueOf(id)));

        HttpRequest request = new HttpRequest(contactByIdCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/MobileContact/GetForApp", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, hasProgress, true, false);

        new AddressRequest(request).getAddress();
    }

    private ResponseCallback<ShoppingCart> cartCallback = new ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart result) {
            activity.showCart(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * Posts the user id to the lucky-bag endpoint through ShoppingCartRequest, and the resulting
     * ShoppingCart goes to showCart.
     */
    public void loadLuckyBag(boolean hasProgress) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userID", MoneyUtils.formatLong(Long.valueOf(AppPreferences.getPersonId())));

        HttpRequest request = new HttpRequest(cartCallback, activity, BaseApplication.getServiceLocatorUrl(), maps, null,
                "/ShoppingCart/GetLuckyBag", "-1",
                ShoppingCart.class, hasProgress, true, false);

        new ShoppingCartRequest(request).getCartItemIsSelect();
    }


    private ResponseCallback expressFeeCallback = new ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double result) {
            activity.setCost(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * For locationID 5 and money 99.0 the map is {locationID: 5L, orderType: (short) 22, money:
     * 99.0}; the returned Double goes to setCost.
     */
    public void loadExpressFee(long locationID, double money, boolean hasProgress) {
        Map<String, Object> param = new HashMap<>();
        param.put("locationID", locationID);
        param.put("orderType", (short) 22);
        param.put("money", money);
        HttpRequest request = new HttpRequest(expressFeeCallback,
                activity, BaseApplication.getServiceLocatorUrl(), param, null,
                "/ExpressFee/GetCost", "-1",
                Double.class, hasProgress, true, false);
        new ExpressFeeApiCaller(request).callGetCost();
    }

    /**
     * A successful response with IsGoToPay false does nothing, so the screen stays open. A failed
     * response either navigates home or shows the message.
     */
    private ResponseCallback<JResultBean<String>> luckyBagCallback = new ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> jResultBean) {
            if (jResultBean.Result){
                if (jResultBean.IsGoToPay){
                    // 跳转支付
                    OnlinePayActivity.start(activity, jResultBean.Message);
                    activity.finish();
                }
            }else{
                // The comparison is an exact, case-sensitive match of the server message against
                // the text of resource R.string.e in the current locale. Only that message leads
                // to the back_home event and closing the screen.
                if (jResultBean.Message.equals(activity.getString(R.string.e))){
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                }else{
                    // 提示错误信息
                    activity.showInfoToast(jResultBean.Message);
                }
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * The params object is sent directly as the body. The parity value comes from
     * params.PersonMobile instead of the stored mobile, and progress is always shown.
     */
    public void submitLuckyBagOrder(KangGuoChangeOrderParams params){
        HttpRequest request = new HttpRequest(luckyBagCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/AddLuckyBagOrder", KeyParityUtil.computeParity("mobile", params.PersonMobile),
                JResultBean.class, true, true, false);
        // The timeout is set before the request is handed to OrderApiCaller, which is why it must
        // come first.
        request.setTimeout(30);
        new OrderApiCaller(request).callAddKangGuoChange();
    }
}
