package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductGroupOrderApi;

public class ProductGroupOrderApi {
    private HttpRequest host;
    private IProductGroupOrderApi api;

    public ProductGroupOrderApi(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductGroupOrderApi.class);
    }

    public void getProductGroupOrderDetail() {
        host.execute(api.getProductGroupOrderDetail(host.getHeaders(), host.getToken(), host.getParams()));
    }
}
