package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductGroupApi;

public class ProductGroupRequest {
    private HttpRequest host;
    private IProductGroupApi api;

    public ProductGroupRequest(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductGroupApi.class);
    }

    public void getAllProductGroupProductDto() {
        host.execute(api.getAllProductGroupProductDto(host.getHeaders(), host.getToken()));
    }
}
