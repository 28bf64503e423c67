/*
 * Loads the data the group-order screen needs and submits the order, passing each result to the
 * bound ProductGroupOrderActivity. Each public method puts its parameters in a map, or uses the
 * order DTO itself, and wraps them in an HttpRequest. That request also carries the service URL,
 * an endpoint path, a key string and the result class, and goes to an API wrapper that sends it.
 * Results arrive only through the callback objects, which share the activity field and differ in
 * which activity method they call. The activity decides the order of calls; the presenter keeps no
 * per-request state.
 */
package com.drarizo.module.product.grouporder;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;
import com.drarizo.R;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.api.DictionaryPresenter;
import com.drarizo.api.ExpressFeePresenter;
import com.drarizo.request.AddressRequest;
import com.drarizo.api.OrderApi;
import com.drarizo.api.ProductGroupOrderApi;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupOrderDto;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Presenter for the group order screen. Each request is built as an HttpRequest, and its
 * callback hands the result to the activity. Every error path only shows the error message.
 */
public class ProductGroupOrderPresenter extends BaseDependencies
{
    ProductGroupOrderActivity activity;

    /**
     * eventBus must not be null, because submitCallback posts to it on one failure path.
     */
    public ProductGroupOrderPresenter(ProductGroupOrderActivity activity, DaoSession daoSession, EventBus eventBus)
    {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 获取订单基础信息回调
     */
    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderBaseInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>()
    {

        @Override
        public void onSuccess(OrderBaseInfoDto dtos)
        {
            activity.applyOrderBaseInfo(dtos);
        }

        @Override
        public void onError(ApiError error)
        {
            activity.showToast(error.getErrorMessage());
        }
    };

    /**
     * 请求获取订单基础信息数据
     */
    public void getOrderBaseInfo(boolean withDialog)
    {

        // The user is identified by personID and by the key string that computeParity builds from
        // the current mobile. The value 108 is sent unchanged as orderType, the same value
        // getExpressFee sends.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderType", (short) 108);
        params.put("personID", AppPreferences.getPersonId());
        // withDialog is passed through as the first of the three trailing booleans.
        // getProductGroupOrderDetail, getDictionaryList and submitOrder fix it to true instead.
        HttpRequest httpClientParam = new HttpRequest(orderBaseInfoCallback,
                activity,
                BaseApplication.buildCachedServiceUrl(), params,
                null, "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, withDialog, true, false);

        new CustomerApiCaller(httpClientParam).getOrderBaseInfo();
    }


    /**
     * 获取组合订单详情回调
     */
    private HttpRequest.ResponseCallback<ProductGroupDto> productGroupCallback = new HttpRequest.ResponseCallback<ProductGroupDto>()
    {

        @Override
        public void onSuccess(ProductGroupDto dto)
        {
            activity.bindProductGroup(dto);
        }

        @Override
        public void onError(ApiError error)
        {
            activity.showToast(error.getErrorMessage());
        }
    };

    /**
     * 请求获取组合订单详情
     */
    public void getProductGroupOrderDetail(long id)
    {
        HashMap<String, Object> params = new HashMap<>();
        // Only the id is sent, and "-1" is passed as the key string where the user-bound requests
        // pass a computed parity value.
        params.put("id", id);
        HttpRequest httpClientParam = new HttpRequest(productGroupCallback,
                activity,
                BaseApplication.buildCachedServiceUrl(), params,
                null, "/ProductGroupOrder/GetProductGroupOrderDetail", "-1", ProductGroupDto.class, true, true, false);
        new ProductGroupOrderApi(httpClientParam).getProductGroupOrderDetail();
    }


    /**
     * 获取字典数据回调
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int selectedIndex)
    {
        // A new callback is built for each request so that the position given to getDictionaryList
        // comes back with the result. For example, getDictionaryList(name, 2) delivers the page
        // data with selectedIndex 2, which lets the activity keep several dictionary requests
        // apart.
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>()
        {

            @Override
            public void onSuccess(PageDto<Dictionary> dtos)
            {
                // Only PageData goes to the activity; the rest of the PageDto is not used.
                activity.onDictionaryLoaded(dtos.PageData, selectedIndex);
            }

            @Override
            public void onError(ApiError error)
            {
                activity.showToast(error.getErrorMessage());
            }
        };
    }

    /**
     * 按类型名请求获取字典数据
     */
    public void getDictionaryList(String dictTypeName, int position)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dictTypeName", dictTypeName);
        HttpRequest httpClientParam = new HttpRequest(dictionaryCallback(position),
                activity,
                BaseApplication.buildCachedServiceUrl(), params,
                null, "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);

        new DictionaryPresenter(httpClientParam).getDictionaryList();
    }

    /**
     * 获取运费回调
     */
    private HttpRequest.ResponseCallback expressFeeCallback = new HttpRequest.ResponseCallback<Double>()
    {

        @Override
        public void onSuccess(Double dto)
        {
            // The boxed fee is unboxed with doubleValue before it is handed to setExpressCost.
            activity.setExpressCost(dto.doubleValue());
        }

        @Override
        public void onError(ApiError error)
        {
            activity.showToast(error.getErrorMessage());
        }
    };

    /**
     * Requests the delivery cost for an address. For example, locationID 5 and productTotalMoney
     * 120.0 send {locationID=5, orderType=108, money=120.0}, and the returned Double reaches
     * setExpressCost through expressFeeCallback.
     */
    public void getExpressFee(final long locationID, final double productTotalMoney, boolean withDialog)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationID", locationID);
        params.put("orderType", (short) 108);
        params.put("money", productTotalMoney);
        HttpRequest httpClientParam = new HttpRequest(expressFeeCallback,
                activity,
                BaseApplication.buildCachedServiceUrl(), params,
                null, "/ExpressFee/GetCost", "-1", Double.class, withDialog, true, false);
        new ExpressFeePresenter(httpClientParam).getCost();
    }

    /**
     * 获取自提联系人回调
     */
    private HttpRequest.ResponseCallback mobileContactCallback = new HttpRequest.ResponseCallback<PageMobileContactDto>()
    {

        @Override
        public void onSuccess(PageMobileContactDto dto)
        {
            activity.bindContact(dto);
        }

        @Override
        public void onError(ApiError error)
        {
            activity.showToast(error.getErrorMessage());
        }
    };

    /**
     * 请求获取自提联系人信息
     */
    public void getMobileContact(boolean withDialog)
    {
        HashMap<String, Object> params = new HashMap<>();
        // Here personID is sent as a string made by MoneyUtils.longToString, whereas
        // getOrderBaseInfo puts the value returned by getPersonId into the map directly.
        params.put("personID", MoneyUtils.longToString(AppPreferences.getPersonId()));
        HttpRequest httpClientParam = new HttpRequest(mobileContactCallback,
                activity,
                BaseApplication.buildCachedServiceUrl(), params,
                null, "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, withDialog, true, false);
        new AddressRequest(httpClientParam).getIsCheckedDto();
    }

    /**
     * 提交订单回调
     */
    private HttpRequest.ResponseCallback submitCallback = new HttpRequest.ResponseCallback<JResultBean<String>>()
    {

        @Override
        public void onSuccess(JResultBean<String> dtos)
        {
            // A true Result with IsGoToPay opens the payment screen with Message and Extend1 and
            // closes this screen. A true Result without IsGoToPay does nothing more and leaves the
            // screen open.
            if (dtos.Result)
            {
                if (dtos.IsGoToPay)
                {
                    OnlinePayActivity.startWithPayType(activity, dtos.Message, dtos.Extend1);
                    activity.finish();
                }
            } else
            {
                // A failure whose Message equals the string resource e posts a back_home
                // NavigationEvent and closes the screen. Any other failure message is shown as a
                // toast.
                if (dtos.Message.equals(activity.getString(R.string.e)))
                {
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                } else
                {
                    activity.showToast(dtos.Message);
                }
            }
        }

        @Override
        public void onError(ApiError error)
        {
            activity.showToast(error.getErrorMessage());
        }
    };

    /**
     * 请求提交订单
     */
    public void submitOrder(ProductGroupOrderDto request)
    {
        // The order DTO itself is the request body, not a parameter map. The key string comes from
        // request.CreateMan through String.valueOf, so a null CreateMan becomes the text "null"
        // instead of throwing.
        HttpRequest httpClientParam = new HttpRequest(submitCallback,
                activity,
                BaseApplication.buildCachedServiceUrl(), request,
                null, "/Order/AddProductGroupOrderForApp",
                KeyParityUtil.computeParity("mobile", String.valueOf((Object) request.CreateMan)),
                JResultBean.class, true, true, false
        );
        // This is the only request in the presenter that sets a timeout explicitly, with
        // setTimeout(30), before it is sent.
        httpClientParam.setTimeout(30);
        new OrderApi(httpClientParam).addProductGroupOrderForApp();
    }
}
