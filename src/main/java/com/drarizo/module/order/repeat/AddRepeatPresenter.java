/*
 * Loads the data for the repeat-order screen and submits the order. Each load method builds a
 * parameter map, wraps it with a response callback in an HttpRequest against the service locator
 * URL, and passes it to an API caller. Most callbacks are fields shared by every call of their
 * method, except the dictionary one, which is made per call. Every onSuccess pushes the result
 * into the activity, and every onError shows the API error as a toast. submitRepeat sends the
 * order and, depending on the reply, opens the pay screen or the complete screen, posts a
 * navigation event, or shows the message.
 */
package com.drarizo.module.order.repeat;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.bean.Storage;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.ExpressFeeApiCaller;
import com.drarizo.request.ShoppingCartRequest;
import com.drarizo.request.StorageRequest;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.services.requestparams.CustomerRepeatParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the activity for the callbacks. daoSession and eventBus come from ComponentHolder and are
 * assigned in the constructor.
 */
public class AddRepeatPresenter extends ComponentHolder {
    private AddRepeatActivity activity;
    /**
     * @param activity 当前Activity
     * @param session  当前Session
     * @param event    当前EventBus
     */
    public AddRepeatPresenter(AddRepeatActivity activity, DaoSession session, EventBus event) {
        this.activity = activity;
        this.daoSession = session;
        // submitCallback posts on this bus on one failure path, so a null bus would throw there.
        this.eventBus = event;
    }

