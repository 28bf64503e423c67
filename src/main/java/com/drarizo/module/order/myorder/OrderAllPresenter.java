/*
 * Loads the user's mall orders page by page and confirms receipt of an order, handing each server
 * reply to the OrderAllFragment passed in. Both actions build an HttpRequest against the service
 * locator URL and pass it to an OrderApiCaller. The reply arrives on one of three callback fields,
 * which read the fragment field only when they fire. Success goes to showOrders, appendOrders or
 * onConfirmReceiptResult, and each error goes to showNotice with the error's message.
 */
package com.drarizo.module.order.myorder;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.FilterDtoBean;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.OrderApiCaller;
import com.drarizo.services.requestparams.SearchOrderParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class OrderAllPresenter extends ComponentHolder {
    OrderAllFragment fragment;

    /**
     * daoSession and eventBus are not declared in this class; they are fields inherited from
     * ComponentHolder and are set here before any request is sent.
     */
    public OrderAllPresenter(OrderAllFragment fragment, DaoSession daoSession, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Receives the page when loadOrders is called with refresh false, and hands it to showOrders.
     */
    private HttpRequest.ResponseCallback<PageDto<PageMallOrderDto>> allOrdersCallback = new HttpRequest.ResponseCallback<PageDto<PageMallOrderDto>>() {
        @Override
        public void onSuccess(PageDto<PageMallOrderDto> pageMallOrderDto) {
            fragment.showOrders(pageMallOrderDto);
        }

        @Override
        public void onError(ApiError apiError) {
            fragment.showNotice(apiError.getErrorMessage());
        }
    };
    /**
     * Receives the page when loadOrders is called with refresh true; the page goes to appendOrders
     * instead of showOrders.
     */
    private HttpRequest.ResponseCallback<PageDto<PageMallOrderDto>> filteredOrdersCallback = new HttpRequest.ResponseCallback<PageDto<PageMallOrderDto>>() {
        @Override
        public void onSuccess(PageDto<PageMallOrderDto> pageMallOrderDto) {
            fragment.appendOrders(pageMallOrderDto);
        }

        @Override
        public void onError(ApiError apiError) {
            fragment.showNotice(apiError.getErrorMessage());
        }
    };



    /**
     * Requests one page from /Order/GetMallList for the given mobile, page index and size, limited
     * to the listed flow status values. For example, loadOrders(m, 2, 10, list, true) asks for
     * page 2 with 10 orders and routes the reply to appendOrders. The key argument is the literal
     * "-1", and the result class is the raw PageDto.
     */
    public void loadOrders(String mobile, int pageIndex, int pageSize, List<Integer> flowStatus, boolean refresh) {
        SearchOrderParams params = new SearchOrderParams();
        params.Mobile = mobile;
        params.PageIndex = pageIndex;
        params.PageSize = pageSize;
        FilterDtoBean filterDto = new FilterDtoBean();
        filterDto.FlowStatus = flowStatus;
        params.FilterDto = filterDto;
        HttpRequest request = new HttpRequest(refresh ? filteredOrdersCallback : allOrdersCallback, fragment, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/GetMallList", "-1", PageDto.class, true, false, false);
        new OrderApiCaller(request).callGetMallOrderList();

    }

    private HttpRequest.ResponseCallback<String> takeGoodsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {
            fragment.onConfirmReceiptResult(result);
        }

        @Override
        public void onError(ApiError apiError) {
            fragment.showNotice(apiError.getErrorMessage());
        }
    };

    /**
     * Sends the order ID, the status value 53 as a short and the current mobile as LastEditMan to
     * /Order/EditTakeGoods. The key argument is computed from "orderid" and the ID, and the string
     * reply goes to onConfirmReceiptResult.
     */
    public void confirmReceipt(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OrderID", orderId);
        params.put("FlowStatus", (short) 53);
        params.put("LastEditMan", AppPreferences.getCurrentMobile());

        HttpRequest request = new HttpRequest(takeGoodsCallback, fragment, BaseApplication.getServiceLocatorUrl(), params, null,
                "/Order/EditTakeGoods", KeyParityUtil.computeParity("orderid", orderId), String.class, true, false, false);
        new OrderApiCaller(request).callTakeGoods();
    }




}
