package com.drarizo.request;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductApi;

public class ProductApiCaller {
    private HttpRequest host;
    private IProductApi api;

    public ProductApiCaller(HttpRequest host) {
        this.host = host;
        api = host.getServiceFactory().create(IProductApi.class);
    }

    public void callGetAllSearchProduct() {
        host.execute(api.getAllSearchProduct(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetBrandList() {
        host.execute(api.getBrandList(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetChangeProductList() {
        host.execute(api.getChangeProductList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetEntity() {
        host.execute(api.getEntity(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetGuessLikeProductList() {
        host.execute(api.getGuessLikeProductList(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void callGetMallProductDtoList() {
        host.execute(api.getMallProductDtoList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void callGetProductVipUpgrade() {
        host.execute(api.getProductVipUpgrade(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void requestMallProductList() {
        host.execute(api.getMallProductDtoList(host.getHeaders(), host.getToken(), host.getBody()));
    }
}
