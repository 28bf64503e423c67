package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.ICustomerApi;

public class CustomerApi {
    private HttpRequest host;
    private ICustomerApi api;

    public CustomerApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(ICustomerApi.class);
    }

    public void getOrderBaseInfo() {
        host.execute(api.getOrderBaseInfo(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
