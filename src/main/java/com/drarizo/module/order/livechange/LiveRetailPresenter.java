/*
 * Builds one HttpRequest per screen request against the cached service URL and hands it to a task
 * or presenter class that sends it. The typed reply goes to a method of AddLiveRetailActivity, and
 * every failure is shown as a toast of the error message. Each callback is a field created with
 * the presenter, so the same callback serves repeated calls. The only state kept between a call
 * and its reply is dictIndex. Order placement is the only reply that navigates: it opens payment
 * or completion, or returns home, and closes the screen.
 */
package com.drarizo.module.order.livechange;

import com.drarizo.R;
import com.drarizo.api.DictionaryPresenter;
import com.drarizo.api.ExpressFeePresenter;
import com.drarizo.api.MobileContactTask;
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
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.services.requestparams.CustomerRepeatParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Requests of the live retail order screen, in the order the screen asks for them: the order's
 * base info, then the selected live cart, then the checked contact, and the express fee for it;
 * every reply goes to AddLiveRetailActivity. Order type 26, as for live exchange orders.
 */
public class LiveRetailPresenter extends BaseDependencies {
    /**
     * Receives every reply and is passed into every HttpRequest built here.
     */
    private final AddLiveRetailActivity activity;
    /**
     * Index from the latest loadDictionary call, read back when the reply arrives; if two
     * dictionary loads overlap, both replies use the later index.
     */
    private int dictIndex;

    public LiveRetailPresenter(AddLiveRetailActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        // daoSession and eventBus are not declared here. eventBus must be set because
        // submitCallback posts the back-home event through it.
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto result) {
            activity.fillOrderInfo(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    public void loadOrderInfo(boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>();
        // The cast makes the map hold a Short rather than an Integer; the same cast is used for
        // every orderType and isSelect value in this class.
        params.put("orderType", (short) 26);
        // Signed with a parity computed from the stored current mobile under the key mobile; the
        // cart, fee and dictionary requests pass -1 instead.
        HttpRequest request = new HttpRequest(orderInfoCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, showLoading, true, false);
        new OrderBaseInfoTask(request).execute();
    }

    private HttpRequest.ResponseCallback<ShoppingCart> cartCallback = new HttpRequest.ResponseCallback<ShoppingCart>() {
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
     * Loads the selected live cart lines once the base info is shown.
     */
    public void setLoadingState(boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        params.put("orderType", (short) 26);
        params.put("isSelect", (short) 1);
        HttpRequest request = new HttpRequest(cartCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/ShoppingCart/GetIsSelectByWx", "-1", ShoppingCart.class, showLoading, true, false);
        // The reply reaches bindCart through cartCallback; showLoading is passed through
        // unchanged.
        new ShoppingCartPresenter(request).getCartItemIsSelect();
    }

    private HttpRequest.ResponseCallback<PageMobileContactDto> contactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.applyContact(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    /**
     * Loads the checked contact once the cart is shown; the contact decides the express fee.
     */
    public void loadCart(boolean showLoading) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("personID", FormatUtils.formatLong(AppPreferences.getPersonId()));
        HttpRequest request = new HttpRequest(contactCallback, activity, BaseApplication.buildCachedServiceUrl(), param,
                null, "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                PageMobileContactDto.class, showLoading, true, false);
        new MobileContactTask(request).fetchChecked();
    }

    private HttpRequest.ResponseCallback<Double> expressFeeCallback = new HttpRequest.ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double result) {
            // The fee stays a boxed Double, so setExpressCost receives the object as parsed.
            activity.setExpressCost(result);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    public void loadExpressCost(long locationId, double money, boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>();
        // Example: loadExpressCost(12, 88.5, false) sends locationID 12, orderType 26 and money
        // 88.5, and the fee reply then reaches setExpressCost.
        params.put("locationID", locationId);
        params.put("orderType", (short) 26);
        params.put("money", money);
        HttpRequest request = new HttpRequest(expressFeeCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/ExpressFee/GetCost", "-1", Double.class, showLoading, true, false);
        new ExpressFeePresenter(request).getCost();
    }

    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictCallback = new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
        @Override
        public void onSuccess(PageDto<Dictionary> result) {
            // PageData is the option list; the stored index goes along unchanged, so showOptions
            // can tell which request this reply answers.
            activity.showOptions(result.PageData, dictIndex);
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    public void loadDictionary(String dictTypeName, int index) {
        // Set before the request is built so that the reply, which may arrive at any later time,
        // finds it.
        dictIndex = index;
        HashMap<String, Object> params = new HashMap<>();
        params.put("dictTypeName", dictTypeName);
        // Always asks for loading to be shown, unlike the other loads, which take a showLoading
        // argument.
        HttpRequest request = new HttpRequest(dictCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);
        new DictionaryPresenter(request).getDictionaryList();
    }

    private HttpRequest.ResponseCallback<JResultBean<String>> submitCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> bean) {
            // Result true means the order was created. Message is what the next screen opens with,
            // and Extend1 is also passed to the payment screen.
            if (bean.Result) {
                if (bean.IsGoToPay) {
                    OnlinePayActivity.startWithPayType(activity, bean.Message, bean.Extend1);
                } else {
                    CompleteActivity.start(activity, bean.Message);
                }
                // Runs after both branches, so after a successful order the form is no longer on
                // the back stack.
                activity.finish();
            } else if (bean.Message.equals(activity.getString(R.string.e))) {
                eventBus.post(new NavigationEvent("back_home"));
                activity.finish();
            } else {
                // Any other failure keeps the form open with the server's message, so the user can
                // correct the order and resubmit.
                activity.showToast(bean.Message);
            }
        }

        @Override
        public void onError(ApiError apiError) {
            activity.showToast(apiError.getMessage());
        }
    };

    public void createOrder(CustomerRepeatParams params) {
        // The submit's parity is taken from the Mobile in the params, not from the stored current
        // mobile that the loads use.
        HttpRequest request = new HttpRequest(submitCallback, activity, BaseApplication.buildCachedServiceUrl(), params,
                null, "/Order/AddLiveRetail", KeyParityUtil.computeParity("mobile", params.Mobile), JResultBean.class,
                true, true, false);
        // The only request in this class that gets a timeout, set to 30 through setTimeout.
        request.setTimeout(30);
        new OrderApiCaller(request).addRetail();
    }
}
