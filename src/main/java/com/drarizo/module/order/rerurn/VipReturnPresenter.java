/*
 * Supplies OrderReturnVipActivity with the data and actions of a VIP return. loadVipReturn fetches
 * any existing return status, loadVipList fetches the customers tied to the stored person, and
 * loadUpgradableProducts fetches the products flagged for VIP upgrade. Each of these replies goes
 * straight to one activity method. submitVipReturn posts the return, and its callback either shows
 * a success toast and closes the screen after a delay, or shows the server's message. All four
 * requests are independent, and every error becomes a toast of the ApiError message.
 */
package com.drarizo.module.order.rerurn;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Customer;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.bean.Product;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.HttpRequest.ResponseCallback;
import com.drarizo.request.CustomerApiCaller;
import com.drarizo.request.OrderReturnRequest;
import com.drarizo.request.ProductApiCaller;
import com.drarizo.services.requestparams.OrderReturnParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VipReturnPresenter extends ComponentHolder {
    OrderReturnVipActivity activity;

    public VipReturnPresenter(OrderReturnVipActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    private ResponseCallback<OrderReturnDto> detailCallback = new ResponseCallback<OrderReturnDto>() {

        @Override
        public void onSuccess(OrderReturnDto model) {
            activity.showReturnStatus(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };


    public void loadVipReturn() {
        long entityId = AppPreferences.getPersonId();
        Map<String, Object> paras = new HashMap<>();
        paras.put("entityID", entityId);
        // This is the same query as the VIP detail screen: the stored person id goes out as
        // entityID and returnType as the string "10".
        paras.put("returnType", String.valueOf(10));

        HttpRequest request = new HttpRequest(detailCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/OrderReturn/GetOrderReturnDto", "-1", OrderReturnDto.class, true, false, false);
        new OrderReturnRequest(request).getOrderReturnDto();
    }


    private ResponseCallback<Customer[]> customersCallback = new ResponseCallback<Customer[]>() {
        @Override
        public void onSuccess(Customer[] model) {
            activity.addCustomers(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void loadVipList() {
        long mPersonId = AppPreferences.getPersonId();
        Map<String, Object> paras = new HashMap<>();
        // This call uses the key personID, unlike the entityID used for the return lookup, though
        // both hold the stored person id.
        paras.put("personID", mPersonId);

        HttpRequest request = new HttpRequest(customersCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/Order/GetVipListByOrder", "-1", Customer[].class, true, true, false);
        new CustomerApiCaller(request).callGetUnParentRelateVipList();
    }

    private ResponseCallback<Product[]> productsCallback = new ResponseCallback<Product[]>() {
        @Override
        public void onSuccess(Product[] model) {
            activity.showProducts(model);
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };


    public void loadUpgradableProducts() {
        Map<String, Object> paras = new HashMap<>();
        // The flag is put as a Short, so the map holds the Short value 1 rather than an Integer.
        paras.put("isUpgradeVip", (short) 1);

        HttpRequest request = new HttpRequest(productsCallback, activity, BaseApplication.getServiceLocatorUrl(), paras,
                null, "/Product/GetEntityListByUpgradeVip", "-1", Product[].class, true, false, false);
        new ProductApiCaller(request).callGetProductVipUpgrade();
    }

    private ResponseCallback cancelCallback = new ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> model) {
            // When Result is false, no transport error occurred but the server refused the return,
            // so its Message is shown and the screen stays open.
            if (model.Result) {
                activity.showInfoToast(activity.getResources().getString(R.string.vip_cancel_success));
                // The 3000 ms wait runs inside the Runnable given to AsyncExecutor, not in
                // onSuccess itself. Any exception from sleep is swallowed, and finish still runs
                // afterwards.
                AsyncExecutor.submit2(new Runnable() {
                    @Override
                    public void run() {
						try {
							Thread.sleep(3000);
						} catch (Exception e) { }
                        activity.finish();
                    }
                });
            } else {
                activity.showInfoToast(model.Message);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void submitVipReturn(OrderReturnParams params) {
        // This uses the same endpoint and result class as OrderReturnPresenter.submitReturn. Only
        // the callback differs: it handles the outcome here instead of passing it to the activity.
        HttpRequest request = new HttpRequest(cancelCallback, activity, BaseApplication.getServiceLocatorUrl(), params,
                null, "/Order/AddReturn", "-1", JResultBean.class, true, true, false);
        new OrderReturnRequest(request).addReturn();
    }
}
