package com.drarizo.api;

import com.drarizo.net.HttpRequest;
import com.drarizo.services.api.IProductApi;

/**
 * Each endpoint takes either body or params; check which one host must fill before calling.
 */
public class ProductPresenter {
    private HttpRequest host;
    private IProductApi api;

    public ProductPresenter(HttpRequest host) {
        this.host = host;
        // The proxy is built once here, so host's service factory must exist before construction.
        api = host.getServiceFactory().create(IProductApi.class);
    }

    public void getAllSearchProduct() {
        host.execute(api.getAllSearchProduct(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getBrandList() {
        host.execute(api.getBrandList(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getChangeProductList() {
        // getChangeProductList sends body while getTopChangeProductList sends params, so host is
        // filled differently for each.
        host.execute(api.getChangeProductList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getEntity() {
        host.execute(api.getEntity(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getGuessLikeProductList() {
        host.execute(api.getGuessLikeProductList(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getHealthPackageEntity() {
        host.execute(api.getHealthPackageEntity(host.getHeaders(), host.getToken(), host.getParams()));
    }

    public void getHealthProductList() {
        host.execute(api.getHealthProductList(host.getHeaders(), host.getToken(), host.getBody()));
    }

    public void getMallProductDtoList() {
        host.execute(api.getMallProductDtoList(host.getHeaders(), host.getToken(), host.getBody()));
    }


    public void getCategoryProductList() {
        host.execute(api.getCategoryProductList(host.getHeaders(), host.getToken(), host.getBody()));
    }


    public void getProductVipUpgrade() {
        host.execute(api.getProductVipUpgrade(host.getHeaders(), host.getToken(), host.getParams()));
    }


    public void getTopChangeProductList() {
        host.execute(api.getTopChangeProductList(host.getHeaders(), host.getToken(), host.getParams()));
    }


    /**
     * giftShareKangGuo goes through this product API, not IKangGuoGiftRecordsApi.
     */
    public void giftShareKangGuo() {
        host.execute(api.giftShareKangGuo(host.getHeaders(), host.getToken(), host.getParams()));
    }

}
