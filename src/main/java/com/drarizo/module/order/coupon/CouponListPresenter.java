/*
 * Requests the coupons the logged-in person can use for a given buy amount and hands the result
 * back to CouponListActivity. loadCoupons builds the parameter map and sends it through
 * PersonCouponRequest. The shared callback passes a success to showCoupons and shows an error text
 * unless it starts with one fixed server message. Only the activity is kept; the DaoSession and
 * EventBus arguments are not stored.
 */
package com.drarizo.module.order.coupon;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.PersonCouponRequest;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 优惠券管理器
 */
public class CouponListPresenter extends ComponentHolder {

    CouponListActivity activity;

    public CouponListPresenter(CouponListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    public void loadCoupons(double totalMoney, boolean showLoading) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("personID", AppPreferences.getPersonId());
        // The amount is boxed to Object before formatting, and the formatted value, not the raw
        // double, is sent as buyMoney.
        map.put("buyMoney", MoneyUtils.formatMoney((Object)totalMoney));

        // Parsing uses the raw JResultBean class, while the callback is typed for
        // JResultBean<PageMallCouponDto[]>; showLoading is passed through unchanged.
        HttpRequest requestBase = new HttpRequest(callback,activity, BaseApplication.getServiceLocatorUrl(),map,null,"/MobilePersonCoupon/GetCouponByPersonID","-1", JResultBean.class,showLoading,true,false);

        PersonCouponRequest requestPersonCoupon =new PersonCouponRequest(requestBase);
        requestPersonCoupon.getCouponList();
    }

    /**
     * Field initializers run before the constructor body, so callback is already set whenever
     * loadCoupons uses it.
     */
    private HttpRequest.ResponseCallback callback = new HttpRequest.ResponseCallback<JResultBean<PageMallCouponDto[]>>() {
        @Override
        public void onSuccess(JResultBean<PageMallCouponDto[]> result) {
            activity.showCoupons(result);
        }

        @Override
        public void onError(ApiError error) {
            // Errors whose text begins with this exact JSON message are dropped without showing
            // anything; any other error text is shown in full, for example a message that merely
            // contains the same words further on.
            if (!error.toString().startsWith("{\"Message\":\"出现错误。\"}")) {
                activity.showError(error.toString());
            }
        }
    };


}
