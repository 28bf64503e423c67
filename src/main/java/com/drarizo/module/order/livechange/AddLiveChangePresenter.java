/*
 * Backs the live-change order screen by sending each server request it needs and routing the reply
 * back to the activity. Every load method builds a parameter map, wraps it with a callback in an
 * HttpRequest, and hands that request to a task or presenter object that runs it. Each callback
 * sends success data to a matching bind or set method on the activity and turns every ApiError
 * into a toast. The submit callback either moves on to online payment or the completion screen,
 * posts a navigation event, or shows the server message. The activity, the event bus and the DAO
 * session are shared by all of these calls.
 */
package com.drarizo.module.order.livechange;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.R;
import com.drarizo.api.DictionaryPresenter;
import com.drarizo.api.ExpressFeePresenter;
import com.drarizo.api.MobileContactTask;
import com.drarizo.api.MyOrderTask;
import com.drarizo.api.OrderBaseInfoTask;
import com.drarizo.api.ShoppingCartPresenter;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class AddLiveChangePresenter extends BaseDependencies {

    /**
     * Every callback delivers its result to this activity, and each HttpRequest also receives it
     * as its context, so the presenter must not outlive it.
     */
    private AddLiveChangeActivity activity;

    /**
     * The daoSession and eventBus fields are not declared here, so they come from
     * BaseDependencies; the submit callback needs eventBus set before it can post.
     */
    public AddLiveChangePresenter(AddLiveChangeActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Created once and reused by every loadOrderBaseInfo call.
     */
    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto result) {
            activity.bindOrderInfo(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * The order type 26 is also sent by loadSelectedCart and loadExpressFee, so all three requests
     * refer to the same order type.
     */
    public void loadOrderBaseInfo(boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderType", (short) 26);
        // Authenticated requests pass KeyParityUtil.computeParity over "mobile" and the stored
        // mobile in this slot; the dictionary, cart and fee requests pass "-1" instead.
        HttpRequest request = new HttpRequest(orderInfoCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), OrderBaseInfoDto.class, showLoading, true,false);
        new OrderBaseInfoTask(request).execute();
    }

    /**
     * Builds a new callback for each request so that each one keeps its own dictIndex; several
     * dictionary lists can then load at once without filling the wrong slot. For example,
     * loadDictionary("x", 2) leads to showDictionaryList(data, 2).
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictCallback(final int dictIndex) {
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> result) {
                // Only PageData reaches the activity; the paging fields of the PageDto are
                // dropped.
                activity.showDictionaryList(result.PageData, dictIndex);
            }

            @Override
            public void onError(ApiError apiError) {
                activity.showToast(apiError.getMessage());
            }
        };
    }

    public void loadDictionary(String dictTypeName, final int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dictTypeName", dictTypeName);
        HttpRequest request = new HttpRequest(dictCallback(index), activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true,false);
        // The loading indicator is always shown for dictionary requests, because the flag is
        // hard-coded to true.
        new DictionaryPresenter(request).getDictionaryList();
    }

    /**
     * This callback and contactCallback both end in bindContact, so when both requests are in
     * flight, whichever answers last sets the shown contact.
     */
    private HttpRequest.ResponseCallback contactCheckCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.bindContact(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * Asks for the checked contact of the current person, using the stored person id passed
     * through FormatUtils.formatLong.
     */
    public void loadCheckedContact(boolean isShowLoading) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("personID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        HttpRequest request = new HttpRequest(contactCheckCallback, activity, BaseApplication.buildCachedServiceUrl(), param,
                null, "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowLoading, true,false);
                new MobileContactTask(request).fetchChecked();
    }

    private HttpRequest.ResponseCallback contactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.bindContact(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * Fetches a single contact by its id, for example after the user picks another address.
     */
    public void loadContact(long locationId, boolean isShowLoading) {
        HashMap<String, Object> param = new HashMap<>(1);
        param.put("id", FormatUtils.formatLong(locationId));
        HttpRequest request = new HttpRequest(contactCallback, activity, BaseApplication.buildCachedServiceUrl(), param,
                null, "/MobileContact/GetForApp", KeyParityUtil.computeParity("mobile",AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowLoading, true,false);
                new MobileContactTask(request).fetchById();
    }

    private HttpRequest.ResponseCallback cartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart result) {
            activity.bindCart(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * Asks for the cart items of order type 26 that the current user has marked with isSelect = 1;
     * the reply is bound through bindCart.
     */
    public void loadSelectedCart(boolean isShowLoading) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        params.put("orderType", (short) 26);
        params.put("isSelect", (short) 1);
        HttpRequest request = new HttpRequest(cartCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/ShoppingCart/GetIsSelectByWx", "-1", ShoppingCart.class, isShowLoading, true,false);
        new ShoppingCartPresenter(request).getCartItemIsSelect();
    }

    private HttpRequest.ResponseCallback expressFeeCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double result) {
            activity.setCost(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * The fee depends on the delivery location and the order money, so it needs reloading whenever
     * either one changes; the Double result goes straight to setCost.
     */
    public void loadExpressFee(long locationId, double totalRealPay, boolean isShowLoading) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationID", locationId);
        params.put("orderType", (short) 26);
        params.put("money", totalRealPay);
        HttpRequest request = new HttpRequest(expressFeeCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/ExpressFee/GetCost", "-1", Double.class, isShowLoading, true,false);
        new ExpressFeePresenter(request).getCost();
    }

    private HttpRequest.ResponseCallback submitCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> bean) {
            // When Result is true, both branches close this screen. IsGoToPay chooses online
            // payment, which is passed Message and Extend1, or the completion screen, which is
            // passed Message.
            if(bean.Result){
                if (bean.IsGoToPay) {
                    OnlinePayActivity.startWithPayType(activity, bean.Message, bean.Extend1);
                    activity.finish();
                } else {
                    CompleteActivity.start(activity,bean.Message);
                    activity.finish();
                }
            }
            else{
                // When Result is false, a Message equal to the string resource R.string.e posts a
                // "back_home" navigation event and closes the screen; any other message only shows
                // a toast.
                if(bean.Message.equals(activity.getString(R.string.e))){
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                }else {
                    activity.showToast(bean.Message);
                }
            }
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * Unlike the load methods, this one sends a params object instead of a map, and it computes
     * the parity value from params.PersonMobile rather than the stored mobile.
     */
    public void submitOrder(KangGuoChangeOrderParams params){
        HttpRequest request = new HttpRequest(submitCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/Order/AddLiveChangeOrderFromApp", KeyParityUtil.computeParity("mobile",params.PersonMobile), JResultBean.class, true, true,false);
        // Only the submit request changes the timeout; every other request keeps the HttpRequest
        // default.
        request.setTimeout(30);
        new MyOrderTask(request).execute();
    }
}