    /**
     * 加载订单基础信息
     */
    public void loadOrderBaseInfo(boolean isShowProgress) {
        Map<String, Object> searchParams = new HashMap<>();
        // Order base info, gifts and express fee all send orderType 7, while loadSelectedCart
        // sends 5. The values are passed to the server as shorts.
        searchParams.put("orderType", (short) 7);
        // The seventh argument is a parity value computed from the current mobile number for this
        // request. Most other requests pass the literal "-1" in that position.
        HttpRequest request = new HttpRequest(orderInfoCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), OrderBaseInfoDto.class, isShowProgress, true, false);
        new CustomerApiCaller(request).getOrderBaseInfo();
    }

    /**
     * The callback is read when the response arrives and reaches the activity through the field,
     * so overlapping calls all deliver into the same activity.
     */
    private ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto result) {
            activity.setBaseInfo(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 获取所有赠品
     */
    public void loadGifts(boolean isShowProgress) {
        Map<String, Object> searchParams = new HashMap<>();
        // The user ID is boxed from AppPreferences.getPersonId and passed through
        // MoneyUtils.toIdParam, the same way as in loadSelectedCart and loadCheckedContact.
        searchParams.put("userID", MoneyUtils.toIdParam(Long.valueOf(AppPreferences.getPersonId())));
        searchParams.put("orderType", (short) 7);
        HttpRequest request = new HttpRequest(giftCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/ShoppingCart/GetAllGift", "-1", PageDto.class, isShowProgress, true, false);

        new ShoppingCartRequest(request).getAllGift();
    }

    private ResponseCallback<PageDto<CartItem>> giftCallback = new ResponseCallback<PageDto<CartItem>>() {
        @Override
        public void onSuccess(PageDto<CartItem> result) {
            activity.showGiftList(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 获取已选商品
     */
    public void loadSelectedCart(boolean isShowProgress) {
        Map<String, Object> searchParams = new HashMap<>();
        searchParams.put("userID", MoneyUtils.toIdParam(Long.valueOf(AppPreferences.getPersonId())));
        searchParams.put("orderType", (short) 5);
        // Short.parseShort("1") yields the short value 1, the same type as the (short) casts used
        // elsewhere in this class.
        searchParams.put("isSelect", Short.parseShort("1"));
        HttpRequest request = new HttpRequest(cartCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/ShoppingCart/GetIsSelect", "-1", ShoppingCart.class, isShowProgress, true, false);

        new ShoppingCartRequest(request).getIsSelect();
    }

    private ResponseCallback<ShoppingCart> cartCallback = new ResponseCallback<ShoppingCart>() {
        @Override
        public void onSuccess(ShoppingCart result) {
            activity.showCart(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };


    /**
     * 获取所有启用的仓库
     */
    public void loadStorages() {
        Map<String, Object> searchParams = new HashMap<>();
        searchParams.put("enabled", (short) 1);
        HttpRequest request = new HttpRequest(storagePageCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/Storage/GetListByEnabled", "-1", PageDto.class, true, true, false);

        new StorageRequest(request).getListByEnabled();
    }

    private ResponseCallback<PageDto<Storage>> storagePageCallback = new ResponseCallback<PageDto<Storage>>() {
        @Override
        public void onSuccess(PageDto<Storage> result) {
            // Only the PageData list is handed to the activity; any other fields of the page
            // object are dropped.
            activity.showStorageList(result.PageData);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 获取默认仓库
     */
    public void loadDefaultStorage(boolean isShowProgress) {
        Map<String, Object> searchParams = new HashMap<>();
        searchParams.put("entityType", "org");
        // Short.parseShort("1001") gives the short 1001, which is within the short range of -32768
        // to 32767, so parsing succeeds.
        searchParams.put("entityID", Short.parseShort("1001"));
        searchParams.put("isDefault", (short) 1);
        HttpRequest request = new HttpRequest(storageCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/Storage/Get", "-1", Storage.class, isShowProgress, true, false);

        new StorageRequest(request).getStorage();
    }

    private ResponseCallback<Storage> storageCallback = new ResponseCallback<Storage>() {
        @Override
        public void onSuccess(Storage result) {
            // Writes straight into the activity: the ID goes to storageId and the name goes to the
            // warehouse label, so the two stay paired.
            activity.storageId = result.StorageID;
            activity.tvStorageID.setText(result.StorageName);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 获取字典
     *
     * @param dictTypeName 请求类型名称
     * @param index        列表索引
     */
    public void loadDictionary(String dictTypeName, int index) {
        Map<String, Object> searchParams = new HashMap<>();
        searchParams.put("dictTypeName", dictTypeName);
        // A new callback is built for each call, carrying the index that came with it.
        HttpRequest request = new HttpRequest(dictionaryCallback(index), activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);

        new DictionaryApiCaller(request).getPageDtoByType();
    }

    /**
     * Capturing dictIndex per request lets several dictionary loads run at once; each result goes
     * to the list slot it was requested for, for example index 0 for pay types and 1 for
     * distribution types if the caller uses those indexes.
     */
    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int dictIndex) {
        return new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> result) {
                activity.showDictionaryList(result.PageData, dictIndex);
            }

            @Override
            public void onError(ApiError error) {
                activity.showToast(error.getMessage());
            }
        };
    }

    /**
     * 加载默认收货信息
     */
    public void loadCheckedContact(boolean isShowProgress) {
        Map<String, Object> searchParams = new HashMap<>();
        searchParams.put("personID", MoneyUtils.toIdParam(Long.valueOf(AppPreferences.getPersonId())));
        HttpRequest request = new HttpRequest(contactCheckCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null,
                "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowProgress, true, false);
        new AddressRequest(request).getIsCheckedDto();
    }

    /**
     * Both contact callbacks call setContact. If loadCheckedContact and loadContact overlap, the
     * response that arrives last decides the contact shown.
     */
    private ResponseCallback contactCheckCallback = new ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.setContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 加载指定收货信息
     *
     * @param contactId 收货信息id
     */
    public void loadContact(long contactId, boolean isShowProgress) {
        // The capacity of 1 matches the single ID entry.
        Map<String, Object> searchParams = new HashMap<>(1);
        searchParams.put("id", MoneyUtils.toIdParam(Long.valueOf(contactId)));
        HttpRequest request = new HttpRequest(contactCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null,
                "/MobileContact/GetForApp", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowProgress, true, false);
        new AddressRequest(request).getForApp();
    }

    private ResponseCallback contactCallback = new ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.setContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 加载快递费用
     *
     * @param locationId 联系地址ID
     * @param money      消费金额
     * @param isShowProgress 是否显示请求进度
     */
    public void loadExpressFee(long locationId, double money, boolean isShowProgress) {
        Map<String, Object> searchParams = new HashMap<>();
        // The location ID is put in as a raw long, not through MoneyUtils.toIdParam as the other
        // IDs are.
        searchParams.put("locationID", locationId);
        searchParams.put("orderType", (short) 7);
        searchParams.put("money", money);
        HttpRequest request = new HttpRequest(expressFeeCallback, activity, BaseApplication.getServiceLocatorUrl(), searchParams, null
                , "/ExpressFee/GetCost", "-1", Double.class, isShowProgress, true, false);

        new ExpressFeeApiCaller(request).getCost();
    }

    private ResponseCallback expressFeeCallback = new ResponseCallback<Double>() {
        @Override
        public void onSuccess(Double result) {
            // The fee is handed over as a boxed Double.
            activity.setCost(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showToast(error.getMessage());
        }
    };

    /**
     * 提交重复订单
     *
     * @param params 重复订单参数实体
     */
    public void submitRepeat(CustomerRepeatParams params) {
        // Unlike the loaders, this sends the params object itself instead of a map. The parity is
        // computed from the customer number.
        HttpRequest request = new HttpRequest(submitCallback
                , activity
                , BaseApplication.getServiceLocatorUrl()
                , params
                , null
                , "/Order/AddRepeat"
                , KeyParityUtil.computeParity("customerno", params.CustomerNO)
                , JResultBean.class
                , true
                , true
                , false);

        new OrderApiCaller(request).addRepeat();
    }

    private ResponseCallback submitCallback = new ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> result) {
            // Result true means the order was accepted. IsGoToPay then picks the next screen, and
            // Message is the value handed to it. Example: Result = true and IsGoToPay = true opens
            // OnlinePayActivity with Message, then finishes this screen so Back does not return to
            // the filled form.
            if (result.Result) {
                if (result.IsGoToPay) {
                    OnlinePayActivity.start(activity, result.Message);
                    activity.finish();
                } else {
                    CompleteActivity.start(activity, result.Message);
                    activity.finish();
                }
            } else {
                // The failure message is compared with a string resource; any other failure only
                // shows a toast and keeps the form open so the user can retry.
                if(result.Message.equals(activity.getString(R.string.e))){
                    // For that one failure text, a NavigationEvent("back_home") is passed to
                    // eventBus.c and this screen closes without showing the message.
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                }else {
                    activity.showToast(result.Message);
                }
            }
        }

        @Override
        public void onError(ApiError error) {
            // Transport or API errors only show a toast; the screen stays open and nothing is
            // retried automatically.
            activity.showToast(error.getMessage());
        }
    };

}
