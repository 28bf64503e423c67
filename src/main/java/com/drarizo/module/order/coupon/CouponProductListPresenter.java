/*
 * Requests the logged-in person's product exchange coupons, passing an isChangeBuy flag but no buy
 * amount, and sends the result to CouponProductListActivity. The request goes through
 * PersonCouponRequest like the plain coupon list. The shared callback passes a success to
 * showCoupons and shows any error text except one that starts with a fixed server message. Only
 * the activity is kept; the DaoSession and EventBus arguments are not stored.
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

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class CouponProductListPresenter extends ComponentHolder {

    CouponProductListActivity activity;

    public CouponProductListPresenter(CouponProductListActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
    }

    public void loadCouponProducts(boolean showLoading) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("personID", AppPreferences.getPersonId());
        // The cast makes the value a boxed Short 1 rather than an Integer in the parameter map.
        map.put("isChangeBuy", (short)1);

        // Same request shape as the plain coupon list, with a different path; showLoading is
        // passed through unchanged.
        HttpRequest requestBase = new HttpRequest(callback,activity, BaseApplication.getServiceLocatorUrl(),map,null,"/MobilePersonCoupon/GetCouponProductByPersonID","-1", JResultBean.class,showLoading,true,false);

        PersonCouponRequest requestPersonCoupon =new PersonCouponRequest(requestBase);
        requestPersonCoupon.getCouponList();
    }

    /**
     * Initialized before the constructor body runs, so it is set by the time loadCouponProducts is
     * first called from initView.
     */
    private HttpRequest.ResponseCallback callback = new HttpRequest.ResponseCallback<JResultBean<PageMallCouponDto[]>>() {
        @Override
        public void onSuccess(JResultBean<PageMallCouponDto[]> result) {
            activity.showCoupons(result);
        }

        @Override
        public void onError(ApiError error) {
            // Errors beginning with this exact JSON message are silently ignored; all other error
            // texts are shown to the user in full.
            if (!error.toString().startsWith("{\"Message\":\"出现错误。\"}")) {
                activity.showError(error.toString());
            }
        }
    };


}
