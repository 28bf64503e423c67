/*
 * Sends three kinds of requests for the cloud health order screen and hands each answer back to
 * AddHealthOrderActivity: the order's base info, one dictionary list at a time, and the order
 * submission. Each public method builds an HttpRequest bound to one of the callback fields below,
 * passes it to a helper object and calls that helper's single method. dictIndex is the one piece
 * of state shared between a request and its answer. A successful submission may open online
 * payment or send the app home, and both of those close the screen.
 */
package com.drarizo.module.order.health;

import com.drarizo.utils.KeyParityUtil;
import com.drarizo.R;
import com.drarizo.api.DictionaryPresenter;
import com.drarizo.api.MyOrderTask;
import com.drarizo.api.OrderBaseInfoTask;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.OrderBaseInfoDto;
import com.drarizo.bean.PageDto;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.services.requestparams.KangGuoChangeOrderParams;
import com.drarizo.utils.AppPreferences;

import java.util.HashMap;

public class AddHealthOrderPresenter extends BaseDependencies {

    private AddHealthOrderActivity activity;

    public AddHealthOrderPresenter(AddHealthOrderActivity activity, DaoSession daoSession, org.greenrobot.eventbus.EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Index of the dictionary field being loaded. loadDictionary stores it and dictCallback reads
     * it only when the answer arrives, so the activity receives the index from the most recent
     * call.
     */
    protected int dictIndex = 0;

    /**
     * Asks for base info with orderType 22 stored as a short, keyed by the value KeyParityUtil
     * computes from the stored current mobile; showProgress goes to HttpRequest unchanged.
     */
    public void loadOrderBaseInfo(boolean showProgress){
        HashMap<String, Object> queryMap = new HashMap<>();// 查询参数
        queryMap.put("orderType", (short) 22);
        HttpRequest apiRequest = new HttpRequest(orderInfoCallback, this.activity,
                BaseApplication.buildCachedServiceUrl(),
                queryMap,
                null,
                "/Customer/GetOrderBaseInfo",
                KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                OrderBaseInfoDto.class, showProgress,
                true, false);
        OrderBaseInfoTask orderBaseInfoTask = new OrderBaseInfoTask(apiRequest);
        orderBaseInfoTask.getOrderBaseInfo();
    }

    public void loadDictionary(String dictTypeName, int index){
        // Stored before the request is sent, so the index is already in place when dictCallback
        // runs.
        dictIndex = index;
        HashMap<String, Object> queryMap = new HashMap<>();// 查询参数
        queryMap.put("dictTypeName", dictTypeName);
        HttpRequest apiRequest = new HttpRequest(dictCallback, activity,
                BaseApplication.buildCachedServiceUrl(),
                queryMap, null, "/Dictionary/GetPageDtoByType",
                "-1", PageDto.class, true, true, false);
        DictionaryPresenter dictionaryPresenter = new DictionaryPresenter(apiRequest);
        dictionaryPresenter.getDictionaryList();
    }

    /**
     * Posts the whole params object as the body, keyed by a value computed from
     * params.PersonMobile rather than from the stored current mobile.
     */
    public void submitOrder(KangGuoChangeOrderParams params){
        HttpRequest apiRequest = new HttpRequest(addOrderCallback, activity,
                BaseApplication.buildCachedServiceUrl(), params, null, "/Order/AddCloudHealthOrder",
                KeyParityUtil.computeParity("mobile", params.PersonMobile), JResultBean.class, true, true, false);
        // Only this request calls setTimeout; the other requests in this class do not set one.
        apiRequest.setTimeout(30);
        MyOrderTask orderTask =new MyOrderTask(apiRequest);
        orderTask.addCloudHealthOrder();
    }

    private HttpRequest.ResponseCallback<OrderBaseInfoDto> orderInfoCallback = new HttpRequest.ResponseCallback<OrderBaseInfoDto>() {
        @Override
        public void onSuccess(OrderBaseInfoDto result) {
            activity.onOrderBaseInfo(result);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    private HttpRequest.ResponseCallback<PageDto<Dictionary>> dictCallback = new HttpRequest.ResponseCallback<PageDto<Dictionary>>() {
        @Override
        public void onSuccess(PageDto<Dictionary> dictPage) {
            activity.onDictionaryLoaded(dictPage.PageData, dictIndex);
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };

    /**
     * Result true with IsGoToPay true opens payment with Message and Extend1 and closes the
     * screen, while Result true without IsGoToPay does nothing. Result false compares Message with
     * the R.string.e text. A match posts a back_home NavigationEvent and closes the screen; any
     * other message is shown as an error.
     */
    private HttpRequest.ResponseCallback addOrderCallback = new HttpRequest.ResponseCallback<JResultBean<String>>() {
        @Override
        public void onSuccess(JResultBean<String> result) {
            if(result.Result==true) {
                if (result.IsGoToPay == true) {
                    OnlinePayActivity.startWithPayType(activity, result.Message, result.Extend1);
                    activity.finish();
                }
            }
            else{
                if(result.Message.equals(activity.getString(R.string.e))) {
                    eventBus.post(new NavigationEvent("back_home"));
                    activity.finish();
                }
                else {
                    activity.showError(result.Message);
                }
            }
        }

        @Override
        public void onFailure(ApiError error) {
            activity.showError(error.getErrorMessage());
        }
    };
}
