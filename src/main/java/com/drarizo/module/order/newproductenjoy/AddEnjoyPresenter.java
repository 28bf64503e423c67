/*
 * Drives the data and submission of the new product enjoy order screen for AddEnjoyActivity. Each
 * public method builds a parameter map, wraps it in an HttpRequest together with one of the
 * callback fields, and hands that request to an API caller object. On success a callback passes
 * its result to a display method on the activity. On error most callbacks only show the server's
 * message as a toast, but existsCallback also closes the screen. submitOrder's callback posts
 * refresh or navigation events on eventBus, and it opens the payment or completion screen.
 */
package com.drarizo.module.order.newproductenjoy;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.NewProductEnjoyDetailDto;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.event.RefreshApplyEvent;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.request.AddressRequest;
import com.drarizo.request.NewProductEnjoyRequest;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.DictionaryApiCaller;
import com.drarizo.request.ParameterApiCaller;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.order.complete.CompleteActivity;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.services.requestparams.NewProductEnjoyOrderParams;
import com.drarizo.utils.KeyParityUtil;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class AddEnjoyPresenter extends ComponentHolder {

    /**
     * Every callback writes its result back through this reference. The callbacks call into the
     * activity without checking whether it is still showing.
     */
    private AddEnjoyActivity activity;

    /**
     * daoSession and eventBus are assigned to inherited fields here. submitCallback posts on
     * eventBus, so eventBus must not be null once an order is submitted.
     */
    public AddEnjoyPresenter(AddEnjoyActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * 查询体验装订单是否已存在
     */
    private ResponseCallback<Boolean> existsCallback = new ResponseCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
            // The server's Boolean goes to the activity unchanged, and onSubmitResult decides what
            // an existing order means.
            activity.onSubmitResult(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
            // Of all the callbacks, only this one closes the screen on failure, because it
            // finishes the activity after showing the message.
            activity.finish();
        }
    };

    /**
     * 订单基础信息
     */
    private ResponseCallback<OrderBaseInfoDto> orderBaseInfoCallback = new ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto result) {
            activity.fillOrderInfo(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };
    /**
     * 体验装订单信息
     */
    private ResponseCallback<NewProductEnjoyDetailDto> enjoyDetailCallback = new ResponseCallback<NewProductEnjoyDetailDto>() {
        @Override
        public void onSuccess(NewProductEnjoyDetailDto result) {
            activity.showProductDetail(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * 字典列表
     */
    private ResponseCallback<PageDto<Dictionary>> dictionaryCallback(final int selectedPosition) {
        // This is a factory rather than a field, so that each request captures its own
        // selectedPosition. For example, loadDictionaries(name, 2) hands the returned options to
        // the activity with position 2 passed along.
        return new ResponseCallback<PageDto<Dictionary>>() {
            @Override
            public void onSuccess(PageDto<Dictionary> result) {
                // Only the PageData list of the page is passed on, and the rest of the PageDto is
                // dropped.
                activity.showDictionaryOptions(result.PageData, selectedPosition);
            }

            @Override
            public void onError(ApiError error) {
                activity.showInfoToast(error.getErrorMessage());
            }
        };
    }

    /**
     * 获取选中的收货人信息
     */
    private ResponseCallback<PageMobileContactDto> checkedContactCallback = new ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            // The checked contact goes to the same showContact routine that contactCallback uses,
            // so both lookups update the same display.
            activity.showContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * 获取指定收货人信息
     */
    private ResponseCallback<PageMobileContactDto> contactCallback = new ResponseCallback<PageMobileContactDto>() {
        @Override
        public void onSuccess(PageMobileContactDto result) {
            activity.showContact(result);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    //获取体验装费用
    private ResponseCallback<String> costCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String cost) {
            // The cost comes back as the raw parameter string. It is given to setRealPayMoney
            // without being parsed here.
            activity.setRealPayMoney(cost);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    private ResponseCallback<JResultBean<String>> submitCallback = new ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> result) {
            // On success both branches post the same "refresh_myenjoy" event first and differ only
            // in the next screen. result.Message is passed to that screen, and the form is
            // finished so that Back does not return to it.
            if (result.Result) {
                if (result.IsGoToPay) {
                    eventBus.post(new RefreshApplyEvent("refresh_myenjoy"));
                    OnlinePayActivity.start(activity, result.Message);
                    activity.finish();
                } else {
                    eventBus.post(new RefreshApplyEvent("refresh_myenjoy"));
                    CompleteActivity.start(activity, result.Message);
                    activity.finish();
                }
            } else {
                // A failed result whose Message exactly equals the back_home_message resource
                // string triggers a "back_home" navigation event and closes the screen. Any other
                // failure message is only shown as a toast.
                if (result.Message.equals(activity.getString(R.string.back_home_message))) {
                    eventBus.post(new
                            NavigationEvent("back_home"));
                    activity.finish();
                } else {
                    activity.showInfoToast(result.Message);
                }
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getErrorMessage());
        }
    };

    /**
     * 请求字典信息
     */
    public void loadDictionaries(String typeName, int currentPosition) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dictTypeName", typeName);
        // A new callback is built for each call so the position travels with the request. The
        // ninth argument, which other methods fill from their loading-dialog flag, is fixed to
        // true here.
        HttpRequest request = new HttpRequest(dictionaryCallback(currentPosition), activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/Dictionary/GetPageDtoByType", "-1", PageDto.class, true, true, false);
        new DictionaryApiCaller(request).getPageDtoByType();
    }

    /**
     * 请求订单基础信息
     */
    public void loadOrderBaseInfo(boolean isShowLodingDialog) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The order type is cast to short, so the map holds a Short and not an Integer.
        hashMap.put("orderType", (short) 23);
        hashMap.put("personID", AppPreferences.getPersonId());
        // Here the key argument is computed from "mobile" and the stored current mobile number.
        // The dictionary, enjoy-info and cost requests pass "-1" in its place.
        HttpRequest request = new HttpRequest(orderBaseInfoCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/Customer/GetOrderBaseInfo", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), OrderBaseInfoDto.class, isShowLodingDialog, true, false);
        new CustomerApiCaller(request).getOrderBaseInfo();
    }

    /**
     * 查询是否已存在体验装订单
     */
    public void checkEnjoyOrderExists(long id, boolean isShowLodingDialog) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request asks whether this person already has an order for the given enjoy id.
        // existsCallback hands the Boolean answer to onSubmitResult.
        hashMap.put("newProductEnjoyID", id);
        hashMap.put("mobilePersonID", AppPreferences.getPersonId());
        HttpRequest request = new HttpRequest(existsCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/Order/ExitsNewProductEnjoyOrder", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), Boolean.class, isShowLodingDialog, true, false);
        new OrderApiCaller(request).existsNewProductEnjoyOrder();
    }

    /**
     * 请求选中的收货人信息
     */
    public void loadCheckedContact(boolean isShowLodingDialog) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Here the person id goes through Long.valueOf and MoneyUtils.format, while other requests
        // put the stored value into the map directly.
        hashMap.put("personID", MoneyUtils.format(Long.valueOf(AppPreferences.getPersonId())));
        HttpRequest request = new HttpRequest(checkedContactCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/MobileContact/GetIsCheckedDto", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowLodingDialog, true, false);
        new AddressRequest(request).getIsCheckedDto();
    }

    /**
     * 请求体验装订单信息
     */
    public void loadEnjoyOrderInfo(long id, boolean isShowLodingDialog) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("newProductEnjoyID", id);
        hashMap.put("mobilePersonID", AppPreferences.getPersonId());
        // The same enjoy id and person-id pair as in checkEnjoyOrderExists is sent, but to a
        // different endpoint and with "-1" as the key argument.
        HttpRequest request = new HttpRequest(enjoyDetailCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/NewProductEnjoy/GetEnjoyOrderInfo", "-1", NewProductEnjoyDetailDto.class, isShowLodingDialog, true, false);
        new NewProductEnjoyRequest(request).getEnjoyOrderInfo();
    }

    /**
     * 请求指定的联系人信息
     */
    public void loadContact(long id, boolean isShowLodingDialog) {
        // The map is sized for its single "id" entry, and the id is formatted the same way as
        // personID in loadCheckedContact.
        HashMap<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("id", MoneyUtils.format(Long.valueOf(id)));
        HttpRequest request = new HttpRequest(contactCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/MobileContact/GetForApp", KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()), PageMobileContactDto.class, isShowLodingDialog, true, false);
        new AddressRequest(request).getForApp();
    }

    /**
     * 请求体验装费用参数
     */
    public void loadEnjoyCost() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pCode", "NewProductEnjoyCost");
        // The loading-dialog flag is false, so fetching the cost never shows a dialog, whatever
        // the other requests do.
        HttpRequest request = new HttpRequest(costCallback, activity, BaseApplication.getServiceLocatorUrl(), hashMap, null, "/Parameter/GetPValue", "-1", String.class, false, true, false);
        new ParameterApiCaller(request).getPValue();
    }

    /**
     * 提交体验装订单
     *
     * @param params 订单参数
     */
    public void submitOrder(NewProductEnjoyOrderParams params) {
        // The params object is sent as the body in place of a map. The key argument comes from
        // params.PersonMobile and not from the stored mobile, so PersonMobile must be set before
        // calling.
        HttpRequest request = new HttpRequest(submitCallback, activity, BaseApplication.getServiceLocatorUrl(), params, null, "/Order/AddNewProductEnjoyOrder", KeyParityUtil.computeParity("mobile", params.PersonMobile), JResultBean.class, true, true, false);
        new OrderApiCaller(request).addNewProductEnjoyOrder();
    }

}
