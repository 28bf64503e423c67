/*
 * Runs the customer API calls through one HttpRequest, each built from its URL and headers plus
 * params, or a body for the related-customer list.
 */
package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICustomerApi;

public class CustomerApiCaller {
    private HttpRequest host;
    private ICustomerApi api;

    public CustomerApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICustomerApi.class);
    }

    public void callGetCustomerName() {
        host.execute(api.getCustomerName(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetNewCustomerNO() {
        host.execute(api.getNewCustomerNO(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetOrderBaseInfo() {
        host.execute(api.getOrderBaseInfo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    public void callGetRelateCustomerList() {
        host.execute(api.getRelateCustomerList(host.getUrl(), host.getHeaderMap(), host.getBody()));
    }

    public void callGetUnParentRelateVipList() {
        host.execute(api.getUnParentRelateVipList(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }

    /**
     * Sends the same getOrderBaseInfo call as callGetOrderBaseInfo.
     */
    public void getOrderBaseInfo() {
        host.execute(api.getOrderBaseInfo(host.getUrl(), host.getHeaderMap(), host.getParams()));
    }
}
